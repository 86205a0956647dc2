package app.player;

import androidx.media3.common.AdViewProvider;

import java.util.List;

public abstract class AdOverlayUtil {
    /**
     * Always returns the shared empty list, whatever provider is passed.
     */
    public static List getEmptyAdOverlays(AdViewProvider adViewProvider) {
        AdsProviderState state = AdsProvider.state;
        return EmptyLists.EMPTY;
    }
}
