/*
 * Checks the values PlayerActivity chooses for the media player's load control and renderers
 * factory. Settings are written into the selvara_settings preferences and the memory total into
 * the ActivityManager shadow. Each createLoadControl or createRenderersFactory call then reads
 * them, and the private fields of the object it returns are read by reflection. Written settings
 * persist through later assertions in the same test, so each expectation depends on the steps
 * before it.
 */
package com.selvara.player2030;

import android.app.ActivityManager;
import android.content.Context;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;

import com.selvara.player2030.ui.PlayerActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The player's buffer sizes per buffer mode, stream kind and device class, and the engine setting's renderer mode. */
@RunWith(RobolectricTestRunner.class)
public class BufferConfigTest {

    /**
     * Reads a private field declared on the object's own class and widens it to long; the field
     * must hold a Number.
     */
    private static long field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return ((Number) f.get(o)).longValue();
    }

    /** min / max / for playback / after rebuffer, in ms. */
    private static String buffers(PlayerActivity a, boolean live) throws Exception {
        // The load control keeps its durations in microseconds, and dividing by 1000 gives the ms
        // in the expected strings.
        DefaultLoadControl c = a.createLoadControl(live);
        return field(c, "minBufferUs") / 1000 + "/" + field(c, "maxBufferUs") / 1000 + "/"
                + field(c, "bufferForPlaybackUs") / 1000 + "/" + field(c, "bufferForPlaybackAfterRebufferUs") / 1000;
    }

    private static void setting(String key, String value) {
        // commit writes synchronously, so the next factory call sees the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("selvara_settings", 0).edit().putString(key, value).commit();
    }

    private static void totalMemoryMb(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // mb is a long, so 4096 MB gives 4294967296 bytes without int overflow.
        info.totalMem = mb * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void bufferSizesFollowModeStreamKindAndDeviceClass() throws Exception {
        // The activity is only constructed, not created; the factory methods are called on it
        // directly.
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).get();
        totalMemoryMb(4096);
        // No buffer mode is saved yet, so these are the defaults for a 4096 MB device.
        assertEquals("8000/20000/400/1000", buffers(a, true));
        assertEquals("3000/35000/400/1000", buffers(a, false));
        setting("setting_buffer_mode", "max_buffer");
        assertEquals("25000/50000/1500/3000", buffers(a, false));
        setting("setting_buffer_mode", "low_latency");
        assertEquals("3000/8000/500/1200", buffers(a, true));

        // Under 2500 MB of memory, a low-RAM device or a Fire TV counts as low-end.
        totalMemoryMb(2048);
        // The low_latency mode set above still applies, and on this low-end device video on demand
        // gets the same numbers live got on the larger one.
        assertEquals("3000/8000/500/1200", buffers(a, false));
        setting("setting_buffer_mode", "max_buffer");
        assertEquals("8000/16000/1500/3000", buffers(a, true));
        setting("setting_buffer_mode", "smart_auto");
        // smart_auto gives live and video on demand different sizes on a low-end device.
        assertEquals("3500/7500/600/1500", buffers(a, true));
        assertEquals("3000/15000/400/1000", buffers(a, false));
        totalMemoryMb(4096);
        // Back at 4096 MB, the low-RAM flag alone brings back the low-end smart_auto live numbers.
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        assertEquals("3500/7500/600/1500", buffers(a, true));
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(false);
        // With the RAM flag cleared, this model string alone has the same effect.
        ShadowBuild.setModel("AFTMM");
        assertEquals("3500/7500/600/1500", buffers(a, true));
        ShadowBuild.setModel("robolectric");
        // With the model reset, the manufacturer alone gives video on demand the low-end
        // smart_auto numbers seen at 2048 MB.
        ShadowBuild.setManufacturer("Amazon");
        assertEquals("3000/15000/400/1000", buffers(a, false));
    }

    @Test
    public void engineSettingPicksTheExtensionRendererMode() throws Exception {
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).get();
        // With no engine saved, extension renderers are preferred; hw_plus turns them off and
        // vlc_ffmpeg turns them on.
        assertEquals(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER, field(a.createRenderersFactory(), "extensionRendererMode"));
        setting("setting_player_engine", "hw_plus");
        assertEquals(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, field(a.createRenderersFactory(), "extensionRendererMode"));
        setting("setting_player_engine", "vlc_ffmpeg");
        assertEquals(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON, field(a.createRenderersFactory(), "extensionRendererMode"));
    }
}
