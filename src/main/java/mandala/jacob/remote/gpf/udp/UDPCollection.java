package mandala.jacob.remote.gpf.udp;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Properties;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.CommonProperties;
import mandala.jacob.remote.gpf.RemoteCollectionProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote collection proxy using the UDP transport.
 */
class UDPCollection extends RemoteCollectionProxy {

    /**
     * Property naming the collection class to serve. With no such property, a java.util.Vector is
     * made.
     */
    private static final String COLLECTION_PROPERTY = "collection.class";
    private static final String DEFAULT_COLLECTION_CLASS = "java.util.Vector";
    /**
     * Line of the property help, built from the key and the default.
     */
    private static final String COLLECTION_PROPERTY_LIST = "\tcollection.class=class (default: " + DEFAULT_COLLECTION_CLASS + ")\n";
    private static final String COLLECTION_PROPERTY_DOC = "\t'class' is the fully qualified name of a Collection class\n";

    UDPCollection(Collection c, Client client) {
        this(c, client, AbstractRemote.getDefaultExceptionHandler());
    }
    UDPCollection(Collection c, Client client, ExceptionHandler exceptionHandler) {
        super(c, client, UDPExporter.exporter, exceptionHandler);
    }
    /**
     * function that exports a collection through a new UDP server and
     * returns a proxy connected to it.
     */
    public static UDPCollection newServer(Collection c) throws Exception {
        // Each call starts a UDPServer of its own for this collection. It is separate from the
        // shared server that UDPExporter uses.
        UDPServer server = new UDPServer(new UDPCollectionWrapper(c), syslog);
        return newInstance(c, server);
    }
    /**
     * function that export a shared object on a given port.
     * @see #newServer(java.util.Collection)
     */
    public static UDPCollection newServer(Collection c, int port) throws Exception {
        // Same as above, but the server listens on the given port.
        UDPServer server = new UDPServer(new UDPCollectionWrapper(c), port, syslog);
        return newInstance(c, server);
    }
    /**
     * private function to get a service instance.
     */
    private static UDPCollection newInstance(Collection c, UDPServer server) throws Exception {
        // The client targets the local host at the server's port, so the proxy talks to the server
        // just made.
        return newInstance(c, new UDPClient(InetAddress.getLocalHost(), server.getPort()));
    }
    /**
     * UDPExporter uses this entry point with a client for the shared server.
     */
    static UDPCollection newInstance(Collection c, Client client) throws Exception {
        return new UDPCollection(c, client);
    }
    static String getPropertiesHelp() {
        return CommonProperties.getPropertyUsage(COLLECTION_PROPERTY_LIST, COLLECTION_PROPERTY_DOC);
    }
    /**
     * Called back by ServerRunner through reflection: the collection to
     * serve, or null if it cannot be made.
     */
    static Collection getObjectToServe(Properties properties) {
        try {
            // The named class needs an accessible no-argument constructor and must implement
            // Collection. If it is unknown, cannot be made, or is not a Collection, the error is
            // logged and null is returned.
            return (Collection)Class.forName(properties.getProperty(COLLECTION_PROPERTY, DEFAULT_COLLECTION_CLASS)).newInstance();
        } catch (Exception e) {
            syslog.error(e);
            return null;
        }
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return UDPCollection.class.getName()+"{"+super.toString()+"}";
    }
}
