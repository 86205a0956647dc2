/*
 * Dispatches clicks from the home screen, and from the settings dialog built here, by the action
 * code fixed at construction. The section tiles check activation first, and then the ISP block
 * unless turbo is set, before starting their activity. Actions 5 and 7 build the account and
 * settings dialogs and attach further listeners, including new instances of this class for the
 * audio and clear-cache rows. The remaining actions open the playlist dialog, refresh, exit or
 * show a toast.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.player2030.R;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.MoviesActivity;
import com.selvara.player2030.ui.MultiScreenActivity;
import com.selvara.player2030.ui.SeriesActivity;

/**
 * One listener class serves many home and settings buttons. The action picks the branch: 0 to 10
 * are explicit, and every other value, such as 11, falls into default.
 */
public final class HomeTileClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    /**
     * The parameter order is activity then action, the reverse of the field order; callers such as
     * the settings rows pass the activity first.
     */
    public HomeTileClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in return, so no case falls through to the next.
        switch (this.action) {
            case 0:
                // Action 0 starts the multi-screen activity with no account check and no extras,
                // unlike the section tiles.
                this.activity.startActivity(new Intent(this.activity, MultiScreenActivity.class));
                return;
            case 1:
                // Actions 1 and 6 both open the change-playlist dialog.
                this.activity.showChangePlaylistDialog();
                return;
            case 2:
                HomeActivity homeActivity = this.activity;
                boolean z3 = HomeActivity.playlistPickerShown;
                // Activation is checked first, so an inactive account always goes to activation,
                // even when turbo is enabled.
                if (!AccountConfig.isActive()) {
                    // The full message is built by appending the activation address from
                    // AccountConfig to a fixed sentence, and redirectToActivation receives it
                    // whole.
                    homeActivity.redirectToActivation("Subscription or trial expired. Please activate your device at ".concat(AccountConfig.getActivationUrl()));
                    return;
                } else if (NetworkUtils.turboEnabled || !AccountConfig.isIspBlocked()) {
                    Intent liveIntent = new Intent(homeActivity, (Class<?>) LiveTvActivity.class);
                    // Only live TV gets a "section" extra; the movies and series tiles start their
                    // own activities with no extras.
                    liveIntent.putExtra("section", "live");
                    homeActivity.startActivity(liveIntent);
                    return;
                } else {
                    AccountConfig.showBlockedNotice(homeActivity, "ISP Blocked");
                    return;
                }
            case 3:
                HomeActivity activity2 = this.activity;
                boolean z4 = HomeActivity.playlistPickerShown;
                if (!AccountConfig.isActive()) {
                    activity2.redirectToActivation("Subscription or trial expired. Please activate your device at ".concat(AccountConfig.getActivationUrl()));
                    return;
                } else if (NetworkUtils.turboEnabled || !AccountConfig.isIspBlocked()) {
                    // The gate is the same as for live TV: inactive goes to activation, then turbo
                    // or no block opens the screen, else the notice.
                    activity2.startActivity(new Intent(activity2, (Class<?>) MoviesActivity.class));
                    return;
                } else {
                    AccountConfig.showBlockedNotice(activity2, "ISP Blocked");
                    return;
                }
            case 4:
                HomeActivity activity3 = this.activity;
                boolean z5 = HomeActivity.playlistPickerShown;
                if (!AccountConfig.isActive()) {
                    activity3.redirectToActivation("Subscription or trial expired. Please activate your device at ".concat(AccountConfig.getActivationUrl()));
                    return;
                } else if (NetworkUtils.turboEnabled || !AccountConfig.isIspBlocked()) {
                    // The same three-way gate guards the series screen.
                    activity3.startActivity(new Intent(activity3, (Class<?>) SeriesActivity.class));
                    return;
                } else {
                    AccountConfig.showBlockedNotice(activity3, "ISP Blocked");
                    return;
                }
            case 5:
                HomeActivity activity5 = this.activity;
                // A new dialog is built on each click, so nothing carries over between openings
                // except what is stored in preferences.
                Dialog dialog = new Dialog(activity5);
                // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                // setContentView.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_account_info);
                if (dialog.getWindow() != null) {
                    // ColorDrawable(0) is fully transparent, so only the layout's own background
                    // shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // The dialog is 85% of the screen width, for example 1920 px gives 1632. A
                    // height of -2 is WRAP_CONTENT.
                    int windowWidth = (int) (activity5.getResources().getDisplayMetrics().widthPixels * 0.85d);
                    dialog.getWindow().setLayout(windowWidth, -2);
                }
                ImageButton closeBtn = (ImageButton) dialog.findViewById(R.id.btnAccountClose);
                Button btnOk = (Button) dialog.findViewById(R.id.btnAccountOk);
                // The tvApp views show the app subscription, and the tvIptv views show the
                // playlist account. Both groups are filled first from stored preferences.
                TextView tvAppStatusBadge = (TextView) dialog.findViewById(R.id.tvAppStatusBadge);
                TextView tvAppRemainingDays = (TextView) dialog.findViewById(R.id.tvAppRemainingDays);
                TextView tvAppExpiryDate = (TextView) dialog.findViewById(R.id.tvAppExpiryDate);

                TextView tvAppMacKey = (TextView) dialog.findViewById(R.id.tvAppMacKey);
                TextView tvIptvExpiryDate = (TextView) dialog.findViewById(R.id.tvIptvExpiryDate);
                TextView tvIptvConnections = (TextView) dialog.findViewById(R.id.tvIptvConnections);
                TextView tvIptvStatus = (TextView) dialog.findViewById(R.id.tvIptvStatus);
                TextView tvIptvHost = (TextView) dialog.findViewById(R.id.tvIptvHost);
                // findViewById returns null when the id is missing from the layout, so every view
                // is checked before use.
                if (tvAppStatusBadge != null) {
                    // The defaults apply both when prefs is null and when the key is absent.
                    tvAppStatusBadge.setText(AccountConfig.prefs != null ? AccountConfig.prefs.getString("app_status", "Active Trial") : "Active Trial");
                }
                if (tvAppRemainingDays != null) {
                    StringBuilder sb = new StringBuilder();
                    // Without prefs, or without the key, 7 is used, so the text reads "7 Days
                    // Remaining".
                    sb.append(AccountConfig.prefs != null ? AccountConfig.prefs.getInt("app_days_left", 7) : 7);
                    sb.append(" Days Remaining");
                    tvAppRemainingDays.setText(sb.toString());
                }
                if (tvAppExpiryDate != null) {
                    // Both expiry dates default to "Unlimited" but read different keys:
                    // app_expiry_date for the app and expiry_date for the account.
                    tvAppExpiryDate.setText(AccountConfig.prefs != null ? AccountConfig.prefs.getString("app_expiry_date", "Unlimited") : "Unlimited");
                }

                if (tvAppMacKey != null) {
                    // The MAC address and the device key are shown on one line, separated by " •
                    // ".
                    tvAppMacKey.setText(AccountConfig.getMacAddress() + " • " + AccountConfig.getDeviceKey());
                }
                if (tvIptvExpiryDate != null) {
                    tvIptvExpiryDate.setText(AccountConfig.prefs != null ? AccountConfig.prefs.getString("expiry_date", "Unlimited") : "Unlimited");
                }
                if (tvIptvConnections != null) {
                    tvIptvConnections.setText(AccountConfig.getConnectionCount());
                }
                if (tvIptvStatus != null) {
                    // iptv_status defaults to "Active", while app_status above defaults to "Active
                    // Trial".
                    tvIptvStatus.setText(AccountConfig.prefs != null ? AccountConfig.prefs.getString("iptv_status", "Active") : "Active");
                }
                // A null or empty user name falls back to "Active User".
                String host = AccountConfig.getUserName();
                if (host == null || host.isEmpty()) host = "Active User";
                if (tvIptvHost != null) {
                    tvIptvHost.setText(host);
                }
                // The same TextViews, including any null ones, are handed to the two account
                // checks. This lets their results replace the stored values shown above.
                PlaylistApi.checkGate(new StatusUpdater(activity5, tvAppStatusBadge, tvAppRemainingDays, tvAppExpiryDate, 0));
                // StatusUpdater mode 0 gets the three app views and mode 1 the three account
                // views; the host and MAC views are not handed to either check.
                PlaylistApi.checkXtreamAccount(new StatusUpdater(activity5, tvIptvExpiryDate, tvIptvConnections, tvIptvStatus, 1));
                if (closeBtn != null) {
                    // The 9 and 10 are DialogCloseListener's own codes and have no link to this
                    // class's actions 9 and 10.
                    closeBtn.setOnClickListener(new DialogCloseListener(dialog, 9));
                }
                if (btnOk != null) {
                    btnOk.setOnClickListener(new DialogCloseListener(dialog, 10));
                }
                // The dialog is shown only after every view is filled and every listener attached.
                dialog.show();
                return;
            case 6:
                this.activity.showChangePlaylistDialog();
                return;
            case 7:
                // Unlike the account dialog, this one is made cancelable by the back key and by a
                // touch outside it.
                Dialog settingsDialog = new Dialog(activity);
                settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                settingsDialog.setContentView(R.layout.dialog_settings);
                settingsDialog.setCancelable(true);
                settingsDialog.setCanceledOnTouchOutside(true);
                if (settingsDialog.getWindow() != null) {
                    settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog takes 85% of the width and 88% of the height. For example,
                    // 1920x1080 gives 1632x950, because the cast truncates 950.4.
                    int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85d);
                    int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.88d);
                    settingsDialog.getWindow().setLayout(width, height);
                }
                ImageButton btnClose = (ImageButton) settingsDialog.findViewById(R.id.btnSettingsClose);
                Button btnCancel = (Button) settingsDialog.findViewById(R.id.btnSettingsCancel);
                Button btnSave = (Button) settingsDialog.findViewById(R.id.btnSettingsSave);
                View rowLang = settingsDialog.findViewById(R.id.rowSettingLanguage);
                TextView tvLangValue = (TextView) settingsDialog.findViewById(R.id.tvSettingLanguageValue);
                // The code saved when the dialog opens sets the label and is also handed to the
                // language row's listener.
                String nowCode = LocaleHelper.getSavedLanguage(activity);
                if (tvLangValue != null) {
                    // Any saved code other than "ar" is shown as English.
                    tvLangValue.setText(nowCode.equals("ar") ? "العربية ▾" : "English ▾");
                }
                if (rowLang != null) {
                    rowLang.setOnClickListener(new ClickActionListener(activity, nowCode, settingsDialog, 0));
                }
                View rowEngine = settingsDialog.findViewById(R.id.rowSettingEngine);
                TextView tvEngineValue = (TextView) settingsDialog.findViewById(R.id.tvSettingEngineValue);
                View rowTheme = settingsDialog.findViewById(R.id.rowSettingTheme);
                TextView tvThemeValue = (TextView) settingsDialog.findViewById(R.id.tvSettingThemeValue);
                View rowBuffer = settingsDialog.findViewById(R.id.rowSettingBuffer);
                TextView tvBufferValue = (TextView) settingsDialog.findViewById(R.id.tvSettingBufferValue);
                View rowUiScale = settingsDialog.findViewById(R.id.rowSettingUiScale);
                TextView tvUiScaleValue = (TextView) settingsDialog.findViewById(R.id.tvSettingUiScaleValue);
                View rowAudio = settingsDialog.findViewById(R.id.rowSettingAudio);
                View rowClearCache = settingsDialog.findViewById(R.id.rowSettingClearCache);
                TextView tvAboutV = (TextView) settingsDialog.findViewById(R.id.tvSettingAboutVersion);
                if (tvAboutV != null) {
                    // The label is "v", then the app version, then " Native Pro".
                    tvAboutV.setText("v" + AppUpdateUtils.getAppVersion(activity) + " Native Pro");
                }
                // Single-element holders so the listeners can update the chosen values
                String[] currentUiScale = new String[1];
                String[] currentBuffer = new String[1];
                String[] currentTheme = new String[1];
                String[] currentEngine = new String[1];
                // The Save listener receives the same instance.
                SharedPreferences prefs = activity.getSharedPreferences("selvara_settings", Context.MODE_PRIVATE);
                currentEngine[0] = prefs.getString("setting_player_engine", "exoplayer_native");
                currentTheme[0] = prefs.getString("setting_app_theme", "obsidian");
                currentBuffer[0] = prefs.getString("setting_buffer_mode", "smart_auto");
                // When nothing is saved yet, engine, theme and buffer default to the first value
                // of their arrays, and the UI scale defaults to the second, "large".
                currentUiScale[0] = prefs.getString("setting_ui_scale", "large");

                // The four arrays of each setting are parallel, so index i in options, short
                // names, values and tags describes one choice. They must keep the same length and
                // order.
                String[] engineOptions = {"ExoPlayer / Media3 Native (Recommended)", "Hardware Accelerated (HW+)", "VLC Mode (FFmpeg Core)"};
                String[] engineShortNames = {"ExoPlayer Native ▾", "HW+ Hardware ▾", "VLC Mode ▾"};
                String[] engineValues = {"exoplayer_native", "hw_plus", "vlc_ffmpeg"};
                String[] engineTags = {"Recommended", "HW-Plus", "LibVLC"};

                String[] themeOptions = {"Stellar Obsidian Low-Glare (Default)", "Deep Midnight Navy", "Cinematic Pitch Black"};
                String[] themeShortNames = {"Obsidian ▾", "Midnight Navy ▾", "Pitch Black ▾"};
                String[] themeValues = {"obsidian", "navy", "pitch_black"};
                String[] themeTags = {"Default", "Navy", "OLED"};

                String[] bufferOptions = {"Smart Dynamic Buffer - Recommended", "Low Latency (Fast Channel Switch)", "Max Buffer (50s High Stability)"};
                String[] bufferShortNames = {"Dynamic ▾", "Low Latency ▾", "Max Buffer ▾"};
                String[] bufferValues = {"smart_auto", "low_latency", "max_buffer"};
                String[] bufferTags = {"Dynamic", "Ultra-Fast", "50s Buffer"};

                // Scale options come from string resources and so follow the app language, while
                // the short names below are fixed English text.
                String[] uiScaleOptions = {
                    activity.getString(R.string.ui_scale_normal),
                    activity.getString(R.string.ui_scale_large),
                    activity.getString(R.string.ui_scale_xlarge)
                };
                String[] uiScaleShortNames = {"Normal (100%) ▾", "Large (120% TV) ▾", "Extra Large (135%) ▾"};
                String[] uiScaleValues = {"normal", "large", "xlarge"};
                String[] uiScaleTags = {"100%", "Recommended", "135%"};

                // A stored value that matches nothing leaves the first option selected.
                int engineIdx = 0;
                for (int i = 0; i < engineValues.length; i++) {
                    // break keeps the first match. The values in each array are distinct, so at
                    // most one can match.
                    if (engineValues[i].equals(currentEngine[0])) { engineIdx = i; break; }
                }
                // Each view is checked on its own, so a missing label does not stop its row from
                // getting a listener.
                if (tvEngineValue != null) tvEngineValue.setText(engineShortNames[engineIdx]);

                int themeIdx = 0;
                for (int i = 0; i < themeValues.length; i++) {
                    if (themeValues[i].equals(currentTheme[0])) { themeIdx = i; break; }
                }
                if (tvThemeValue != null) tvThemeValue.setText(themeShortNames[themeIdx]);

                int bufferIdx = 0;
                for (int i = 0; i < bufferValues.length; i++) {
                    if (bufferValues[i].equals(currentBuffer[0])) { bufferIdx = i; break; }
                }
                if (tvBufferValue != null) tvBufferValue.setText(bufferShortNames[bufferIdx]);

                // UI scale falls back to index 1, "large", which matches the preference default
                // read above.
                int uiScaleIdx = 1; // default large
                for (int i = 0; i < uiScaleValues.length; i++) {
                    if (uiScaleValues[i].equals(currentUiScale[0])) { uiScaleIdx = i; break; }
                }
                if (tvUiScaleValue != null) tvUiScaleValue.setText(uiScaleShortNames[uiScaleIdx]);

                if (rowEngine != null) {
                    // The cycle listeners write the chosen value into the single-element holder.
                    // Because the Save listener gets the same holders, it sees those choices.
                    rowEngine.setOnClickListener(new SettingCycleListener(activity, engineValues, currentEngine, settingsDialog, engineOptions, engineTags, tvEngineValue, engineShortNames, prefs, 0));
                }
                if (rowTheme != null) {
                    // The last argument tells SettingCycleListener which setting it handles: 0
                    // engine, 1 theme, 2 buffer, 3 UI scale.
                    rowTheme.setOnClickListener(new SettingCycleListener(activity, themeValues, currentTheme, settingsDialog, themeOptions, themeTags, tvThemeValue, themeShortNames, prefs, 1));
                }
                if (rowBuffer != null) {
                    rowBuffer.setOnClickListener(new SettingCycleListener(activity, bufferValues, currentBuffer, settingsDialog, bufferOptions, bufferTags, tvBufferValue, bufferShortNames, prefs, 2));
                }
                if (rowUiScale != null) {
                    rowUiScale.setOnClickListener(new SettingCycleListener(activity, uiScaleValues, currentUiScale, settingsDialog, uiScaleOptions, uiScaleTags, tvUiScaleValue, uiScaleShortNames, prefs, 3));
                }

                if (rowAudio != null) {
                    // This class is reused with action 10 for the audio row and action 11 for the
                    // clear-cache row, which is handled by default.
                    rowAudio.setOnClickListener(new HomeTileClickListener(activity, 10));
                }
                View rowUpdate = settingsDialog.findViewById(R.id.rowSettingUpdate);
                if (rowUpdate != null) {
                    // The update row is handled by HomeMenuClickListener with action 2 and is
                    // given the settings dialog.
                    rowUpdate.setOnClickListener(new HomeMenuClickListener(activity, settingsDialog, 2));
                }
                if (rowClearCache != null) {
                    rowClearCache.setOnClickListener(new HomeTileClickListener(activity, 11));
                }
                // Close and Cancel get only the dialog; only Save is handed the four holders along
                // with prefs.
                if (btnClose != null) btnClose.setOnClickListener(new DialogCloseListener(settingsDialog, 7));
                if (btnCancel != null) btnCancel.setOnClickListener(new DialogCloseListener(settingsDialog, 8));
                if (btnSave != null) {
                    // Save reads the holders when it is clicked, so it stores whatever the cycle
                    // listeners last put in them.
                    btnSave.setOnClickListener(new SettingsSaveListener(activity, prefs, currentEngine, currentTheme, currentBuffer, currentUiScale, settingsDialog));
                }
                settingsDialog.setOnKeyListener(new DialogKeyListener());
                settingsDialog.show();
                return;
            case 8:
                // Caches are cleared before logging in again, so the refresh does not start from
                // the previous data.
                PlaylistApi.clearCaches();
                Toast.makeText(activity, "Refreshing credentials and playlists...", Toast.LENGTH_SHORT).show();
                // login gets null as its first argument, and its result goes to HomeResultCallback
                // in mode 2, which receives this activity.
                PlaylistApi.login(null, new HomeResultCallback(activity, 2));
                return;
            case 9:
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                this.activity.finishAffinity();
                return;
            case 10:
                // Action 10 only shows a toast; no setting or state is changed.
                Toast.makeText(this.activity, "Native FFmpeg decoders active: AC3, E-AC3, DTS, TrueHD, AAC", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Default covers action 11 from the clear-cache row and any unlisted action.
                // Caches are cleared with no login afterwards, unlike action 8.
                PlaylistApi.clearCaches();
                Toast.makeText(this.activity, "Cache cleared successfully!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
