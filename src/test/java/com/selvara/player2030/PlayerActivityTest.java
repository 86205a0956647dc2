/*
 * Exercises PlayerActivity under Robolectric against the StandIns xtream media, and provides the
 * shared helpers that the Live TV and multi-screen tests import. The nested Screens rule resets
 * playback and signs in before each test, records every controller built through create(), and
 * closes them afterwards. Tests open the player with the stream_* extras other screens send,
 * attach a watch() listener before start so READY and first-play events are recorded per activity
 * in seen, then drive buttons, keys, touches and dialogs while advancing the looper with until()
 * and idle(). Resume data is read back from the selvara_resume_prefs SharedPreferences.
 */
package com.selvara.player2030;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.ui.PlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import app.player.AccountConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen player against the Xtream stand-in's media (live.ts: two AAC audio languages and a DVB
 * subtitle; movie.wav: 4 s of PCM), opened as the other screens open it, with a user's stored Xtream login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayerActivityTest {
    /**
     * Gives each test a fresh sign-in and playback state, and closes the screens it opened.
     */
    @Rule
    public final Screens screens = new Screens();
    /**
     * Maps each opened activity to its watch() flags, so ready() and the tests can wait on them.
     */
    private final Map<PlayerActivity, boolean[]> seen = new HashMap<>();

    /** Per playback test: the demo login before it; after it, each screen it opened closed and playback reset. */
    static final class Screens extends ExternalResource {
        /**
         * Controllers in creation order; after() walks all of them.
         */
        private final List<ActivityController<?>> opened = new ArrayList<>();

        @Override
        protected void before() {
            // Resetting first clears proxy and codec state that an earlier test may have left.
            resetPlayback();
            StandIns.signIn();
        }

        /** The screen built and created, to be closed after the test. */
        <T extends Activity> ActivityController<T> create(Class<T> type, Intent intent) {
            // Only create() runs here, so callers can hook the player before start.
            ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
            opened.add(c);
            return c;
        }

        @Override
        protected void after() {
            for (ActivityController<?> c : opened) {
                // Activities a test already destroyed are skipped, so each one is torn down once.
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
            // Resetting again afterwards keeps fake codecs and the proxy flag from reaching the
            // next test.
            resetPlayback();
        }
    }

    /** No proxy (a playback error switches it on for the process) and no fake codecs, for the tests that follow. */
    static void resetPlayback() {
        // useProxy is static and outlives activities; left true, it would send later streams
        // through the relay, as the relay test shows.
        AccountConfig.useProxy = false;
        // The codec list, the codec shadows and Media3's decoder info cache are cleared together,
        // so no part still reports a removed decoder.
        ShadowMediaCodecList.reset();
        ShadowMediaCodec.clearCodecs();
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** A stand-in AAC decoder, so the TS audio tracks become playable. */
    static void addAacDecoder() {
        // audio/mp4a-latm is the AAC MIME type, declared here at 48 kHz and 2 channels.
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("fake.aac").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(false).build()).build());
        // The two 100 000 values are the input and output buffer sizes; each call writes zeroed
        // bytes, as many as both buffers allow, and marks the whole input consumed.
        ShadowMediaCodec.addDecoder("fake.aac", new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> {
            out.put(new byte[Math.min(in.remaining(), out.remaining())]);
            in.position(in.limit());
        }));
        // Cleared again so Media3 sees the decoder just added.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /**
     * 30 000 ms is the limit for every until() wait and row lookup.
     */
    static final long WAIT = 30000;

    static void until(BooleanSupplier condition) {
        // Hands the condition to StandIns.idleUntil with WAIT as the limit, so a condition that
        // never holds ends the wait instead of hanging.
        StandIns.idleUntil(condition, WAIT);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks due in that span; for example,
        // 4 100 ms passes a 4 s hide timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String media(String path) {
        // Prefixes a path with the xtream base URL, so "/live/demo/demo123/1.ts" becomes that base
        // followed by the path.
        return StandIns.url(StandIns.xtream) + path;
    }

    /**
     * Flags: [0] the player reached READY, [1] it started playing, when onFirstPlay (if any) ran. Events, not polled
     * states: a 4 s clip can pass READY and end between two polls.
     */
    static boolean[] watch(Player player, Runnable onFirstPlay) {
        // The array is shared with the listener, so callers see live values; the flags only ever
        // turn true.
        boolean[] seen = new boolean[2];
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The |= keeps [0] true once READY has been seen, even after later BUFFERING or
                // ENDED states.
                seen[0] |= state == Player.STATE_READY;
            }

            @Override
            public void onIsPlayingChanged(boolean playing) {
                // The callback runs only on the first switch to playing, so a pause it causes and
                // a later resume do not call it again.
                if (playing && !seen[1]) {
                    seen[1] = true;
                    if (onFirstPlay != null) {
                        onFirstPlay.run();
                    }
                }
            }
        });
        return seen;
    }

    private PlayerActivity open(Intent extras, Consumer<PlayerActivity> onFirstPlay) {
        // The given extras are copied into an intent aimed at PlayerActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtras(extras);
        ActivityController<PlayerActivity> c = screens.create(PlayerActivity.class, intent);
        PlayerActivity a = c.get();
        // Registered between create and start so the first events are caught; the lambda binds
        // this activity for the callback.
        seen.put(a, watch(a.player, onFirstPlay == null ? null : () -> onFirstPlay.accept(a)));
        c.start().postCreate(null).resume().visible();
        return a;
    }

    private PlayerActivity open(String path, String type, String id, String title, Consumer<PlayerActivity> onFirstPlay) {
        return open(new Intent().putExtra("stream_url", media(path)).putExtra("stream_type", type)
                .putExtra("stream_id", id).putExtra("stream_title", title), onFirstPlay);
    }

    private static SharedPreferences resumePrefs() {
        // Mode 0 is MODE_PRIVATE; the tests read and seed the activity's resume data in this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("selvara_resume_prefs", 0);
    }

    private void ready(PlayerActivity a) {
        // Waits for this activity's READY flag from watch().
        until(() -> seen.get(a)[0]);
    }

    @Test
    public void liveChannelPlaysFullScreenWithoutSeekBarAndPingsTelemetry() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The telemetry ping is checked through console output, so System.out is captured, and the
        // finally restores it even if a wait fails.
        System.setOut(new PrintStream(log, true));
        PlayerActivity a;
        try {
            // The callback pauses at first play, so the test can later check that play resumes.
            a = open("/live/demo/demo123/1.ts", "live", "1", "Local News", act -> act.centerPlayPauseButton.performClick());
            ready(a);
            // Waits until the log mentions telemetry; the channel title must then appear in it as
            // well.
            until(() -> log.toString().contains("telemetry"));
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString(), log.toString().contains("Local News"));
        assertEquals(media("/live/demo/demo123/1.ts"), a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Local News", a.titleView.getText().toString());
        // A live stream shows neither the seek bar nor buffer progress.
        assertEquals(View.GONE, a.seekBar.getVisibility());
        assertEquals(View.GONE, a.bufferProgress.getVisibility());
        // Paused as it started; play again jumps back to the live edge and plays.
        until(() -> seen.get(a)[1]);
        assertFalse(a.player.getPlayWhenReady());
        a.centerPlayPauseButton.performClick();
        assertTrue(a.player.getPlayWhenReady());
    }

    /** The position the player starts its next media item at. */
    private static long[] startPosition(PlayerActivity a) {
        // -1 means no transition yet; the listener stores the player's position at the moment the
        // item changes.
        long[] at = {-1};
        a.player.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem item, int reason) {
                at[0] = a.player.getCurrentPosition();
            }
        });
        return at;
    }

    @Test
    public void movieOffersResumeAtSavedPositionOrStartOver() {
        // A stored 20 000 ms for id 101 makes the player offer to resume, with a button labelled
        // 00:20.
        resumePrefs().edit().putLong("pos_id_101", 20_000).commit();
        PlayerActivity a = open("/movie/demo/demo123/101.wav", "movie", "101", "The Long Road", null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        Button resume = prompt.findViewById(R.id.btnResume);
        assertTrue(resume.getText().toString(), resume.getText().toString().contains("00:20"));
        // The listener is added before the click so the transition caused by Resume is recorded.
        long[] startedAt = startPosition(a);
        resume.performClick();
        assertFalse(prompt.isShowing());
        until(() -> startedAt[0] >= 0);
        assertEquals(20_000, startedAt[0]);
        // Past the 4 s end the title counts as watched: next time it starts over.
        until(() -> a.player.getPlaybackState() == Player.STATE_ENDED);
        // At the end the completed flag is set and the stored position drops to 0.
        until(() -> resumePrefs().getBoolean("pos_id_101_completed", false));
        assertEquals(0, resumePrefs().getLong("pos_id_101", -1));

        // Saves 30 000 ms again; Start Over must remove the key entirely and start at 0.
        resumePrefs().edit().putLong("pos_id_101", 30_000).commit();
        PlayerActivity b = open("/movie/demo/demo123/101.wav", "movie", "101", "The Long Road", null);
        long[] restartedAt = startPosition(b);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStartOver).performClick();
        assertFalse(resumePrefs().contains("pos_id_101"));
        until(() -> restartedAt[0] >= 0);
        assertEquals(0, restartedAt[0]);
        // Waits for the second player to reach READY.
        ready(b);
    }

    @Test
    public void resumePositionIsSavedOnlyBetween3sAndTheLast45s() {
        // The activity is only built, never created; its fields are set directly and
        // saveResumePosition is called by hand.
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).get();
        a.streamType = "series";
        a.streamId = "2011";
        a.seriesId = "201";
        long[] posAndDur = new long[2];
        // A dynamic proxy implements ExoPlayer: getCurrentPosition and getDuration return
        // posAndDur, and every other call returns null.
        a.player = (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.class},
                (proxy, m, args) -> m.getName().equals("getCurrentPosition") ? posAndDur[0]
                        : m.getName().equals("getDuration") ? posAndDur[1] : null);
        SharedPreferences p = resumePrefs();
        // 2 s into a 6 000 s duration is under the 3 s floor, so no key is written.
        posAndDur[0] = 2_000;
        posAndDur[1] = 6_000_000;
        a.saveResumePosition();
        assertFalse(p.contains("pos_id_2011"));
        // At 1 200 s the position is stored as not completed, and episode 2011 is recorded as the
        // last watched of series 201.
        posAndDur[0] = 1_200_000;
        a.saveResumePosition();
        assertEquals(1_200_000, p.getLong("pos_id_2011", 0));
        assertFalse(p.getBoolean("pos_id_2011_completed", true));
        assertEquals("2011", p.getString("last_watched_ep_201", null));
        // At 5 200 s the position is still stored, but the completed flag is already true.
        posAndDur[0] = 5_200_000;
        a.saveResumePosition();
        assertEquals(5_200_000, p.getLong("pos_id_2011", 0));
        assertTrue(p.getBoolean("pos_id_2011_completed", false));
        // 5 990 s is 10 s from the end, inside the last 45 s, so the position resets to 0 and the
        // duration is kept under the _dur key.
        posAndDur[0] = 5_990_000;
        a.saveResumePosition();
        assertEquals(0, p.getLong("pos_id_2011", -1));
        assertEquals(6_000_000, p.getLong("pos_id_2011_dur", 0));
        // Live channels keep no resume point; a stream without an id is keyed by its URL path.
        a.streamType = "live";
        a.streamId = "1";
        a.saveResumePosition();
        assertFalse(p.contains("pos_id_1"));
        // Without an id the key is "pos_path_" plus String.hashCode of the URL path alone, so the
        // host does not change the key.
        a.streamId = null;
        a.streamUrl = media("/movie/demo/demo123/101.wav");
        assertEquals("pos_path_" + "/movie/demo/demo123/101.wav".hashCode(), a.getResumeKey());
    }

    @Test
    public void episodeEndOffersTheNextEpisodeWhichStartsAfterTheCountdown() {
        ArrayList<EpisodeItem> episodes = new ArrayList<>();
        episodes.add(new EpisodeItem("2011", 1, 1, "Office Hours S01E01 - Monday", media("/series/demo/demo123/2011.wav"), "", "", ""));
        episodes.add(new EpisodeItem("2012", 2, 1, "Office Hours S01E02 - Toner", media("/series/demo/demo123/2012.wav"), "", "", ""));
        // episode_index 0 and the episode_list extra let the player find the episode that follows.
        PlayerActivity a = open(new Intent().putExtra("stream_url", episodes.get(0).getStreamUrl())
                .putExtra("stream_type", "series").putExtra("stream_id", "2011").putExtra("stream_title", episodes.get(0).getTitle())
                .putExtra("series_id", "201").putExtra("episode_index", 0).putExtra("episode_list", episodes), null);
        ready(a);
        // The 4 s clip runs to its end: a seek near the end could race a natural end and end it twice.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        // The title is the fixed string the activity sets, and the message must name the next
        // episode.
        assertEquals("الحلقة القادمة", shadowOf(next).getTitle().toString());
        assertTrue(shadowOf(next).getMessage().toString().contains("Toner"));
        // The watcher is attached before the countdown ends so the next episode's READY is caught.
        boolean[] nextPlays = watch(a.player, null);
        // 5 500 ms of looper time runs out the countdown; then the dialog is closed, the stream id
        // and title are 2012's, and 2012 is the last watched episode.
        idle(5_500);
        assertFalse(next.isShowing());
        assertEquals("2012", a.streamId);
        assertEquals("Office Hours S01E02 - Toner", a.titleView.getText().toString());
        assertEquals("2012", resumePrefs().getString("last_watched_ep_201", null));
        until(() -> nextPlays[0]);
        assertEquals(episodes.get(1).getStreamUrl(), a.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void transportButtonsKeyLadderSeekBarHudAndMediaKeys() {
        // Sending the media pause key at first play leaves the movie paused.
        PlayerActivity a = open("/movie/demo/demo123/102.wav", "movie", "102", "Quiet Harbour",
                act -> act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        until(() -> seen.get(a)[1]);
        assertFalse(a.player.getPlayWhenReady());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(a.player.getPlayWhenReady());
        a.centerPlayPauseButton.performClick();
        assertFalse(a.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, a.hudOverlay.getVisibility());

        // Forward from 0 clamps at the 4 s end, where the seek bar reads 1000, so the bar spans 0
        // to 1000.
        a.forwardButton.performClick();
        assertEquals(4_000, a.player.getCurrentPosition(), 50);
        assertEquals(1000, a.seekBar.getProgress());
        a.rewindButton.performClick();
        assertEquals(0, a.player.getCurrentPosition(), 50);

        // Quick D-pad presses climb the 10/20/40 s ladder on a pending target, committed 750 ms later.
        a.centerPlayPauseButton.requestFocus();
        // Right, Left, Right climb the ladder while the sign follows each key; the final +40 s
        // carries the pending target past the end, so it clamps to 00:04.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("+ 10s", a.seekSpeedBadge.getText().toString());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("- 20s", a.seekSpeedBadge.getText().toString());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("+ 40s", a.seekSpeedBadge.getText().toString());
        assertEquals("00:04", a.seekTargetTime.getText().toString());
        assertEquals(View.VISIBLE, a.seekIndicator.getVisibility());
        // While a target is pending, the indicator replaces the centre controls and the player has
        // not moved.
        assertEquals(View.GONE, a.centerControls.getVisibility());
        assertEquals(0, a.player.getCurrentPosition(), 50);
        // 800 ms passes the 750 ms delay, so the seek is committed, pendingSeekPosition returns to
        // -1 and the indicator hides.
        idle(800);
        assertEquals(-1, a.pendingSeekPosition);
        assertEquals(View.GONE, a.seekIndicator.getVisibility());
        assertEquals(4_000, a.player.getCurrentPosition(), 50);

        // Dragging the seek bar moves the time label; the seek happens on release.
        android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(a.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(a.seekBar);
        assertTrue(a.isSeekingFlag);
        a.seekBar.setProgress(500);
        // Progress 500 of 1000 on the 4 s clip reads 00:02 and seeks to 2 000 ms on release.
        drag.onProgressChanged(a.seekBar, 500, true);
        assertEquals("00:02", a.currentTimeView.getText().toString());
        drag.onStopTrackingTouch(a.seekBar);
        assertFalse(a.isSeekingFlag);
        assertEquals(2_000, a.player.getCurrentPosition(), 50);

        // Playing, the HUD hides 4 s after the last control.
        a.centerPlayPauseButton.performClick();
        assertTrue(a.player.getPlayWhenReady());
        idle(4_100);
        assertEquals(View.GONE, a.hudOverlay.getVisibility());
    }

    @Test
    public void touchTogglesHudAndDragsSetBrightnessLeftAndVolumeRight() {
        PlayerActivity a = open("/live/demo/demo123/2.ts", "live", "2", "World News", null);
        View v = a.playerView;
        int w = v.getWidth();
        int h = v.getHeight();
        // visible() has laid the view out with a real size, which the touch positions below depend
        // on.
        assertTrue(w > 0 && h > 0);
        // A tap in the middle hides the visible HUD, and a second tap shows it again.
        touch(v, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(v, MotionEvent.ACTION_UP, w / 2f, h / 2f);
        assertEquals(View.GONE, a.hudOverlay.getVisibility());
        touch(v, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(v, MotionEvent.ACTION_UP, w / 2f, h / 2f);
        assertEquals(View.VISIBLE, a.hudOverlay.getVisibility());

        // On the left quarter, dragging up by half the height sets brightness to full (1.0); the
        // indicator is gone 1 100 ms later.
        touch(v, MotionEvent.ACTION_DOWN, w / 4f, h * 0.9f);
        touch(v, MotionEvent.ACTION_MOVE, w / 4f, h * 0.4f);
        touch(v, MotionEvent.ACTION_UP, w / 4f, h * 0.4f);
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(View.VISIBLE, a.brightnessControl.getVisibility());
        idle(1_100);
        assertEquals(View.GONE, a.brightnessControl.getVisibility());

        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume starts at 0, and the same half-height drag on the right side lands at half the
        // maximum, rounded.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        touch(v, MotionEvent.ACTION_DOWN, w * 0.75f, h * 0.9f);
        touch(v, MotionEvent.ACTION_MOVE, w * 0.75f, h * 0.4f);
        touch(v, MotionEvent.ACTION_UP, w * 0.75f, h * 0.4f);
        assertEquals(Math.round(max / 2f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, a.volumeControl.getVisibility());
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled once it has been dispatched.
        e.recycle();
    }

    @Test
    public void audioAndSubtitleTracksAreChosenFromTheStream() {
        addAacDecoder();
        PlayerActivity a = open("/live/demo/demo123/3.ts", "live", "3", "Sports One", act -> act.centerPlayPauseButton.performClick());
        until(() -> seen.get(a)[1]);
        until(() -> a.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));
        a.audioTracksButton.performClick();
        AlertDialog audio = ShadowAlertDialog.getLatestAlertDialog();
        // The selected track carries a two-space "✓" suffix.
        assertEquals("Audio Track 1 (EN) [AAC]  ✓", audio.getListView().getAdapter().getItem(0));
        assertEquals("Audio Track 2 (FR) [AAC]", audio.getListView().getAdapter().getItem(1));
        shadowOf(audio).clickOnItem(1);
        assertEquals("Switched to: Audio Track 2 (FR) [AAC]", ShadowToast.getTextOfLatestToast());
        until(() -> selected(a.player, C.TRACK_TYPE_AUDIO, "fr"));

        a.subtitlesButton.performClick();
        AlertDialog subs = ShadowAlertDialog.getLatestAlertDialog();
        // The "✓" is removed before comparing, so the check holds whether or not the row is
        // marked.
        assertEquals("Subtitle 1 (EN)", subs.getListView().getAdapter().getItem(1).toString().replace("  ✓", ""));
        shadowOf(subs).clickOnItem(1);
        until(() -> selected(a.player, C.TRACK_TYPE_TEXT, "en"));
        a.subtitlesButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Subtitles Disabled", ShadowToast.getTextOfLatestToast());
        until(() -> !a.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
    }

    /**
     * True when a selected group of that type has the given language on its first format; only
     * format 0 of each group is checked.
     */
    static boolean selected(Player player, int type, String language) {
        for (Tracks.Group g : player.getCurrentTracks().getGroups()) {
            if (g.getType() == type && g.isSelected() && language.equals(g.getMediaTrackGroup().getFormat(0).language)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hudButtonsCycleAspectRatioAndToggleFavourite() {
        PlayerActivity a = open("/live/demo/demo123/1.ts", "live", "1", "Local News", null);
        // The aspect button cycles FILL, ZOOM, FIT, toasting the new mode's label.
        a.aspectRatioButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, a.playerView.getResizeMode());
        a.aspectRatioButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, a.playerView.getResizeMode());
        assertEquals("Pantalla: Zoom (Crop)", ShadowToast.getTextOfLatestToast());
        a.aspectRatioButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, a.playerView.getResizeMode());
        // The heart sets isFavorite and shows the filled drawable; a second click removes the
        // favourite and toasts that.
        a.favoriteButton.performClick();
        assertTrue(a.isFavorite);
        assertEquals(R.drawable.ic_heart_fav_filled, shadowOf(a.favoriteButton.getDrawable()).getCreatedFromResId());
        a.favoriteButton.performClick();
        assertEquals("Eliminado de favoritos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void streamErrorRetriesOnceThroughTheRelayThenReports() throws Exception {
        // Id 999 has no media, so the first attempt fails.
        String missing = media("/movie/demo/demo123/999.wav");
        PlayerActivity a = open(new Intent().putExtra("stream_url", missing).putExtra("stream_type", "movie")
                .putExtra("stream_id", "999"), null);
        // The relay URL carries the original URL, UTF-8 form-encoded, as its url query parameter.
        String relayed = StandIns.url(StandIns.relay) + "/?url=" + URLEncoder.encode(missing, StandardCharsets.UTF_8.name());
        // fallbackTried together with the relayed URI shows the retry happened; useProxy is then
        // on, and the retry is typed video/mp4.
        until(() -> a.fallbackTried && a.player.getCurrentMediaItem().localConfiguration.uri.toString().equals(relayed));
        assertTrue(AccountConfig.useProxy);
        assertEquals("video/mp4", a.player.getCurrentMediaItem().localConfiguration.mimeType);
        // The missing file fails through the relay as well, so the error toast follows.
        until(() -> "Stream offline or connection error".equals(ShadowToast.getTextOfLatestToast()));

        // From then on streams go through the relay, which serves them.
        PlayerActivity b = open("/movie/demo/demo123/103.wav", "movie", "103", "Night Shift", null);
        ready(b);
        // A normal movie opened afterwards plays from a URI under the relay prefix.
        assertTrue(b.player.getCurrentMediaItem().localConfiguration.uri.toString().startsWith(StandIns.url(StandIns.relay) + "/?url="));
    }
}
