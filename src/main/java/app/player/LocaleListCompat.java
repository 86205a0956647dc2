package app.player;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Helper for accessing features in {@link LocaleList} in a backwards compatible fashion.
 */
public final class LocaleListCompat {
    public final LocaleListInterface impl;

    /**
     * The shared instance that forLanguageTags returns for null or empty input.
     */
    public static final LocaleListCompat EMPTY = forLocales();

    public LocaleListCompat(LocaleListInterface impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forLocales(Locale... locales) {
        // From API 24 the platform LocaleList is wrapped; older versions use the legacy list.
        if (Build.VERSION.SDK_INT >= 24) {
            return new LocaleListCompat(new LocaleListPlatformWrapper(new LocaleList(locales)));
        }

        return new LocaleListCompat(new LocaleListCompatWrapper(locales));
    }

    /**
     * Returns a new {@link LocaleListCompat} packed with the specified list of
     * {@link Locale} instances with the user-preferred order.
     *
     * @param tags List of BCP-47 Language Tags delimited by comma e.g. {@code "en-US,ja-JP"}.
     */
    public static LocaleListCompat forLanguageTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        }
        // A limit of -1 keeps trailing empty strings, so "en-US," yields two tags and the empty
        // one still reaches the parser.
        final String[] tagList = tags.split(",", -1);
        final Locale[] localeList = new Locale[tagList.length];
        for (int i = 0; i < localeList.length; ++i) {
            localeList[i] = Locale.forLanguageTag(tagList[i]);
        }
        return forLocales(localeList);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash both delegate to impl, so two instances match exactly when their impls
        // do.
        if (other instanceof LocaleListCompat) {
            final LocaleListCompat that = (LocaleListCompat) other;
            return impl.equals(that.impl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    public String toString() {
        return impl.toString();
    }
}
