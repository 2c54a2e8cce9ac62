/*
 * Holds a host and port pair as a serializable value with equality based on both parts, so it can
 * serve as a hash key.
 */
package mandala.jacob.remote.gpf.udp;

import java.io.Serializable;
import java.net.InetAddress;

class InetSocketAddress implements Serializable {
    final InetAddress host;
    final int port;

    InetSocketAddress(InetAddress host, int port) {
        this.host = host;
        this.port = port;
    }

    public int hashCode() {
        // Equal addresses have equal host hashes and ports, so their hashes match; for example, a
        // host hash of 100 and port 7 give 2, and a negative host hash gives a negative result.
        return this.host.hashCode() % this.port;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InetSocketAddress) {
            InetSocketAddress address = (InetSocketAddress)o;
            // The cheap int comparison runs first, so the host comparison is skipped when the
            // ports differ.
            return this.port == address.port && this.host.equals(address.host);
        }
        return false;
    }

    public String toString() {
        return
            new StringBuffer().
            append(InetSocketAddress.class.getName()).
            append("[host: ").
            append(this.host).
            append(", port: ").
            append(this.port).
            append("]").
            toString()
            ;
    }
}
