/*
 * Declares one callback that hands back a text-appearance font callback.
 */
package app.player;

import com.google.android.material.resources.TextAppearanceFontCallback;

public interface ResultCallback {
    void onResult(TextAppearanceFontCallback fontCallback);
}
