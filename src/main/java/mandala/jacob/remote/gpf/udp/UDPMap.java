package mandala.jacob.remote.gpf.udp;

import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.CommonProperties;
import mandala.jacob.remote.gpf.RemoteMapProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote map proxy using the UDP transport.
 */
class UDPMap extends RemoteMapProxy {

    /**
     * Property naming the map class to serve. With no such property, a java.util.HashMap is made.
     */
    private static final String MAP_PROPERTY = "map.class";
    private static final String DEFAULT_MAP_CLASS = "java.util.HashMap";
    /**
     * Line of the property help, built from the key and the default.
     */
    private static final String MAP_PROPERTY_LIST = "\tmap.class=class (default: " + DEFAULT_MAP_CLASS + ")\n";
    private static final String MAP_PROPERTY_DOC = "\t'class' is the fully qualified name of a Map class\n";

    UDPMap(Map m, Client client) {
        this(m, client, AbstractRemote.getDefaultExceptionHandler());
    }
    UDPMap(Map m, Client client, ExceptionHandler exceptionHandler) {
        super(m, client, UDPExporter.exporter, exceptionHandler);
    }
    /**
     * function that exports a map through a new UDP server and
     * returns a proxy connected to it.
     */
    public static UDPMap newServer(Map m) throws Exception {
        // Each call starts a UDPServer of its own for this map. It is separate from the shared
        // server that UDPExporter uses.
        UDPServer server = new UDPServer(new UDPMapWrapper(m), syslog);
        return newInstance(m, server);
    }
    /**
     * function that export a shared object on a given port.
     * @see #newServer(java.util.Map)
     */
    public static UDPMap newServer(Map m, int port) throws Exception {
        // Same as above, but the server listens on the given port.
        UDPServer server = new UDPServer(new UDPMapWrapper(m), port, syslog);
        return newInstance(m, server);
    }
    /**
     * private function to get a service instance.
     */
    private static UDPMap newInstance(Map m, UDPServer server) throws Exception {
        // The client targets the local host at the server's port, so the proxy talks to the server
        // just made.
        return newInstance(m, new UDPClient(InetAddress.getLocalHost(), server.getPort()));
    }
    /**
     * UDPExporter uses this entry point with a client for the shared server.
     */
    static UDPMap newInstance(Map m, Client client) throws Exception {
        return new UDPMap(m, client);
    }
    static String getPropertiesHelp() {
        return CommonProperties.getPropertyUsage(MAP_PROPERTY_LIST, MAP_PROPERTY_DOC);
    }
    /**
     * Called back by ServerRunner through reflection: the map to serve,
     * or null if it cannot be made.
     */
    static Map getObjectToServe(Properties properties) {
        try {
            // The named class needs an accessible no-argument constructor and must implement Map.
            // If it is unknown, cannot be made, or is not a Map, the error is logged and null is
            // returned.
            return (Map)Class.forName(properties.getProperty(MAP_PROPERTY, DEFAULT_MAP_CLASS)).newInstance();
        } catch (Exception e) {
            syslog.error(e);
            return null;
        }
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return UDPMap.class.getName()+"{"+super.toString()+"}";
    }
    /**
     * Remote map entry proxy using the UDP transport.
     */
    static class UDPEntry extends RemoteMapProxy.RemoteEntryProxy {
        UDPEntry(Client client) {
            this(client, AbstractRemote.getDefaultExceptionHandler());
        }
        UDPEntry(Client client, ExceptionHandler exceptionHandler) {
            super(client, UDPExporter.exporter, exceptionHandler);
        }
        /**
         * function that exports an entry through a new UDP server and
         * returns a proxy connected to it.
         */
        public static UDPEntry newServer(Map.Entry entry) throws Exception {
            // The entry gets a server of its own and is served with no wrapper.
            UDPServer server = new UDPServer(entry, syslog);
            // The client targets the local host at that server's port.
            return new UDPEntry(new UDPClient(InetAddress.getLocalHost(), server.getPort()));
        }
        /**
         * @see Object#toString()
         */
        public String toString() {
            return UDPEntry.class.getName()+"{"+super.toString()+"}";
        }
    }
}
