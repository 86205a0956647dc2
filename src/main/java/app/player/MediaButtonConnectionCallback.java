package app.player;

import android.content.Context;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.view.KeyEvent;

/**
 * The media browser's connection callback of a media button broadcast (DrawableTintHelper kind
 * 1): once connected it hands the button's key event to the session, and whatever the outcome
 * it disconnects and finishes the broadcast.
 */
public final class MediaButtonConnectionCallback extends MediaBrowser.ConnectionCallback {
    public final DrawableTintHelper receiver;

    public MediaButtonConnectionCallback(DrawableTintHelper receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onConnected() {
        MediaBrowserCompat.MediaBrowserImplApi21 impl = ((MediaBrowserCompat) this.receiver.ids6).impl;
        impl.onConnected();
        KeyEvent keyEvent = ((Intent) this.receiver.ids4).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (keyEvent != null) {
            new MediaController((Context) this.receiver.ids3, impl.browser.getSessionToken()).dispatchMediaButtonEvent(keyEvent);
        }
        this.receiver.disconnectService();
    }

    @Override
    public final void onConnectionSuspended() {
        this.receiver.disconnectService();
    }

    @Override
    public final void onConnectionFailed() {
        this.receiver.disconnectService();
    }
}
