package app.player;

import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.MoviesActivity;
import com.selvara.player2030.ui.SeriesActivity;

import java.util.Comparator;

/**
 * Orders streams by name, ignoring case, a null name as "". Mode 0 takes the direction from
 * MoviesActivity.sortAscending, any other mode from SeriesActivity.sortAscending: true is A to Z.
 */
public final class StreamNameComparator implements Comparator<StreamItem> {
    public final int mode;
    public final Object activity;

    public StreamNameComparator(Object activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final int compare(StreamItem s1, StreamItem s2) {
        String n1 = s1.getName() != null ? s1.getName().toLowerCase() : "";
        String n2 = s2.getName() != null ? s2.getName().toLowerCase() : "";
        boolean ascending;
        switch (this.mode) {
            case 0:
                ascending = ((MoviesActivity) this.activity).sortAscending;
                break;
            default:
                ascending = ((SeriesActivity) this.activity).sortAscending;
                break;
        }
        return ascending ? n1.compareTo(n2) : n2.compareTo(n1);
    }
}
