package mandala.jacob.remote.gpf.tcp;

import java.net.InetAddress;
import java.util.Map;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteMapProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote map proxy using the TCP transport.
 */
class TCPMap extends RemoteMapProxy {
    TCPMap(Map m, Client client) {
        this(m, client, AbstractRemote.getDefaultExceptionHandler());
    }
    TCPMap(Map m, Client client, ExceptionHandler exceptionHandler) {
        super(m, client, TCPExporter.exporter, exceptionHandler);
    }
    /**
     * function that exports a map through a new TCP server and
     * returns a proxy connected to it.
     */
    public static TCPMap newServer(Map m) throws Exception {
        // Each call starts a TCPServer of its own for this map. It is separate from the shared
        // server that TCPExporter uses.
        TCPServer server = new TCPServer(new TCPMapWrapper(m), syslog);
        return newInstance(m, server);
    }
    /**
     * function that export a shared object on a given port.
     * @see #newServer(java.util.Map)
     */
    public static TCPMap newServer(Map m, int port) throws Exception {
        // Same as above, but the server listens on the given port.
        TCPServer server = new TCPServer(new TCPMapWrapper(m), port, syslog);
        return newInstance(m, server);
    }
    /**
     * private function to get a service instance.
     */
    private static TCPMap newInstance(Map m, TCPServer server) throws Exception {
        // The client connects to the local host at the server's port, so the proxy talks to the
        // server just made.
        return newInstance(m, new TCPClient(InetAddress.getLocalHost(), server.getPort()));
    }
    /**
     * TCPExporter uses this entry point with a client for the shared server.
     */
    static TCPMap newInstance(Map m, Client client) throws Exception {
        return new TCPMap(m, client);
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return TCPMap.class.getName()+"{"+super.toString()+"}";
    }
    /**
     * Remote map entry proxy using the TCP transport.
     */
    static class TCPEntry extends RemoteMapProxy.RemoteEntryProxy {
        TCPEntry(Client client) {
            this(client, AbstractRemote.getDefaultExceptionHandler());
        }
        TCPEntry(Client client, ExceptionHandler exceptionHandler) {
            super(client, TCPExporter.exporter, exceptionHandler);
        }
        /**
         * function that exports an entry through a new TCP server and
         * returns a proxy connected to it.
         */
        public static TCPEntry newServer(Map.Entry entry) throws Exception {
            // The entry gets a server of its own and is served with no wrapper.
            TCPServer server = new TCPServer(entry, syslog);
            return new TCPEntry(new TCPClient(InetAddress.getLocalHost(), server.getPort()));
        }
        /**
         * @see Object#toString()
         */
        public String toString() {
            return TCPEntry.class.getName()+"{"+super.toString()+"}";
        }
    }
}
