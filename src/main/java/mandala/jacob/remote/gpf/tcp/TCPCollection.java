package mandala.jacob.remote.gpf.tcp;

import java.net.InetAddress;
import java.util.Collection;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteCollectionProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote collection proxy using the TCP transport.
 */
class TCPCollection extends RemoteCollectionProxy {
    TCPCollection(Collection c, Client client) {
        this(c, client, AbstractRemote.getDefaultExceptionHandler());
    }
    TCPCollection(Collection c, Client client, ExceptionHandler exceptionHandler) {
        super(c, client, TCPExporter.exporter, exceptionHandler);
    }
    /**
     * function that exports a collection through a new TCP server and
     * returns a proxy connected to it.
     */
    public static TCPCollection newServer(Collection c) throws Exception {
        // The wrapper locks every operation on the collection; the TCPServer is listening before
        // the proxy is built.
        TCPServer server = new TCPServer(new TCPCollectionWrapper(c), syslog);
        return newInstance(c, server);
    }
    /**
     * function that export a shared object on a given port.
     * @see #newServer(java.util.Collection)
     */
    public static TCPCollection newServer(Collection c, int port) throws Exception {
        TCPServer server = new TCPServer(new TCPCollectionWrapper(c), port, syslog);
        return newInstance(c, server);
    }
    /**
     * private function to get a service instance.
     */
    private static TCPCollection newInstance(Collection c, TCPServer server) throws Exception {
        // Calls go over TCP even inside this JVM, to the local host's address and the port the
        // server bound.
        return newInstance(c, new TCPClient(InetAddress.getLocalHost(), server.getPort()));
    }
    /**
     * Builds only the proxy over an existing Client; no server is started.
     */
    static TCPCollection newInstance(Collection c, Client client) throws Exception {
        return new TCPCollection(c, client);
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return TCPCollection.class.getName()+"{"+super.toString()+"}";
    }
}
