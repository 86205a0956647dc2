/*
 * Static helpers; both locale methods cast their Object argument to LocaleManager, so any other
 * object throws ClassCastException, and getSavedLanguage only delegates to
 * CertificateCleaner.getLanguage.
 */
package app.player;

import android.app.LocaleManager;
import android.content.Context;
import android.os.LocaleList;

public abstract class LocaleHelper {
    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }

    public static String getSavedLanguage(Context context) {
        return CertificateCleaner.getLanguage(context);
    }
}
