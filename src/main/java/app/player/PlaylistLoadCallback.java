package app.player;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.SplashActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * The constructor sets the mode: 0 for the splash (owner is the SplashActivity), 1 for filling
 * the change-playlist dialog, 2 for the login that switches to a picked playlist (owner is the
 * HomeActivity in both).
 */
public final class PlaylistLoadCallback extends ActivityCallback implements DataCallback {
    /** The splash stays up at least this long, so its animation and chime can finish. */
    public static final long MIN_SPLASH_MS = 1500;

    public final int mode;
    public final long startTime;
    public final Dialog dialog;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final PlaylistAdapter adapter;
    public final PlaylistAccount account;

    public PlaylistLoadCallback(SplashActivity splashActivity, long startTime) {
        super(splashActivity);
        this.mode = 0;
        this.startTime = startTime;
        this.dialog = null;
        this.progressBar = null;
        this.recyclerView = null;
        this.emptyView = null;
        this.adapter = null;
        this.account = null;
    }

    public PlaylistLoadCallback(HomeActivity homeActivity, ProgressBar progressBar, RecyclerView recyclerView, TextView emptyView, PlaylistAdapter adapter) {
        super(homeActivity);
        this.mode = 1;
        this.startTime = 0;
        this.dialog = null;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.adapter = adapter;
        this.account = null;
    }

    public PlaylistLoadCallback(Dialog dialog, ProgressBar progressBar, RecyclerView recyclerView, PlaylistAccount account, HomeActivity homeActivity) {
        super(homeActivity);
        this.mode = 2;
        this.startTime = 0;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyView = null;
        this.adapter = null;
        this.account = account;
    }

    @Override // app.player.DataCallback
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                // The licence state was stored by the playlist answer; an expired device has no
                // playlists and goes to activation.
                boolean isActive = (!list.isEmpty() || AccountConfig.hasActivePlaylist()) && AccountConfig.isActive();
                continueSplash(isActive, list.size() > 1, 0);
                return;
            case 1:
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.GONE);
                }
                List<PlaylistAccount> accounts = (List<PlaylistAccount>) obj;
                if (accounts.isEmpty()) {
                    showEmpty(null);
                    return;
                }
                this.adapter.setItems(accounts);
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.GONE);
                }
                if (this.recyclerView != null) {
                    this.recyclerView.setVisibility(View.VISIBLE);
                }
                return;
            default:
                // The login handler passes on a refused login too; it switched nothing.
                JSONObject response = (JSONObject) obj;
                if (!response.optBoolean("success", false)) {
                    onError(response.optString("message", "Login failed"));
                    return;
                }
                HomeActivity homeActivity = (HomeActivity) this.owner;
                PlaylistApi.clearCaches();
                Toast.makeText(homeActivity, homeActivity.getString(R.string.playlist_switched, this.account.getName()), Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
                homeActivity.refreshAccountInfo();
                return;
        }
    }

    @Override // app.player.DataCallback
    public final void onError(String str) {
        switch (this.mode) {
            case 0:
                // Offline with nothing saved: only a playlist already stored on the device counts.
                continueSplash(AccountConfig.hasActivePlaylist() && AccountConfig.isActive(), false, 1);
                return;
            case 1:
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.GONE);
                }
                showEmpty(str);
                return;
            default:
                // The list comes back so another playlist can be picked.
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.GONE);
                }
                if (this.recyclerView != null) {
                    this.recyclerView.setVisibility(View.VISIBLE);
                }
                Toast.makeText((HomeActivity) this.owner, str, Toast.LENGTH_LONG).show();
                return;
        }
    }

    /**
     * Runs the update check through DelayedSplashTask once the splash has been up for
     * MIN_SPLASH_MS. The splash's own handler carries it, so navigating or the update dialog
     * drops it.
     */
    public final void continueSplash(boolean isActive, boolean forceSelection, int kind) {
        SplashActivity splashActivity = (SplashActivity) this.owner;
        if (splashActivity.finished || splashActivity.isFinishing()) {
            return;
        }
        long delay = Math.max(0, MIN_SPLASH_MS - (System.currentTimeMillis() - this.startTime));
        splashActivity.handler.postDelayed(new DelayedSplashTask(this, isActive, forceSelection, kind), delay);
    }

    public final void showEmpty(String message) {
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(View.GONE);
        }
        if (this.emptyView != null) {
            if (message != null && !message.isEmpty()) {
                this.emptyView.setText(message);
            }
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
