/*
 * Handles choices in the audio and subtitle track dialogs of PlayerActivity or LiveTvActivity.
 * Mode 0 applies an audio choice and any other mode a subtitle choice. Each choice uses the
 * overrides entry at the tapped index, with labels giving the toast text. Each choice rebuilds the
 * activity's DefaultTrackSelector parameters, replacing earlier overrides of that track type, and
 * then shows the activity's controls again. Both constructors set the same fields, and the
 * activity type is checked at each use.
 */
package app.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;
    public final List overrides;
    public final List labels;

    public TrackSelectionClickListener(LiveTvActivity activity, ArrayList overrides, ArrayList labels, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.overrides = overrides;
        this.labels = labels;
    }

    public TrackSelectionClickListener(PlayerActivity activity, ArrayList overrides, ArrayList labels, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.overrides = overrides;
        this.labels = labels;
    }

    // The full-screen player and the Live TV screen each keep their own selector and controls.
    public final DefaultTrackSelector trackSelector() {
        // Any activity that is not a PlayerActivity is cast to LiveTvActivity.
        return this.activity instanceof PlayerActivity ? ((PlayerActivity) this.activity).trackSelector : ((LiveTvActivity) this.activity).trackSelector;
    }

    public final void showControls() {
        if (this.activity instanceof PlayerActivity) {
            PlayerActivity playerActivity = (PlayerActivity) this.activity;
            // The HUD is told the player is playing when there is no player; otherwise isPlaying
            // decides.
            playerActivity.showHud(playerActivity.player == null || playerActivity.player.isPlaying());
        } else {
            ((LiveTvActivity) this.activity).showOverlayControls();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // A negative index, or one past the end of overrides, changes nothing, but the
                // controls are still shown.
                if (which >= 0) {
                    if (which < overrides.size()) {
                        DefaultTrackSelector trackSelector = trackSelector();
                        // Clearing audio overrides first leaves the chosen override as the only
                        // one for audio.
                        trackSelector.setParameters(trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_AUDIO).addOverride((TrackSelectionOverride) overrides.get(which)));
                        Toast.makeText(activity, "Switched to: " + ((String) labels.get(which)), Toast.LENGTH_SHORT).show();
                    }
                }
                showControls();
                return;
            default:
                // Item 0 turns subtitles off: text overrides are cleared and the text track type
                // is disabled.
                if (which == 0) {
                    DefaultTrackSelector trackSelector = trackSelector();
                    trackSelector.setParameters(trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_TEXT).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true));
                    Toast.makeText(activity, "Subtitles Disabled", Toast.LENGTH_SHORT).show();
                } else {
                    // Items from index 1 on read the same position in overrides, so overrides must
                    // line up with the dialog items, slot 0 included.
                    if (which < overrides.size()) {
                        TrackSelectionOverride override = (TrackSelectionOverride) overrides.get(which);
                        DefaultTrackSelector trackSelector = trackSelector();
                        // The text type is re-enabled because an earlier choice of item 0 may have
                        // disabled it.
                        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).clearOverridesOfType(C.TRACK_TYPE_TEXT).addOverride(override));
                        Toast.makeText(activity, "Subtitles: " + ((String) labels.get(which)), Toast.LENGTH_SHORT).show();
                    }
                }
                showControls();
                return;
        }
    }
}
