/*
 * OkHttp SocketAdapter for Conscrypt TLS sockets. It recognizes sockets through
 * Conscrypt.isConscrypt, turns on session tickets and sets ALPN protocols on them, and reads back
 * the negotiated application protocol. Sockets from any other provider are left untouched and
 * report a null protocol. Support is decided by OkHttp's ConscryptPlatform, and trust-manager
 * lookup and factory matching use the interface defaults.
 */
package app.player;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements SocketAdapter {
    public static final PlatformCompanion Companion = new PlatformCompanion(27, 0);
    public static final DeferredSocketAdapter.Factory factory = okhttp3.internal.platform.android.ConscryptSocketAdapter.Companion.getFactory();

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        if (matchesSocket(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        return okhttp3.internal.platform.ConscryptPlatform.Companion.isSupported();
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List list) {
        AccountConfig.checkNotNull("protocols", list);
        if (matchesSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true);
            // The protocol list is turned into name strings by PlatformCompanion.toProtocolNames
            // and passed to Conscrypt as an array.
            Conscrypt.setApplicationProtocols(socket, (String[]) PlatformCompanion.toProtocolNames(list).toArray(new String[0]));
        }
    }

    @Override
    public final X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
        return SocketAdapter.DefaultImpls.trustManager(this, sslSocketFactory);
    }

    @Override
    public final boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
        return SocketAdapter.DefaultImpls.matchesSocketFactory(this, sslSocketFactory);
    }
}
