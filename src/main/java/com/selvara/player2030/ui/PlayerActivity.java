/*
 * Plays one stream handed over in intent extras through a Media3 ExoPlayer, drives an on-screen
 * HUD from remote keys and touch, and keeps per-title resume positions in SharedPreferences.
 * onCreate reads the extras and binds views to listener objects built with this activity. It then
 * builds the player over an OkHttp data source with tuned extractors and calls
 * promptResumeOrStart. That call either starts at zero or shows a resume dialog, and playback
 * reaches loadStream, which runs the load on a single background thread. Key-driven seeks gather
 * in pendingSeekPosition on a growing step ladder and are committed after 750 ms without a press,
 * or on OK or play. Every handler here runs on the main looper, and the lifecycle callbacks save
 * the position and tear everything down.
 */
package com.selvara.player2030.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.EpisodeItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.player.ChannelListHandler;
import app.player.CategoryClickListener;
import app.player.DeferredPlayerTask;
import app.player.DialogDismissListener;
import app.player.DialogCancelListener;
import app.player.HostHeaders;
import okhttp3.OkHttpClient;
import app.player.MediaSessionCallback;
import app.player.NetworkUtils;
import app.player.PlayerEventListener;
import app.player.PlayerRunnable;
import app.player.PlayerTouchListener;
import app.player.PlayerUpdateTask;
import app.player.PlayerControlClickListener;
import app.player.PlaylistApi;
import app.player.SeekBarListener;

/**
 * Fields are public, and the helper listeners, runnables and tasks are each built with a reference
 * to this activity.
 */
public class PlayerActivity extends BaseActivity {
    public PlayerView playerView;
    public ExoPlayer player;
    public String streamUrl;
    public String streamTitle;
    public String streamType;
    public String streamId;
    public RelativeLayout hudOverlay;
    public TextView titleView;
    public View audioTracksButton;
    public View subtitlesButton;
    public ImageButton backButton;
    public ProgressBar bufferProgress;
    public SeekBar seekBar;
    public View seekIndicator;
    public TextView seekSpeedBadge;
    public TextView seekTargetTime;
    public View centerControls;
    public ImageButton rewindButton;
    public ImageButton centerPlayPauseButton;
    public ImageButton forwardButton;
    public ImageButton favoriteButton;
    public ImageButton infoActionButton;
    public ImageButton aspectRatioButton;
    public TextView currentTimeView;
    public TextView totalDurationView;
    public View brightnessControl;
    public ProgressBar brightnessProgress;
    public View volumeControl;
    public ProgressBar volumeProgress;

    // Commits the pending key-driven seek after a short pause
    public PlayerRunnable pendingSeekRunnable;

    /**
     * Runs on the UI thread; this class posts playbackPingTask here only in onCreate and removes
     * it in onStop and onDestroy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread means loads run one at a time, and loadStream cancels an unfinished earlier
     * load before queuing the next.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final PlayerUpdateTask playbackPingTask = new PlayerUpdateTask(this, 0);
    public boolean isSeekingFlag = false;
    public boolean dragging = false;
    public int startVolume = 0;
    public float startBrightness = 0f;
    public float volumeLevel = 0f;
    public boolean adjustingBrightness = false;

    /**
     * The latest load submission; it is cancelled with interruption when a newer load starts or
     * the activity is destroyed.
     */
    public Future streamLoadFuture;

    public DefaultTrackSelector trackSelector;

    public int maxVolume = 0;
    /**
     * Created lazily by updateMediaSession and deactivated and released in onDestroy.
     */
    public android.media.session.MediaSession activeMediaSession;

    public float touchStartX = -1f;
    public final Handler indicatorHandler = new Handler(Looper.getMainLooper());
    public final PlayerRunnable indicatorHideTask = new PlayerRunnable(this, 1);

    /**
     * Wall-clock time of the previous seekBy call; the gap since it decides whether the step size
     * grows or resets.
     */
    public long lastSeekKeyTime = 0;
    /**
     * Index into the seek step ladder, reset to 0 by commitPendingSeek, by BACK cancelling a seek,
     * or by a pause of 1200 ms or more between presses.
     */
    public int seekStepIndex = 0;
    /**
     * Target of a key seek not yet applied to the player; -1 means no seek is pending, and several
     * key handlers test for that value.
     */
    public long pendingSeekPosition = -1;

    /**
     * Holds only the pending-seek runnable, so onDestroy can clear all its callbacks at once.
     */
    public final Handler seekHandler = new Handler(Looper.getMainLooper());

    public float touchStartY = 0f;
    public CountDownTimer countDownTimer;

