package com.selvara.player2030.entry;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.SplashActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.player.AccountConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start (offer, download, package checks, install) and from Settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The shared application gives access to the shadow package manager and the preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtStandIns() {
        StandIns.pointAppAtStandIns();
    }

    @Test
    public void newerReleaseAtStartIsDownloadedAndInstalledOnlyWhenThePackageChecksPass() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only once the update check has answered.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Version 3.4.0", text(update, R.id.tvUpdateVersion));
        assertEquals("Faster channel switching\nFixes for the EPG view", text(update, R.id.tvUpdateNotes));

        // the placeholder file is no package of this app: refused and deleted
        update.findViewById(R.id.btnUpdateNow).performClick();
        await(() -> text(update, R.id.tvProgressText).contains("Corrupt update package"));
        File apk = new File(splash.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
        // The refused download is deleted from the app's downloads folder.
        assertFalse(apk.exists());

        // what the system reads from the file: this app's package from the same signer
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        Signature signer = new Signature("0a0b0c");
        // The same signature goes on the installed package and on the archive below, so the signer
        // comparison matches.
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionCode = 1;
        archive.signatures = new Signature[]{signer};
        // Registered under the download path, so reading that file returns this package info.
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // Install permission is granted so the flow does not stop to request it.
        pm.setCanRequestPackageInstalls(true);
        // not newer than the installed one: no install
        update.findViewById(R.id.btnUpdateNow).performClick();
        await(() -> text(update, R.id.tvProgressText).equals("You are already running the latest version"));
        // newer: handed to the installer
        archive.versionCode = 2;
        // The archive is registered again, now with versionCode 2, before the third download.
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        update.findViewById(R.id.btnUpdateNow).performClick();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The installer is reached through an ACTION_VIEW intent carrying the package-archive MIME
        // type.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(text(update, R.id.tvProgressText).startsWith("\u2714 Download complete"));
        // The dialog stays open after handing the file to the installer.
        assertTrue(update.isShowing());
    }

    @Test
    public void fromSettingsItSaysUpToDateOrThatTheServerIsUnreachable() throws Exception {
        // Installed 3.4.0 equals the offered release, so the answer is "latest version".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.4.0";
        // A stored login and account let Home open instead of sending the user elsewhere.
        AccountConfig.saveXtreamAccount("Demo", StandIns.url(StandIns.xtream), 0, "demo", "demo123");
        AccountConfig.addAccount(new PlaylistAccount("Demo", StandIns.url(StandIns.xtream), "demo", "demo123"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
        home.tileSettings.performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.rowSettingUpdate).performClick();
        // This toast appears at once, before the server has answered.
        assertEquals("Checking for software updates...", ShadowToast.getTextOfLatestToast());
        await(() -> ShadowToast.showedToast("You are using the latest version (v3.4.0)"));

        // A free port is bound and then closed at the end of the block, so the saved URL points at
        // a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            app.getSharedPreferences("selvara_player_prefs", 0).edit()
                    .putString("server_url", "http://127.0.0.1:" + closed.getLocalPort()).commit();
        }
        // The already open settings dialog is reused; only the stored server URL has changed.
        settings.findViewById(R.id.rowSettingUpdate).performClick();
        await(() -> ShadowToast.showedToast("Check updates: Update server unreachable"));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the main looper with a clock slower than real time, so the splash's 4.5 s fallback stays far off. */
    static void await(BooleanSupplier condition) {
        StandIns.idleUntil(condition, 30000, 2);
    }
}
