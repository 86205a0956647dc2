/*
 * Replaces the inherited onCreate so the browser implementation is a MediaBrowserServiceApi21
 * built from this adapter and the service, which is then started through its own onCreate.
 */
package app.player;

import androidx.media.MediaBrowserServiceCompat;

public class MediaBrowserServiceAdapter extends MediaBrowserServiceImplApi21 {
    public final MediaBrowserServiceCompat service;
    public MediaBrowserServiceAdapter(MediaBrowserServiceCompat service) {
        super(service);
        this.service = service;
    }

    @Override
    public final void onCreate() {
        this.browserService = new MediaBrowserServiceApi21(this, this.service);
        this.browserService.onCreate();
    }
}
