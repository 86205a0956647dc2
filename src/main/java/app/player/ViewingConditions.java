/*
 * Precomputes the CAM16 constants for one set of viewing conditions. make derives them from a
 * white point, adapting luminance, background L* and surround level, and the constructor only
 * stores them, so colour conversions can share one instance such as DEFAULT.
 */
package app.player;

/**
 * CAM16 viewing conditions: the surroundings in which a color is seen. DEFAULT is the sRGB
 * standard: D65 white, an adapting luminance of 200/pi * Y(L*=50) / 100, an L* 50 background and
 * an average surround.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT = make(new float[]{95.047f, 100.0f, 108.883f}, (float) (200.0d / Math.PI * CamUtils.yFromLstar(50.0f) / 100.0d), 50.0f, 2.0f);

    public final float backgroundRatio;
    public final float achromaticWhite;
    public final float nbb;
    public final float ncb;
    public final float surround;
    public final float chromaticInduction;
    public final float[] rgbFactors;
    public final float luminanceAdaptation;
    public final float luminanceAdaptationRoot;
    public final float exponentZ;

    public ViewingConditions(float backgroundRatio, float achromaticWhite, float nbb, float ncb, float surround, float chromaticInduction, float[] rgbFactors, float luminanceAdaptation, float luminanceAdaptationRoot, float exponentZ) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticWhite = achromaticWhite;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surround = surround;
        this.chromaticInduction = chromaticInduction;
        this.rgbFactors = rgbFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.exponentZ = exponentZ;
    }

    public static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surroundLevel) {
        float[][] matrix = CamUtils.XYZ_TO_CAM16RGB;
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // Surround 0 to 2 maps to F from 0.8 to 1.0, and c is interpolated between 0.525, 0.59 and
        // 0.69; DEFAULT's 2 gives F = 1.0 and c = 0.59 + 0.1 * 1.0 = 0.69.
        float f = surroundLevel / 10.0f + 0.8f;
        float c = f >= 0.9f ? 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f) : 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f);
        float d = f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        // D is clamped to 0 to 1, where 1 means the illuminant is fully discounted.
        d = Math.max(0.0f, Math.min(1.0f, d));
        // Each channel blends full adaptation to the white, 100 over that channel's white
        // response, with none, weighted by D.
        float[] rgbD = {100.0f / rW * d + 1.0f - d, 100.0f / gW * d + 1.0f - d, 100.0f / bW * d + 1.0f - d};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0d * adaptingLuminance);
        // n is the background's relative luminance; for DEFAULT, Y at L* 50 over the white's Y of
        // 100 is about 0.18.
        float n = CamUtils.yFromLstar(backgroundLstar) / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2d);
        float[] white = {rW, gW, bW};
        float aw = 0.0f;
        float[] weights = {2.0f, 1.0f, 0.05f};
        // The adapted white's achromatic response weights red 2, green 1 and blue 0.05 after
        // compressing each channel as 400x / (x + 27.13).
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * white[i] / 100.0f, 0.42d);
            aw += weights[i] * (400.0f * factor / (factor + 27.13f));
        }
        // n is stored as backgroundRatio, nbb fills both nbb and ncb, c becomes surround and f
        // chromaticInduction.
        return new ViewingConditions(n, aw * nbb, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25d), z);
    }
}
