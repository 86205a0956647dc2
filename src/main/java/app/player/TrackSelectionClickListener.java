package app.player;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * overrides and labels are parallel lists indexed by the clicked row. Mode 0 selects an audio
 * track (type 1); other modes select a subtitle track (type 3).
 */
public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
    public final android.app.Activity activity;
    public final int mode;
    public final List overrides;
    public final List labels;

    public TrackSelectionClickListener(LiveTvActivity liveTvActivity, ArrayList arrayList, ArrayList arrayList2, int i) {
        this.mode = i;
        this.activity = liveTvActivity;
        this.overrides = arrayList;
        this.labels = arrayList2;
    }

    public TrackSelectionClickListener(PlayerActivity playerActivity, ArrayList arrayList, ArrayList arrayList2, int i) {
        this.mode = i;
        this.activity = playerActivity;
        this.overrides = arrayList;
        this.labels = arrayList2;
    }

    // The full-screen player and the Live TV screen each keep their own selector and controls.
    public final DefaultTrackSelector trackSelector() {
        return this.activity instanceof PlayerActivity ? ((PlayerActivity) this.activity).trackSelector : ((LiveTvActivity) this.activity).trackSelector;
    }

    public final void showControls() {
        if (this.activity instanceof PlayerActivity) {
            PlayerActivity playerActivity = (PlayerActivity) this.activity;
            playerActivity.showHud(playerActivity.player == null || playerActivity.player.isPlaying());
        } else {
            ((LiveTvActivity) this.activity).showOverlayControls();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                android.app.Activity liveTvActivity = this.activity;
                List overrides = this.overrides;
                List labels = this.labels;
                int i2 = LiveTvActivity.ZERO;
                // A row outside the overrides list changes nothing, but the overlay controls are
                // still shown. labels must be at least as long as overrides.
                if (i >= 0) {
                    liveTvActivity.getClass();
                    if (i < overrides.size()) {
                        DefaultTrackSelector trackSelector = trackSelector();
                        // Earlier audio overrides are cleared so only the chosen track applies.
                        trackSelector.setParameters(trackSelector.buildUponParameters().clearOverridesOfType(1).addOverride((TrackSelectionOverride) overrides.get(i)));
                        Toast.makeText(liveTvActivity, "Switched to: " + ((String) labels.get(i)), 0).show();
                    }
                }
                showControls();
                return;
            default:
                android.app.Activity liveTvActivity2 = this.activity;
                List overrides2 = this.overrides;
                List labels2 = this.labels;
                // Row 0 disables subtitles outright, so overrides index 0 is never read. Both
                // lists need an entry there to keep rows and indexes aligned.
                if (i == 0) {
                    DefaultTrackSelector trackSelector2 = trackSelector();
                    trackSelector2.setParameters(trackSelector2.buildUponParameters().clearOverridesOfType(3).setTrackTypeDisabled(3, true));
                    Toast.makeText(liveTvActivity2, "Subtitles Disabled", 0).show();
                } else {
                    int i4 = LiveTvActivity.ZERO;
                    liveTvActivity2.getClass();
                    if (i < overrides2.size()) {
                        TrackSelectionOverride override = (TrackSelectionOverride) overrides2.get(i);
                        DefaultTrackSelector trackSelector3 = trackSelector();
                        // The text type is re-enabled before the override is added. Otherwise a
                        // previous "disabled" choice would keep the override from taking effect.
                        trackSelector3.setParameters(trackSelector3.buildUponParameters().setTrackTypeDisabled(3, false).clearOverridesOfType(3).addOverride(override));
                        Toast.makeText(liveTvActivity2, "Subtitles: " + ((String) labels2.get(i)), 0).show();
                    }
                }
                showControls();
                return;
        }
    }
}
