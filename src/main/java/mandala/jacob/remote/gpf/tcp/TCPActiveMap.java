/*
 * Builds a client-side ActiveMap proxy that reaches a map over the TCP transport. newServer wraps
 * the map in a TCPActiveMapWrapper, serves it with a TCPServer, and connects a TCPClient to that
 * server's port on the local host. The resulting proxy keeps the local map alongside the client
 * and hands TCPExporter.exporter to RemoteActiveMapProxy.
 */
package mandala.jacob.remote.gpf.tcp;

import java.net.InetAddress;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteActiveMapProxy;
import mandala.rami.impl.FutureFactory;
import mandala.util.ExceptionHandler;

/**
 * Remote active map proxy using the TCP transport.
 */
class TCPActiveMap extends RemoteActiveMapProxy {
    /**
     * Without an explicit handler, failures go to AbstractRemote's default exception handler.
     */
    TCPActiveMap(ActiveMap activeMap, Client client) {
        this(activeMap, client, AbstractRemote.getDefaultExceptionHandler());
    }
    TCPActiveMap(ActiveMap activeMap, Client client, ExceptionHandler exceptionHandler) {
        super(activeMap, client, TCPExporter.exporter, exceptionHandler);
    }
    /**
     * Future factories are wrapped with the TCP type, matching the TCPExporter chosen in the
     * constructor.
     */
    public RemoteActiveMap.RemoteFutureFactory getDefaultFutureFactoryWrapper(FutureFactory futureFactory) {
        return new TCPFutureFactoryWrapper(futureFactory);
    }
    /**
     * function that exports an active map through a new TCP server and
     * returns a proxy connected to it.
     */
    public static TCPActiveMap newServer(ActiveMap activeMap) throws Exception {
        TCPServer server = new TCPServer(new TCPActiveMapWrapper(activeMap), syslog);
        return newInstance(activeMap, server);
    }
    /**
     * @see #newServer(mandala.jacob.ActiveMap)
     */
    public static TCPActiveMap newServer(ActiveMap activeMap, int port) throws Exception {
        TCPServer server = new TCPServer(new TCPActiveMapWrapper(activeMap), port, syslog);
        return newInstance(activeMap, server);
    }
    private static TCPActiveMap newInstance(ActiveMap activeMap, TCPServer server) throws Exception {
        // The client dials InetAddress.getLocalHost() at the port reported by server.getPort(), so
        // the proxy built here reaches the server just started in this host.
        return newInstance(activeMap, new TCPClient(InetAddress.getLocalHost(), server.getPort()));
    }
    static TCPActiveMap newInstance(ActiveMap activeMap, Client client) throws Exception {
        return new TCPActiveMap(activeMap, client);
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return TCPActiveMap.class.getName()+"{"+super.toString()+"}]";
    }
}
