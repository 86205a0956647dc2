package app.player;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Color space helpers for CAM16: sRGB linearization, the sRGB, XYZ and CAM16 RGB matrices, and
 * conversions from XYZ and from L* back to an ARGB color.
 */
public final class CamUtils {
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.04996444f}};

    /** An 8-bit sRGB component as linear light from 0 to 100. */
    public static float linearize(int component) {
        float normalized = component / 255.0f;
        return normalized <= 0.04045f ? normalized / 12.92f * 100.0f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4d) * 100.0f;
    }

    /** Relative luminance Y (0 to 100) of a CIE L*. */
    public static float yFromLstar(float lstar) {
        return lstar > 8.0f ? (float) Math.pow((lstar + 16.0d) / 116.0d, 3.0d) * 100.0f : lstar / (24389.0f / 27.0f) * 100.0f;
    }

    public static int argbFromXyz(float x, float y, float z) {
        return ColorUtils.XYZToColor(x, y, z);
    }

    /** The gray of the given L*: black below 1, white above 99. */
    public static int argbFromLstar(float lstar) {
        if (lstar < 1.0f) {
            return Color.BLACK;
        }
        if (lstar > 99.0f) {
            return Color.WHITE;
        }
        float fy = (lstar + 16.0f) / 116.0f;
        float kappa = 24389.0f / 27.0f;
        boolean cubeExceedsEpsilon = fy * fy * fy > 216.0f / 24389.0f;
        float y = lstar > 8.0f ? fy * fy * fy : lstar / kappa;
        float xz = cubeExceedsEpsilon ? fy * fy * fy : (116.0f * fy - 16.0f) / kappa;
        return ColorUtils.XYZToColor(xz * 95.047f, y * 100.0f, xz * 108.883f);
    }
}
