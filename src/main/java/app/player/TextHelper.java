package app.player;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextHelper {

    /**
     * Returns a new string containing the first `n` characters of this string,
     * or the entire string if it is shorter.
     */
    public static String truncateChars(int i, String str) {
        // Negative counts throw.
        if (i < 0) {
            String string = "Requested character count " + i + " is less than zero.";
            throw new IllegalArgumentException(string.toString());
        }
        int strLength = str.length();
        // Counts beyond the length are clamped, e.g. 10 on "abc" returns "abc".
        if (i > strLength) {
            i = strLength;
        }
        String substring = str.substring(0, i);
        Intrinsics.checkNotNullExpressionValue(
                substring,
                "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}
