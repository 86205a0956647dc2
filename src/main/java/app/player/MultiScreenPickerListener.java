package app.player;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;

/**
 * Listener of the multi-screen channel picker: a category chip (CategoryChipAdapter) or a channel
 * row (ChannelAdapter mode 1) was chosen.
 */
public interface MultiScreenPickerListener {
    void onSelected(CategoryItem categoryItem);

    void onStreamSelected(StreamItem streamItem);
}
