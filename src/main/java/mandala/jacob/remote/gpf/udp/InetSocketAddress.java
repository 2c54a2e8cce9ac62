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
        return this.host.hashCode() % this.port;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InetSocketAddress) {
            InetSocketAddress address = (InetSocketAddress)o;
            return this.port == address.port && this.host.equals(address.host);
        }
        return false;
    }

    public String toString() {
        return
            new StringBuffer().
            append((inetSocketAddressClass != null ? inetSocketAddressClass : (inetSocketAddressClass = classForName("mandala.jacob.remote.gpf.udp.InetSocketAddress"))).getName()).
            append("[host: ").
            append(this.host).
            append(", port: ").
            append(this.port).
            append("]").
            toString()
            ;
    }

    static Class inetSocketAddressClass; static Class classForName(String className) {
      try {
        try {
          return Class.forName(className);
        } catch(ClassNotFoundException e) {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
      } catch (Throwable T) {
        throw rethrow(T);
      }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable T) throws T {
      throw (T) T;
    }
}
