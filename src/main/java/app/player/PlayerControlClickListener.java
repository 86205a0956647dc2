/*
 * Works directly on PlayerActivity fields: the player, track selector, views, favourite flag and
 * resize index. The audio and subtitle controls build two index-aligned lists, display labels and
 * TrackSelectionOverrides, from the player's current tracks and hand both to
 * TrackSelectionClickListener with 0 or 1. The seek controls move 10 s and mirror the new position
 * on the seek bar and time label. Any unmatched action code clears the saved resume keys and
 * reloads the stream.
 */
package app.player;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.selvara.player2030.R;
import com.selvara.player2030.ui.PlayerActivity;

import java.util.ArrayList;

/** Handles the player screen's control buttons; {@code action} selects which control was clicked. */
public final class PlayerControlClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 8 each have a case; every other value falls to the default branch.
     */
    public final int action;
    public final PlayerActivity activity;
    public PlayerControlClickListener(PlayerActivity activity, int action) {
        this.action=action;
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();

                 break;

            case 1:{

                // Without both player and trackSelector the click does nothing and no dialog
                // appears.
                if (activity.player == null || activity.trackSelector == null) return;
                Tracks currentTracks = activity.player.getCurrentTracks();
                // Entry i in trackNames is the dialog row for override i, so both lists must grow
                // together.
                final ArrayList<String> trackNames = new ArrayList<>();
                final ArrayList<TrackSelectionOverride> overrideList = new ArrayList<>();
                for (Tracks.Group group : currentTracks.getGroups()) {
                    if (group.getType() == C.TRACK_TYPE_AUDIO) {
                        TrackGroup trackGroup = group.getMediaTrackGroup();
                        for (int i = 0; i < trackGroup.length; i++) {
                            String lang = trackGroup.getFormat(i).language;
                            String label = trackGroup.getFormat(i).label;
                            String mime = trackGroup.getFormat(i).sampleMimeType;
                            String codecSuffix = "";
                            if (mime != null) {
                                // "eac3" also contains "ac3", so it is checked first
                                if (mime.contains("eac3")) {
                                    codecSuffix = " [Dolby E-AC3]";
                                } else if (mime.contains("ac3")) {
                                    codecSuffix = " [Dolby AC3]";
                                } else if (mime.contains("dts")) {
                                    codecSuffix = " [DTS]";
                                } else if (mime.contains("mp4a") || mime.contains("aac")) {
                                    codecSuffix = " [AAC]";
                                }
                            }
                            if (label == null || label.trim().isEmpty()) {
                                // Unlabelled tracks are numbered from the list size so far: after
                                // two entries the next one is "Audio Track 3".
                                label = "Audio Track " + (trackNames.size() + 1);
                            }
                            if (lang != null && !lang.trim().isEmpty()) {
                                // The language is upper-cased and appended: "en" gives " (EN)".
                                label = label + " (" + lang.toUpperCase() + ")";
                            }
                            String formatted = label + codecSuffix;
                            // A check mark flags the tracks that are currently selected.
                            if (group.isTrackSelected(i)) formatted = formatted + "  ✓";
                            trackNames.add(formatted);
                            overrideList.add(new TrackSelectionOverride(trackGroup, i));
                        }
                    }
                }
                // With no audio track at all, a toast is shown instead of an empty dialog.
                if (trackNames.isEmpty()) {
                    Toast.makeText(activity, "Default Audio Stream Active", Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("🎧 Select Audio Track");
                // Audio passes 0 and subtitles pass 1 to the same listener class, together with
                // the aligned lists.
                builder.setItems(trackNames.toArray(new String[0]), new TrackSelectionClickListener(activity,overrideList,trackNames,0));
                builder.show();

                 break;}

            case 2:{

                if (activity.player == null || activity.trackSelector == null) return;
                Tracks currentTracks = activity.player.getCurrentTracks();
                final ArrayList<String> trackNames = new ArrayList<>();
                final ArrayList<TrackSelectionOverride> overrideList = new ArrayList<>();
                // The disable row is paired with a null override at index 0, which keeps the lists
                // aligned and means this dialog always has at least one row.
                trackNames.add("Disable Subtitles");
                overrideList.add(null);
                for (Tracks.Group group : currentTracks.getGroups()) {
                    if (group.getType() == C.TRACK_TYPE_TEXT) {
                        TrackGroup trackGroup = group.getMediaTrackGroup();
                        for (int i = 0; i < trackGroup.length; i++) {
                            String lang = trackGroup.getFormat(i).language;
                            String label = trackGroup.getFormat(i).label;
                            if (label == null || label.trim().isEmpty()) {
                                // The count includes the disable row, so the first unlabelled
                                // subtitle is "Subtitle 1".
                                label = "Subtitle " + trackNames.size();
                            }
                            if (lang != null && !lang.trim().isEmpty()) {
                                label = label + " (" + lang.toUpperCase() + ")";
                            }
                            if (group.isTrackSelected(i)) label = label + "  ✓";
                            trackNames.add(label);
                            overrideList.add(new TrackSelectionOverride(trackGroup, i));
                        }
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("💬 Select Subtitles");
                builder.setItems(trackNames.toArray(new String[0]), new TrackSelectionClickListener(activity,overrideList,trackNames,1));
                builder.show();

                 break;}

            case 3:
                // Skipped for streams whose type equals "live" ignoring case; the position is
                // clamped at 0, so 4000 ms becomes 0.
                if (activity.player != null && !"live".equalsIgnoreCase(activity.streamType)) {
                    long currentPos = activity.player.getCurrentPosition();
                    long newPos = Math.max(0, currentPos - 10000);
                    activity.player.seekTo(newPos);
                    long total = activity.player.getDuration();
                    // The seek bar uses a 0–1000 scale: 30000 of 120000 ms gives 250. It is
                    // updated only when the duration is positive, since an unknown duration is
                    // reported as C.TIME_UNSET.
                    if (activity.seekBar != null && total > 0) activity.seekBar.setProgress((int) (newPos * 1000 / total));
                    if (activity.currentTimeView != null) activity.currentTimeView.setText(PlayerActivity.formatTime(newPos));
                }
                // The HUD hide timer is rescheduled even when no seek happened.
                activity.scheduleHudHide();
                break;


            case 4:
                if (activity.player != null && !"live".equalsIgnoreCase(activity.streamType)) {
                    long total = activity.player.getDuration();
                    long current = activity.player.getCurrentPosition();
                    long newPos = current + 10000;
                    // The upper clamp applies only when the duration is known; otherwise the
                    // target is simply 10 s ahead.
                    if (total > 0) newPos = Math.min(total, newPos);
                    activity.player.seekTo(newPos);
                    if (activity.seekBar != null && total > 0) activity.seekBar.setProgress((int) (newPos * 1000 / total));
                    if (activity.currentTimeView != null) activity.currentTimeView.setText(PlayerActivity.formatTime(newPos));
                }
                activity.scheduleHudHide();
                break;


            case 5:
                activity.togglePlayPause();

                 break;

            case 6:{

                // A null title falls back to "Stream".
                String title = activity.streamTitle != null ? activity.streamTitle : "Stream";
                Toast.makeText(activity, title + "\nMedia3 4K Progressive Engine", Toast.LENGTH_LONG).show();

                 break;}

            case 7:
                // Only the activity field is flipped here; the icon changes only if the button
                // exists, and the toast always shows.
                activity.isFavorite = !activity.isFavorite;
                if (activity.favoriteButton != null)
                    activity.favoriteButton.setImageResource(activity.isFavorite ? R.drawable.ic_heart_fav_filled : R.drawable.ic_heart_fav);
                Toast.makeText(activity, activity.isFavorite ? "Añadido a favoritos" : "Eliminado de favoritos", Toast.LENGTH_SHORT).show();

                 break;

            case 8:{

                // Without a playerView the index is left unchanged.
                if (activity.playerView == null) return;
                activity.resizeModeIndex++;
                // The counter cycles the modes Fit, Fill, Zoom: an index of 4 gives 4 % 3 = 1,
                // Fill.
                int mode = activity.resizeModeIndex % 3;
                String modeLabel;
                switch (mode) {
                    case 0:
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        modeLabel = "Ajustar (Fit)";
                        break;
                    case 1:
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        modeLabel = "Estirar (Fill / 16:9)";
                        break;
                    default:
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        modeLabel = "Zoom (Crop)";
                        break;
                }
                Toast.makeText(activity, "Pantalla: " + modeLabel, Toast.LENGTH_SHORT).show();

                 break;}

            default:
                // The resume key and its "_dur" and "_ts" companions are removed in one editor;
                // apply writes them asynchronously.
                String resumeKey = activity.getResumeKey();
                if (resumeKey != null) {
                    activity.getSharedPreferences("selvara_resume_prefs", Context.MODE_PRIVATE)
                        .edit()
                        .remove(resumeKey)
                        .remove(resumeKey + "_dur")
                        .remove(resumeKey + "_ts")
                        .apply();
                }
                if (activity.resumeDialog != null) activity.resumeDialog.dismiss();
                // The resume dialog is dismissed first, then the stream is loaded with 0L.
                activity.loadStream(0L);

                break;}
    }
}
