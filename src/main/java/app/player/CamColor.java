/*
 * Converts colors between sRGB ints and CAM16 appearance values: hue in degrees, chroma, lightness
 * J, and the CAM16-UCS coordinates jStar, aStar and bStar. fromColor runs the forward model and
 * fromJch builds values from J, chroma and hue directly, both under ViewingConditions.DEFAULT.
 * toColor inverts the model for whichever viewing conditions it is handed. Instances never change,
 * since every field is final.
 */
package app.player;

import android.graphics.Color;

public final class CamColor {
    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float jStar;
    public final float aStar;
    public final float bStar;

    public CamColor(float hue, float chroma, float lightness, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    // Converts an sRGB color into CAM16 appearance values under the default viewing conditions
    public static CamColor fromColor(int color) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Each 0 to 255 channel is linearized. The SRGB_TO_XYZ rows then turn linear RGB into XYZ,
        // and the XYZ_TO_CAM16RGB rows turn XYZ into cone responses, which rgbFactors scales
        // channel by channel.
        float fH = CamUtils.linearize(Color.red(color));
        float fH2 = CamUtils.linearize(Color.green(color));
        float fH3 = CamUtils.linearize(Color.blue(color));
        float[][] fArr = CamUtils.SRGB_TO_XYZ;
        float[] fArr2 = fArr[0];
        float f = fArr2[0] * fH + fArr2[1] * fH2 + fArr2[2] * fH3;
        float[] fArr3 = fArr[1];
        float f2 = fArr3[0] * fH + fArr3[1] * fH2 + fArr3[2] * fH3;
        float[] fArr4 = fArr[2];
        float f3 = fH * fArr4[0] + fH2 * fArr4[1] + fH3 * fArr4[2];
        float[][] toCam = CamUtils.XYZ_TO_CAM16RGB;
        float[] fArr5 = toCam[0];
        float f4 = fArr5[0] * f + fArr5[1] * f2 + fArr5[2] * f3;
        float[] fArr6 = toCam[1];
        float f6 = fArr6[0] * f + fArr6[1] * f2 + fArr6[2] * f3;
        float[] fArr7 = toCam[2];
        float f7 = f * fArr7[0] + f2 * fArr7[1] + f3 * fArr7[2];
        float[] fArr8 = viewingConditions.rgbFactors;
        float f8 = fArr8[0] * f4;
        float f9 = fArr8[1] * f6;
        float f10 = fArr8[2] * f7;
        float fl = viewingConditions.luminanceAdaptation;
        // Each response c is compressed as 400·x/(x+27.13) with x = (|c|·FL/100)^0.42, and the
        // sign of c is kept, so results stay within ±400. toColor undoes this with exponent
        // 2.380952, which is 1/0.42.
        float fAbs = (float) Math.pow(Math.abs(f8) * fl / 100.0d, 0.42d);
        float fAbs2 = (float) Math.pow(Math.abs(f9) * fl / 100.0d, 0.42d);
        float fAbs3 = (float) Math.pow(Math.abs(f10) * fl / 100.0d, 0.42d);
        float fSignum2 = Math.signum(f8) * 400.0f * fAbs / (fAbs + 27.13f);
        float fSignum3 = Math.signum(f9) * 400.0f * fAbs2 / (fAbs2 + 27.13f);
        float fSignum4 = Math.signum(f10) * 400.0f * fAbs3 / (fAbs3 + 27.13f);
        double d = fSignum4;
        // f11 and f12 are the red-green and yellow-blue opponent axes. f15 works out to 2r + g +
        // b/20, the achromatic response, and f14 to r + g + 1.05b, used in the chroma denominator.
        float f11 = (float) (fSignum3 * -12.0d + fSignum2 * 11.0d + d) / 11.0f;
        float f12 = (float) (fSignum2 + fSignum3 - d * 2.0d) / 9.0f;
        float f13 = fSignum3 * 20.0f;
        float f14 = (21.0f * fSignum4 + (fSignum2 * 20.0f + f13)) / 20.0f;
        float f15 = (fSignum2 * 40.0f + f13 + fSignum4) / 20.0f;
        // atan2 yields degrees in (−180, 180]. Negative values wrap upward, so −30 becomes 330 and
        // hue stays in [0, 360).
        float fD = (float) Math.atan2(f12, f11) * 180.0f / 3.1415927f;
        if (fD < 0.0f) {
            fD += 360.0f;
        } else if (fD >= 360.0f) {
            fD -= 360.0f;
        }
        float f16 = 3.1415927f * fD / 180.0f;
        float f17 = f15 * viewingConditions.nbb;
        float f18 = viewingConditions.achromaticWhite;
        float surround = viewingConditions.surround;
        float f19 = (float) Math.pow(f17 / f18, viewingConditions.exponentZ * surround) * 100.0f;
        Math.sqrt(f19 / 100.0f);
        float f20 = f18 + 4.0f;
        // The eccentricity cosine uses hue moved up by 360 when it is below 20.14, so a hue of 10
        // enters as 370 degrees. The result is multiplied by the opponent magnitude and divided by
        // f14 + 0.305.
        float fD3 = (float) (Math.cos((fD < 20.14d ? 360.0f + fD : fD) * 3.141592653589793d / 180.0d + 2.0d) + 3.8d)
                * 0.25f * 3846.1538f * viewingConditions.chromaticInduction * viewingConditions.ncb
                * (float) Math.sqrt(f12 * f12 + f11 * f11) / (f14 + 0.305f);
        float fPow3 = (float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d) * (float) Math.pow(fD3, 0.9d);
        float fSqrt2 = fPow3 * (float) Math.sqrt(f19 / 100.0d);
        float f22 = viewingConditions.luminanceAdaptationRoot * fSqrt2;
        Math.sqrt(fPow3 * surround / f20);
        // 43.85965 is 1/0.0228. The colorfulness M, chroma times luminanceAdaptationRoot, is
        // mapped to the radius ln(1 + 0.0228M)/0.0228 and projected on the hue angle to give aStar
        // and bStar. The returned jStar is 1.7J/(1 + 0.007J).
        float fLog = (float) Math.log(f22 * 0.0228f + 1.0f) * 43.85965f;
        double d3 = f16;
        float f23 = fLog * (float) Math.cos(d3);
        float f24 = fLog * (float) Math.sin(d3);
        return new CamColor(fD, fSqrt2, f19, 1.7f * f19 / (0.007f * f19 + 1.0f), f23, f24);
    }

