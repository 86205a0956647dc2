/*
 * Pairs an enabled flag with one optional object: a BottomSheetBehavior, a Configuration, or null,
 * depending on which constructor builds it.
 */
package app.player;

import android.content.res.Configuration;

public final class ConfigState {

    public final boolean enabled;

    public final Object config;


    public ConfigState(BottomSheetBehavior behavior, boolean enabled) {
        this.config = behavior;
        this.enabled = enabled;
    }


    public ConfigState(boolean enabled, Configuration configuration) {
        this.enabled = enabled;
        this.config = configuration;
    }


    public ConfigState(boolean enabled) {
        this.enabled = enabled;
        this.config = null;
    }
}
