/*
 * Handles clicks on MoviesActivity toolbar buttons, one listener per button, with the integer
 * action choosing what a click does.
 */
package app.player;

import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.ui.MoviesActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final MoviesActivity activity;

    public ToolbarClickListener(MoviesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MoviesActivity moviesActivity = this.activity;
        // 0 closes the activity, 1 flips the sort direction, 2 opens the sort dialog, and every
        // other value opens the hidden-groups dialog.
        switch (action) {
            case 0:
                moviesActivity.finish();
                break;
            case 1:
                // The flag is flipped before sortMovies and the toast, so both see the new
                // direction; true shows "Sorted: A to Z".
                moviesActivity.sortAscending = !moviesActivity.sortAscending;
                moviesActivity.sortMovies();
                Toast.makeText(moviesActivity, moviesActivity.sortAscending ? "Sorted: A to Z" : "Sorted: Z to A", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                CategoryGroupManager categoryGroupManager = moviesActivity.categoryManager;
                // With no category manager, the click does nothing.
                if (categoryGroupManager != null) {
                    categoryGroupManager.showSortDialog();
                }
                break;
            default:
                CategoryGroupManager categoryGroupManager2 = moviesActivity.categoryManager;
                if (categoryGroupManager2 != null) {
                    categoryGroupManager2.showHiddenGroupsDialog();
                }
                break;
        }
    }
}
