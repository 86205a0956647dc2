/*
 * Runs one header action on SeriesActivity, chosen by the action number fixed at construction.
 * Each case calls one activity method, or flips the sort flag and re-sorts, and then returns.
 */
package app.player;

import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.ui.SeriesActivity;

/**
 * Header buttons of the series screen: 0 back, 1 and 2 grid/list toggle, 3 sort, 4 group sort
 * dialog, 5 hidden groups dialog.
 */
public final class SeriesClickListener implements View.OnClickListener {
    public final int action;
    public final SeriesActivity activity;

    public SeriesClickListener(SeriesActivity seriesActivity, int action) {
        this.action = action;
        this.activity = seriesActivity;
    }

    @Override
    public final void onClick(View view) {
        SeriesActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.toggleViewMode();
                return;
            case 2:
                activity.toggleViewMode();
                return;
            case 3:
                // The flag is flipped before sortSeries, so the re-sort and the toast both use the
                // new direction. For example, true becomes false and the toast reads Z to A.
                activity.sortAscending = !activity.sortAscending;
                activity.sortSeries();
                Toast.makeText(activity, activity.sortAscending ? "Sorted: A to Z" : "Sorted: Z to A", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                // While categoryManager is null, the tap does nothing.
                if (activity.categoryManager != null) {
                    activity.categoryManager.showSortDialog();
                }
                return;
            // Any action other than 0 to 4 lands here, not just 5.
            default:
                if (activity.categoryManager != null) {
                    activity.categoryManager.showHiddenGroupsDialog();
                }
                return;
        }
    }
}
