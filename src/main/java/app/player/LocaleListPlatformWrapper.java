/*
 * Delegates equality, hashing and text to the wrapped platform LocaleList, so two wrappers match
 * exactly when their lists do.
 */
package app.player;

import android.os.LocaleList;

/**
 * LocaleListInterface over the platform LocaleList; equality, hash and text are the platform list's.
 */
public final class LocaleListPlatformWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListPlatformWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // A platform wrapper never equals an array-based wrapper, even when both hold the same
        // locales.
        return obj instanceof LocaleListPlatformWrapper && this.localeList.equals(((LocaleListPlatformWrapper) obj).localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
