package app.player;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class NotificationAction {

    /** The icon to be displayed for the notification action. */
    public IconCompat icon;

    /** Resource id of the icon, set only for resource icons. */
    public int iconResId;

    /** The title to be displayed for the notification action. */
    public final CharSequence title;

    /** The intent to be sent when the notification action is clicked. */
    public final PendingIntent actionIntent;

    /** The extras for the notification action. */
    public final Bundle extras;

    public final boolean showsUi;

    public boolean enabled;

    /**
     * An iconResId of 0 means no icon: icon stays null and iconResId keeps its default 0.
     */
    public NotificationAction(int iconResId, String title, PendingIntent actionIntent) {
        IconCompat icon = null;
        if (iconResId != 0) {
            // The icon is built from the id alone, with no context and an empty package name.
            icon = IconCompat.createWithResource(null, "", iconResId);
        }
        Bundle extras = new Bundle();
        this.enabled = true;
        this.icon = icon;
        if (icon != null) {
            int type = icon.mType;
            // An unknown type is resolved from the platform icon where possible
            if (type == IconCompat.TYPE_UNKNOWN) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 23) {
                    Object platformIcon = icon.toIcon();
                    if (sdkInt >= 28) {
                        type = ((Icon) platformIcon).getType();
                    } else {
                        try {
                            // Below API 28, getType is reached by reflection. On failure the error
                            // is logged and type stays -1, so iconResId is not set.
                            type = (Integer) platformIcon.getClass().getMethod("getType").invoke(platformIcon);
                        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                            Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        }
                    }
                }
            }
            if (type == IconCompat.TYPE_RESOURCE) {
                this.iconResId = icon.getResId();
            }
        }
        this.title = title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title;
        this.actionIntent = actionIntent;
        this.extras = extras;
        // showsUi and enabled are always true after construction; no parameter changes them.
        this.showsUi = true;
        this.enabled = true;
    }

}
