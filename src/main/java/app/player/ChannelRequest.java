package app.player;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

/**
 * Immutable holder passing a session, channel and index together.
 */
public final class ChannelRequest {
    public final MenuBuilder channel;
    public final int index;
    public final MenuPopupWindow session;

    public ChannelRequest(MenuPopupWindow session, MenuBuilder channel, int index) {
        this.session = session;
        this.channel = channel;
        this.index = index;
    }
}
