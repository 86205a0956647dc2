/*
 * Builds a ColorStateList from a selector XML resource. It resolves each item's color, alpha
 * modifier, optional L* lightness target and state attributes, using the theme when one is given.
 * createFromXml skips to the first start tag and hands the parser to createFromXmlInner. That
 * method walks the item children, recurses into createFromXml when an item's color names another
 * color state list, and collects colors and state specs into growing parallel arrays. When a valid
 * L* is set, the color is searched for in CAM space, keeping its hue and lowering chroma until
 * that lightness can be reached.
 */
package app.player;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.selvara.player2030.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflaterCompat {
    /**
     * Holds one TypedValue per thread, created on first use and reused for every resource lookup
     * on that thread, so that threads parsing at once never share it.
     */
    public static final ThreadLocal sTempValue = new ThreadLocal<>();

    /**
     * Events before the first start tag, such as the document start, are skipped. A document with
     * no element throws XmlPullParserException.
     */
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attributeSet = Xml.asAttributeSet(xmlResourceParser);
        int next;
        do {
            next = xmlResourceParser.next();
        } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
        if (next == XmlPullParser.START_TAG) {
            return createFromXmlInner(resources, xmlResourceParser, attributeSet, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }

    public static ColorStateList createFromXmlInner(Resources resources, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = xmlResourceParser.getName();
        // The root must be a selector element; any other tag is rejected with the parser position
        // in the message.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are read only at the depth directly below the selector, and deeper elements are
        // skipped. An end tag shallower than that depth marks the end of the selector.
        int innerDepth = xmlResourceParser.getDepth() + 1;
        // The parallel arrays start with room for 20 items and grow as needed; index i in each one
        // belongs to the same item.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int count = 0;
        while (true) {
            int next = xmlResourceParser.next();
            if (next == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = xmlResourceParser.getDepth();
            if (depth < innerDepth && next == XmlPullParser.END_TAG) {
                break;
            }
            if (next == XmlPullParser.START_TAG && depth <= innerDepth && xmlResourceParser.getName().equals("item")) {
                TypedArray attributes = theme == null ? resources.obtainAttributes(attributeSet, StyleableIds.COLOR_STATE_LIST) : theme.obtainStyledAttributes(attributeSet, StyleableIds.COLOR_STATE_LIST, 0, 0);
                // Magenta is the fallback when the item gives no usable color.
                int color = Color.MAGENTA;
                // A resource id of -1 means the color attribute holds a literal value rather than
                // a reference.
                int resourceId = attributes.getResourceId(0, -1);
                if (resourceId == -1) {
                    color = attributes.getColor(0, Color.MAGENTA);
                } else {
                    ThreadLocal threadLocal = sTempValue;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    // Resolves the reference fully. A result outside the color int types means it
                    // names another color state list, whose default color is used; if loading that
                    // fails, the attribute's own color value is read instead.
                    resources.getValue(resourceId, typedValue, true);
                    int valueType = typedValue.type;
                    if (valueType < TypedValue.TYPE_FIRST_COLOR_INT || valueType > TypedValue.TYPE_LAST_COLOR_INT) {
                        try (XmlResourceParser nested = resources.getXml(resourceId)) {
                            color = createFromXml(resources, nested, theme).getDefaultColor();
                        } catch (Exception e) {
                            color = attributes.getColor(0, color);
                        }
                    } else {
                        color = attributes.getColor(0, Color.MAGENTA);
                    }
                }
                // The alpha modifier comes from attribute index 1 if set, otherwise index 3,
                // otherwise it stays 1.0, which leaves alpha unchanged.
                float alphaMod = 1.0f;
                if (attributes.hasValue(1)) {
                    alphaMod = attributes.getFloat(1, 1.0f);
                } else if (attributes.hasValue(3)) {
                    alphaMod = attributes.getFloat(3, 1.0f);
                }
                // L* is read from index 2 on API 31 and later when present, otherwise from index
                // 4; -1 means there is no target.
                float lStar = Build.VERSION.SDK_INT >= 31 && attributes.hasValue(2) ? attributes.getFloat(2, -1.0f) : attributes.getFloat(4, -1.0f);
                attributes.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] stateIds = new int[attributeCount];
                int stateCount = 0;
                // Every attribute other than the color, alpha and lStar ones is treated as a
                // state. A true value keeps its resource id and a false value stores the negated
                // id, so state_pressed="false" becomes minus the pressed id.
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(index);
                    if (attributeNameResource != android.R.attr.color && attributeNameResource != android.R.attr.alpha && attributeNameResource != R.attr.alpha && attributeNameResource != R.attr.lStar) {
                        int nextStateCount = stateCount + 1;
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateIds[stateCount] = attributeNameResource;
                        stateCount = nextStateCount;
                    }
                }
                // Drops the unused tail; for example, an item with 4 attributes, 2 of them states,
                // yields a 2-entry spec.
                int[] stateSpec = StateSet.trimStateSet(stateIds, stateCount);
                // An L* outside 0 to 100, including the -1 default, is ignored.
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                if (alphaMod != 1.0f || hasLStar) {
                    // The new alpha scales the color's own alpha, rounds it, and clamps it to
                    // 0..255; for example, alpha 255 with modifier 0.5 gives 128.
                    int alpha = AppConfig.clamp((int) ((alphaMod * Color.alpha(color)) + 0.5f), 0, 255);
                    // Looks for a color with the requested L* that keeps the hue and as much chroma as possible.
                    adjustLightness:
                    if (hasLStar) {
                        CamColor cam = CamColor.fromColor(color);
                        ViewingConditions viewingParams = ViewingConditions.DEFAULT;
                        float maxChroma = cam.chroma;
                        // Colors with chroma under 1, and targets that round to 0 or 100, skip the
                        // search and take CamUtils.argbFromLstar directly.
                        if (!(maxChroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                            float camHue = cam.hue;
                            float hue;
                            // Hue is clamped to 0..360 before the search.
                            if (camHue < 0.0f) {
                                hue = 0.0f;
                            } else {
                                hue = Math.min(360.0f, camHue);
                            }
                            float chroma = maxChroma;
                            CamColor answer = null;
                            boolean isFirstLoop = true;
                            float minChroma = 0.0f;
                            // Outer search over chroma. The first pass tries the color's full
                            // chroma; later passes bisect between a chroma that worked and one
                            // that failed until the two are within 0.4.
                            while (Math.abs(minChroma - maxChroma) >= 0.4f) {
                                float bestLstarDiff = 1000.0f;
                                float bestDeltaE = 1000.0f;
                                float low = 0.0f;
                                float high = 100.0f;
                                CamColor candidate = null;
                                // Inner bisection over CAM lightness J from 0 to 100, steering
                                // toward the target L* until the range is narrower than 0.01.
                                while (Math.abs(low - high) > 0.01f) {
                                    float mid = (high - low) / 2.0f + low;
                                    int argb = CamColor.fromJch(mid, chroma, hue).toColor(ViewingConditions.DEFAULT);
                                    // Converts the candidate to CIE L*. The linearized sRGB
                                    // channels are weighted by the luminance row of the
                                    // sRGB-to-XYZ matrix and scaled down by 100. The result is
                                    // then mapped with the linear segment below 0.008856452 and
                                    // the cube-root curve above it.
                                    float red = CamUtils.linearize(Color.red(argb));
                                    float green = CamUtils.linearize(Color.green(argb));
                                    float blue = CamUtils.linearize(Color.blue(argb));
                                    float[] yRow = CamUtils.SRGB_TO_XYZ[1];
                                    float redPart = red * yRow[0];
                                    float greenPart = green * yRow[1] + redPart;
                                    float y = (blue * yRow[2] + greenPart) / 100.0f;
                                    float candidateLstar;
                                    if (y <= 0.008856452f) {
                                        candidateLstar = y * 903.2963f;
                                    } else {
                                        candidateLstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                    }
                                    float lstarDiff = Math.abs(lStar - candidateLstar);
                                    // A candidate counts only if it is within 0.2 L* of the target
                                    // and its hue drift is at most 1. The drift is measured as a
                                    // deltaE between the candidate and the same J and chroma at
                                    // the target hue.
                                    if (lstarDiff < 0.2f) {
                                        CamColor found = CamColor.fromColor(argb);
                                        CamColor target = CamColor.fromJch(found.lightness, found.chroma, hue);
                                        float dJ = found.jStar - target.jStar;
                                        float dA = found.aStar - target.aStar;
                                        float dB = found.bStar - target.bStar;
                                        float deltaE = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)), 0.63) * 1.41);
                                        if (deltaE <= 1.0f) {
                                            candidate = found;
                                            bestDeltaE = deltaE;
                                            bestLstarDiff = lstarDiff;
                                        }
                                    }
                                    // The search stops early only on an exact match; otherwise
                                    // bisection runs until the range reaches its width limit.
                                    if (bestLstarDiff == 0.0f && bestDeltaE == 0.0f) {
                                        break;
                                    }
                                    // L* rises with J, so a candidate that is too dark moves the
                                    // lower bound up.
                                    if (candidateLstar < lStar) {
                                        low = mid;
                                    } else {
                                        high = mid;
                                    }
                                }
                                // If full chroma already reaches the target, that color is taken
                                // at once. Otherwise chroma bisection starts at half the original
                                // value, for example going from 40 to 20.
                                if (isFirstLoop) {
                                    if (candidate != null) {
                                        color = candidate.toColor(viewingParams);
                                        break adjustLightness;
                                    }
                                    chroma = (maxChroma - minChroma) / 2.0f + minChroma;
                                    isFirstLoop = false;
                                } else {
                                    // A miss lowers the upper chroma bound, while a hit raises the
                                    // lower bound and is kept as the answer, so the highest
                                    // working chroma is kept. Starting from 40, a hit at 20 means
                                    // 30 is tried next.
                                    if (candidate == null) {
                                        maxChroma = chroma;
                                    } else {
                                        answer = candidate;
                                        minChroma = chroma;
                                    }
                                    chroma = (maxChroma - minChroma) / 2.0f + minChroma;
                                }
                            }
                            // If no chroma worked, the color from CamUtils.argbFromLstar is used
                            // instead.
                            if (answer != null) {
                                color = answer.toColor(viewingParams);
                            } else {
                                color = CamUtils.argbFromLstar(lStar);
                            }
                        } else {
                            color = CamUtils.argbFromLstar(lStar);
                        }
                    }
                    // Keeps the RGB bits and replaces the top byte with the computed alpha, so
                    // alpha is applied after any lightness change.
                    color = (color & 16777215) | (alpha << 24);
                }
                int newCount = count + 1;
                // When the arrays are full, they grow to 8 if they hold 4 or fewer items,
                // otherwise they double. With the initial capacity of 20, the first growth is from
                // 20 to 40 at the twenty-first item.
                if (newCount > colors.length) {
                    int newColorsSize = count <= 4 ? 8 : count * 2;
                    int[] newColors = new int[newColorsSize];
                    System.arraycopy(colors, 0, newColors, 0, count);
                    colors = newColors;
                }
                colors[count] = color;
                if (newCount > stateSpecs.length) {
                    int newSpecsSize = count <= 4 ? 8 : count * 2;
                    // Array.newInstance with int[] as the component type creates a larger int[][].
                    int[][] newStateSpecs = (int[][]) Array.newInstance(stateSpecs.getClass().getComponentType(), newSpecsSize);
                    System.arraycopy(stateSpecs, 0, newStateSpecs, 0, count);
                    stateSpecs = newStateSpecs;
                }
                stateSpecs[count] = stateSpec;
                count = newCount;
            }
        }
        // Copies only the filled entries, so the result has exactly one spec per item in document
        // order; ColorStateList is built from these two arrays.
        int[] resultColors = new int[count];
        int[][] resultStateSpecs = new int[count][];
        System.arraycopy(colors, 0, resultColors, 0, count);
        System.arraycopy(stateSpecs, 0, resultStateSpecs, 0, count);
        return new ColorStateList(resultStateSpecs, resultColors);
    }
}
