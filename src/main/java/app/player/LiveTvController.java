package app.player;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.Player;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.LiveTvActivity;

import java.util.ArrayList;

/**
 * Forwards category, list and connection events from the playlist side into the activity given at
 * construction.
 */
public final class LiveTvController implements CategoriesUpdatedListener, PlaybackSession, CategoryListener, ConnectionCallback, CategoryLongClickListener {

    public final LiveTvActivity activity;

    public LiveTvController(LiveTvActivity liveTvActivity) {
        this.activity = liveTvActivity;
    }

    @Override
    public final void onCategoryOptions(CategoryItem categoryItem) {
        LiveTvActivity liveTvActivity = this.activity;
        CategoryGroupManager categoryGroupManager = liveTvActivity.categoryManager;
        if (categoryGroupManager != null) {
            categoryGroupManager.showActionsDialog(categoryItem);
        }
    }

    @Override
    public final void onCategoriesUpdated(int i, ArrayList arrayList) {
        LiveTvActivity liveTvActivity = this.activity;
        // Replaces the whole category list, then reapplies the current search text so the visible
        // list matches it. With no search field, the filter runs on empty text.
        liveTvActivity.allCategories.clear();
        liveTvActivity.allCategories.addAll(arrayList);
        EditText editText = liveTvActivity.groupSearch;
        liveTvActivity.filterCategories(editText != null ? editText.getText().toString() : "");
        TextView textView = liveTvActivity.hiddenGroupsButton;
        if (textView != null) {
            // Shows the number of hidden groups, or hides the button when there are none
            if (i > 0) {
                textView.setText("\ud83d\udc41\ufe0f (" + i + ")");
                // 0 is View.VISIBLE and 8 is View.GONE.
                liveTvActivity.hiddenGroupsButton.setVisibility(0);
            } else {
                textView.setVisibility(8);
            }
        }
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        LiveTvActivity liveTvActivity = this.activity;
        // Ignores events once the activity is finishing or destroyed, so no player, view or toast
        // work starts on a dead screen.
        if (liveTvActivity.isFinishing() || liveTvActivity.isDestroyed()) {
            return;
        }
        if (!connected) {
            Player player = liveTvActivity.player;
            if (player != null) {
                // Stops and clears the media so no stale source stays queued after the session
                // closes.
                player.stop();
                liveTvActivity.player.clearMediaItems();
            }
            TextView textView = liveTvActivity.programText;
            if (textView != null) {
                textView.setText("Stream unavailable \u2022 Please try again");
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(liveTvActivity, "Session closed \u2022 Stream Stopped", 0).show();
            return;
        }
        // On reconnect, playback restarts only if an item was already chosen. Otherwise nothing
        // changes.
        if (liveTvActivity.currentItem != null) {
            TextView textView2 = liveTvActivity.programText;
            if (textView2 != null) {
                textView2.setText("Connecting...");
            }
            Toast.makeText(liveTvActivity, "Connecting \u2022 Starting Stream", 0).show();
            liveTvActivity.playStream(liveTvActivity.currentItem);
        }
    }

    @Override
    public final void onCategorySelected(CategoryItem categoryItem) {
        LiveTvActivity liveTvActivity = this.activity;
        liveTvActivity.selectCategory(categoryItem.getId());
    }
}
