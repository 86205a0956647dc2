package app.player;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * The platform MediaBrowserService that serves a compat service's clients (androidx.media's
 * MediaBrowserServiceApi21, package-private there): it runs in the compat service's context and
 * asks it for the root. Children are loaded through androidx.media's own Result, which only that
 * library can make, so a children request here is answered as failed (null).
 */
public final class MediaBrowserServiceApi21 extends MediaBrowserService {
    public final MediaBrowserServiceImplApi21 owner;
    public final MediaBrowserServiceCompat compatService;

    public MediaBrowserServiceApi21(MediaBrowserServiceImplApi21 owner, MediaBrowserServiceCompat compatService) {
        this.owner = owner;
        this.compatService = compatService;
        attachBaseContext(compatService);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        MediaBrowserServiceCompat.BrowserRoot root = this.compatService.onGetRoot(clientPackageName, clientUid, rootHints);
        return root == null ? null : new BrowserRoot(root.getRootId(), root.getExtras());
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        result.sendResult(null);
    }
}
