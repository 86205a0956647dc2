package app.player;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A panel of the activity window: its feature id and the menu it shows.
 */
public final class PanelFeatureState {
    public final int featureId;
    public MenuBuilder menu;

    public PanelFeatureState(int featureId) {
        this.featureId = featureId;
    }
}
