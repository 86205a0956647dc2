package app.player;

import androidx.media.MediaBrowserServiceCompat;

/**
 * The platform side of a compat media browser service (androidx.media's
 * MediaBrowserServiceImplApi21, package-private there): onCreate makes and starts the platform
 * service, kept in browserService.
 */
public abstract class MediaBrowserServiceImplApi21 {
    public final MediaBrowserServiceCompat compatService;
    public MediaBrowserServiceApi21 browserService;

    public MediaBrowserServiceImplApi21(MediaBrowserServiceCompat compatService) {
        this.compatService = compatService;
    }

    public abstract void onCreate();
}
