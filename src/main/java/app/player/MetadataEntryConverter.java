/*
 * Static helpers for metadata entries: getRawBytes and toFormat return null for every entry, and
 * populateBuilder leaves the builder as it is.
 */
package app.player;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public abstract class MetadataEntryConverter {
    public static byte[] getRawBytes(Metadata.Entry entry) {
        return null;
    }

    public static Format toFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateBuilder(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }
}
