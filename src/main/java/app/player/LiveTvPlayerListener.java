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
    public final LiveTvActivity activity;

    public LiveTvPlayerListener(LiveTvActivity liveTvActivity) {
        this.activity = liveTvActivity;
    }

    /**
     * Every play or pause change takes the wake lock and keeps the mini player screen on, even
     * when playback pauses.
     */
    @Override
    public void onIsPlayingChanged(boolean z) {
        LiveTvActivity liveTvActivity = this.activity;
        liveTvActivity.acquireWakeLock();
        View view = liveTvActivity.miniPlayerView;
        if (view != null) {
            view.setKeepScreenOn(true);
        }
        ImageView imageView = liveTvActivity.playPauseButton;
        if (imageView != null) {
            imageView.setImageResource(z ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        Player player = liveTvActivity.player;
        // Position 0 is reported when there is no player.
        LiveTvActivity.updateMediaSession(liveTvActivity, z, player != null ? player.getCurrentPosition() : 0L);
        if (liveTvActivity.currentItem != null) {
            // Removing before posting leaves at most one pending progress update after repeated
            // changes.
            liveTvActivity.progressHandler.removeCallbacks(liveTvActivity.progressUpdater);
            liveTvActivity.progressHandler.post(liveTvActivity.progressUpdater);
        }
    }

    /**
     * States 2 and 3 are media3's buffering and ready states. Buffering shows the bar and returns
     * early, so the ready-only work below is skipped.
     */
    @Override
    public void onPlaybackStateChanged(int i) {
        LiveTvActivity liveTvActivity = this.activity;
        liveTvActivity.acquireWakeLock();
        View view = liveTvActivity.miniPlayerView;
        if (view != null) {
            view.setKeepScreenOn(true);
        }
        if (i == 2) {
            // 0 is View.VISIBLE.
            liveTvActivity.bufferingBar.setVisibility(0);
            return;
        }
        // 8 is View.GONE. Every state other than buffering hides the bar.
        liveTvActivity.bufferingBar.setVisibility(8);
        if (i == 3) {
            // Reaching ready clears the pending request flag before the media session is
            // refreshed.
            liveTvActivity.seekPending = false;
            Player player = liveTvActivity.player;
            if (player != null) {
                LiveTvActivity.updateMediaSession(liveTvActivity, player.isPlaying(), liveTvActivity.player.getCurrentPosition());
            }
        }
    }

    /**
     * Every error hides the buffering bar and clears seekPending before deciding whether to
     * retry.
     */
    @Override
    public void onPlayerError(PlaybackException playbackException) {
        this.activity.bufferingBar.setVisibility(8);
        LiveTvActivity liveTvActivity = this.activity;
        liveTvActivity.seekPending = false;
        // A retry happens only when none is already pending and the current item has a stream URL.
        // Otherwise the user is told to pick another item.
        if (!liveTvActivity.proxyRetried && liveTvActivity.currentItem != null && liveTvActivity.currentItem.getStreamUrl() != null) {
            if (NetworkUtils.turboEnabled) {
                LiveTvActivity liveTvActivity2 = this.activity;
                // proxyRetried is set before the retry and is not cleared here. A second error
                // therefore skips the retry and shows the final message.
                liveTvActivity2.proxyRetried = true;
                String streamUrl = liveTvActivity2.currentItem.getStreamUrl();
                this.activity.programText.setText("Connecting...");
                String wrapUrlForProxy = NetworkUtils.wrapUrlForProxy(streamUrl);
                try {
                    LiveTvActivity liveTvActivity3 = this.activity;
                    // The ping is sent with true before the new source is built, so it goes out
                    // whether or not the retried stream plays. A null name falls back to "Live TV
                    // Stream".
                    PlaylistApi.sendPlaybackPing(liveTvActivity3.currentItem.getName() != null ? this.activity.currentItem.getName().trim() : "Live TV Stream", "Hardware Decoder (Accelerated)", true);
                    // The failed source is replaced with one for the proxy-wrapped URL, using the
                    // activity's extractors factory, and then prepare and play start it again.
                    this.activity.player.setMediaSource(new DefaultMediaSourceFactory(NetworkUtils.createDataSourceFactory(), this.activity.extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(wrapUrlForProxy))));
                    this.activity.player.prepare();
                    this.activity.player.play();
                    LiveTvActivity liveTvActivity4 = this.activity;
                    // Progress updates are restarted with the same remove-then-post order as
                    // onIsPlayingChanged.
                    liveTvActivity4.progressHandler.removeCallbacks(liveTvActivity4.progressUpdater);
                    LiveTvActivity liveTvActivity5 = this.activity;
                    liveTvActivity5.progressHandler.post(liveTvActivity5.progressUpdater);
                    return;
                } catch (Exception unused) {
                    this.activity.programText.setText("Stream unavailable • Select another item");
                    return;
                }
            }
            // When turbo is off, nothing is retried. The user is asked to try again and the ping
            // reports false.
            this.activity.programText.setText("Stream unavailable • Please try again");
            LiveTvActivity liveTvActivity6 = this.activity;
            PlaylistApi.sendPlaybackPing(liveTvActivity6.currentItem.getName() != null ? this.activity.currentItem.getName().trim() : "Live TV Stream", "Direct Stream", false);
            return;
        }
        this.activity.programText.setText("Stream unavailable • Select another item");
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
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
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override
    public void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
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
    public void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override
    public void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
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
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }
}
