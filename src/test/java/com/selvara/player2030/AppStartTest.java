/*
 * Runs the app's launch from the splash screen to the Activation screen under Robolectric and
 * checks what that screen shows. After StandIns.pointAppAtStandIns, the loop builds each activity
 * named by the previous one's started Intent and saves every screen on the way. It stops once the
 * activity is an ActivationActivity. While waiting, the latest showing dialog is closed so it
 * cannot hold up the chain. Once the status text reports expiry, the MAC, device key and QR bitmap
 * are checked.
 */
package com.selvara.player2030;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-ins run on free ports, the app's settings point at them, the launcher activity starts as
 * Android would start it, each activity it starts is followed, and every screen reached is saved as a PNG under
 * target/screens/. With the backend refusing every licence call, the start ends on the Activation screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AppStartTest {

    @Test
    public void startEndsOnActivationWithDeviceCodeQrAndExpiredStatus() throws Exception {
        StandIns.pointAppAtStandIns();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication().getPackageName(), SplashActivity.class.getName());
        // setup() drives the activity through create, start and resume, so the splash screen
        // begins its work as on a device.
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        int screen = 0;
        save(current, ++screen);
        while (true) {
            Activity shown = current;
            // A one-element array lets the lambda below store the Intent, since a lambda can only
            // capture effectively final variables.
            final Intent[] next = new Intent[1];
            // Each poll first clears any dialog the current screen shows, then checks whether it
            // has started another activity, giving up after 20000 ms.
            StandIns.idleUntil(() -> {
                dismissUpdatePrompt();
                return (next[0] = shadowOf(shown).getNextStartedActivity()) != null;
            }, 20000);
            // The class is loaded without running its static initializers, and asSubclass fails
            // fast if the Intent names something that is not an Activity.
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName(), false,
                    getClass().getClassLoader()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next[0]).setup();
            current = controller.get();
            // The Activation screen is not saved here; it is saved below once its status has
            // loaded.
            if (current instanceof ActivationActivity) {
                break;
            }
            save(current, ++screen);
        }
        ActivationActivity activation = (ActivationActivity) current;
        TextView status = activation.deviceStatusText;
        // The status arrives after the licence check, so the test waits until its text contains
        // expired in any letter case.
        StandIns.idleUntil(() -> status.getText().toString().toLowerCase().contains("expired"), 20000);
        save(activation, ++screen);

        assertEquals(app.player.AccountConfig.getDeviceMac(), activation.deviceMacText.getText().toString());
        // Six pairs of uppercase hex digits joined by colons, such as 02:00:00:00:00:00.
        assertTrue(activation.deviceMacText.getText().toString().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals(app.player.AccountConfig.getDeviceKey(), activation.deviceKeyText.getText().toString());
        Bitmap qr = ((BitmapDrawable) activation.qrCodeView.getDrawable()).getBitmap();
        assertNotNull(qr);
        // Counting pure black pixels shows the code was drawn: a blank or all-black bitmap falls
        // outside the range checked below.
        int dark = 0;
        for (int x = 0; x < qr.getWidth(); x++) {
            for (int y = 0; y < qr.getHeight(); y++) {
                dark += qr.getPixel(x, y) == android.graphics.Color.BLACK ? 1 : 0;
            }
        }
        // For a 300 by 300 bitmap of 90000 pixels, dark must lie strictly between 18000 and 72000.
        assertTrue("QR modules drawn", dark > qr.getWidth() * qr.getHeight() / 5 && dark < qr.getWidth() * qr.getHeight() * 4 / 5);
    }

    /** A shown update prompt is answered "Later", as a user who goes on would answer it. */
    private static void dismissUpdatePrompt() {
        // Only the most recent dialog is checked; one that is closed or was never shown is left
        // alone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        View later = dialog.findViewById(R.id.btnUpdateLater);
        if (later != null) {
            later.performClick();
        } else {
            // A dialog without the Later button is closed directly so it cannot block the wait.
            dialog.dismiss();
        }
    }

    /**
     * Draws the activity's window into a bitmap and writes it as target/screens/NN-ClassName.png,
     * for example 01-SplashActivity.png for the first screen.
     */
    private static void save(Activity activity, int index) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view can measure 0, and createBitmap rejects a zero size, so
        // each side is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", index,
                activity.getClass().getSimpleName())))) {
            // PNG is lossless, so the quality value 100 does not change the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
