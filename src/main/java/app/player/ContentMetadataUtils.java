/*
 * Reads the exo_len and exo_redir entries from cache ContentMetadata.
 */
package app.player;

import android.net.Uri;

import androidx.media3.datasource.cache.ContentMetadata;

/**
 * ContentMetadata field helpers.
 */
public abstract class ContentMetadataUtils {
    public static long getContentLength(ContentMetadata contentMetadata) {
        // -1 means no length has been recorded.
        return contentMetadata.get("exo_len", -1L);
    }

    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        String redirect = contentMetadata.get("exo_redir", (String) null);
        if (redirect != null) {
            return Uri.parse(redirect);
        }
        // null when no redirect entry is stored.
        return null;
    }
}
