/*
 * Relays events from category lists, group actions and connection changes to one LiveTvActivity,
 * reading and updating its fields and views directly. Selections and long-press options go to the
 * activity and its category manager, category updates rebuild the visible list, and connection
 * changes stop or restart playback.
 */
package app.player;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.Player;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.ui.LiveTvActivity;

import java.util.ArrayList;

public final class LiveTvController implements CategoriesUpdatedListener, PlaybackSession, CategoryListener, ConnectionCallback, CategoryLongClickListener {

    public final LiveTvActivity activity;

    public LiveTvController(LiveTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategoryOptions(CategoryItem categoryItem) {
        CategoryGroupManager categoryGroupManager = this.activity.categoryManager;
        // The category manager may not exist yet, in which case the long press does nothing.
        if (categoryGroupManager != null) {
            categoryGroupManager.showActionsDialog(categoryItem);
        }
    }

    @Override
    public final void onCategoriesUpdated(int hiddenCount, ArrayList visibleItems) {
        // The list is refilled before filtering, so the current search text is applied to the new
        // categories rather than the old ones.
        activity.allCategories.clear();
        activity.allCategories.addAll(visibleItems);
        EditText editText = activity.groupSearch;
        activity.filterCategories(editText != null ? editText.getText().toString() : "");
        TextView hiddenGroupsButton = activity.hiddenGroupsButton;
        if (hiddenGroupsButton != null) {
            // Shows the number of hidden groups, or hides the button when there are none
            if (hiddenCount > 0) {
                hiddenGroupsButton.setText("\ud83d\udc41\ufe0f (" + hiddenCount + ")");
                activity.hiddenGroupsButton.setVisibility(View.VISIBLE);
            } else {
                hiddenGroupsButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        // Events that arrive while the activity is closing are dropped, so its views and player
        // are not touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!connected) {
            Player player = activity.player;
            if (player != null) {
                // Losing the connection stops playback and also clears the queued media items.
                player.stop();
                activity.player.clearMediaItems();
            }
            TextView programText = activity.programText;
            if (programText != null) {
                programText.setText("Stream unavailable \u2022 Please try again");
            }
            Toast.makeText(activity, "Session closed \u2022 Stream Stopped", Toast.LENGTH_SHORT).show();
            return;
        }
        // On reconnect, playback restarts only when an item was already chosen; otherwise nothing
        // happens.
        if (activity.currentItem != null) {
            TextView programText = activity.programText;
            if (programText != null) {
                programText.setText("Connecting...");
            }
            Toast.makeText(activity, "Connecting \u2022 Starting Stream", Toast.LENGTH_SHORT).show();
            activity.playStream(activity.currentItem);
        }
    }

    @Override
    public final void onCategorySelected(CategoryItem categoryItem) {
        this.activity.selectCategory(categoryItem.getId());
    }
}
