package app.player;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.selvara.player2030.R;
import com.selvara.player2030.ui.HomeActivity;

/**
 * A settings row (kind 0 engine, 1 theme, 2 buffer, 3 UI scale) opens the option picker over the
 * settings dialog. The choice goes into the shared holder and the row's value text only; the
 * settings dialog's Save writes the holders to prefs.
 */
public final class SettingCycleListener implements View.OnClickListener, OptionSelectedCallback {
    public final HomeActivity activity;
    public final String[] values;
    public final String[] currentHolder;
    public final Dialog parentDialog;
    public final String[] options;
    public final String[] tags;
    public final TextView valueView;
    public final String[] shortNames;
    public final SharedPreferences prefs;
    public final int kind;

    public SettingCycleListener(HomeActivity activity, String[] values, String[] currentHolder, Dialog parentDialog, String[] options, String[] tags, TextView valueView, String[] shortNames, SharedPreferences prefs, int kind) {
        this.activity = activity;
        this.values = values;
        this.currentHolder = currentHolder;
        this.parentDialog = parentDialog;
        this.options = options;
        this.tags = tags;
        this.valueView = valueView;
        this.shortNames = shortNames;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int titleId;
        // An unmatched value marks the same default row as the settings dialog shows: the first,
        // or "large" for the UI scale.
        int index = this.kind == 3 ? 1 : 0;
        switch (this.kind) {
            case 0:
                titleId = R.string.picker_title_engine;
                break;
            case 1:
                titleId = R.string.picker_title_theme;
                break;
            case 2:
                titleId = R.string.picker_title_buffer;
                break;
            default:
                titleId = R.string.picker_title_ui_scale;
                break;
        }
        for (int i = 0; i < this.values.length; i++) {
            if (this.values[i].equals(this.currentHolder[0])) {
                index = i;
                break;
            }
        }
        this.activity.showOptionPicker(this.parentDialog, R.drawable.ic_hero_settings, this.activity.getString(titleId), this.options[index], this.options, this.tags, index, this);
    }

    @Override // app.player.OptionSelectedCallback
    public final void onOptionSelected(int index) {
        this.currentHolder[0] = this.values[index];
        if (this.valueView != null) {
            this.valueView.setText(this.shortNames[index]);
        }
    }
}
