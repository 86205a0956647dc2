/*
 * Works directly on the activity's shared fields. Play-state and playback-state changes keep a
 * wake lock and the screen-on flag set, refresh the media session with the current position and
 * restart the progress updater on its handler, while readiness clears seekPending. Errors fall
 * back once to a proxied copy of the stream URL when NetworkUtils.turboEnabled is set, guarded by
 * the activity's proxyRetried flag. Otherwise they write a failure message into the program text
 * and send a playback ping.
 */
package app.player;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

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
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.selvara.player2030.ui.LiveTvActivity;

import java.util.List;

/**
 * Drives the live TV activity's controls, buffering bar and media session from player events.
 * Every other callback forwards to the Player.Listener default.
 */
public final class LiveTvPlayerListener implements Player.Listener {
    /**
     * The listener reads and writes this activity's views, player, handler and flags directly and
     * never checks the activity itself for null.
     */
    public final LiveTvActivity activity;

    public LiveTvPlayerListener(LiveTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Both state callbacks acquire the wake lock again and set keep-screen-on on every call,
        // pauses included; nothing in this listener releases them.
        activity.acquireWakeLock();
        View view = activity.miniPlayerView;
        if (view != null) {
            view.setKeepScreenOn(true);
        }
        // A missing button is skipped, but the media session below is still updated.
        ImageView imageView = activity.playPauseButton;
        if (imageView != null) {
            imageView.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        Player player = activity.player;
        // Position falls back to 0 when the activity has no player, so the session still receives
        // the new playing flag.
        LiveTvActivity.updateMediaSession(activity, isPlaying, player != null ? player.getCurrentPosition() : 0L);
        if (activity.currentItem != null) {
            // The updater is removed before it is posted, so repeated changes never leave more
            // than one pending copy queued. This happens only while an item is current.
            activity.progressHandler.removeCallbacks(activity.progressUpdater);
            activity.progressHandler.post(activity.progressUpdater);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        activity.acquireWakeLock();
        View view = activity.miniPlayerView;
        if (view != null) {
            view.setKeepScreenOn(true);
        }
        // Buffering shows the bar and returns at once, so the readiness handling below runs only
        // for other states.
        if (state == Player.STATE_BUFFERING) {
            activity.bufferingBar.setVisibility(View.VISIBLE);
            return;
        }
        // Every state other than buffering hides the bar.
        activity.bufferingBar.setVisibility(View.GONE);
        if (state == Player.STATE_READY) {
            // Reaching STATE_READY ends any pending seek and refreshes the session with the
            // player's real playing flag and position; ENDED and IDLE only hide the bar.
            activity.seekPending = false;
            Player player = activity.player;
            if (player != null) {
                LiveTvActivity.updateMediaSession(activity, player.isPlaying(), activity.player.getCurrentPosition());
            }
        }
    }

    /**
     * Every error hides the buffering bar and clears seekPending before deciding whether to
     * retry.
     */
    @Override
    public void onPlayerError(PlaybackException playbackException) {
        this.activity.bufferingBar.setVisibility(View.GONE);
        activity.seekPending = false;
        // A retry needs a current item with a stream URL and no earlier proxy retry; if any of
        // these is missing, the code falls through to the "Select another item" message at the
        // end.
        if (!activity.proxyRetried && activity.currentItem != null && activity.currentItem.getStreamUrl() != null) {
            if (NetworkUtils.turboEnabled) {
                // proxyRetried is set before the retry and is not cleared here. A second error
                // therefore skips the retry and shows the final message.
                activity.proxyRetried = true;
                String streamUrl = activity.currentItem.getStreamUrl();
                // The status reads "Connecting..." while the proxied source is built and prepared.
                this.activity.programText.setText("Connecting...");
                // The stream URL goes through NetworkUtils.wrapUrlForProxy, and the result is
                // parsed into the new media item.
                String wrapUrlForProxy = NetworkUtils.wrapUrlForProxy(streamUrl);
                try {
                    // The ping is sent before the new source is set, with a trimmed item name or
                    // "Live TV Stream" as the fallback, and true as its flag.
                    PlaylistApi.sendPlaybackPing(activity.currentItem.getName() != null ? this.activity.currentItem.getName().trim() : "Live TV Stream", "Hardware Decoder (Accelerated)", true);
                    // The player's source is replaced with one built from a NetworkUtils data
                    // source factory and the activity's extractors factory, and then prepare and
                    // play start it again. After that, the progress updater is restarted as in
                    // onIsPlayingChanged.
                    this.activity.player.setMediaSource(new DefaultMediaSourceFactory(NetworkUtils.createDataSourceFactory(), this.activity.extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(wrapUrlForProxy))));
                    this.activity.player.prepare();
                    this.activity.player.play();
                    activity.progressHandler.removeCallbacks(activity.progressUpdater);
                    activity.progressHandler.post(activity.progressUpdater);
                    return;
                } catch (Exception unused) {
                    this.activity.programText.setText("Stream unavailable • Select another item");
                    return;
                }
            }
            // Without turboEnabled the error is final: the message asks the user to try again, and
            // the ping reports a direct stream with false as its flag.
            this.activity.programText.setText("Stream unavailable • Please try again");
            PlaylistApi.sendPlaybackPing(activity.currentItem.getName() != null ? this.activity.currentItem.getName().trim() : "Live TV Stream", "Direct Stream", false);
            return;
        }
        // Reached when a retry was already made, or when there is no current item or stream URL.
        this.activity.programText.setText("Stream unavailable • Select another item");
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // From here on, each callback passes through to the Player.Listener default, and those
        // defaults are empty, so these overrides change nothing.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List cues) {
        // The older list form of onCues is kept alongside the CueGroup form, and both pass
        // through.
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // Media3 calls onEvents after the individual callbacks for the same changes; here it adds
        // nothing.
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The older onLoadingChanged passes through just as onIsLoadingChanged does.
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        // Unlike onPlayerError, this change event also fires with null when an error is cleared;
        // the retry logic stays in onPlayerError.
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The older combined state callback passes through; play state is handled in
        // onPlaybackStateChanged and onIsPlayingChanged.
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Both forms of onPositionDiscontinuity pass through, so jumps in position do not touch
        // seekPending, which only STATE_READY and errors clear.
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // This listener resizes nothing when the video or surface size changes.
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
