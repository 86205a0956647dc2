package app.player;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * A media browser (androidx.media's MediaBrowserCompat, whose parts are private there); impl
 * is its connection to the service.
 */
public final class MediaBrowserCompat {
    public final MediaBrowserImplApi21 impl;

    public MediaBrowserCompat(Context context, ComponentName service, MediaBrowser.ConnectionCallback callback, Bundle rootHints) {
        this.impl = new MediaBrowserImplApi21(context, new MediaBrowser(context, service, callback, rootHints), rootHints);
    }

    /**
     * The platform browser, and once connected the service's messenger (MultiHandler kind 0) with
     * the messenger that takes the service's replies.
     */
    public static final class MediaBrowserImplApi21 {
        public final Context context;
        public final MediaBrowser browser;
        public final Bundle rootHints;
        public MultiHandler serviceWrapper;
        public Messenger callbacksMessenger;

        public MediaBrowserImplApi21(Context context, MediaBrowser browser, Bundle rootHints) {
            this.context = context;
            this.browser = browser;
            this.rootHints = rootHints;
        }

        /** Registers a callbacks messenger with a service that offers its messenger in the connection extras. */
        public final void onConnected() {
            Bundle extras = this.browser.getExtras();
            IBinder binder = extras != null ? extras.getBinder("extra_messenger") : null;
            if (binder == null) {
                return;
            }
            this.serviceWrapper = new MultiHandler(binder, this.rootHints);
            this.callbacksMessenger = new Messenger(new Handler(Looper.getMainLooper()));
            Bundle data = new Bundle();
            data.putString("data_package_name", this.context.getPackageName());
            data.putBundle("data_root_hints", this.rootHints);
            Message message = Message.obtain();
            // what 6 registers the messenger, arg1 1 is the client version; disconnect sends 7.
            message.what = 6;
            message.arg1 = 1;
            message.setData(data);
            message.replyTo = this.callbacksMessenger;
            try {
                ((Messenger) this.serviceWrapper.primary).send(message);
            } catch (RemoteException unused) {
            }
        }
    }
}
