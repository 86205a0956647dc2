package app.player;

import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;

/**
 * okhttp's ConscryptSocketAdapter companion, in one class with the BouncyCastle one
 * (AltTlsProviderFactory, kind 25): kind tells the two apart, factory is the real Conscrypt factory.
 */
public final class TlsProviderFactory {
    public static final TlsProviderFactory INSTANCE = new TlsProviderFactory(24);
    public static final DeferredSocketAdapter.Factory factory = ConscryptSocketAdapter.Companion.getFactory();
    public final int kind;

    public TlsProviderFactory(int kind) {
        this.kind = kind;
    }
}
