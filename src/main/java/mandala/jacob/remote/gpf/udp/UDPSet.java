package mandala.jacob.remote.gpf.udp;

import java.net.InetAddress;
import java.util.Set;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteSetProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote Set Proxy
 */
class UDPSet extends RemoteSetProxy {

    /**
     * Builds a remote proxy
     * 
     * @param set local set
     * @param client network client
     */
    UDPSet(Set set, Client client) {
        // Uses the exception handler that all remote proxies share by default.
        this(set, client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * Builds a remote proxy
     * 
     * @param set local set
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPSet(Set set, Client client, ExceptionHandler exceptionHandler) {
        super(set, client, UDPExporter.exporter, exceptionHandler);
    }

    /**
     * Links a newly created UDP server to the given local set
     * 
     * @param set local set
     * @return remote proxy
     * @exception Exception pb
     */
    public static UDPSet newServer(Set set) throws Exception {
        // The server invokes calls on a wrapper around the set, not on the set itself.
        UDPServer server = new UDPServer(new UDPSetWrapper(set), syslog);
        return newInstance(set, server);
    }

    /**
     * Links a newly created UDP server to the given local set
     * 
     * @param set local set
     * @param port server port
     * @return remote proxy
     * @exception Exception pb
     */
    public static UDPSet newServer(Set set, int port) throws Exception {
        UDPServer server = new UDPServer(new UDPSetWrapper(set), port, syslog);
        return newInstance(set, server);
    }

    private static UDPSet newInstance(Set set, UDPServer server) throws Exception {
        // The proxy reaches the server through the local host at the port read back from the
        // server, so it also works when no port was given.
        return newInstance(set, new UDPClient(InetAddress.getLocalHost(), server.getPort()));
    }

    /**
     * Builds a proxy for callers that already hold a client, without starting a server.
     */
    static UDPSet newInstance(Set set, Client client) throws Exception {
        return new UDPSet(set, client);
    }

    public String toString() {
        return UDPSet.class.getName() + "{" + super.toString() + "}";
    }
}
