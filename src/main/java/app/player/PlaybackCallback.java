package app.player;

import android.content.Context;

/**
 * Playback handler contract: attach a listener, start per channel, react to items and tracks, then
 * release.
 */
public interface PlaybackCallback {
    void attach(PlaybackListener listener);

    boolean isActive();

    void start(Context context, Channel channel);

    boolean consumes(PlaybackItem item);

    boolean dispatch(Track track);

    void onMediaChanged(Channel channel, boolean z);

    void release();

    boolean accepts(PlaybackItem item);
}
