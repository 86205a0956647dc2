package app.player;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;

/**
 * Kind 10: category chip of the multi-screen channel picker; the target is the picker's
 * ChannelPickerLoader, which loads the chosen category. Kind 11: PlaylistApi.currentSession while
 * a PlayerActivity (the target) plays.
 */
public final class CategoryClickListener implements MultiScreenPickerListener, PlaybackSession {
    public final int kind;
    public final Object target;

    public CategoryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSelected(CategoryItem categoryItem) {
        switch (this.kind) {
            case 10:
                ((ChannelPickerLoader) this.target).load(categoryItem);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStreamSelected(StreamItem streamItem) {
        // Channel rows report to ChannelPickListener; category chips never deliver a stream.
    }
}
