package app.player;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

/**
 * Orders resolved addresses IPv4 first (kind 3); the order within each family is kept.
 */
public final class AddressComparator implements Comparator<InetAddress> {
    public final int kind;

    public AddressComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(InetAddress a, InetAddress b) {
        return Boolean.compare(!(a instanceof Inet4Address), !(b instanceof Inet4Address));
    }
}
