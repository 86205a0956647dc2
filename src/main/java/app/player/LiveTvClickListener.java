/*
 * Dispatches clicks on the live TV player screen to LiveTvActivity, and the mode given at
 * construction picks the action. The actions are sort and hidden-group dialogs, previous and next
 * channel, ten-second rewind and forward, audio and subtitle pickers, an EPG guide dialog,
 * closing, opening the multi-screen view, fullscreen changes and play/pause. It reads and writes
 * the activity's fields directly, notably seekPending, lastSeekPosition and the seekResetTask and
 * overlayHideTask delays, so those fields must be set up before a listener of that mode fires. Any
 * mode outside 0 to 14 falls through to play/pause.
 */
package app.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class LiveTvClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 14 have their own case, and every other value
     * toggles playback.
     */
    public final int mode;
    public final LiveTvActivity activity;
    public LiveTvClickListener(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The manager may be null, in which case the click does nothing.
                CategoryGroupManager categoryGroupManager = this.activity.categoryManager;
                if (categoryGroupManager != null) {
                    categoryGroupManager.showSortDialog();
                    return;
                }
                return;
            }
            case 1:
                this.activity.playPreviousChannel();
                return;
            case 2:
                this.activity.playNextChannel();
                return;
            case 3: {
                Player player = this.activity.player;
                if (player != null) {
                    // Duration is read before seeking and may be unknown, which is a non-positive
                    // value; this only affects the seek bar update below.
                    long duration = player.getDuration();
                    // While a seek is still pending, the last requested position is used instead
                    // of the player's, so rapid presses build on each other. From 60000 ms, two
                    // quick presses request 50000 and then 40000 even if the player has not caught
                    // up.
                    long currentPosition = this.activity.seekPending
                            ? this.activity.lastSeekPosition
                            : this.activity.player.getCurrentPosition();
                    long rewound = currentPosition - 10000;
                    this.activity.seekPending = true;
                    // Clamps at the start of the stream: from 4000 ms a rewind requests 0 rather
                    // than -6000.
                    long request = Math.max(0L, rewound);

                    this.activity.lastSeekPosition = request;
                    this.activity.player.seekTo(request);

                    // Progress is the request in thousandths of the duration, so 30000 ms of
                    // 120000 ms gives 250. A zero or negative duration skips the update, so
                    // nothing is divided by it.
                    if (duration > 0) {
                        if (this.activity.seekBar != null) {
                            this.activity.seekBar.setProgress(
                                    (int) ((request * 1000) / duration));
                        }
                    }
                    if (this.activity.currentTimeText != null) {
                        this.activity.currentTimeText.setText(
                                LiveTvActivity.formatDuration(request));
                    }

                    // Clears any earlier post of seekResetTask on this handler, so each press
                    // restarts the 2500 ms delay instead of queuing another run.
                    this.activity.seekResetHandler.removeCallbacks(this.activity.seekResetTask);
                    this.activity.seekResetHandler.postDelayed(this.activity.seekResetTask, 2500);
                }
                // The overlay is shown even when there is no player.
                this.activity.showOverlayControls();
                return;
            }
            case 4: {
                Player player = this.activity.player;
                if (player != null) {
                    long duration = player.getDuration();
                    long currentPosition = this.activity.seekPending
                            ? this.activity.lastSeekPosition
                            : this.activity.player.getCurrentPosition();

                    // Without a known duration there is no forward seek, and seekPending is
                    // left unchanged.
                    if (duration > 0) {
                        long forwarded = currentPosition + 10000;
                        this.activity.seekPending = true;
                        // Clamps at the end: with a duration of 100000 ms and a position of 95000
                        // ms, the request is 100000, not 105000.
                        long request = Math.min(duration, forwarded);

                        this.activity.lastSeekPosition = request;
                        this.activity.player.seekTo(request);

                        if (this.activity.seekBar != null) {
                            this.activity.seekBar.setProgress(
                                    (int) ((request * 1000) / duration));
                        }
                        if (this.activity.currentTimeText != null) {
                            this.activity.currentTimeText.setText(
                                    LiveTvActivity.formatDuration(request));
                        }
                        this.activity.seekResetHandler.removeCallbacks(this.activity.seekResetTask);
                        this.activity.seekResetHandler.postDelayed(this.activity.seekResetTask, 2500);
                    }
                }
                this.activity.showOverlayControls();
                return;
            }
            case 5: {
                Player player = this.activity.player;
                // Both the player and the track selector must exist; otherwise the click does
                // nothing.
                if (player != null && this.activity.trackSelector != null) {
                    Tracks currentTracks = player.getCurrentTracks();
                    ArrayList<String> labels = new ArrayList<>();
                    ArrayList<TrackSelectionOverride> overrides = new ArrayList<>();
                    // Walks every track group and keeps only audio ones. Labels and overrides are
                    // filled in the same order, so a dialog index selects the matching override.
                    Iterator<Tracks.Group> groups = currentTracks.getGroups().listIterator(0);
                    while (groups.hasNext()) {
                        Tracks.Group group = groups.next();
                        if (group.getType() == C.TRACK_TYPE_AUDIO) {
                            TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                            for (int i = 0; i < mediaTrackGroup.length; i++) {
                                String language = mediaTrackGroup.getFormat(i).language;
                                String label = mediaTrackGroup.getFormat(i).label;
                                String mimeType = mediaTrackGroup.getFormat(i).sampleMimeType;
                                String codecSuffix = "";
                                if (mimeType != null) {
                                    // eac3 is tested before ac3 because a MIME type containing
                                    // eac3 also contains ac3 and would otherwise be labelled plain
                                    // AC3.
                                    if (mimeType.contains("eac3")) {
                                        codecSuffix = " [Dolby E-AC3]";
                                    } else if (mimeType.contains("ac3")) {
                                        codecSuffix = " [Dolby AC3]";
                                    } else if (mimeType.contains("dts")) {
                                        codecSuffix = " [DTS]";
                                    } else if (mimeType.contains("mp4a") || mimeType.contains("aac")) {
                                        codecSuffix = " [AAC]";
                                    }
                                }

                                if (label == null || label.trim().isEmpty()) {
                                    // Unnamed tracks are numbered across all audio groups by the
                                    // count of entries already added, so the first becomes Audio
                                    // Track 1.
                                    label = "Audio Track " + (labels.size() + 1);
                                }
                                if (language != null && !language.trim().isEmpty()) {
                                    // A language code is appended in upper case, so a track
                                    // labelled Main with language en shows as Main (EN) before the
                                    // codec suffix.
                                    label = label + " (" + language.toUpperCase() + ")";
                                }
                                String displayLabel = label + codecSuffix;

                                // Marks the track the player currently has selected with a check
                                // mark.
                                if (group.isTrackSelected(i)) {
                                    displayLabel = displayLabel + "  ✓";
                                }

                                labels.add(displayLabel);
                                overrides.add(new TrackSelectionOverride(mediaTrackGroup, i));
                            }
                        }
                    }
                    // With no audio tracks listed, a toast is shown instead of the dialog.
                    if (labels.isEmpty()) {
                        Toast.makeText(this.activity, "Default Audio Track Active", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        new AlertDialog.Builder(this.activity)
                                .setTitle("🎧 Select Audio Track")
                                .setItems(labels.toArray(new String[0]),
                                        new TrackSelectionClickListener(this.activity, overrides, labels, 0))
                                .show();
                        return;
                    }
                }
                return;
            }
            case 6: {
                Player player = this.activity.player;
                if (player != null && this.activity.trackSelector != null) {
                    Tracks currentTracks = player.getCurrentTracks();
                    ArrayList<String> labels = new ArrayList<>();
                    ArrayList<TrackSelectionOverride> overrides = new ArrayList<>();

                    // Entry 0 turns subtitles off and holds a null override, which keeps both
                    // lists aligned so track entries start at index 1.
                    labels.add("Disable Subtitles");
                    overrides.add(null);

                    Iterator<Tracks.Group> groups = currentTracks.getGroups().listIterator(0);
                    while (groups.hasNext()) {
                        Tracks.Group group = groups.next();
                        if (group.getType() == C.TRACK_TYPE_TEXT) {
                            TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                            for (int i = 0; i < mediaTrackGroup.length; i++) {
                                String language = mediaTrackGroup.getFormat(i).language;
                                String label = mediaTrackGroup.getFormat(i).label;

                                if (label == null || label.trim().isEmpty()) {
                                    // Because the disable entry is already in labels, the first
                                    // unnamed subtitle becomes Subtitle 1.
                                    label = "Subtitle " + labels.size();
                                }
                                if (language != null && !language.trim().isEmpty()) {
                                    label = label + " (" + language.toUpperCase() + ")";
                                }

                                if (group.isTrackSelected(i)) {
                                    label = label + "  ✓";
                                }

                                labels.add(label);
                                overrides.add(new TrackSelectionOverride(mediaTrackGroup, i));
                            }
                        }
                    }
                    // Unlike the audio picker, this dialog is shown even when there are no text
                    // tracks, and then it offers only the disable entry.
                    new AlertDialog.Builder(this.activity)
                            .setTitle("💬 Select Subtitles")
                            .setItems(labels.toArray(new String[0]),
                                    new TrackSelectionClickListener(this.activity, overrides, labels, 1))
                            .show();
                }
                return;
            }
            case 7: {
                CategoryGroupManager categoryGroupManager = this.activity.categoryManager;
                if (categoryGroupManager != null) {
                    categoryGroupManager.showHiddenGroupsDialog();
                    return;
                }
                return;
            }
            case 8:
                // Without a current channel the click is ignored.
                if (this.activity.currentItem != null) {
                    Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_epg_guide);

                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Sizes the dialog to 85% of screen width and 80% of screen height, so
                        // 1920 by 1080 pixels gives 1632 by 864.
                        int width = (int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.85);
                        int height = (int) (this.activity.getResources().getDisplayMetrics().heightPixels * 0.80);
                        dialog.getWindow().setLayout(width, height);
                    }

                    TextView channelNameView = dialog.findViewById(R.id.tvEpgDialogChannelName);
                    ImageButton closeButton = dialog.findViewById(R.id.btnEpgDialogClose);
                    ProgressBar loadingBar = dialog.findViewById(R.id.pbEpgLoading);
                    TextView emptyView = dialog.findViewById(R.id.tvEpgEmpty);
                    RecyclerView programList = dialog.findViewById(R.id.rvEpgPrograms);

                    channelNameView.setText(this.activity.currentItem.getName());
                    closeButton.setOnClickListener(new DialogCloseListener(dialog, 13));

                    programList.setLayoutManager(new LinearLayoutManager(this.activity));
                    // The adapter starts empty. It is filled either at once from the activity's
                    // cached programs or later by EpgLoadCallback.
                    EpgProgramAdapter epgAdapter = new EpgProgramAdapter(new ArrayList<>());
                    programList.setAdapter(epgAdapter);

                    ArrayList programs = this.activity.epgPrograms;
                    // Programs the activity already holds are shown directly, with no request.
                    // Otherwise the loading bar is shown and PlaylistApi.loadEpg is called with
                    // the current channel's id and a callback holding the progress bar, adapter
                    // and empty view.
                    if (!programs.isEmpty()) {
                        epgAdapter.itemList = programs;
                        epgAdapter.notifyDataSetChanged();
                    } else {
                        loadingBar.setVisibility(View.VISIBLE);
                        String id = this.activity.currentItem.getId();
                        PlaylistApi.loadEpg(new EpgLoadCallback(this.activity, loadingBar, epgAdapter, emptyView), id);
                    }
                    // The dialog is shown at once, before any asynchronous EPG load completes.
                    dialog.show();
                    return;
                }
                return;
            case 9:
                this.activity.finish();
                return;
            case 10: {
                Intent intent = new Intent(this.activity, MultiScreenActivity.class);
                StreamItem streamItem = this.activity.currentItem;
                // Stream details are passed only when a channel is current; otherwise the
                // multi-screen activity is still started, just without initial extras.
                if (streamItem != null) {
                    intent.putExtra("initial_stream_id", streamItem.getId());
                    intent.putExtra("initial_stream_name", this.activity.currentItem.getName());
                    intent.putExtra("initial_stream_url", this.activity.currentItem.getStreamUrl());
                }
                this.activity.startActivity(intent);
                return;
            }
            case 11:
                // Outside fullscreen, a click enters fullscreen; inside fullscreen, clicks toggle
                // the overlay controls.
                if (!this.activity.fullscreenActive) {
                    this.activity.setFullscreen(true);
                    return;
                } else if (this.activity.overlayLayout != null) {
                    if (this.activity.overlayLayout.getVisibility() == View.VISIBLE) {
                        this.activity.overlayLayout.setVisibility(View.GONE);
                        // Hiding by hand also cancels the pending overlayHideTask, so it does not
                        // run later on an overlay that is already hidden.
                        this.activity.overlayHandler.removeCallbacks(this.activity.overlayHideTask);
                        return;
                    } else {
                        this.activity.showOverlayControls();
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                this.activity.setFullscreen(true);
                return;
            case 13:
                this.activity.setFullscreen(false);
                return;
            case 14:
                this.activity.setFullscreen(false);
                return;
            default: {
                Player player = this.activity.player;
                if (player != null) {
                    // Toggles playback and sets the button icon to the action the next press will
                    // take.
                    if (player.isPlaying()) {
                        this.activity.player.pause();
                        this.activity.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                    } else {
                        // Live content, known from either the screen's section type or the current
                        // item's stream type, jumps to the default position before resuming. For a
                        // live stream that is the live edge, instead of the point where it was
                        // paused.
                        if ("live".equalsIgnoreCase(
                                this.activity.sectionType)) {
                            this.activity.player.seekToDefaultPosition();
                        } else {
                            StreamItem streamItem = this.activity.currentItem;
                            if (streamItem != null && "live".equalsIgnoreCase(
                                    streamItem.getStreamType())) {
                                this.activity.player.seekToDefaultPosition();
                            }
                        }
                        this.activity.player.play();
                        this.activity.playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                    }
                }
                // The overlay is shown on every play/pause click, even without a player.
                this.activity.showOverlayControls();
                return;
            }
        }
    }
}
