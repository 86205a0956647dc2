/*
 * Ties one screen's player to its progress bar and retry scheduling. Buffering state drives the
 * bar's visibility, and an ended or failed stream posts a PlayerRetryRunnable on the screen's
 * container after a short delay, mode 0 for an end after 1 s and mode 1 for an error after 1.2 s.
 * A retry is posted only while the screen still has a stream and the activity is not finishing.
 */
package app.player;

import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.List;

/**
 * Per-screen player listener. It shows the progress bar while buffering and schedules a retry of
 * the current stream on end or error. Every other callback is passed to the Player.Listener default.
 */
public final class PlayerListenerAdapter implements Player.Listener {
    /**
     * Read only through isFinishing, which stops retries from being queued while the activity is
     * closing.
     */
    public final MultiScreenActivity activity;
    /**
     * May be null; both callbacks that touch it check first.
     */
    public final ProgressBar progressBar;
    /**
     * Its stream gates retries and its container is the view retries are posted on, so they run on
     * the UI thread once the delay passes.
     */
    public final PlayerViewState playerHolder;

    public PlayerListenerAdapter(MultiScreenActivity activity, ProgressBar progressBar, PlayerViewState playerHolder) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.playerHolder = playerHolder;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        // The bar shows only in STATE_BUFFERING; idle, ready and ended states all hide it.
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        }
        if (state == Player.STATE_ENDED) {
            PlayerViewState playerViewState = this.playerHolder;
            // Example: a stream that ends while the screen is open gets a mode 0 retry 1000 ms
            // later; if the stream was cleared or the activity is finishing, nothing is posted.
            if (playerViewState.stream != null && !this.activity.isFinishing()) {
                playerViewState.container.postDelayed(new PlayerRetryRunnable(playerViewState, 0), 1000L);
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        // Hidden on any error, whatever the last playback state was.
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        PlayerViewState playerViewState = this.playerHolder;
        // An error moves the player to STATE_IDLE rather than STATE_ENDED, so only this path
        // schedules a retry for a failure, with mode 1 and a 1200 ms delay.
        if (playerViewState.stream != null && !this.activity.isFinishing()) {
            playerViewState.container.postDelayed(new PlayerRetryRunnable(playerViewState, 1), 1200L);
        }
    }

    /**
     * This and every override below only call the interface default, so handling one of these
     * events means replacing the super call in the matching method.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    /**
     * onEvents is delivered after the individual callbacks for the same changes, so logic added
     * both here and in a specific callback would run twice.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Playing state is separate from playback state: a READY player that is paused is not
        // playing, and the bar is hidden for it either way.
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    /**
     * The player reports a loading change through both this and onIsLoadingChanged, so handling
     * belongs in only one of them.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    /**
     * Also fires when an error occurs and when it is cleared to null; retries stay in
     * onPlayerError, which only receives non-null errors.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    /**
     * Carries the same state changes as onPlaybackStateChanged, where the bar and retry logic
     * live; handling them here too would act twice per change.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    /**
     * Rendering the first frame does not hide the bar; only a state change away from buffering
     * does.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * List form of the cue callback, delivered alongside onCues(CueGroup) for the same cues.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    /**
     * Three-argument discontinuity callback, delivered alongside the reason-only form for the same
     * jump.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
}
