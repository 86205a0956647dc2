/*
 * Adapts Android's platform SSLSockets support to OkHttp's SocketAdapter interface, so ALPN
 * protocols and session tickets can be set on sockets it matches. matchesSocket and isSupported
 * decide whether the adapter applies. configureTlsExtensions then writes the protocol list into
 * the socket's SSLParameters before the handshake, and getSelectedProtocol reads the negotiated
 * result back. Trust manager lookup and factory matching go to the interface defaults.
 */
package app.player;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.SocketAdapter;

public final class Android10SocketAdapter implements SocketAdapter {
    public static final PlatformCompanion Companion = new PlatformCompanion(22, 0);

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final boolean isSupported() {
        return Companion.isSupported();
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        String applicationProtocol = sslSocket.getApplicationProtocol();
        // An empty string is reported as null, so callers see one value for "no protocol
        // negotiated" whether the platform returned null or empty.
        if (applicationProtocol == null || AccountConfig.isEqual(applicationProtocol, "")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        AccountConfig.checkNotNull("protocols", protocols);
        try {
            CompatUtils.enableSessionTickets(sslSocket);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            // The protocol list is turned into ALPN names and then a String array, and the
            // parameters object is set back on the socket on the next line.
            sslParameters.setApplicationProtocols((String[]) PlatformCompanion.alpnProtocolNames(protocols).toArray(new String[0]));
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // The IllegalArgumentException is wrapped in an IOException and thrown through
            // rethrow, because this method has no throws clause.
            throw rethrow(new IOException("Android internal error", e));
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

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at runtime and the given Throwable is
        // thrown as it is; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
