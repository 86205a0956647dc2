package app.player;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

public abstract class BandwidthUtils {
    public static long getUnsetTimeUs(BandwidthMeter bandwidthMeter) {
        return -9223372036854775807L;
    }
}
