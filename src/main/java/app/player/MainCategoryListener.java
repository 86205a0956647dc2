/*
 * Handles a category choice on the main screen by showing its name in upper case as the channel
 * list header and loading that category's streams by its id.
 */
package app.player;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.MainActivity;

public final class MainCategoryListener implements CategoryListener {
    public final MainActivity activity;
    public MainCategoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategorySelected(CategoryItem categoryItem) {
        this.activity.channelsHeader.setText(categoryItem.getName().toUpperCase());
        this.activity.loadStreams(categoryItem.getId());
    }
}
