package app.player;

import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.ui.MoviesActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final MoviesActivity activity;

    public ToolbarClickListener(MoviesActivity moviesActivity, int action) {
        this.action = action;
        this.activity = moviesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        MoviesActivity moviesActivity = this.activity;
        switch (action) {
            case 0:
                int defaultIndex = MoviesActivity.DEFAULT_INDEX;
                moviesActivity.finish();
                break;
            case 1:
                moviesActivity.sortAscending = !moviesActivity.sortAscending;
                moviesActivity.sortMovies();
                Toast.makeText(moviesActivity, moviesActivity.sortAscending ? "Sorted: A to Z" : "Sorted: Z to A", 0).show();
                break;
            case 2:
                CategoryGroupManager categoryGroupManager = moviesActivity.categoryManager;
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
