/*
 * Holds the locales in an array built once in the constructor. Equality and hash compare the
 * arrays element by element in order, and toString prints language tags.
 */
package app.player;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * LocaleListInterface before API 24: the locales in order, null and repeated entries dropped.
 */
public final class LocaleListCompatWrapper implements LocaleListInterface {
    public final Locale[] locales;

    public LocaleListCompatWrapper(Locale... locales) {
        // LinkedHashSet keeps the first occurrence of each locale in its original order, so (en,
        // null, fr, en) leaves [en, fr].
        LinkedHashSet<Locale> set = new LinkedHashSet<>();
        for (Locale locale : locales) {
            if (locale != null) {
                set.add(locale);
            }
        }
        this.locales = set.toArray(new Locale[0]);
    }

    @Override
    public final boolean equals(Object obj) {
        // Order matters: [en, fr] and [fr, en] are not equal.
        return obj instanceof LocaleListCompatWrapper && Arrays.equals(this.locales, ((LocaleListCompatWrapper) obj).locales);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.locales);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < this.locales.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Prints for example [en-US,fr], with no spaces.
            sb.append(this.locales[i].toLanguageTag());
        }
        return sb.append(']').toString();
    }
}
