/*
 * Drives the settings dialog opened from HomeActivity and checks each saved choice where the app
 * later reads it. The Before step stores a signed-in demo account. openHome builds a fresh
 * HomeActivity up to resume, and openSettings clicks the settings tile and takes the newest
 * dialog. pick clicks a row, then the matching option in the picker that follows. After saving, a
 * second Home is built, so the values must come from storage rather than from the first screen.
 */
package com.selvara.player2030.entry;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvara.player2030.R;
import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.HomeActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.AccountConfig;
import app.player.PlaylistApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings from Home, opened directly with a stored login: each choice is saved and read back where the app reads
 * it. The clicks run before Home's licence re-check answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    /**
     * Captured when the test instance is created, before any test body runs, so restoreLocale can
     * undo a language pick.
     */
    private final Locale initial = Locale.getDefault();

    @Before
    public void storeALogin() {
        StandIns.signIn();
        // Adds the demo account to the stored playlist list alongside the login from signIn.
        AccountConfig.addAccount(new PlaylistAccount("Demo", StandIns.url(StandIns.xtream), "demo", "demo123"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(initial);
    }

    private static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
    }

    private static Dialog openSettings(HomeActivity home) {
        home.tileSettings.performClick();
        // The tile opens a dialog, which becomes the latest one Robolectric has seen.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a settings row's picker and clicks the option with the given text. */
    private static void pick(Dialog settings, int row, String option) {
        settings.findViewById(row).performClick();
        // The row's click opens a picker, which replaces settings as the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        LinearLayout options = picker.findViewById(R.id.layoutOptionPickerContainer);
        // Every option row is checked and the one whose title matches exactly is clicked; with no
        // match nothing is clicked, the picker stays open and the assertion below fails.
        for (int i = 0; i < options.getChildCount(); i++) {
            View item = options.getChildAt(i);
            if (option.equals(((TextView) item.findViewById(R.id.tvOptionTitle)).getText().toString())) {
                item.performClick();
            }
        }
        assertFalse(picker.isShowing());
    }

    private static String value(Dialog settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void engineThemeBufferAndScaleAreSavedAndReadBack() {
        HomeActivity home = openHome();
        Dialog settings = openSettings(home);
        pick(settings, R.id.rowSettingEngine, "Hardware Accelerated (HW+)");
        pick(settings, R.id.rowSettingTheme, "Deep Midnight Navy");
        pick(settings, R.id.rowSettingBuffer, "Low Latency (Fast Channel Switch)");
        pick(settings, R.id.rowSettingUiScale, "Extra large");
        // The row shows a shorter label than the option text, followed by a fixed trailing marker.
        assertEquals("Midnight Navy \u25be", value(settings, R.id.tvSettingThemeValue));
        // Saving closes the dialog and confirms with a toast.
        settings.findViewById(R.id.btnSettingsSave).performClick();
        assertFalse(settings.isShowing());
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());

        HomeActivity again = openHome();
        // The new Home's root background must carry the colour of the chosen theme.
        assertEquals(0xFF020817, ((ColorDrawable) again.findViewById(R.id.homeRootLayout).getBackground()).getColor());
        // "Extra large" is stored as a 1.35 scale, shown below as 135%; the zero tolerance
        // requires the exact float.
        assertEquals(1.35f, again.getUiScale(), 0f);
        Dialog reopened = openSettings(again);
        assertEquals("HW+ Hardware \u25be", value(reopened, R.id.tvSettingEngineValue));
        assertEquals("Low Latency \u25be", value(reopened, R.id.tvSettingBufferValue));
        assertEquals("Extra Large (135%) \u25be", value(reopened, R.id.tvSettingUiScaleValue));
    }

    @Test
    public void languageReopensTheScreenInItAndClearCacheEmptiesTheCaches() {
        HomeActivity home = openHome();
        Dialog settings = openSettings(home);
        // Choosing a language closes settings straight away, without the Save button.
        pick(settings, R.id.rowSettingLanguage, "\u0627\u0644\u0639\u0631\u0628\u064a\u0629");
        assertFalse(settings.isShowing());
        // A freshly built Home must start in the chosen locale, "ar", with right-to-left layout.
        HomeActivity again = openHome();
        assertEquals("ar", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getResources().getConfiguration().getLayoutDirection());
        assertEquals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u25be", value(openSettings(again), R.id.tvSettingLanguageValue));

        // One cached entry is seeded so that emptying the cache can be observed.
        PlaylistApi.streamCache.put("live_all", Collections.singletonList(new StreamItem("1", "1", "One", "live", "", "", "1")));
        // Clear Cache acts on click, with no picker in between.
        openSettings(again).findViewById(R.id.rowSettingClearCache).performClick();
        assertEquals("Cache cleared successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(PlaylistApi.streamCache.isEmpty());
    }
}
