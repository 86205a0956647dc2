/*
 * Builds the home dashboard. onCreate finds the account header and the eight section tiles, paints
 * them through applyTheme and gives each its own numbered HomeTileClickListener.
 * refreshAccountInfo then fills the header from AccountConfig and either passes a
 * HomeResultCallback to PlaylistApi.checkGate or shows a blocked message. onResume repeats that
 * refresh and also starts a separate account check. The playlist dialog and the option picker are
 * built only when called, and their clicks go to listener objects that receive this activity and
 * the dialog. redirectToActivation replaces the whole task with the activation screen.
 */
package com.selvara.player2030.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;

import java.util.ArrayList;

import app.player.AccountConfig;
import app.player.AppUpdateUtils;
import app.player.DeferredRunnable;
import app.player.DialogCloseListener;
import app.player.HomeMenuClickListener;
import app.player.HomeTileClickListener;
import app.player.HomeResultCallback;
import app.player.NetworkUtils;
import app.player.OptionClickListener;
import app.player.OptionSaveListener;
import app.player.OptionSelectedCallback;
import app.player.PickerDismissListener;
import app.player.PlaylistAdapter;
import app.player.PlaylistApi;
import app.player.PlaylistItemCallback;
import app.player.PlaylistLoadCallback;

/**
 * Home dashboard: shows the section tiles, the active account and expiry status,
 * and the playlist and option dialogs.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Static, so it lasts for the life of the process rather than of one activity instance: once
     * onCreate sets it, a recreated activity skips the automatic playlist prompt unless the intent
     * forces it.
     */
    public static boolean playlistPickerShown = false;

    /**
     * The header views may be missing from the layout, so later code checks the capsule, its two
     * text views and the version text for null, while expiryInfo is used without a check and must
     * exist.
     */
    public View activeAccountCapsule;
    public TextView activeAccountName;
    public TextView accountsCountBadge;
    public TextView expiryInfo;
    public TextView appVersionText;

    /**
     * onCreate sets listeners on all eight tiles without null checks, so each id must exist in
     * activity_home, even though applyTheme and styleTile accept null tiles.
     */
    public LinearLayout tileLive;
    public LinearLayout tileMovies;
    public LinearLayout tileSeries;
    public LinearLayout tileAccount;
    public LinearLayout tileChangePlaylist;
    public LinearLayout tileSettings;
    public LinearLayout tileReload;
    public LinearLayout tileExit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        activeAccountCapsule = findViewById(R.id.llActiveAccountCapsule);
        activeAccountName = findViewById(R.id.tvActiveAccountName);
        accountsCountBadge = findViewById(R.id.tvAccountsCountBadge);
        expiryInfo = findViewById(R.id.tvExpiryInfo);
        appVersionText = findViewById(R.id.tvAppVersion);

        tileLive = findViewById(R.id.tileLive);
        tileMovies = findViewById(R.id.tileMovies);
        tileSeries = findViewById(R.id.tileSeries);
        tileAccount = findViewById(R.id.tileAccount);
        tileChangePlaylist = findViewById(R.id.tileChangePlaylist);
        tileSettings = findViewById(R.id.tileSettings);
        tileReload = findViewById(R.id.tileReload);
        tileExit = findViewById(R.id.tileExit);

        // Runs after every tile field is assigned, because applyTheme reads those fields; called
        // earlier it would find them null and skip painting them.
        applyTheme();

        // The multi-screen button and the account capsule are optional in the layout, so their
        // listeners are attached only when the view is found.
        View btnMultiScreen = findViewById(R.id.btnHomeMultiScreen);
        if (btnMultiScreen != null) {
            btnMultiScreen.setOnClickListener(new HomeTileClickListener(this, 0));
        }

        if (activeAccountCapsule != null) {
            activeAccountCapsule.setOnClickListener(new HomeTileClickListener(this, 1));
        }

        // The only argument that differs between these listeners is the number, 2 to 9 here after
        // 0 and 1 above, so it must stay in step with HomeTileClickListener when tiles are added
        // or reordered.
        tileLive.setOnClickListener(new HomeTileClickListener(this, 2));
        tileMovies.setOnClickListener(new HomeTileClickListener(this, 3));
        tileSeries.setOnClickListener(new HomeTileClickListener(this, 4));
        tileAccount.setOnClickListener(new HomeTileClickListener(this, 5));
        tileChangePlaylist.setOnClickListener(new HomeTileClickListener(this, 6));
        tileSettings.setOnClickListener(new HomeTileClickListener(this, 7));
        tileReload.setOnClickListener(new HomeTileClickListener(this, 8));
        tileExit.setOnClickListener(new HomeTileClickListener(this, 9));

        // Called here and again from onResume, which the framework runs after onCreate, so on a
        // fresh start the header and gate check run twice.
        refreshAccountInfo();

        // Prompt for playlist selection once per process when two or more accounts
        // are saved, or whenever the caller forces it.
        boolean forceSelect = getIntent().getBooleanExtra("force_select_playlist", false);
        // The list is used without a null check, so getAccounts must return a list; an empty list
        // or a single account never triggers the automatic prompt.
        ArrayList accounts = AccountConfig.getAccounts();
        // Example: with three saved accounts on first launch, 3 >= 2 and the flag is still false,
        // so the flag is set and the prompt is posted; a later recreate sees the flag set and
        // skips it. A forced intent posts the prompt regardless and still sets the flag.
        if (forceSelect || (accounts.size() >= 2 && !playlistPickerShown)) {
            playlistPickerShown = true;
            // Posting to the main looper runs the deferred task on the main thread after onCreate
            // has returned, at least 350 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new DeferredRunnable(17, this),
                    350);
        }
    }

    /**
     * A new dialog is created on each call and kept in no field, so it can be reached only through
     * the listeners and callbacks built below.
     */
    public final void showChangePlaylistDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_playlist);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog takes 75% of the screen width, or the full width when that share is under
            // 400 px. Example: 480 px gives 360, below 400, so MATCH_PARENT is used; 1920 px gives
            // 1440.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
            if (width < 400)
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Buttons are checked for null before use, but the loading bar, list and empty text are
        // passed on to the callbacks as found, possibly null.
        ProgressBar pbLoading = dialog.findViewById(R.id.pbLoadingPlaylists);
        TextView tvEmpty = dialog.findViewById(R.id.tvEmptyPlaylists);
        RecyclerView rvPlaylists = dialog.findViewById(R.id.rvPlaylists);
        Button btnAdd = dialog.findViewById(R.id.btnAddPlaylist);
        Button btnConfirm = dialog.findViewById(R.id.btnConfirmLogout);
        Button btnCancel = dialog.findViewById(R.id.btnCancelLogout);

        if (rvPlaylists != null) {
            rvPlaylists.setLayoutManager(new LinearLayoutManager(this));
        }

        // The item callback receives the same dialog, loading bar and list as this dialog's views,
        // so its work applies to this dialog instance.
        PlaylistAdapter adapter = new PlaylistAdapter(
                new PlaylistItemCallback(this, dialog, pbLoading, rvPlaylists));
        if (rvPlaylists != null) {
            rvPlaylists.setAdapter(adapter);
        }

        // The adapter is created and attached before the load starts, and the load callback
        // receives that same adapter together with the loading, list and empty views.
        PlaylistApi.loadPlaylists(new PlaylistLoadCallback(this, pbLoading, rvPlaylists, tvEmpty, adapter));

        // Add and confirm share HomeMenuClickListener and differ only by the number 0 or 1.
        if (btnAdd != null) {
            btnAdd.setOnClickListener(new HomeMenuClickListener(this, dialog, 0));
        }

        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new HomeMenuClickListener(this, dialog, 1));
        }

        if (btnCancel != null) {
            // View.post runs the DeferredRunnable once the button is attached to a window, which
            // happens after show below.
            btnCancel.setOnClickListener(new DialogCloseListener(dialog, 6));
            btnCancel.post(new DeferredRunnable(18, btnCancel));
        }

        // Shown last, after the list, adapter, load request and every listener are in place.
        dialog.show();
    }

    /**
     * Puts a single-choice list in place of the parent dialog and passes the choice to callback.
     * options must not be null and the container lookup is not checked, while badges may be null
     * or shorter than options.
     */
    public final void showOptionPicker(
            Dialog parentDialog,
            int iconResId,
            String title,
            String currentValue,
            String[] options,
            String[] badges,
            int currentIndex,
            OptionSelectedCallback callback) {
        // The parent is hidden rather than dismissed, so it keeps its state, and the dismiss
        // listener set below is given it for whenever this picker goes away.
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.hide();
        }

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_option_picker);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(new PickerDismissListener(this, 1, parentDialog));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width is 90% of the screen, capped at 480 dp. Example: 1080 px at density 3 gives
            // min(972, 1440) = 972; 2560 px at density 2 gives min(2304, 960) = 960.
            int width = Math.min((int) (displayMetrics.widthPixels * 0.9), (int) (480 * displayMetrics.density));
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageView ivIcon = dialog.findViewById(R.id.ivOptionPickerIcon);
        // An icon id of 0 means no icon, leaving what the layout shows.
        if (ivIcon != null && iconResId != 0) {
            ivIcon.setImageResource(iconResId);
        }

        TextView tvTitle = dialog.findViewById(R.id.tvOptionPickerTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        TextView tvSubtitle = dialog.findViewById(R.id.tvOptionPickerSubtitle);
        if (tvSubtitle != null) {
            tvSubtitle.setText(currentValue);
        }

        LinearLayout container = dialog.findViewById(R.id.layoutOptionPickerContainer);
        // A one-element array lets every row listener and the save listener share one changeable
        // index, since all of them receive this same array.
        int[] selectedIndexHolder = { currentIndex };

        // Row views and radio icons sit in arrays indexed like options and are passed to every
        // row's listener, so each listener can reach every row; radio entries may be null.
        View[] optionViews = new View[options.length];
        ImageView[] radioIcons = new ImageView[options.length];

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < options.length; i++) {
            // Inflated with the container as parent for its layout params but not attached,
            // because addView at the end of the loop attaches it.
            View view = inflater.inflate(R.layout.item_option_picker, container, false);
            optionViews[i] = view;

            ImageView ivRadio = view.findViewById(R.id.ivOptionRadio);
            radioIcons[i] = ivRadio;

            TextView tvOptTitle = view.findViewById(R.id.tvOptionTitle);
            if (tvOptTitle != null) {
                tvOptTitle.setText(options[i]);
            }

            TextView tvBadge = view.findViewById(R.id.tvOptionBadge);
            // A badge shows only when badges exists, is long enough for this index and holds
            // non-empty text; otherwise the layout's own visibility stays. Example: three options
            // with badges {null, "New"} show a badge on the second row only.
            if (tvBadge != null && badges != null && i < badges.length && badges[i] != null
                    && !badges[i].isEmpty()) {
                tvBadge.setText(badges[i]);
                tvBadge.setVisibility(View.VISIBLE);
            }

            // Only the row at currentIndex starts selected; an index outside 0 to options.length -
            // 1 leaves every row unselected while the holder still carries that index.
            boolean isSelected = (i == currentIndex);
            view.setSelected(isSelected);
            if (ivRadio != null) {
                ivRadio.setImageResource(isSelected ? R.drawable.ic_radio_selected : R.drawable.ic_radio_unselected);
            }

            view.setOnClickListener(new OptionClickListener(selectedIndexHolder, i, options, optionViews, radioIcons,
                    callback, dialog));
            container.addView(view);
        }

        // Close and cancel both use DialogCloseListener and differ only by 11 and 12; save goes
        // through OptionSaveListener with the shared index holder.
        ImageButton btnClose = dialog.findViewById(R.id.btnOptionPickerClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new DialogCloseListener(dialog, 11));
        }

        Button btnCancel = dialog.findViewById(R.id.btnOptionPickerCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new DialogCloseListener(dialog, 12));
        }

        Button btnSave = dialog.findViewById(R.id.btnOptionPickerSave);
        if (btnSave != null) {
            btnSave.setOnClickListener(new OptionSaveListener(selectedIndexHolder, options, callback, dialog, 0));
        }

        dialog.show();
    }

    /**
     * When AccountConfig.prefs is null, each stored value falls back to the same fixed default
     * that getString would return for a missing key.
     */
    public final void refreshAccountInfo() {
        String expiry = AccountConfig.prefs != null ? AccountConfig.prefs.getString("expiry_date", "Unlimited")
                : "Unlimited";
        // An empty stored expiry shows the same Unlimited text as a missing one.
        if (expiry != null && !expiry.isEmpty()) {
            expiryInfo.setText("Expires: " + expiry);
        } else {
            expiryInfo.setText("Expires: Unlimited");
        }

        if (appVersionText != null) {
            // Example: a version name of 2.1 is shown as v2.1 Native Pro.
            String vName = AppUpdateUtils.getAppVersion(this);
            appVersionText.setText("v" + vName + " Native Pro");
        }

        ArrayList savedAccounts = AccountConfig.getAccounts();

        // All header work is skipped when the capsule is missing, even if the name or badge views
        // exist.
        if (activeAccountCapsule != null) {
            // Each of the two known type strings reads its own name key with its own default; any
            // other type, null included, keeps the generic IPTV Account label.
            String type = AccountConfig.getActiveAccountType();
            String name = "IPTV Account";
            if ("xtream".equals(type)) {
                name = AccountConfig.prefs != null ? AccountConfig.prefs.getString("xtream_name", "Xtream IPTV")
                        : "Xtream IPTV";
            } else if ("m3u".equals(type)) {
                name = AccountConfig.prefs != null ? AccountConfig.prefs.getString("m3u_name", "M3U Playlist")
                        : "M3U Playlist";
            }

            // A stored empty name falls back to Account, so the header text is never blank.
            if (name == null || name.isEmpty()) {
                name = "Account";
            }

            if (activeAccountName != null) {
                activeAccountName.setText(name);
            }

            if (accountsCountBadge != null) {
                // Same two-account threshold as the automatic prompt in onCreate; example: 3
                // accounts show 3 Accounts ▾, while 0 or 1 hide the badge entirely.
                if (savedAccounts.size() >= 2) {
                    accountsCountBadge.setVisibility(View.VISIBLE);
                    accountsCountBadge.setText(savedAccounts.size() + " Accounts ▾");
                } else {
                    accountsCountBadge.setVisibility(View.GONE);
                }
            }
        }

        // The gate check runs when turbo is on or the ISP is not blocked; only turbo off with the
        // ISP blocked shows the message instead. This runs on every refresh, so each onResume
        // starts another check.
        if (NetworkUtils.turboEnabled || !AccountConfig.isIspBlocked()) {
            PlaylistApi.checkGate(new HomeResultCallback(this, 1));
        } else {
            AccountConfig.showBlockedMessage(this, "ISP Blocked");
        }
    }

    /**
     * Flat card with a solid fill, 14 dp corners and a 1.5 dp stroke converted by display density:
     * at density 2 that is 28 px corners and a 3 px stroke. It has no focus or pressed state, and
     * Color.parseColor throws on a string it cannot parse.
     */
    public final void styleTile(LinearLayout tile, String bgColor, String strokeColor) {
        if (tile == null)
            return;
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.parseColor(bgColor));
        card.setCornerRadius(14 * getResources().getDisplayMetrics().density);
        card.setStroke((int) (1.5f * getResources().getDisplayMetrics().density), Color.parseColor(strokeColor));
        tile.setBackground(card);
    }

    /**
     * The theme is read from "selvara_settings" under "setting_app_theme". Any value other than
     * "pitch_black" or "navy", including the default "obsidian", uses the drawable resources. The
     * Live tile gets 16 dp corners; the other gradient cards get 14 dp.
     */
    public final void applyTheme() {
        // The root and each tile are checked for null in every branch before painting.
        View rootHome = findViewById(R.id.homeRootLayout);
        SharedPreferences prefs = getSharedPreferences("selvara_settings", android.content.Context.MODE_PRIVATE);
        String theme = prefs.getString("setting_app_theme", "obsidian");

        if ("pitch_black".equals(theme)) {
            if (rootHome != null)
                rootHome.setBackgroundColor(Color.parseColor("#000000"));
            if (tileLive != null)
                tileLive.setBackground(
                        createCardDrawable(Color.parseColor("#080808"), Color.parseColor("#000000"),
                                Color.parseColor("#00E5FF"), Color.parseColor("#80F3FF"), 16f));
            if (tileMovies != null)
                tileMovies.setBackground(
                        createCardDrawable(Color.parseColor("#080808"), Color.parseColor("#000000"),
                                Color.parseColor("#F59E0B"), Color.parseColor("#FCD34D"), 14f));
            if (tileSeries != null)
                tileSeries.setBackground(
                        createCardDrawable(Color.parseColor("#080808"), Color.parseColor("#000000"),
                                Color.parseColor("#10B981"), Color.parseColor("#6EE7B7"), 14f));
            // pitch_black gives the account and playlist tiles flat outlined buttons instead of
            // gradient cards, and the last three tiles plain styleTile cards with no focus state.
            if (tileAccount != null)
                tileAccount.setBackground(
                        createOutlinedButtonDrawable(Color.parseColor("#080808"), Color.parseColor("#3F3F46"),
                                Color.parseColor("#A1A1AA")));
            if (tileChangePlaylist != null)
                tileChangePlaylist.setBackground(
                        createOutlinedButtonDrawable(Color.parseColor("#080808"), Color.parseColor("#3F3F46"),
                                Color.parseColor("#A1A1AA")));
            styleTile(tileSettings, "#080808", "#3F3F46");
            styleTile(tileReload, "#080808", "#3F3F46");
            styleTile(tileExit, "#080808", "#3F3F46");
        } else if ("navy".equals(theme)) {
            if (rootHome != null)
                rootHome.setBackgroundColor(Color.parseColor("#020817"));
            if (tileLive != null)
                tileLive.setBackground(
                        createCardDrawable(Color.parseColor("#0C2A6B"), Color.parseColor("#05122E"),
                                Color.parseColor("#3B82F6"), Color.parseColor("#93C5FD"), 16f));
            if (tileMovies != null)
                tileMovies.setBackground(
                        createCardDrawable(Color.parseColor("#0F3682"), Color.parseColor("#07183B"),
                                Color.parseColor("#60A5FA"), Color.parseColor("#BFDBFE"), 14f));
            if (tileSeries != null)
                tileSeries.setBackground(
                        createCardDrawable(Color.parseColor("#134199"), Color.parseColor("#091E47"),
                                Color.parseColor("#38BDF8"), Color.parseColor("#BAE6FD"), 14f));
            // navy gives the account and playlist tiles gradient cards in one shared palette,
            // unlike pitch_black.
            if (tileAccount != null)
                tileAccount.setBackground(
                        createCardDrawable(Color.parseColor("#0C2356"), Color.parseColor("#061330"),
                                Color.parseColor("#2563EB"), Color.parseColor("#60A5FA"), 14f));
            if (tileChangePlaylist != null)
                tileChangePlaylist.setBackground(
                        createCardDrawable(Color.parseColor("#0C2356"), Color.parseColor("#061330"),
                                Color.parseColor("#2563EB"), Color.parseColor("#60A5FA"), 14f));
            styleTile(tileSettings, "#0A1B44", "#1E40AF");
            styleTile(tileReload, "#0A1B44", "#1E40AF");
            styleTile(tileExit, "#0A1B44", "#1E40AF");
        } else {
            if (rootHome != null)
                rootHome.setBackgroundColor(Color.parseColor("#0B0F19"));
            if (tileLive != null)
                tileLive.setBackgroundResource(R.drawable.bg_card_hero_live);
            if (tileMovies != null)
                tileMovies.setBackgroundResource(R.drawable.bg_card_hero_movies);
            if (tileSeries != null)
                tileSeries.setBackgroundResource(R.drawable.bg_card_hero_series);
            if (tileAccount != null)
                tileAccount.setBackgroundResource(R.drawable.bg_card_hero_action);
            if (tileChangePlaylist != null)
                tileChangePlaylist.setBackgroundResource(R.drawable.bg_card_hero_action);
            if (tileSettings != null)
                tileSettings.setBackgroundResource(R.drawable.bg_card_hero_action);
            if (tileReload != null)
                tileReload.setBackgroundResource(R.drawable.bg_card_hero_action);
            if (tileExit != null)
                tileExit.setBackgroundResource(R.drawable.bg_card_hero_action);
        }
    }

    /**
     * Builds a StateListDrawable where focused or pressed show a gradient with a stroke 2 px wider
     * in strokeFocus and every other state shows the normal one. The empty state set is added last
     * because a StateListDrawable picks the first matching entry and an empty set matches
     * everything, so adding it first would hide the focus look.
     */
    public final StateListDrawable createCardDrawable(int colorStart, int colorEnd, int strokeNormal, int strokeFocus,
            float radiusDp) {
        // Example at density 2 with radiusDp 16: radius 32 px and a 4 px stroke, 6 px when
        // focused, since the +2 below is in pixels, not dp.
        float radius = radiusDp * getResources().getDisplayMetrics().density;
        int strokeW = (int) (2 * getResources().getDisplayMetrics().density);

        GradientDrawable gdNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { colorStart, colorEnd });
        gdNormal.setCornerRadius(radius);
        gdNormal.setStroke(strokeW, strokeNormal);

        // Two separate drawables are needed because each GradientDrawable holds one stroke, and
        // the focus state needs a different width and color.
        GradientDrawable gdFocus = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { colorStart, colorEnd });
        gdFocus.setCornerRadius(radius);
        gdFocus.setStroke(strokeW + 2, strokeFocus);

        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] { android.R.attr.state_focused }, gdFocus);
        sld.addState(new int[] { android.R.attr.state_pressed }, gdFocus);
        sld.addState(new int[] {}, gdNormal);
        return sld;
    }

    /**
     * Same state order as createCardDrawable, but with a solid fill and a fixed 14 dp radius and
     * 1.5 dp stroke; at density 3 the stroke is 4 px (4.5 truncated), 6 px when focused.
     */
    public final StateListDrawable createOutlinedButtonDrawable(int colorBg, int strokeNormal, int strokeFocus) {
        float radius = 14 * getResources().getDisplayMetrics().density;
        int strokeW = (int) (1.5f * getResources().getDisplayMetrics().density);

        GradientDrawable gdNormal = new GradientDrawable();
        gdNormal.setColor(colorBg);
        gdNormal.setCornerRadius(radius);
        gdNormal.setStroke(strokeW, strokeNormal);

        GradientDrawable gdFocus = new GradientDrawable();
        gdFocus.setColor(colorBg);
        gdFocus.setCornerRadius(radius);
        gdFocus.setStroke(strokeW + 2, strokeFocus);

        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] { android.R.attr.state_focused }, gdFocus);
        sld.addState(new int[] { android.R.attr.state_pressed }, gdFocus);
        sld.addState(new int[] {}, gdNormal);
        return sld;
    }

    /**
     * Does nothing once the activity is finishing, so a call made during teardown neither shows a
     * toast nor starts another activation screen.
     */
    public final void redirectToActivation(String message) {
        if (isFinishing())
            return;
        String msgToShow = message != null && !message.isEmpty() ? message
                : "Subscription expired. Please activate your device.";
        Toast.makeText(this, msgToShow, Toast.LENGTH_LONG).show();

        Intent intent = new Intent(this, ActivationActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so the activation screen
        // becomes its only activity and back cannot return here; finish then ends this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Each return to the foreground refreshes the header and reruns the gate check, then starts a
     * separate account check whose HomeResultCallback is numbered 0, while the gate check's is
     * numbered 1.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshAccountInfo();
        PlaylistApi.checkXtreamAccount(new HomeResultCallback(this, 0));
    }
}
