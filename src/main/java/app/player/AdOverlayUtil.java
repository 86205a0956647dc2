/*
 * Supplies an empty, immutable list of ad overlays and ignores the given provider.
 */
package app.player;

import androidx.media3.common.AdViewProvider;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class AdOverlayUtil {
    public static List getEmptyAdOverlays(AdViewProvider adViewProvider) {
        return ImmutableList.of();
    }
}
