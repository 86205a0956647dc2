/*
 * Supplies OkHttp with Android 10+ TLS behaviour. At construction it gathers up to four socket
 * adapters, drops the null and unsupported ones, and keeps the rest in order in socketAdapters.
 * configureTlsExtensions and getSelectedProtocol each give a socket to the first adapter whose
 * matchesSocket accepts it. When no adapter matches, configuration does nothing and the protocol
 * is null. Certificate chain cleaning uses the Android trust-manager extensions when they accept
 * the trust manager, otherwise the base Platform cleaner, and cleartext checks go to the system
 * NetworkSecurityPolicy.
 */
package app.player;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class Android10Platform extends Platform {
    public static final PlatformCompanion COMPANION = new PlatformCompanion(15, 0);
    /**
     * True only when java.vm.name is "Dalvik" and the API level is 29 (Android 10) or higher; it
     * is computed once, when the class loads.
     */
    public static final boolean isSupportedAndroid = AccountConfig.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29;
    /**
     * Adapters tried in order by both socket lookups; it is set once in the constructor and may be
     * empty.
     */
    public final ArrayList socketAdapters;

    public Android10Platform() {
        SocketAdapter[] adapters = new SocketAdapter[4];
        // Slot 0 stays null when the ALPN adapter reports no support, and the null filter below
        // then removes it.
        Android10SocketAdapter alpnSocketAdapter = Android10SocketAdapter.Companion.isSupported() ? new Android10SocketAdapter() : null;
        int i = 0;
        adapters[0] = alpnSocketAdapter;
        DeferredSocketAdapter.Factory standardFactory = AndroidSocketAdapter.Companion.getPlayProviderFactory();
        // DeferredSocketAdapter builds its delegate from the factory only once a socket matches
        // that factory.
        adapters[1] = new DeferredSocketAdapter(standardFactory);
        DeferredSocketAdapter.Factory factory;
        // Slots 2 and 3 make the same choice from two different kind fields, so both may wrap the
        // same factory; when neither kind is 25, both use TlsProviderFactory.factory.
        switch (TlsProviderFactory.INSTANCE.kind) {
            case 25:
                factory = AltTlsProviderFactory.factory;
                break;
            default:
                factory = TlsProviderFactory.factory;
                break;
        }
        adapters[2] = new DeferredSocketAdapter(factory);
        DeferredSocketAdapter.Factory altFactory;
        switch (AltTlsProviderFactory.INSTANCE.kind) {
            case 25:
                altFactory = AltTlsProviderFactory.factory;
                break;
            default:
                altFactory = TlsProviderFactory.factory;
                break;
        }
        adapters[3] = new DeferredSocketAdapter(altFactory);
        // Both filters keep slot order, so the first-match lookups prefer slot 0, then 1, 2 and 3.
        ArrayList present = new ArrayList<>();
        for (; i < 4; i++) {
            SocketAdapter adapter = adapters[i];
            if (adapter != null) {
                present.add(adapter);
            }
        }
        ArrayList supported = new ArrayList<>();
        // Only supported adapters are kept. If the list is empty, configureTlsExtensions does nothing
        // and getSelectedProtocol returns null.
        for (Object candidate : present) {
            if (((SocketAdapter) candidate).isSupported()) {
                supported.add(candidate);
            }
        }
        this.socketAdapters = supported;
    }

    @Override
    public final CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        CertificateChainCleaner certificateCleaner = null;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        // X509TrustManagerExtensions throws IllegalArgumentException for a trust manager it cannot
        // use; the extensions then stay null and the base cleaner is returned.
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
            // trust manager not supported by the extensions; fall back to the default cleaner
        }
        if (x509TrustManagerExtensions != null) {
            certificateCleaner = new AndroidCertificateChainCleaner(x509TrustManager, x509TrustManagerExtensions);
        }
        return certificateCleaner == null ? super.buildCertificateChainCleaner(x509TrustManager) : certificateCleaner;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        SocketAdapter socketAdapter;
        // Only protocols goes through the null check; hostname is passed to the adapter as given.
        AccountConfig.checkNotNull("protocols", protocols);
        // Linear search for the first adapter that claims this socket; with no match the whole
        // call has no effect.
        Iterator it = this.socketAdapters.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((SocketAdapter) next).matchesSocket(sslSocket)) {
                    socketAdapter = (SocketAdapter) next;
                    break;
                }
            } else {
                socketAdapter = null;
                break;
            }
        }
        if (socketAdapter != null) {
            socketAdapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        String protocol;
        SocketAdapter socketAdapter;
        // Uses the same first-match search as configureTlsExtensions, so the adapter that set up
        // the socket is also the one asked for the negotiated protocol.
        Iterator it = this.socketAdapters.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((SocketAdapter) next).matchesSocket(sslSocket)) {
                    socketAdapter = (SocketAdapter) next;
                    break;
                }
            } else {
                socketAdapter = null;
                break;
            }
        }
        if (socketAdapter != null) {
            protocol = socketAdapter.getSelectedProtocol(sslSocket);
        } else {
            protocol = null;
        }
        return protocol;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(String hostname) {
        AccountConfig.checkNotNull("hostname", hostname);
        // The answer comes from the app's network security configuration for this host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