    /**
     * One preferences file stores, per resume key, the position plus _dur, _ts and _completed
     * entries, and the last watched episode per series.
     */
    private static final String PREF_NAME = "selvara_resume_prefs";

    /**
     * Zero or negative input gives "00:00", and hours appear only when there is at least one. For
     * example, 3,725,000 ms is 3725 s and gives "01:02:05", while 65,000 ms gives "01:05". Hours
     * do not wrap, and Locale.US keeps the digits ASCII.
     */
    public static String formatTime(long ms) {
        if (ms <= 0) return "00:00";
        long totalSecs = ms / 1000;
        long seconds = totalSecs % 60;
        long minutes = (totalSecs / 60) % 60;
        long hours = totalSecs / 3600;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Saves only for on-demand items, meaning the type is movie or series, or the URL contains
     * /movie/ or /series/; live and other streams return before touching the player.
     */
    public final void saveResumePosition() {
        if (!"movie".equalsIgnoreCase(streamType) && !"series".equalsIgnoreCase(streamType)) {
            if (streamUrl == null || (!streamUrl.contains("/movie/") && !streamUrl.contains("/series/"))) {
                return;
            }
        }
        if (player == null) {
            return;
        }

        // getDuration can be negative when Media3 does not yet know the length, so every duration
        // test below treats a value of zero or less as unknown.
        long pos = player.getCurrentPosition();
        long durationToSave = player.getDuration();

        String resumeKey = getResumeKey();
        if (resumeKey != null) {
            SharedPreferences sharedPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
            // The position is saved only from 3 s in and while at least 45 s remain. For example,
            // with a 3,600,000 ms duration, a position of 3,000,000 is saved (ratio 0.83, not
            // completed), while 3,100,000 is saved with completed true (ratio 0.86). With the
            // duration unknown, any position of 3 s or more is saved, with _dur 0 and completed
            // false.
            if (pos >= 3000 && (durationToSave <= 0 || pos <= durationToSave - 45000)) {
                boolean isFinished = durationToSave > 0 && ((float) pos / durationToSave) >= 0.85f;
                android.content.SharedPreferences.Editor edit = sharedPref.edit()
                        .putLong(resumeKey, pos)
                        .putLong(resumeKey + "_dur", durationToSave > 0 ? durationToSave : 0)
                        .putLong(resumeKey + "_ts", System.currentTimeMillis())
                        .putBoolean(resumeKey + "_completed", isFinished);
                // The last watched episode is recorded only when both the series id and the stream
                // id are non-empty.
                if (seriesId != null && !seriesId.isEmpty() && streamId != null && !streamId.isEmpty()) {
                    edit.putString("last_watched_ep_" + seriesId, streamId);
                }
                // apply() commits the edit to memory at once and writes to disk in the background,
                // so the lifecycle callbacks are not blocked.
                edit.apply();
            } else if (durationToSave > 0 && pos > durationToSave - 45000) {
                // Within the last 45 seconds: mark as completed and restart next time
                sharedPref.edit()
                        .putLong(resumeKey, 0)
                        .putLong(resumeKey + "_dur", durationToSave)
                        .putLong(resumeKey + "_ts", System.currentTimeMillis())
                        .putBoolean(resumeKey + "_completed", true)
                        .apply();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Any of these extras may be null; a missing URL is caught in promptResumeOrStart, which
        // then finishes the activity.
        streamTitle = getIntent().getStringExtra("stream_title");
        streamUrl = getIntent().getStringExtra("stream_url");
        streamType = getIntent().getStringExtra("stream_type");
        streamId = getIntent().getStringExtra("stream_id");

        // Null becomes "", so later code only needs isEmpty checks.
        seriesId = getIntent().getStringExtra("series_id");
        if (seriesId == null) seriesId = "";
        episodeIndex = getIntent().getIntExtra("episode_index", 0);
        try {
            // The list's element type is not checked at runtime; any exception is swallowed, and
            // episodeList stays null, so playEpisode does nothing.
            Object episodeListExtra = getIntent().getSerializableExtra("episode_list");
            if (episodeListExtra instanceof java.util.List) {
                episodeList = (java.util.List<EpisodeItem>) episodeListExtra;
            }
        } catch (Exception ignored) {}

        playerView = findViewById(R.id.playerView);
        hudOverlay = findViewById(R.id.hudOverlay);
        titleView = findViewById(R.id.tvPlayerTitle);
        audioTracksButton = findViewById(R.id.btnAudioTracks);

        subtitlesButton = findViewById(R.id.btnSubtitles);

        backButton = findViewById(R.id.btnPlayerBack);
        bufferProgress = findViewById(R.id.playerBufferProgress);
        seekBar = findViewById(R.id.playerSeekBar);
        seekIndicator = findViewById(R.id.llSeekIndicator);
        seekSpeedBadge = findViewById(R.id.tvSeekSpeedBadge);
        seekTargetTime = findViewById(R.id.tvSeekTargetTime);

        // Without a title the header falls back to "Live Stream", whatever the stream type.
        titleView.setText(streamTitle != null ? streamTitle : "Live Stream");

        // This check and the EPG check at the end match "live" exactly, while the seeking and
        // load-control checks ignore case.
        if ("live".equals(streamType)) {
            if (seekBar != null) {
                seekBar.setVisibility(View.GONE);
            }
        } else {
            if (seekBar != null) {
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
            }
            // progressUpdateTask is declared at the end of the class, but field initialisers run
            // at construction, so it is not null here.
            hudHandler.post(progressUpdateTask);
        }

        backButton.setOnClickListener(new PlayerControlClickListener(this, 0));
        if (audioTracksButton != null) {
            audioTracksButton.setOnClickListener(new PlayerControlClickListener(this, 1));
        }
        if (subtitlesButton != null) {
            subtitlesButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        }

        centerControls = findViewById(R.id.llCenterControls);
        rewindButton = findViewById(R.id.btnRewind10);
        centerPlayPauseButton = findViewById(R.id.btnCenterPlayPause);
        forwardButton = findViewById(R.id.btnForward10);
        infoActionButton = findViewById(R.id.btnPlayerInfoAction);
        favoriteButton = findViewById(R.id.btnPlayerFavorite);
        aspectRatioButton = findViewById(R.id.btnAspectRatio);
        currentTimeView = findViewById(R.id.tvCurrentTime);
        totalDurationView = findViewById(R.id.tvTotalDuration);
        brightnessControl = findViewById(R.id.llBrightnessControl);
        brightnessProgress = findViewById(R.id.pbBrightness);
        volumeControl = findViewById(R.id.llVolumeControl);
        volumeProgress = findViewById(R.id.pbVolume);

        if (rewindButton != null) {
            rewindButton.setOnClickListener(new PlayerControlClickListener(this, 3));
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(new PlayerControlClickListener(this, 4));
        }
        if (centerPlayPauseButton != null) {
            centerPlayPauseButton.setOnClickListener(new PlayerControlClickListener(this, 5));
        }

        if (infoActionButton != null) {
            infoActionButton.setOnClickListener(new PlayerControlClickListener(this, 6));
        }

        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new PlayerControlClickListener(this, 7));
        }

        if (aspectRatioButton != null) {
            aspectRatioButton.setOnClickListener(new PlayerControlClickListener(this, 8));
        }

        // One gesture listener serves both the video surface and the HUD, so touches work whether
        // the overlay is showing or not.
        PlayerTouchListener overlayGestureListener = new PlayerTouchListener(1, this);
        playerView.setOnTouchListener(overlayGestureListener);
        if (hudOverlay != null) {
            hudOverlay.setOnTouchListener(overlayGestureListener);
        }

        // Starts the 4 s auto-hide countdown at launch, so the HUD disappears if no input arrives.
        scheduleHudHide();

        trackSelector = new DefaultTrackSelector(this);

        // Starts from the shared client's builder, then sets a 12 s connect timeout. A read
        // timeout of 0 means no read timeout in OkHttp, so a stalled but open stream is not
        // dropped.
        OkHttpClient.Builder clientBuilder = NetworkUtils.getHttpClient().newBuilder();
        clientBuilder.connectTimeout(12, java.util.concurrent.TimeUnit.SECONDS);
        clientBuilder.readTimeout(0, java.util.concurrent.TimeUnit.MILLISECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.followRedirects(true);
        clientBuilder.followSslRedirects(true);
        clientBuilder.addInterceptor(new HostHeaders(1));

        // Media3 fetches every HTTP request through this OkHttp client, sending the fixed user
        // agent below on each one.
        androidx.media3.datasource.okhttp.OkHttpDataSource.Factory dataSourceFactory = new androidx.media3.datasource.okhttp.OkHttpDataSource.Factory(new OkHttpClient(clientBuilder))
                .setUserAgent("VLC/3.0.20 LibVLC/3.0.20");

        // These flags let the TS reader start from non-IDR keyframes and find access-unit
        // boundaries itself when the stream does not mark them.
        int extractorFlags = androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES |
                androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS;
        // Constant-bitrate seeking allows seeking in files without a seek index. Multi-PMT mode
        // reads every program table in a TS stream, and MP4 edit lists are ignored.
        androidx.media3.extractor.DefaultExtractorsFactory extractorsFactory = new androidx.media3.extractor.DefaultExtractorsFactory()
                .setConstantBitrateSeekingEnabled(true)
                .setConstantBitrateSeekingAlwaysEnabled(true)
                .setTsExtractorFlags(extractorFlags)
                .setTsExtractorTimestampSearchBytes(282 * 1000)
                .setTsExtractorMode(androidx.media3.extractor.ts.TsExtractor.MODE_MULTI_PMT)
                .setMp4ExtractorFlags(androidx.media3.extractor.mp4.Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS);

        // The load control is chosen by whether the type is "live", ignoring case.
        androidx.media3.exoplayer.DefaultLoadControl loadControl = createLoadControl("live".equalsIgnoreCase(streamType));

        DefaultRenderersFactory renderersFactory = createRenderersFactory();

        // WAKE_MODE_NETWORK holds wake and Wi-Fi locks during playback, so network streaming
        // continues when the screen would otherwise let the device sleep.
        player = new ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setRenderersFactory(renderersFactory)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory))
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build();
        // CLOSEST_SYNC snaps every seek to the nearest sync frame, so a key-chosen target can land
        // a little before or after the time shown.
        player.setSeekParameters(androidx.media3.exoplayer.SeekParameters.CLOSEST_SYNC);
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
            playerView.setPlayer(player);
        }

