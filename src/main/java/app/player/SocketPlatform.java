package app.player;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/**
 * Chooses a TLS adapter for each socket from the adapters found usable when this object was built.
 */
public final class SocketPlatform extends Defaults {
    public static final Version SUPPORTED_RANGE = new Version(15, 0);
    /**
     * True only on the Dalvik VM at API level 29 or higher.
     */
    public static final boolean isSupportedAndroid = AccountConfig.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29;
    public final ArrayList providers;

    public SocketPlatform() {
        // Order matters: the socket methods use the first adapter whose matchesSocket accepts the
        // socket.
        PlatformSocketAdapter[] adapters = new PlatformSocketAdapter[4];
        // Null when unavailable. Null slots are dropped below.
        AlpnSocketAdapter alpnSocketAdapter = AlpnSocketAdapter.support.isAvailable() ? new AlpnSocketAdapter() : null;
        int i = 0;
        adapters[0] = alpnSocketAdapter;
        StandardAdapterFactory standardFactory = StandardSocketAdapter.FACTORY;
        adapters[1] = new DeferredSocketAdapter(standardFactory);
        SocketAdapterFactory factory;
        // Kind 25 selects the alternate factory; any other kind selects the default one.
        switch (TlsProviderFactory.INSTANCE.kind) {
            case 25:
                factory = AltTlsProviderFactory.factory;
                break;
            default:
                factory = TlsProviderFactory.factory;
                break;
        }
        adapters[2] = new DeferredSocketAdapter(factory);
        SocketAdapterFactory altFactory;
        switch (AltTlsProviderFactory.INSTANCE.kind) {
            case 25:
                altFactory = AltTlsProviderFactory.factory;
                break;
            default:
                altFactory = TlsProviderFactory.factory;
                break;
        }
        adapters[3] = new DeferredSocketAdapter(altFactory);
        ArrayList present = new ArrayList<>();
        for (; i < 4; i++) {
            PlatformSocketAdapter adapter = adapters[i];
            if (adapter != null) {
                present.add(adapter);
            }
        }
        ArrayList supported = new ArrayList<>();
        // Only supported adapters are kept. If the list is empty, configureTlsSocket does nothing
        // and selectProtocol returns null.
        for (Object candidate : present) {
            if (((PlatformSocketAdapter) candidate).isSupported()) {
                supported.add(candidate);
            }
        }
        this.providers = supported;
    }

    @Override
    public final CertificateCleaner buildCertificateCleaner(X509TrustManager x509TrustManager) {
        CertificateCleaner certificateCleaner = null;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        try {
            // The constructor rejects some trust managers with IllegalArgumentException. In that
            // case the base cleaner is used instead.
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
            // trust manager not supported by the extensions; fall back to the default cleaner
        }
        if (x509TrustManagerExtensions != null) {
            certificateCleaner = new TrustManagerWrapper(x509TrustManager, x509TrustManagerExtensions);
        }
        return certificateCleaner == null ? super.buildCertificateCleaner(x509TrustManager) : certificateCleaner;
    }

    @Override
    public final void configureTlsSocket(SSLSocket sSLSocket, String str, List list) {
        PlatformSocketAdapter platformSocketAdapter;
        // Checks protocols for null before any adapter is consulted.
        AccountConfig.checkNotNull("protocols", list);
        Iterator it = this.providers.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((PlatformSocketAdapter) next).matchesSocket(sSLSocket)) {
                    platformSocketAdapter = (PlatformSocketAdapter) next;
                    break;
                }
            } else {
                platformSocketAdapter = null;
                break;
            }
        }
        if (platformSocketAdapter != null) {
            platformSocketAdapter.configureTlsExtensions(sSLSocket, str, list);
        }
    }

    @Override
    public final String selectProtocol(SSLSocket sSLSocket) {
        String str;
        PlatformSocketAdapter platformSocketAdapter;
        Iterator it = this.providers.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((PlatformSocketAdapter) next).matchesSocket(sSLSocket)) {
                    platformSocketAdapter = (PlatformSocketAdapter) next;
                    break;
                }
            } else {
                platformSocketAdapter = null;
                break;
            }
        }
        // Null when no adapter claims the socket.
        if (platformSocketAdapter != null) {
            str = platformSocketAdapter.getSelectedProtocol(sSLSocket);
        } else {
            str = null;
        }
        return str;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(String str) {
        AccountConfig.checkNotNull("hostname", str);
        // The decision comes entirely from the platform network security policy for this host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(str);
    }
}
