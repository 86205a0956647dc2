/*
 * Maps a season spinner pick to a season number from the activity's loaded series detail. It
 * passes that number to SeriesActivity.showSeason. SeriesLoadCallback uses the same call when it
 * first opens a season.
 */
package app.player;

import android.view.View;
import android.widget.AdapterView;

import com.selvara.player2030.ui.SeriesActivity;

import java.util.List;

/**
 * Season spinner of the series screen (mode 2): the picked position is an index into the loaded
 * series' seasons.
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final SeriesActivity activity;

    public SelectionListener(int mode, SeriesActivity seriesActivity) {
        this.mode = mode;
        this.activity = seriesActivity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        SeriesActivity activity = this.activity;
        // While no detail is loaded there are no seasons to index, so the selection is ignored.
        if (activity.seriesDetail == null) {
            return;
        }
        List seasons = activity.seriesDetail.getSeasons();
        // Out-of-range positions such as -1 are ignored. With seasons [1, 3], labels Season 1 and
        // Season 3 are built in that order, so position 1 gives season 3.
        if (position >= 0 && position < seasons.size()) {
            SeriesActivity.showSeason(activity, (Integer) seasons.get(position));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
