/*
 * Runs a job posted for later. The kind picks both the type target is cast to and the action
 * taken: lifecycle dispatch for the process tracker, showing a clear-text icon, reporting an
 * unreachable update server, serving a relay socket, or moving focus and opening a dialog on
 * several screens. A target that does not match its kind throws ClassCastException when run. Any
 * kind not listed takes the default branch, which treats target as a VodDetailActivity.
 */
package app.player;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.VodDetailActivity;

import java.net.Socket;

/**
 * Work posted to run later; kind chooses what target is and what is done with it.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 6: {
                // The process counts as paused, then stopped, only once no activity is resumed or
                // started any more.
                ProcessLifecycleOwner tracker = (ProcessLifecycleOwner) this.target;
                // The counters are read when this runs rather than when it was posted, so an
                // activity resumed or started in between keeps the events from being sent.
                if (tracker.resumedCounter == 0) {
                    tracker.pauseSent = true;
                    tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // Requiring pauseSent means ON_STOP never goes out before ON_PAUSE.
                if (tracker.startedCounter == 0 && tracker.pauseSent) {
                    tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 11:
                ((ClearTextEndIconDelegate) this.target).animateIconVisibility(true);
                return;
            case 14:
                ((UpdateCheckListener) this.target).onError("Update server unreachable");
                return;
            case 15:
                StreamRelay.serve((Socket) this.target);
                return;
            case 16:
                ((ActivationActivity) this.target).connectMacButton.requestFocus();
                return;
            case 17:
                HomeActivity home = (HomeActivity) this.target;
                // The dialog opens only if Home is not finishing by the time the posted job runs.
                if (!home.isFinishing()) {
                    home.showChangePlaylistDialog();
                }
                return;
            case 18:
                ((Button) this.target).requestFocus();
                return;
            default: {
                // 21: the series play button scrolls to the episode list and focuses its first row.
                VodDetailActivity activity = (VodDetailActivity) this.target;
                activity.contentScroll.smoothScrollTo(0, activity.seriesSection.getTop());
                RecyclerView.ViewHolder first = activity.episodeList.findViewHolderForAdapterPosition(0);
                // The first row may not be laid out yet, which gives a null holder; the list
                // itself then takes focus.
                View focus = first != null ? first.itemView : activity.episodeList;
                focus.requestFocus();
                return;
            }
        }
    }
}
