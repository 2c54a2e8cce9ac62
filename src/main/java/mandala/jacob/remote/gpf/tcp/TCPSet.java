package mandala.jacob.remote.gpf.tcp;

import java.net.InetAddress;
import java.util.Set;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteSetProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote set proxy using the TCP transport.
 */
class TCPSet extends RemoteSetProxy {
    TCPSet(Set s, Client client) {
        this(s, client, AbstractRemote.getDefaultExceptionHandler());
    }
    TCPSet(Set s, Client client, ExceptionHandler exceptionHandler) {
        super(s, client, TCPExporter.exporter, exceptionHandler);
    }
    /**
     * function that exports a set through a new TCP server and
     * returns a proxy connected to it.
     */
    public static TCPSet newServer(Set s) throws Exception {
        // Each call starts a new server that serves the set through TCPSetWrapper; the same set is
        // also handed to the returned proxy.
        TCPServer server = new TCPServer(new TCPSetWrapper(s), syslog);
        return newInstance(s, server);
    }
    /**
     * function that export a shared object on a given port.
     * @see #newServer(java.util.Set)
     */
    public static TCPSet newServer(Set s, int port) throws Exception {
        TCPServer server = new TCPServer(new TCPSetWrapper(s), port, syslog);
        return newInstance(s, server);
    }
    /**
     * private function to get a service instance.
     */
    private static TCPSet newInstance(Set s, TCPServer server) throws Exception {
        // The proxy connects to the local host on the server's reported port, which also covers
        // the port 0 case.
        return newInstance(s, new TCPClient(InetAddress.getLocalHost(), server.getPort()));
    }
    static TCPSet newInstance(Set s, Client client) throws Exception {
        return new TCPSet(s, client);
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return TCPSet.class.getName()+"{"+super.toString()+"}";
    }
}
