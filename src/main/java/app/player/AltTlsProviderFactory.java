package app.player;

import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;

/**
 * okhttp's BouncyCastleSocketAdapter companion (kind 25), sharing one shape with the Conscrypt
 * one (TlsProviderFactory): factory is the real BouncyCastle factory.
 */
public final class AltTlsProviderFactory {
    public static final AltTlsProviderFactory INSTANCE = new AltTlsProviderFactory(25);
    public static final DeferredSocketAdapter.Factory factory = BouncyCastleSocketAdapter.Companion.getFactory();
    public final int kind;

    public AltTlsProviderFactory(int kind) {
        this.kind = kind;
    }
}
