package app.player;

import java.util.List;

import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;

/**
 * The companion objects of okhttp's Android TLS classes, in one class:
 * kind 22 is Android10SocketAdapter's, kind 15 Android10Platform's, kind 27 ConscryptSocketAdapter's.
 * Each answers through the real okhttp companion.
 */
public final class PlatformCompanion {
    public final int kind;
    public final int flags;

    public PlatformCompanion(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    /** True when the platform the companion stands for can be used on this device. */
    public final boolean isSupported() {
        switch (this.kind) {
            case 22:
                return Android10SocketAdapter.Companion.isSupported();
            case 15:
                return okhttp3.internal.platform.Android10Platform.Companion.isSupported();
            default:
                return ConscryptPlatform.Companion.isSupported();
        }
    }

    /** The ALPN names of the given okhttp protocols, HTTP/1.0 left out. */
    public static List alpnProtocolNames(List protocols) {
        return Platform.Companion.alpnProtocolNames(protocols);
    }

    public static List toProtocolNames(List protocols) {
        return alpnProtocolNames(protocols);
    }
}
