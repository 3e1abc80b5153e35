// Stand-in for the ipify public-address client: answers an address of this machine's own
// network interfaces (up, not loopback) instead of asking the ipify web service.
package org.ipify;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public final class Ipify {

    private Ipify() {
    }

    public static String getPublicIp(boolean useIPv6) throws IOException {
        String ipv4 = null;
        String ipv6 = null;
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        if (interfaces != null) {
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && ipv4 == null) {
                        // The first IPv4 address found on an interface that is up is kept, and it
                        // can be a private address, while the ipify service answers the address
                        // that the internet sees.
                        ipv4 = address.getHostAddress();
                    } else if (address instanceof Inet6Address && ipv6 == null) {
                        String text = address.getHostAddress();
                        int scope = text.indexOf('%');
                        ipv6 = scope >= 0 ? text.substring(0, scope) : text;
                    }
                }
            }
        }
        if (useIPv6 && ipv6 != null) {
            return ipv6;
        }
        if (ipv4 != null) {
            return ipv4;
        }
        throw new IOException("no network address on this machine's interfaces");
    }
}
