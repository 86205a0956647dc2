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

    /** CompoundButtonCompat.getButtonDrawable, which the app-compat copies call under this name. */
    public static android.graphics.drawable.Drawable getButtonDrawable(android.widget.CompoundButton button) {
        return androidx.core.widget.CompoundButtonCompat.getButtonDrawable(button);
    }

    /** MotionUtils.resolveThemeDuration: the theme's duration for the attribute, else the fallback. */
    public static int resolveDuration(Context context, int durationAttr, int fallbackMillis) {
        return com.google.android.material.motion.MotionUtils.resolveThemeDuration(context, durationAttr, fallbackMillis);
    }

    /** MaterialColors.getColor: the colour that the view's theme gives the attribute. */
    public static int resolveThemeColor(int colorAttr, android.view.View view) {
        return com.google.android.material.color.MaterialColors.getColor(view, colorAttr);
    }

    /** MaterialColors.layer: the overlay colour laid at the ratio's opacity over the background. */
    public static int blendColors(float ratio, int backgroundColor, int overlayColor) {
        return com.google.android.material.color.MaterialColors.layer(backgroundColor, overlayColor, ratio);
    }
}