    /**
     * Skips the forward model: J, chroma and hue are stored as given, and only the UCS coordinates
     * are derived, with the same formulas that end fromColor. For example, J = 50 gives jStar =
     * 85/1.35 ≈ 62.96.
     */
    public static CamColor fromJch(float j, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float f4 = viewingConditions.surround;
        double d = j / 100.0d;
        Math.sqrt(d);
        float f5 = viewingConditions.achromaticWhite + 4.0f;
        float f6 = viewingConditions.luminanceAdaptationRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(d) * viewingConditions.surround / f5);
        float fLog = (float) Math.log(f6 * 0.0228d + 1.0d) * 43.85965f;
        double dD = 3.1415927f * hue / 180.0f;
        float f7 = fLog * (float) Math.cos(dD);
        float f8 = fLog * (float) Math.sin(dD);
        return new CamColor(hue, chroma, j, 1.7f * j / (0.007f * j + 1.0f), f7, f8);
    }

    public final int toColor(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // A zero chroma or a zero lightness sets alpha to 0, which keeps the division by
        // sqrt(lightness/100) from dividing by zero.
        if (chroma != 0.0d && lightness != 0.0d) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0d);
        } else {
            alpha = 0.0f;
        }
        // 1.1111 is 1/0.9, undoing the 0.9 power applied to the chroma term in fromColor.
        float t = (float) Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.backgroundRatio), 0.73d), 1.1111111111111112d);
        double hRad = this.hue * 3.1415927f / 180.0f;
        float eHue = (float) (Math.cos(2.0d + hRad) + 3.8d) * 0.25f;
        // Lightness is turned back into an achromatic response by inverting J = 100·(A/Aw)^(c·z).
        // That response is then scaled by achromaticWhite and divided by nbb.
        float f3 = (float) Math.pow(lightness / 100.0d, 1.0d / viewingConditions.surround / viewingConditions.exponentZ);
        float ac = viewingConditions.achromaticWhite * f3;
        float p1 = eHue * 3846.1538f * viewingConditions.chromaticInduction * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        float gamma = (0.305f + p2) * 23.0f * t / (t * 108.0f * hSin + (11.0f * t * hCos + p1 * 23.0f));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float f4 = p2 * 460.0f;
        // These three lines invert the opponent and achromatic mix. They recover the compressed
        // responses from p2 and the a and b components, with 1403 as the common denominator.
        float rA = (288.0f * b + (451.0f * a + f4)) / 1403.0f;
        float gA = (f4 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (f4 - a * 220.0f - b * 6300.0f) / 1403.0f;
        // Each response is decompressed. The max with 0 turns a negative base, which arises when
        // |rA| reaches 400 or more, into 0 before the power is applied.
        float rCBase = (float) Math.max(0.0d, Math.abs(rA) * 27.13d / (400.0d - Math.abs(rA)));
        float f5 = 100.0f / viewingConditions.luminanceAdaptation;
        float fPow = Math.signum(rA) * f5 * (float) Math.pow(rCBase, 2.380952380952381d);
        float gCBase = (float) Math.max(0.0d, Math.abs(gA) * 27.13d / (400.0d - Math.abs(gA)));
        float fPow2 = Math.signum(gA) * f5 * (float) Math.pow(gCBase, 2.380952380952381d);
        float bCBase = (float) Math.max(0.0d, Math.abs(bA) * 27.13d / (400.0d - Math.abs(bA)));
        float fPow3 = Math.signum(bA) * f5 * (float) Math.pow(bCBase, 2.380952380952381d);
        float[] fArr = viewingConditions.rgbFactors;
        float f6 = fPow / fArr[0];
        float f7 = fPow2 / fArr[1];
        float f8 = fPow3 / fArr[2];
        // Dividing by rgbFactors removes the adaptation. CAM16RGB_TO_XYZ then gives XYZ, and
        // argbFromXyz packs the result into an int.
        float[][] toXyz = CamUtils.CAM16RGB_TO_XYZ;
        float[] fArr2 = toXyz[0];
        float f9 = fArr2[0] * f6 + fArr2[1] * f7 + fArr2[2] * f8;
        float[] fArr3 = toXyz[1];
        float f10 = fArr3[0] * f6 + fArr3[1] * f7 + fArr3[2] * f8;
        float[] fArr4 = toXyz[2];
        float f11 = f6 * fArr4[0] + f7 * fArr4[1] + f8 * fArr4[2];
        return CamUtils.argbFromXyz(f9, f10, f11);
    }
}
