/*
 * Static helpers over a Media3 MediaSource; only prepareSource touches the source, and the rest
 * return fixed answers.
 */
package app.player;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;

public abstract class MediaSourceUtils {
    public static boolean canUpdateMediaItem(MediaSource mediaSource, MediaItem mediaItem) {
        // Returns false for every source and media item.
        return false;
    }

    public static Timeline getInitialTimeline(MediaSource mediaSource) {
        // No initial timeline is offered; callers get null.
        return null;
    }

    public static boolean isSingleWindow(MediaSource mediaSource) {
        return true;
    }

    public static void prepareSource(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, TransferListener transferListener) {
        // The source is prepared without a player identity, using PlayerId.UNSET.
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }

    /**
     * Does nothing with either argument.
     */
    public static void updateMediaItem(MediaSource mediaSource, MediaItem mediaItem) {
    }
}
