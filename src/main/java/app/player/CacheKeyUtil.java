package app.player;

import androidx.media3.datasource.DataSpec;

/**
 * Utility used to generate keys used to cache media.
 */
public abstract class CacheKeyUtil {

    /**
     * An explicit DataSpec key wins over the URI, so different URIs can share one entry.
     */
    public static String cacheKey(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }

}
