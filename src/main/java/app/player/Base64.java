/*
 * Builds the standard Base64 alphabet as UTF-8 bytes once, at class load: uppercase letters,
 * lowercase letters, digits, then plus and slash. Each index from 0 to 63 maps to its output
 * character.
 */
package app.player;

import okio.ByteString;

public abstract class Base64 {
    public static final byte[] STANDARD_ALPHABET;

    static {
        STANDARD_ALPHABET =
                ByteString.encodeUtf8(
                                "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                        + "abcdefghijklmnopqrstuvwxyz"
                                        + "0123456789"
                                        + "+/")
                        .toByteArray();
        // The URL-safe alphabet is built but not kept.
        ByteString.encodeUtf8(
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                        + "abcdefghijklmnopqrstuvwxyz"
                        + "0123456789"
                        + "-_");
    }
}
