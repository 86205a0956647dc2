package app.player;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's UI language: the saved code ("en" or "ar", under "app_language" in the
 * "selvara_settings" preferences) and the context that shows it.
 */
public abstract class CertificateCleaner {
    public static String getLanguage(Context context) {
        return context.getSharedPreferences("selvara_settings", 0).getString("app_language", "en");
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences("selvara_settings", 0).edit().putString("app_language", language).apply();
    }

    /** A context whose resources use the language; "ar" also turns the layout right-to-left. */
    public static Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
