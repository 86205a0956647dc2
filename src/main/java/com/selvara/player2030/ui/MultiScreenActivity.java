/*
 * Shows up to four live channels at once, each in its own slot with its own lazily built
 * ExoPlayer. Only the active slot has sound. State lives in the slots array and activeSlot;
 * setActiveSlot sets every slot's volume, and refreshSlot turns a slot's state into visible
 * controls, border and audio badge. setMode switches between four screens and two, pausing or
 * resuming the bottom pair. Channels are chosen through showChannelPicker, which draws on the
 * categoryList and channelList preloaded in onCreate. Lifecycle callbacks pause, resume and
 * release all players.
 */
package com.selvara.player2030.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;

import app.player.CategoryChipAdapter;
import app.player.CategoryClickListener;
import app.player.CategoryListUpdater;
import app.player.ChannelAdapter;
import app.player.ChannelLongClickListener;
import app.player.ChannelPickListener;
import app.player.ChannelPickerLoader;
import app.player.ChannelSearchFilter;
import app.player.ClickDispatcher;
import app.player.DialogCloseListener;
import app.player.DrawableTintHelper;
import app.player.FavoritesStore;
import app.player.MultiScreenClickListener;
import app.player.NetworkUtils;
import app.player.PlayerListenerAdapter;
import app.player.PlayerViewState;
import app.player.PlaylistApi;
import app.player.RunnableTextWatcher;
import app.player.SlotClickListener;
import app.player.SlotTouchListener;

/**
 * MultiScreenActivity - 2x2 grid of live channel streams with dual mode (2 or 4 screens).
 */
public class MultiScreenActivity extends BaseActivity {

    /**
     * Indexed 0 to 3 to match slot1 to slot4. An entry stays null when its view is missing from
     * the layout, so every access checks for null.
     */
    public final PlayerViewState[] slots = new PlayerViewState[4];
    /**
     * Index of the slot allowed to play sound; -1 means none, which clearSlot sets when no slot
     * has a channel left.
     */
    public int activeSlot = DEFAULT_SLOT;

    public TextView mode2Button, mode4Button;
    public View bottomRow;

    public final ArrayList<CategoryItem> categoryList = new ArrayList<>();
    public final ArrayList<StreamItem> channelList = new ArrayList<>();

