/*
 * Cleans a server certificate chain for OkHttp by handing it to the platform's
 * X509TrustManagerExtensions, which validates the chain for the given hostname and returns the
 * verified chain. A validation failure surfaces as SSLPeerUnverifiedException, with the original
 * CertificateException as its cause. Equality and hash code rest on the identity of the trust
 * manager, so cleaners built over the same instance compare equal.
 */
package app.player;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

public final class AndroidCertificateChainCleaner extends CertificateChainCleaner {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions x509TrustManagerExtensions;

    public AndroidCertificateChainCleaner(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.x509TrustManagerExtensions = x509TrustManagerExtensions;
    }

    @Override // app.player.CertificateCleaner
    public final List clean(List chain, String hostname) {
        AccountConfig.checkNotNullParameter("chain", chain);
        AccountConfig.checkNotNullParameter("hostname", hostname);
        try {
            // The chain is copied into an array and checked with the auth type "RSA". The returned
            // list, not the input, is what callers receive.
            List<X509Certificate> checkServerTrusted = this.x509TrustManagerExtensions.checkServerTrusted((X509Certificate[]) chain.toArray(new X509Certificate[0]), "RSA", hostname);
            AccountConfig.checkNotNullExpressionValue("x509TrustManagerExtensio\u2026ficates, \"RSA\", hostname)", checkServerTrusted);
            return checkServerTrusted;
        } catch (CertificateException e) {
            SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
            sSLPeerUnverifiedException.initCause(e);
            // sneakyThrow raises the checked exception without a throws clause on clean. The throw
            // keyword only satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(sSLPeerUnverifiedException);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Trust managers are compared by reference, not by content.
        return (obj instanceof AndroidCertificateChainCleaner) && ((AndroidCertificateChainCleaner) obj).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        // identityHashCode matches equals, which also compares by reference.
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
