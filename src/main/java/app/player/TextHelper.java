package app.player;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextHelper {

    /**
     * Returns a new string containing the first `n` characters of this string,
     * or the entire string if it is shorter.
     */
    public static String truncateChars(int n, String str) {
        // Negative counts throw.
        if (n < 0) {
            String string = "Requested character count " + n + " is less than zero.";
            throw new IllegalArgumentException(string);
        }
        int strLength = str.length();
        // Counts beyond the length are clamped, e.g. 10 on "abc" returns "abc".
        if (n > strLength) {
            n = strLength;
        }
        String substring = str.substring(0, n);
        Intrinsics.checkNotNullExpressionValue(
                substring,
                "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}
