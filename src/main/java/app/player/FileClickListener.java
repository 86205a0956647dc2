/*
 * Click listener that starts AppUpdateUtils.installApk for the given activity and APK file.
 */
package app.player;

import android.app.Activity;
import android.view.View;

import java.io.File;

public final class FileClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final File file;

    public FileClickListener(Activity activity, File file, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        // Both the kind 0 branch and every other kind make the same installApk call.
        switch (this.kind) {
            case 0:
                AppUpdateUtils.installApk(this.activity, this.file);
                break;
            default:
                AppUpdateUtils.installApk(this.activity, this.file);
                break;
        }
    }
}
