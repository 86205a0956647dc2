/*
 * Reacts to Media3 player events for PlayerActivity. Playing and playback-state changes keep the
 * device awake, toggle the buffering indicator and push play state and position to the media
 * session. Reaching the end saves resume data and, for a series with a following episode, shows a
 * next-episode dialog with a countdown. A playback error triggers one retry through the
 * proxy-wrapped URL before a toast is shown.
 */
package app.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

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

import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.ui.PlayerActivity;

import java.util.List;

/**
 * Most callbacks only forward to the Player.Listener defaults; just the playing, playback-state and
 * error callbacks act on the activity.
 */
public final class PlayerEventListener implements Player.Listener {
    /**
     * Every handler reads and writes this activity's public fields directly, such as player,
     * bufferProgress and countDownTimer.
     */
    public final PlayerActivity activity;
    public PlayerEventListener(PlayerActivity activity){
        this.activity = activity;
    }
    /**
     * Forwarding to the interface default keeps this callback a no-op; the other forwarding
     * overrides below work the same way.
     */
    @Override public final void onAudioAttributesChanged(AudioAttributes attributes) {
        Player.Listener.super.onAudioAttributesChanged(attributes);
    }
    @Override public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }
    @Override public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }
    @Override public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }
    @Override public final void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }
    @Override public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }
    @Override public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }
    @Override public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }
    @Override public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }
    @Override public final void onIsPlayingChanged(boolean isPlaying) {
        // Runs on every change, pause included, so the wake lock and keep-screen-on flag are set
        // even when playback stops.
        activity.acquireWakeLock();
        View playerView = activity.playerView;
        if (playerView != null) playerView.setKeepScreenOn(true);
        // Only hides the indicator; a change to not playing leaves it as it was.
        if (isPlaying) activity.bufferProgress.setVisibility(View.GONE);
        
        Player player = activity.player;
        // A null player reports position 0 to the media session.
        long pos = player != null ? player.getCurrentPosition() : 0;
        activity.updateMediaSession(isPlaying, pos);
    }
    @Override public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }
    @Override public final void onMaxSeekToPreviousPositionChanged(long maxPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxPositionMs);
    }
    @Override public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }
    @Override public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }
    @Override public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }
    @Override public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }
    @Override public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }
    
    @Override
    public final void onPlaybackStateChanged(int state) {
        // Every state change, ENDED and IDLE included, reacquires the wake lock before the state
        // is examined.
        activity.acquireWakeLock();
        View playerView = activity.playerView;
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
        }
        
        // Buffering shows the indicator and stops here; every other state hides it.
        if (state == Player.STATE_BUFFERING) {
            activity.bufferProgress.setVisibility(View.VISIBLE);
            return;
        }
        
        activity.bufferProgress.setVisibility(View.GONE);
        
        if (state == Player.STATE_READY) {
            Player player = activity.player;
            if (player != null) {
                // READY reports isPlaying rather than playWhenReady, so a player that is ready but
                // paused is reported as not playing.
                activity.updateMediaSession(player.isPlaying(), player.getCurrentPosition());
            }
        } else if (state == Player.STATE_ENDED) {
            // With no resume key nothing is saved, but the next-episode flow below still runs.
            String resumeKey = activity.getResumeKey();
            if (resumeKey != null) {
                SharedPreferences prefs = activity.getSharedPreferences("selvara_resume_prefs", Context.MODE_PRIVATE);
                Player player = activity.player;
                // A null player records duration 0.
                long dur = (player != null) ? player.getDuration() : 0L;
                
                // For resume key k this writes k as position 0, k_dur as the duration, k_ts as
                // wall-clock milliseconds and k_completed as true.
                SharedPreferences.Editor editor = prefs.edit()
                    .putLong(resumeKey, 0L)
                    .putLong(resumeKey + "_dur", dur)
                    .putLong(resumeKey + "_ts", System.currentTimeMillis())
                    .putBoolean(resumeKey + "_completed", true);
                
                // The series marker is written only when both seriesId and streamId are non-empty,
                // under last_watched_ep_ followed by the series id.
                if (activity.seriesId != null && !activity.seriesId.isEmpty() && activity.streamId != null && !activity.streamId.isEmpty()) {
                    editor.putString("last_watched_ep_" + activity.seriesId, activity.streamId);
                }
                // apply writes asynchronously, so the handler does not block on disk.
                editor.apply();
            }
            
            // Only the exact streamType series offers a next episode; any other type, or null,
            // ends here.
            if ("series".equals(activity.streamType)) {
                List<EpisodeItem> list = activity.episodeList;
                // Example: with 10 episodes and episodeIndex 9, 10 is not below 10, so no dialog
                // appears after the last episode.
                if (list != null && activity.episodeIndex + 1 < list.size()) {
                    // Showing a dialog needs a live activity window, so a finishing or destroyed
                    // activity stops the flow here.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    final int nextIdx = activity.episodeIndex + 1;
                    
                    // The bounds check is repeated on a fresh read of episodeList, and the element
                    // is checked for null before use.
                    List<EpisodeItem> currentList = activity.episodeList;
                    if (currentList == null || nextIdx >= currentList.size()) {
                        return;
                    }
                    
                    final EpisodeItem nextEpisode = currentList.get(nextIdx);
                    if (nextEpisode == null) {
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("الحلقة القادمة");
                    // The message shows the next episode's number and title and announces a start
                    // in five seconds.
                    builder.setMessage("الحلقة " + nextEpisode.getEpisodeNum() + ": " + nextEpisode.getTitle() + "\nستبدأ خلال 5 ثوانٍ...");
                    
                    // The play-now button gets the activity and nextIdx; the cancel button gets an
                    // ActivityClickListener with mode 1.
                    builder.setPositiveButton("تشغيل الآن", new PlayNextClickListener(activity, nextIdx));
                    
                    builder.setNegativeButton("إلغاء", new ActivityClickListener(activity, 1));
                    
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    
                    // Any countdown still held is cancelled before the new one is stored, so the
                    // earlier timer does not keep running beside it.
                    CountDownTimer timer = activity.countDownTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    
                    // start returns the timer itself, so countDownTimer holds the running
                    // countdown built with the dialog and the next episode.
                    activity.countDownTimer = new NextEpisodeTimer(activity, dialog, nextEpisode, nextIdx).start();
                }
            }
        }
    }
    @Override public final void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }
    
    @Override
    public final void onPlayerError(PlaybackException error) {
        // Hidden first so a failed load does not leave the indicator showing.
        activity.bufferProgress.setVisibility(View.GONE);
        
        Player player = activity.player;
        long resumePos = (player != null) ? player.getCurrentPosition() : 0L;
        
        // When the player reports 0 or less, the saved resume position is used; a stored 90000,
        // for example, makes the retry start at 90 seconds.
        if (resumePos <= 0) {
            String resumeKey = activity.getResumeKey();
            if (resumeKey != null) {
                SharedPreferences prefs = activity.getSharedPreferences("selvara_resume_prefs", Context.MODE_PRIVATE);
                resumePos = prefs.getLong(resumeKey, 0L);
            } else {
                resumePos = 0L;
            }
        }
        
        // Retry once with the fallback URL, resuming from the last known position
        if (!activity.fallbackTried && activity.streamUrl != null) {
            // Set before anything else, so the fallback is tried only once per activity even when
            // this attempt fails or returns early.
            activity.fallbackTried = true;
            // useProxy is a static flag, so it stays on for everything that reads it after this
            // error.
            AccountConfig.useProxy = true;
            
            String fallbackUrl = NetworkUtils.wrapUrlForProxy(activity.streamUrl);
            
            // Returning here leaves fallbackTried set and shows no toast.
            if (activity.isFinishing() || activity.isDestroyed() || activity.player == null) {
                return;
            }
            
            try {
                MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(fallbackUrl));
                
                String lower = activity.streamUrl.toLowerCase();
                // Checks run in order on the lowercased original URL, so one containing both
                // /series/ and .mkv gets video/mp4; a URL matching none gets no MIME type.
                if (lower.contains(".mp4") || lower.contains("/movie/") || lower.contains("/series/")) {
                    item.setMimeType("video/mp4");
                } else if (lower.contains(".mkv")) {
                    item.setMimeType("video/x-matroska");
                } else if (lower.contains(".m3u8")) {
                    item.setMimeType("application/x-mpegURL");
                }
                
                // A positive resume position is used as the start position in milliseconds;
                // otherwise the item starts from its default position.
                if (resumePos > 0) {
                    activity.player.setMediaItem(item.build(), resumePos);
                } else {
                    activity.player.setMediaItem(item.build());
                }
                
                // A second failure of this item reaches this handler again and, with fallbackTried
                // set, ends in the toast below.
                activity.player.prepare();
                activity.player.play();
                return;
            } catch (Exception e) {
                // Any exception while building or starting the retry is reported with the same
                // toast as a final failure.
                Toast.makeText(activity, "Stream offline or connection error", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        
        // Reached when the fallback was already tried or there is no stream URL.
        Toast.makeText(activity, "Stream offline or connection error", Toast.LENGTH_SHORT).show();
    }
    @Override public final void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }
    /**
     * Deprecated combined callback, forwarded like the other defaults.
     */
    @Override public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
    }
    @Override public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }
    @Override public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }
    @Override public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
    @Override public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }
    @Override public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }
    @Override public final void onSeekBackIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(incrementMs);
    }
    @Override public final void onSeekForwardIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(incrementMs);
    }
    @Override public final void onShuffleModeEnabledChanged(boolean enabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(enabled);
    }
    @Override public final void onSkipSilenceEnabledChanged(boolean enabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
    }
    @Override public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }
    @Override public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }
    @Override public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }
    @Override public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }
    @Override public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }
    /**
     * Volume changes are left to the interface default as well.
     */
    @Override public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
