package app.player;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * Playback handler contract: attach a listener, start per channel, react to items and tracks, then
 * release.
 */
public interface PlaybackCallback {
    void attach(MenuPresenter.Callback listener);

    boolean isActive();

    void start(Context context, MenuBuilder channel);

    boolean consumes(MenuItemImpl item);

    boolean dispatch(SubMenuBuilder track);

    void onMediaChanged(MenuBuilder channel, boolean z);

    void release();

    boolean accepts(MenuItemImpl item);
}
