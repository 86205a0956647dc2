package app.player;

import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.ui.HomeActivity;

/**
 * What a row of the change-playlist dialog needs when it is picked: the dialog to close, and the
 * progress bar shown in place of the list while the switch runs.
 */
public final class PlaylistItemCallback {
    public final HomeActivity activity;
    public final Dialog dialog;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public PlaylistItemCallback(HomeActivity activity, Dialog dialog, ProgressBar progressBar, RecyclerView recyclerView) {
        this.activity = activity;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
