/*
 * Reads the four one-element holders that the option pickers write into at index 0. It stores them
 * under their pref keys in one editor batch, closes the dialog and shows a saved toast. The screen
 * is recreated only when the new theme differs from the stored one.
 */
package app.player;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.R;
import com.selvara.player2030.ui.HomeActivity;

/**
 * The settings dialog's Save: writes the four chosen values. The player reads engine and buffer
 * when it starts; the theme is applied in onCreate, so a changed theme recreates the screen.
 */
public final class SettingsSaveListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final SharedPreferences prefs;
    public final String[] engine;
    public final String[] theme;
    public final String[] buffer;
    public final String[] uiScale;
    public final Dialog dialog;

    public SettingsSaveListener(HomeActivity activity, SharedPreferences prefs, String[] engine, String[] theme, String[] buffer, String[] uiScale, Dialog dialog) {
        this.activity = activity;
        this.prefs = prefs;
        this.engine = engine;
        this.theme = theme;
        this.buffer = buffer;
        this.uiScale = uiScale;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // This check must come before the write, because afterwards the stored theme would equal
        // the new one. A missing stored theme counts as obsidian, so saving obsidian then does not
        // recreate the screen.
        boolean themeChanged = !this.theme[0].equals(this.prefs.getString("setting_app_theme", "obsidian"));
        // apply() updates the in-memory prefs at once and writes to disk later, so the recreated
        // screen's onCreate already reads the new theme.
        this.prefs.edit()
                .putString("setting_player_engine", this.engine[0])
                .putString("setting_app_theme", this.theme[0])
                .putString("setting_buffer_mode", this.buffer[0])
                .putString("setting_ui_scale", this.uiScale[0])
                .apply();
        this.dialog.dismiss();
        Toast.makeText(this.activity, R.string.settings_saved, Toast.LENGTH_SHORT).show();
        if (themeChanged) {
            this.activity.recreate();
        }
    }
}