    public static final int DEFAULT_SLOT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen);

        // Back button
        ImageButton btnBack = findViewById(R.id.btnMultiBack);
        if (btnBack != null) btnBack.setOnClickListener(new MultiScreenClickListener(this, 0));

        mode2Button = findViewById(R.id.btnMode2);
        mode4Button = findViewById(R.id.btnMode4);
        bottomRow = findViewById(R.id.rowBottom);

        if (mode2Button != null) mode2Button.setOnClickListener(new MultiScreenClickListener(this, 1));
        if (mode4Button != null) mode4Button.setOnClickListener(new MultiScreenClickListener(this, 2));

        TextView btnMuteAll = findViewById(R.id.btnMuteAll);
        if (btnMuteAll != null) btnMuteAll.setOnClickListener(new MultiScreenClickListener(this, 3));

        TextView btnClearAll = findViewById(R.id.btnClearAll);
        if (btnClearAll != null) btnClearAll.setOnClickListener(new MultiScreenClickListener(this, 4));

        // Each slot view holds the same child ids, so every lookup is scoped to slotView rather
        // than the activity.
        int[] slotIds = {R.id.slot1, R.id.slot2, R.id.slot3, R.id.slot4};
        for (int i = 0; i < slotIds.length; i++) {
            View slotView = findViewById(slotIds[i]);
            if (slotView == null) continue;

            PlayerViewState slot = new PlayerViewState();
            // Slots start muted, so no sound plays until setActiveSlot picks a slot that has a
            // stream.
            slot.muted = true;
            slot.index = i;
            slot.container = slotView;
            slot.playerView = slotView.findViewById(R.id.slotPlayerView);
            slot.bufferingBar = slotView.findViewById(R.id.slotBuffering);
            slot.emptyState = slotView.findViewById(R.id.slotEmptyState);
            slot.channelName = slotView.findViewById(R.id.tvSlotChannelName);
            slot.audioBadge = slotView.findViewById(R.id.tvSlotAudioBadge);
            slot.changeChannelButton = slotView.findViewById(R.id.btnSlotChangeChannel);
            slot.fullscreenButton = slotView.findViewById(R.id.btnSlotFullscreen);
            slot.closeButton = slotView.findViewById(R.id.btnSlotClose);

            // Set per-slot label
            if (slot.channelName != null) slot.channelName.setText(getString(R.string.multiscreen_screen_label, i + 1));

            // Empty state
            if (slot.emptyState != null) {
                slot.emptyState.setOnClickListener(new SlotClickListener(this, i, 0));
            }
            // Container: click and long-press
            if (slot.container != null) {
                slot.container.setOnClickListener(new SlotTouchListener(i, 0, this, slot));
                slot.container.setOnLongClickListener(new ChannelLongClickListener(this, slot, i));
            }

            // Audio badge
            if (slot.audioBadge != null) slot.audioBadge.setOnClickListener(new SlotTouchListener(i, 1, this, slot));

            // Change channel
            if (slot.changeChannelButton != null) slot.changeChannelButton.setOnClickListener(new SlotClickListener(this, i, 1));

            // Fullscreen
            if (slot.fullscreenButton != null) slot.fullscreenButton.setOnClickListener(new ClickDispatcher(this, 1, slot));

            // Close
            if (slot.closeButton != null) slot.closeButton.setOnClickListener(new SlotClickListener(this, i, 2));

            // The slot is stored before refreshSlot so that later calls through slots[i] see it;
            // the first refresh shows the empty state, since no stream is set.
            slots[i] = slot;
            refreshSlot(slot);
        }

        // Starts in four-screen mode, which shows the bottom row and highlights the four-screen
        // tab.
        setMode(4);

        // Preload data
        PlaylistApi.loadCategoryList(new CategoryListUpdater(this, 0), "live");
        // Both lists are preloaded here so the channel picker can usually open without waiting;
        // results arrive through CategoryListUpdater tags 0 and 1.
        PlaylistApi.loadStreams(new CategoryListUpdater(this, 1), "live", "all");

        // Intent handling
        String initialUrl = getIntent().getStringExtra("initial_stream_url");
        String initialTitle = getIntent().getStringExtra("initial_stream_name");
        String initialId = getIntent().getStringExtra("initial_stream_id");

        // A caller may pass a stream to open in the first slot. A missing id or title falls back
        // to "1" and "Live Channel", and a missing or empty URL skips this step.
        if (initialUrl != null && !initialUrl.isEmpty()) {
            StreamItem initialStream = new StreamItem(
                    initialId != null ? initialId : "1", "1",
                    initialTitle != null ? initialTitle : "Live Channel",
                    "live", "", initialUrl, "all");
            playInSlot(0, initialStream);
        }
    }

    /**
     * Ignores an index outside 0 to 3, an absent slot or a null stream. The slot's player is built
     * once and then reused: a later channel only replaces its media item.
     */
    public final void playInSlot(int slotIndex, StreamItem stream) {
        if (slotIndex < 0 || slotIndex >= 4) return;
        PlayerViewState slot = slots[slotIndex];
        if (slot == null || stream == null) return;

        slot.stream = stream;
        if (slot.channelName != null) slot.channelName.setText(stream.getName());

        // Up to four players may run together, so each is limited to 1280x720 at 30 fps. Exceeding
        // the limit is allowed when no track fits, so such streams still play.
        if (slot.player == null) {
            // TrackSelector capped at 720p / 30 fps
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                            .setMaxVideoSize(1280, 720)
                            .setMaxVideoFrameRate(30)
                            .setExceedVideoConstraintsIfNecessary(true));

            OkHttpDataSource.Factory dataSourceFactory = NetworkUtils.createDataSourceFactory();

            // The MPEG-TS extractor accepts non-IDR keyframes, detects access units itself and
            // reads streams with several program map tables, which helps with live transport
            // streams.
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory()
                    .setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
                            | DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS)
                    .setTsExtractorMode(TsExtractor.MODE_MULTI_PMT);

            // Buffers at least 3 s and at most 10 s. Playback starts after 1 s is buffered, or 2 s
            // after a rebuffer, and time thresholds win over byte-size limits.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(3000, 10000, 1000, 2000)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();

            // Renderers: extension renderers on, with decoder fallback
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                    .setEnableDecoderFallback(true);

            // WAKE_MODE_NETWORK holds wake and Wi-Fi locks while playing, so network streaming
            // continues with the screen idle.
            slot.player = new ExoPlayer.Builder(this)
                    .setTrackSelector(trackSelector)
                    .setRenderersFactory(renderersFactory)
                    .setLoadControl(loadControl)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory))
                    .setWakeMode(C.WAKE_MODE_NETWORK)
                    .build();

            if (slot.playerView != null) slot.playerView.setPlayer(slot.player);
            // The listener gets this slot's buffering bar and state, so player events are handled
            // per slot.
            slot.player.addListener(new PlayerListenerAdapter(this, slot.bufferingBar, slot));
            slot.player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }

        // With an empty or null URL the slot still records the stream and becomes active, but no
        // media is loaded or played.
        String sUrl = stream.getStreamUrl();
        if (sUrl != null && !sUrl.isEmpty()) {
            // The raw URL is passed through NetworkUtils.resolveStreamUrl before parsing, so the
            // player uses the resolved form.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(NetworkUtils.resolveStreamUrl(sUrl)));
            slot.player.setMediaItem(mediaItem);
            slot.player.prepare();
            slot.player.play();

            // Playback stats ping
            try {
                // The ping's type label depends on NetworkUtils.turboEnabled. Any exception here
                // is dropped after play() has already been called.
                String pingTitle = (stream.getName() != null && !stream.getName().isEmpty()) ? stream.getName() : "Multi-Screen Stream";
                boolean turbo = NetworkUtils.turboEnabled;
                String pingType = turbo ? "Hardware Decoder (Multi-Screen)" : "Direct Multi-Screen";
                PlaylistApi.sendPlaybackPing(pingTitle, pingType, turbo);
            } catch (Exception e) {
                // Stats reporting must not affect playback
            }
        }

        // Picking a channel also moves sound to this slot and mutes the others; the final
        // refreshSlot repeats the refresh for this slot.
        setActiveSlot(slotIndex);
        refreshSlot(slot);
    }

    /**
     * Any value other than 2 is treated as four-screen mode.
     */
    public final void setMode(int mode) {
        if (mode == 2) {
            if (bottomRow != null) bottomRow.setVisibility(View.GONE);
            if (mode2Button != null) {
                mode2Button.setBackgroundResource(R.drawable.bg_cyber_tab_active);
                mode2Button.setTextColor(0xFF38BDF8);
            }
            if (mode4Button != null) {
                mode4Button.setBackgroundResource(R.drawable.bg_cyber_tab_inactive);
                mode4Button.setTextColor(0xFFE2E8F0);
            }
            // The hidden bottom slots are paused, not stopped, so their media items stay loaded
            // for a return to four screens.
            if (slots[2] != null && slots[2].player != null) slots[2].player.pause();
            if (slots[3] != null && slots[3].player != null) slots[3].player.pause();
            // Sound moves to slot 0 when the active slot was one of the now hidden slots 2 or 3.
            if (activeSlot >= 2) setActiveSlot(0);
        } else {
            if (bottomRow != null) bottomRow.setVisibility(View.VISIBLE);
            if (mode4Button != null) {
                mode4Button.setBackgroundResource(R.drawable.bg_cyber_tab_active);
                mode4Button.setTextColor(0xFF38BDF8);
            }
            if (mode2Button != null) {
                mode2Button.setBackgroundResource(R.drawable.bg_cyber_tab_inactive);
                mode2Button.setTextColor(0xFFE2E8F0);
            }
            // Only bottom slots that have a stream are resumed; empty players stay idle.
            if (slots[2] != null && slots[2].player != null && slots[2].stream != null) slots[2].player.play();
            if (slots[3] != null && slots[3].player != null && slots[3].stream != null) slots[3].player.play();
        }
    }

    /**
     * Stops the player and drops its media, but keeps the player object for reuse, and resets the
     * label to the default "screen N" text.
     */
    public final void clearSlot(int slotIndex) {
        if (slotIndex < 0 || slotIndex >= 4) return;
        PlayerViewState slot = slots[slotIndex];
        if (slot == null) return;
        if (slot.player != null) { slot.player.stop(); slot.player.clearMediaItems(); }
        slot.stream = null;
        slot.muted = true;
        if (slot.channelName != null) slot.channelName.setText(getString(R.string.multiscreen_screen_label, slotIndex + 1));
        // When the cleared slot had sound, sound passes to the lowest slot that still has a
        // stream. For example, clearing active slot 1 with slot 0 empty and slot 2 playing makes
        // slot 2 active. With no stream left, activeSlot stays -1.
        if (activeSlot == slotIndex) {
            activeSlot = -1;
            for (int i = 0; i < 4; i++) {
                if (slots[i] != null && slots[i].stream != null) { setActiveSlot(i); break; }
            }
        }
        refreshSlot(slot);
    }

    /**
     * Rewrites every present slot, so at most one slot is ever unmuted. Choosing a slot with no
     * stream still records it as active but mutes all four.
     */
    public final void setActiveSlot(int slotIndex) {
        activeSlot = slotIndex;
        for (int i = 0; i < 4; i++) {
            PlayerViewState slot = slots[i];
            if (slot == null) continue;
            if (i == slotIndex && slot.stream != null) {
                slot.muted = false;
                if (slot.player != null) slot.player.setVolume(1.0f);
            } else {
                slot.muted = true;
                if (slot.player != null) slot.player.setVolume(0.0f);
            }
            refreshSlot(slot);
        }
    }

    /**
     * Derives the whole look of a slot from its stream and mute state. The player view and the
     * close, change-channel and fullscreen buttons show only when a channel is set; otherwise the
     * empty state shows.
     */
    public final void refreshSlot(PlayerViewState slot) {
        if (slot.container == null) return;
        boolean hasChannel = (slot.stream != null);
        if (slot.emptyState != null) slot.emptyState.setVisibility(hasChannel ? View.GONE : View.VISIBLE);
        if (slot.playerView != null) slot.playerView.setVisibility(hasChannel ? View.VISIBLE : View.GONE);
        if (slot.closeButton != null) slot.closeButton.setVisibility(hasChannel ? View.VISIBLE : View.GONE);
        if (slot.changeChannelButton != null) slot.changeChannelButton.setVisibility(hasChannel ? View.VISIBLE : View.GONE);
        if (slot.fullscreenButton != null) slot.fullscreenButton.setVisibility(hasChannel ? View.VISIBLE : View.GONE);

        // The highlight and "audio on" badge need all three conditions. A slot that is active but
        // muted, or that has no channel, looks like any other slot.
        boolean isActive = (slot.index == activeSlot) && hasChannel && !slot.muted;
        slot.container.setBackgroundResource(isActive ? R.drawable.bg_slot_active : R.drawable.bg_slot_normal);

        if (slot.audioBadge != null) {
            if (hasChannel) {
                slot.audioBadge.setVisibility(View.VISIBLE);
                if (isActive) {
                    slot.audioBadge.setText(getString(R.string.multiscreen_audio_on));
                    slot.audioBadge.setBackgroundResource(R.drawable.bg_slot_audio_active);
                    slot.audioBadge.setTextColor(0xFF38BDF8);
                } else {
                    slot.audioBadge.setText(getString(R.string.multiscreen_audio_off));
                    slot.audioBadge.setBackgroundResource(R.drawable.bg_slot_audio_muted);
                    slot.audioBadge.setTextColor(0xFF94A3B8);
                }
            } else {
                slot.audioBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the stream to PlayerActivity as a live stream; the slot's own player is left as it is.
     */
    public final void openFullscreen(StreamItem stream) {
        if (stream == null) return;
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("stream_id", stream.getId());
        intent.putExtra("stream_title", stream.getName());
        intent.putExtra("stream_url", stream.getStreamUrl());
        intent.putExtra("stream_type", "live");
        startActivity(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Every player is paused on leaving the screen, including those of hidden bottom slots.
        for (PlayerViewState slot : slots) {
            if (slot != null && slot.player != null) {
                slot.player.pause();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On return, every slot with a stream resumes, including slots 2 and 3 even if two-screen
        // mode paused them earlier.
        for (PlayerViewState slot : slots) {
            if (slot != null && slot.player != null && slot.stream != null) {
                slot.player.play();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        for (PlayerViewState slot : slots) {
            if (slot != null && slot.player != null) {
                // The field is cleared after release so no released player is reused; an exception
                // on one slot skips only that slot's remaining steps.
                try { slot.player.stop(); slot.player.release(); slot.player = null; }
                catch (Exception ignored) {
                    // Player resource cleanup — safe to ignore on destroy
                }
            }
        }
    }

    /**
     * Builds a fresh dialog on each call. The search filter, the category chips and the loader all
     * write into two lists local to this dialog, and picking a channel goes to ChannelPickListener
     * with the target slot index.
     */
    public final void showChannelPicker(int slotIndex) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_multiscreen_channel_picker);
        if (dialog.getWindow() != null) {
            // The window is sized to 75% of screen width and 85% of height; on a 1920x1080 screen
            // that gives 1440x918.
            dialog.getWindow().setLayout(
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.75),
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.85));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView tvTitle = dialog.findViewById(R.id.tvPickerTitle);
        ImageButton btnClose = dialog.findViewById(R.id.btnPickerClose);
        EditText searchField = dialog.findViewById(R.id.etPickerSearch);
        RecyclerView rvCategories = dialog.findViewById(R.id.rvPickerCategories);
        RecyclerView rvChannels = dialog.findViewById(R.id.rvPickerChannels);
        ProgressBar loadingBar = dialog.findViewById(R.id.pbPickerLoading);

        if (tvTitle != null) tvTitle.setText(getString(R.string.multiscreen_select_channel, slotIndex + 1));
        if (btnClose != null) btnClose.setOnClickListener(new DialogCloseListener(dialog, 15));

        // Local to this dialog; dialogChannels backs the channel adapter and dialogFiltered is
        // shared with the search filter and loader.
        ArrayList<StreamItem> dialogFiltered = new ArrayList<>();
        ArrayList<StreamItem> dialogChannels = new ArrayList<>();

        rvChannels.setLayoutManager(new LinearLayoutManager(this));
        // Channel list adapter for the picker
        ChannelAdapter dialogAdapter = new ChannelAdapter(dialogChannels, new ChannelPickListener(this, slotIndex, dialog), 1);
        rvChannels.setAdapter(dialogAdapter);

        // Search
        ChannelSearchFilter searchFilter = new ChannelSearchFilter(this, searchField, dialogChannels, dialogFiltered, dialogAdapter, 2);
        if (searchField != null) searchField.addTextChangedListener(new RunnableTextWatcher(searchFilter));

        // Category adapter
        final CategoryChipAdapter[] catAdapterHolder = new CategoryChipAdapter[1];
        // The loader is built before the chip adapter exists, so it gets a one-element array that
        // is filled just below. Through it the loader sees the adapter once that is created.
        ChannelPickerLoader loader = new ChannelPickerLoader(this, loadingBar, dialogFiltered, dialogChannels, dialogAdapter, catAdapterHolder, searchFilter);
        rvCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CategoryChipAdapter catAdapter = new CategoryChipAdapter(categoryList, new CategoryClickListener(10, loader));
        catAdapterHolder[0] = catAdapter;
        rvCategories.setAdapter(catAdapter);

        // Load data
        if (channelList.isEmpty()) {
            // If the preload has not finished, all live streams are requested again, with results
            // through CategoryListUpdater tag 2.
            PlaylistApi.loadStreams(new CategoryListUpdater(this, 2), "live", "all");
        }
        // Ready categories are used at once. The picker starts on index 1 when there is more than
        // one category and no live favorites are stored, and otherwise on index 0.
        if (!categoryList.isEmpty()) {
            // Start on the second category when there are no favorites
            int startIndex = 0;
            ArrayList<StreamItem> favs = FavoritesStore.getInstance(this).getFavorites("live");
            if (categoryList.size() > 1 && favs.isEmpty()) startIndex = 1;
            catAdapter.setSelectedIndex(startIndex);
            loader.load(categoryList.get(startIndex));
        } else {
            // With no categories yet, the spinner is shown and the list is requested; the callback
            // receives the chip adapter, loader, spinner and filter it needs to fill the dialog.
            if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
            PlaylistApi.loadCategoryList(new DrawableTintHelper(this, catAdapter, loader, loadingBar, dialogFiltered, searchFilter), "live");
        }

        // The dialog is shown right away, even if data is still loading.
        dialog.show();
    }
}
