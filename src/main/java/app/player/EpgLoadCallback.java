package app.player;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvara.player2030.data.models.EpgProgram;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.LiveTvActivity;

import java.util.List;

/**
 * Answer of an EPG request of the Live TV screen. While the same channel is still current, the
 * programmes go into the activity's epgPrograms (the guide then opens at once) and the programme
 * on air is shown under the channel name. When made by the guide dialog (views given), they also
 * fill the dialog's list; an error or an empty answer shows its "no EPG" text.
 */
public final class EpgLoadCallback implements DataCallback {
    public final LiveTvActivity activity;
    public final ProgressBar loadingBar;
    public final EpgProgramAdapter adapter;
    public final TextView emptyView;

    public EpgLoadCallback(LiveTvActivity activity, ProgressBar loadingBar, EpgProgramAdapter adapter, TextView emptyView) {
        this.activity = activity;
        this.loadingBar = loadingBar;
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    @Override
    public final void onSuccess(Object result) {
        List programs = (List) result;
        if (programs != null && !programs.isEmpty()) {
            StreamItem current = this.activity.currentItem;
            String streamId = ((EpgProgram) programs.get(0)).getStreamId();
            if (current != null && current.getId() != null && current.getId().equals(streamId)) {
                this.activity.epgPrograms.clear();
                this.activity.epgPrograms.addAll(programs);
                for (Object program : programs) {
                    if (((EpgProgram) program).isNowPlaying() && this.activity.programText != null) {
                        this.activity.programText.setText(((EpgProgram) program).getTitle());
                        break;
                    }
                }
            }
        }
        if (this.adapter == null) {
            return;
        }
        this.loadingBar.setVisibility(View.GONE);
        if (programs == null || programs.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.adapter.itemList = programs;
        this.adapter.notifyDataSetChanged();
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void onError(String message) {
        if (this.adapter == null) {
            return;
        }
        this.loadingBar.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }
}