        // A static hook to this activity, cleared first thing in onDestroy.
        PlaylistApi.currentSession = new CategoryClickListener(11, this);

        player.addListener(new PlayerEventListener(this));

        // Removing before posting keeps the ping from being queued twice.
        mainHandler.removeCallbacks(playbackPingTask);
        mainHandler.post(playbackPingTask);

        // Runs only after the player, track selector and listener exist, because it may start
        // loading at once.
        promptResumeOrStart();

        // The programme guide is requested only for live streams that have a non-empty id.
        if ("live".equals(streamType) && streamId != null && !streamId.isEmpty()) {
            PlaylistApi.loadEpg(new ChannelListHandler(6, this), streamId);
        }
    }

    public final void promptResumeOrStart() {
        // Without a URL there is nothing to play: a toast is shown and the activity closes.
        if (streamUrl == null || streamUrl.isEmpty()) {
            Toast.makeText(this, "No valid stream URL provided.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Only on-demand items look up a saved position; for everything else startPosMs stays 0.
        final String resumeKey = getResumeKey();
        long startPosMs = 0;
        if (("movie".equalsIgnoreCase(streamType) || "series".equalsIgnoreCase(streamType) ||
                streamUrl.contains("/movie/") || streamUrl.contains("/series/")) && resumeKey != null) {
            startPosMs = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getLong(resumeKey, 0);
        }

        // Saved positions under 15 s skip the dialog. For example, 12,000 ms or the 0 written
        // after a finished title both call loadStream(0).
        if (startPosMs < 15000) {
            loadStream(0);
            return;
        }

        // Building and showing a dialog on a finishing or destroyed activity would fail, so this
        // returns quietly.
        if (isFinishing() || isDestroyed()) return;

        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_resume_playback, null);

        android.widget.TextView tvTitle = dialogView.findViewById(R.id.tvResumeMediaTitle);
        android.widget.TextView tvMsg = dialogView.findViewById(R.id.tvResumeMessage);
        android.widget.Button btnResume = dialogView.findViewById(R.id.btnResume);
        android.widget.Button btnRestart = dialogView.findViewById(R.id.btnStartOver);

        if (tvTitle != null && streamTitle != null) {
            tvTitle.setText(streamTitle);
        }
        if (tvMsg != null) {
            tvMsg.setText(getString(R.string.resume_dialog_msg, formatTime(startPosMs)));
        }
        if (btnResume != null) {
            btnResume.setText(getString(R.string.resume_btn_resume, formatTime(startPosMs)));
        }
        if (btnRestart != null) {
            btnRestart.setText(R.string.resume_btn_start_over);
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Back or an outside tap cancels the dialog, and the DialogCancelListener set below
        // handles that case.
        builder.setCancelable(true);

        resumeDialog = builder.create();
        if (resumeDialog.getWindow() != null) {
            // A transparent window lets the custom layout's own background and shape show.
            resumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (btnResume != null) {
            // The listener carries startPosMs, so resuming seeks to the position read above.
            btnResume.setOnClickListener(new DialogDismissListener(this, startPosMs));
        }
        if (btnRestart != null) {
            btnRestart.setOnClickListener(new PlayerControlClickListener(this, 9));
        }

        resumeDialog.setOnCancelListener(new DialogCancelListener(this));

        resumeDialog.show();

        // Focus goes to Resume after show(), so a remote's OK picks resuming by default.
        if (btnResume != null) {
            btnResume.requestFocus();
        }
    }

    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    public AlertDialog resumeDialog;
    public boolean resumeDialogActive = false;
    public boolean fallbackTried = false;
    public boolean isFavorite = false;
    public int resizeModeIndex = 0;

    /**
     * These episode fields come from the intent extras and are changed by playEpisode.
     */
    public String seriesId = "";
    public int episodeIndex = 0;
    public java.util.List<EpisodeItem> episodeList;
    /**
     * Hosts the HUD hide task and the progress update task; onDestroy removes both.
     */
    public final Handler hudHandler = new Handler(Looper.getMainLooper());
    public final PlayerRunnable hudHideTask = new PlayerRunnable(this, 2);

    /**
     * Removing first makes repeated calls restart the 4 s timer instead of stacking several hides.
     */
    public final void scheduleHudHide() {
        hudHandler.removeCallbacks(hudHideTask);
        hudHandler.postDelayed(hudHideTask, 4000);
    }

    /**
     * Shows the HUD and cancels the pending hide; the timer restarts only when play is true, so a
     * paused player keeps its HUD on screen.
     */
    public final void showHud(boolean play) {
        hudOverlay.setVisibility(View.VISIBLE);

        hudHandler.removeCallbacks(hudHideTask);
        updateCenterButton();

        View focus = getCurrentFocus();
        // Focus moves to the centre button only when nothing is focused, when Back is focused, or
        // when the focused view is hidden; any other focus is left alone.
        if (centerPlayPauseButton != null && (focus == null || focus == backButton || focus.getVisibility() != View.VISIBLE)) {
            centerPlayPauseButton.requestFocus();
        }

        if (play) {
            scheduleHudHide();
        }
    }

    /**
     * Flips between play and pause; resuming a live stream first jumps to the default position
     * instead of the old buffered point.
     */
    public final void togglePlayPause() {
        if (player == null) return;
        boolean playing;
        if (player.isPlaying()) {
            player.pause();
            playing = false;
        } else {
            if ("live".equalsIgnoreCase(streamType)) {
                player.seekToDefaultPosition();
            }
            player.play();
            playing = true;
        }
        showHud(playing);
        updateCenterButton();
    }

    /**
     * Besides the icon, this makes the centre controls visible again, which is why seekBy hides
     * them after calling showHud.
     */
    public final void updateCenterButton() {
        boolean playing = player != null && player.isPlaying();
        if (centerPlayPauseButton != null) {
            centerPlayPauseButton.setImageResource(playing ? R.drawable.ic_player_center_pause : R.drawable.ic_player_center_play);
        }
        if (centerControls != null) {
            centerControls.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the platform media session on first use; all errors are swallowed, so a failure
     * leaves no session and does not affect playback.
     */
    public final void updateMediaSession(boolean playing, long positionMs) {
        try {
            if (activeMediaSession == null) {
                try {
                    activeMediaSession = new android.media.session.MediaSession(this, "AppMediaSession");
                    activeMediaSession.setCallback(new MediaSessionCallback(this, 1));
                    activeMediaSession.setFlags(android.media.session.MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                            | android.media.session.MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
                } catch (Exception ignored) {}
            }

            if (activeMediaSession != null) {
                // The playback speed is reported as 1.0 in both the playing and the paused state.
                int state = playing ? android.media.session.PlaybackState.STATE_PLAYING : android.media.session.PlaybackState.STATE_PAUSED;
                android.media.session.PlaybackState.Builder stateBuilder = new android.media.session.PlaybackState.Builder()
                        .setState(state, positionMs, 1.0f)
                        .setActions(android.media.session.PlaybackState.ACTION_PLAY
                                | android.media.session.PlaybackState.ACTION_PAUSE
                                | android.media.session.PlaybackState.ACTION_PLAY_PAUSE
                                | android.media.session.PlaybackState.ACTION_STOP);
                activeMediaSession.setPlaybackState(stateBuilder.build());
                if (!activeMediaSession.isActive()) {
                    activeMediaSession.setActive(true);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Only key-down events are handled; key-up events and unhandled keys go to the default
     * dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(android.view.KeyEvent event) {
        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            // Handle BACK to cancel pending seek
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                // A pending seek is thrown away without seeking. The next BACK hides a visible
                // HUD, and only after that does BACK reach the default handling.
                if (pendingSeekPosition != -1) {
                    if (pendingSeekRunnable != null) {
                        seekHandler.removeCallbacks(pendingSeekRunnable);
                    }
                    pendingSeekPosition = -1;
                    seekStepIndex = 0;
                    if (seekIndicator != null) {
                        seekIndicator.setVisibility(View.GONE);
                    }
                    if (centerControls != null) {
                        centerControls.setVisibility(View.VISIBLE);
                    }
                    updateCenterButton();
                    scheduleHudHide();
                    return true;
                }
                if (hudOverlay != null && hudOverlay.getVisibility() == View.VISIBLE) {
                    hudOverlay.setVisibility(View.GONE);
                    hudHandler.removeCallbacks(hudHideTask);
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }

            // Handle OK / ENTER / DPAD_CENTER
            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_ENTER || keyCode == android.view.KeyEvent.KEYCODE_NUMPAD_ENTER) {
                // Only the audio and subtitle buttons receive OK as a click; with any other focus,
                // including other HUD buttons, OK toggles playback.
                if (pendingSeekPosition != -1) {
                    commitPendingSeek();
                    return true;
                }
                View focus = getCurrentFocus();
                if (hudOverlay != null && hudOverlay.getVisibility() == View.VISIBLE && focus != null &&
                        (focus == audioTracksButton || focus == subtitlesButton)) {
                    return super.dispatchKeyEvent(event);
                }
                togglePlayPause();
                return true;
            }

            if (keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == android.view.KeyEvent.KEYCODE_HEADSETHOOK) {
                if (pendingSeekPosition != -1) {
                    commitPendingSeek();
                    return true;
                }
                togglePlayPause();
                return true;
            }

            // PLAY starts playback only when paused, and PAUSE pauses only when playing; PAUSE
            // does not commit a pending seek.
            if (keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (pendingSeekPosition != -1) {
                    commitPendingSeek();
                    return true;
                }
                if (player != null && !player.isPlaying()) {
                    togglePlayPause();
                }
                return true;
            }

            if (keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (player != null && player.isPlaying()) {
                    togglePlayPause();
                }
                return true;
            }

            // Handle DPAD LEFT/RIGHT for leanback TV layout scrubbing
            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                View focus = getCurrentFocus();
                // With the seek bar focused, each press seeks at once by 15 progress units,
                // treated as per-mille of the duration. For example, a 3,600,000 ms item at
                // progress 500 goes to 485 and seeks to 1,746,000 ms, shown as 29:06.
                if (focus == seekBar) {
                    if (player != null && !"live".equalsIgnoreCase(streamType)) {
                        long duration = player.getDuration();
                        if (duration > 0) {
                            int currentProgress = seekBar.getProgress();
                            currentProgress = Math.max(0, currentProgress - 15); // ~1.5% step per key press
                            seekBar.setProgress(currentProgress);
                            long newPos = duration * currentProgress / 1000;
                            player.seekTo(newPos);
                            if (currentTimeView != null) {
                                currentTimeView.setText(formatTime(newPos));
                            }
                        }
                    }
                    showHud(player == null || player.isPlaying());
                    return true;
                }
                // LEFT is passed on for focus moves among the HUD buttons, including subtitles.
                // The RIGHT list below leaves out subtitles, so RIGHT there starts a seek instead.
                if (hudOverlay != null && hudOverlay.getVisibility() == View.VISIBLE && focus != null &&
                        (focus == subtitlesButton || focus == audioTracksButton || focus == aspectRatioButton || focus == favoriteButton || focus == infoActionButton)) {
                    return super.dispatchKeyEvent(event);
                }
                // For live streams or a missing player, LEFT falls through to the default
                // dispatch.
                if (player != null && !"live".equalsIgnoreCase(streamType)) {
                    seekBy(false);
                    return true;
                }
            }

            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_STEP_FORWARD || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_NEXT) {
                View focus = getCurrentFocus();
                if (focus == seekBar) {
                    if (player != null && !"live".equalsIgnoreCase(streamType)) {
                        long duration = player.getDuration();
                        if (duration > 0) {
                            int currentProgress = seekBar.getProgress();
                            currentProgress = Math.min(1000, currentProgress + 15); // ~1.5% step per key press
                            seekBar.setProgress(currentProgress);
                            long newPos = duration * currentProgress / 1000;
                            player.seekTo(newPos);
                            if (currentTimeView != null) {
                                currentTimeView.setText(formatTime(newPos));
                            }
                        }
                    }
                    showHud(player == null || player.isPlaying());
                    return true;
                }
                if (hudOverlay != null && hudOverlay.getVisibility() == View.VISIBLE && focus != null &&
                        (focus == audioTracksButton || focus == aspectRatioButton || focus == favoriteButton || focus == infoActionButton)) {
                    return super.dispatchKeyEvent(event);
                }
                if (player != null && !"live".equalsIgnoreCase(streamType)) {
                    seekBy(true);
                    return true;
                }
            }

            // Handle DPAD DOWN / DPAD UP for leanback TV UI groups
            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                showHud(player == null || player.isPlaying());
                if (seekBar != null && seekBar.getVisibility() == View.VISIBLE) {
                    seekBar.requestFocus();
                    return true;
                }
            }
            // UP from the seek bar goes to the centre button; from anywhere else it goes to the
            // audio tracks button when that is visible.
            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                showHud(player == null || player.isPlaying());
                View focus = getCurrentFocus();
                if (focus == seekBar) {
                    if (centerPlayPauseButton != null && centerPlayPauseButton.getVisibility() == View.VISIBLE) {
                        centerPlayPauseButton.requestFocus();
                        return true;
                    }
                }
                if (audioTracksButton != null && audioTracksButton.getVisibility() == View.VISIBLE) {
                    audioTracksButton.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves the pending target, not the player, and schedules a commit 750 ms after the last
     * press.
     */
    public final void seekBy(boolean forward) {
        if (player == null || "live".equalsIgnoreCase(streamType)) return;
        long duration = player.getDuration();
        if (duration <= 0) return;

        long now = System.currentTimeMillis();
        long diff = now - lastSeekKeyTime;
        // Presses less than 1200 ms apart climb the ladder. For example, presses at 0, 0.5, 1.0
        // and 1.6 s step 10, 20, 40 and 80 s. A commit resets the index, but a press within 1200
        // ms of the previous one still climbs from 0 to 20 s.
        if (diff < 1200) {
            seekStepIndex++;
        } else {
            seekStepIndex = 0;
        }
        lastSeekKeyTime = now;

        // Step ladder: 10s, 20s, 40s, 80s, 120s (2m), 240s (4m)
        long stepMs;
        switch (seekStepIndex) {
            case 0:
                stepMs = 10_000L;
                break;
            case 1:
                stepMs = 20_000L;
                break;
            case 2:
                stepMs = 40_000L;
                break;
            case 3:
                stepMs = 80_000L;
                break;
            case 4:
                stepMs = 120_000L;
                break;
            // Index 5 and above all stay at 240 s.
            default:
                stepMs = 240_000L;
                break;
        }

        // Starting from the pending target lets quick presses stack. From 60 s, three fast RIGHT
        // presses aim at 70, 90 and 130 s before anything is applied.
        long base = pendingSeekPosition != -1 ? pendingSeekPosition : player.getCurrentPosition();
        long newPos;
        if (forward) {
            newPos = Math.min(duration, base + stepMs);
        } else {
            newPos = Math.max(0, base - stepMs);
        }

        pendingSeekPosition = newPos;

        if (seekBar != null) {
            // Progress is per-mille of the duration. newPos is clamped to the duration, so the
            // value stays within 0–1000; for example, 130,000 of 3,600,000 ms gives 36.
            int progress = (int) (newPos * 1000 / duration);
            seekBar.setProgress(progress);
        }

        if (seekIndicator != null) {
            seekIndicator.setVisibility(View.VISIBLE);
            if (seekSpeedBadge != null) {
                // Steps under a minute show seconds, and longer ones show whole minutes by integer
                // division: 80 s shows "+ 1m" and 120 s shows "+ 2m".
                String label = forward ? "+ " : "- ";
                if (stepMs < 60_000) {
                    label += (stepMs / 1000) + "s";
                } else {
                    label += (stepMs / 60_000) + "m";
                }
                seekSpeedBadge.setText(label);
            }
            if (seekTargetTime != null) {
                seekTargetTime.setText(formatTime(newPos));
            }
        }

        showHud(player.isPlaying());

        // Hidden after showHud, which shows the centre controls again.
        if (centerControls != null) {
            centerControls.setVisibility(View.GONE);
        }

        // Each press replaces the runnable, so the commit fires 750 ms after the final press.
        if (pendingSeekRunnable != null) {
            seekHandler.removeCallbacks(pendingSeekRunnable);
        }

        pendingSeekRunnable = new PlayerRunnable(this, 0);
        seekHandler.postDelayed(pendingSeekRunnable, 750);
    }

    /**
     * Applies the target if one is pending; with none pending it only resets the seek state and
     * UI, so calling it twice is harmless.
     */
    public final void commitPendingSeek() {
        if (pendingSeekRunnable != null) {
            seekHandler.removeCallbacks(pendingSeekRunnable);
        }
        if (player != null && pendingSeekPosition != -1) {
            player.seekTo(pendingSeekPosition);
        }
        pendingSeekPosition = -1;
        seekStepIndex = 0;
        if (seekIndicator != null) {
            seekIndicator.setVisibility(View.GONE);
        }
        if (centerControls != null) {
            centerControls.setVisibility(View.VISIBLE);
        }
        updateCenterButton();
        scheduleHudHide();
    }

    /**
     * The URL and start position are captured when the task is submitted, so later changes to
     * streamUrl do not affect a load already queued.
     */
    public final void loadStream(long startPos) {
        if (isFinishing() || isDestroyed()) return;
        bufferProgress.setVisibility(View.VISIBLE);
        if (streamLoadFuture != null && !streamLoadFuture.isDone()) {
            streamLoadFuture.cancel(true);
        }
        streamLoadFuture = executor.submit(new DeferredPlayerTask(this, streamUrl, startPos, 0));
    }

    /**
     * Indexes at or beyond the list size, or a missing list, are ignored.
     */
    public final void playEpisode(int index) {
        if (isFinishing() || isDestroyed()) return;
        if (episodeList == null || index >= episodeList.size()) return;
        episodeIndex = index;
        EpisodeItem ep = episodeList.get(index);
        // The identity fields are replaced before promptResumeOrStart, so getResumeKey looks up
        // the new episode; streamType is left unchanged.
        streamId = ep.getId();
        streamTitle = ep.getTitle();
        streamUrl = ep.getStreamUrl();

        // Save as last watched episode
        try {
            if (seriesId != null && !seriesId.isEmpty()) {
                getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                        .putString("last_watched_ep_" + seriesId, streamId)
                        .apply();
            }
        } catch (Exception ignored) {}

        if (titleView != null) {
            titleView.setText(streamTitle);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        bufferProgress.setVisibility(View.VISIBLE);
        promptResumeOrStart();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saves here so the position survives when the activity loses the foreground.
        saveResumePosition();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Saves again and stops the ping, pauses the player and reports the session as paused.
        saveResumePosition();
        mainHandler.removeCallbacks(playbackPingTask);
        if (player != null) {
            player.pause();
        }
        updateMediaSession(false, player != null ? player.getCurrentPosition() : 0);
    }

    @Override
    public final void onDestroy() {
        // Clears the static hook first so nothing reaches the activity during teardown.
        PlaylistApi.currentSession = null;
        mainHandler.removeCallbacks(playbackPingTask);
        // Must run before the player is released below, because saveResumePosition reads it.
        saveResumePosition();

        if (resumeDialog != null && resumeDialog.isShowing()) {
            try {
                resumeDialog.dismiss();
            } catch (Exception ignored) {}
        }

        // The load is cancelled and the executor stopped before the player is released.
        if (streamLoadFuture != null) {
            try {
                streamLoadFuture.cancel(true);
            } catch (Exception ignored) {}
        }
        try {
            executor.shutdownNow();
        } catch (Exception ignored) {}
        super.onDestroy();
        try {
            if (activeMediaSession != null) {
                activeMediaSession.setActive(false);
                activeMediaSession.release();
                activeMediaSession = null;
            }
        } catch (Exception ignored) {}
        seekHandler.removeCallbacksAndMessages(null);
        hudHandler.removeCallbacks(hudHideTask);
        hudHandler.removeCallbacks(progressUpdateTask);
        // Nulling the player makes any later saveResumePosition or togglePlayPause call return
        // early.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Picks the most stable identity available: the stream id, then a hash of the URL path, then a
     * hash of the whole URL, then a hash of the title, and otherwise null, which disables saving.
     * Keying on the path ignores query strings. A URL that URI.create rejects, such as one with
     * spaces, falls back to the whole-URL hash.
     */
    public final String getResumeKey() {
        if (streamId != null && !streamId.trim().isEmpty()) {
            return "pos_id_" + streamId.trim();
        }
        if (streamUrl != null && !streamUrl.trim().isEmpty()) {
            try {
                java.net.URI uri = java.net.URI.create(streamUrl.trim());
                String path = uri.getPath();
                if (path != null && !path.trim().isEmpty()) {
                    return "pos_path_" + path.trim().hashCode();
                }
            } catch (Exception ignored) {}
            return "pos_url_" + streamUrl.trim().hashCode();
        }
        if (streamTitle != null && !streamTitle.trim().isEmpty()) {
            return "pos_title_" + streamTitle.trim().hashCode();
        }
        return null;
    }

    /**
     * Posted on hudHandler in onCreate for non-live streams and removed in onDestroy.
     */
    public final PlayerUpdateTask progressUpdateTask = new PlayerUpdateTask(this, 1);

}
