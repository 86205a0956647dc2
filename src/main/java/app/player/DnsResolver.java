package app.player;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The standard client's DNS (kind 0): answers are cached in NetworkUtils.resolvedHosts (emptied
 * by PlaylistApi.clearCaches) and handed out IPv4 first.
 */
public final class DnsResolver implements Dns {
    public final int kind;

    public DnsResolver(int kind) {
        this.kind = kind;
    }

    @Override // okhttp3.Dns
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> cached = (List<InetAddress>) NetworkUtils.resolvedHosts.get(hostname);
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        List<InetAddress> addresses = NetworkUtils.sortAddresses(Dns.SYSTEM.lookup(hostname));
        if (addresses.isEmpty()) {
            throw new UnknownHostException(hostname);
        }
        NetworkUtils.resolvedHosts.put(hostname, addresses);
        return addresses;
    }
}
