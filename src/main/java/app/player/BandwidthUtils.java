/*
 * Reports C.TIME_UNSET for any bandwidth meter, without reading the meter.
 */
package app.player;

import androidx.media3.common.C;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public abstract class BandwidthUtils {
    public static long getUnsetTimeUs(BandwidthMeter bandwidthMeter) {
        return C.TIME_UNSET;
    }
}
