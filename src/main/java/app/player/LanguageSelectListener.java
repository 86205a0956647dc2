package app.player;

import android.app.Dialog;

import com.selvara.player2030.ui.HomeActivity;

/**
 * The language picker's choice: the code is saved, the settings dialog closes and the screen is
 * recreated, so BaseActivity.attachBaseContext applies the language.
 */
public final class LanguageSelectListener implements OptionSelectedCallback {
    public final HomeActivity activity;
    public final String[] codes;
    public final Dialog settingsDialog;

    public LanguageSelectListener(HomeActivity activity, String[] codes, Dialog settingsDialog) {
        this.activity = activity;
        this.codes = codes;
        this.settingsDialog = settingsDialog;
    }

    @Override // app.player.OptionSelectedCallback
    public final void onOptionSelected(int index) {
        String code = this.codes[index];
        if (code.equals(CertificateCleaner.getLanguage(this.activity))) {
            return;
        }
        CertificateCleaner.setLanguage(this.activity, code);
        if (this.settingsDialog != null) {
            this.settingsDialog.dismiss();
        }
        this.activity.recreate();
    }
}
