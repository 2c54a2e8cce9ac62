package mandala.jacob.remote.gpf.rmi;

import java.util.Map;
import java.util.Properties;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.CommonProperties;
import mandala.jacob.remote.gpf.RemoteMapProxy;
import mandala.util.ExceptionHandler;

/**
 * On the client side of the remote associate to a proxied Map. On the
 * the server side of the remote associate to the delegate Map object.
 *
 * @see     RMIExporter
 */
class RMIMap extends RemoteMapProxy {

    private final static String MAP_PROPERTY_VALUE =
        "map.class";

    private final static String DEFAULT_MAP_CLASS = 
        java.util.HashMap.class.getName();

    /**
     * Yields a single usage line, for example "\tmap.class=class (default: java.util.HashMap)\n".
     */
    private final static String CLASS_PROPERTY_LIST = 
        "\t" + MAP_PROPERTY_VALUE + "=class (default: " +
        DEFAULT_MAP_CLASS + ")\n";

    private final static String CLASS_PROPERTY_DOC = 
        "\t'class' is the fully qualified name of a Map class\n";

    //
    // Class Methods
    //

    /**
     * Create an RMIServer exporting the given Map on the default port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMIMap newServer(Map map)
                                                throws Exception
    {
        // The map is served through an RMIMapWrapper. Remote calls are then serialized on the
        // wrapper's lock, and the view methods return exported proxies rather than local views.
        RMIClientImpl server = new RMIClientImpl(
                new RMIMapWrapper(map), syslog);
        // The proxy receives the raw map as well as the client for the wrapped one.
        return newInstance(map, server);
    }
    
    public static RMIMap newServer(Map map, int rmiPort)
                                                throws Exception
    {
        RMIClientImpl server = new RMIClientImpl(
                new RMIMapWrapper(map), rmiPort, syslog);
        return newInstance(map, server);
    }

    /**
     * Create a new RMIMap wrapping the RMIClient for Map.
     *
     * @exception Exception if any occur thrown while creating server or
     *            client.
     */
    private static RMIMap newInstance(Map map, RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side Map
        return new RMIMap(map, 
                new RMIClient(server));
    }

    RMIMap(Map map, Client client)              { this(map, client, AbstractRemote.getDefaultExceptionHandler()); }

    RMIMap(Map map, Client client, ExceptionHandler eh)
    {
        super(map, client, RMIExporter.exporter, eh);
    }

    /**
     * String representation of Object.
     *
     * @see Object#toString()
     */
    public String toString()
    {
        return new StringBuffer()
            .append(RMIMap.class.getName())
            .append("{")
            .append(super.toString())
            .append("}]")
            .toString();
    }

    /**
     * Return usage and help text for this class.
     */
    static String getPropertiesHelp()
    {
        return CommonProperties.getPropertyUsage(
            CLASS_PROPERTY_LIST, CLASS_PROPERTY_DOC);
    }

    /**
     * Parse the parameter list, returning the requested Business Logic
     * object to be served by the RMI server, or null if it cannot be
     * created.
     */
    static Map getObjectToServe(Properties params)
    {
        Map map = null;

        //
        // Parse map class name...
        //
        String mapClassName = DEFAULT_MAP_CLASS;
        // If "map.class" is absent, the HashMap default stays. Any value that is present, even an
        // empty one, replaces the default.
        String clsnm = params.getProperty(MAP_PROPERTY_VALUE);
        if( clsnm != null )
        {
            mapClassName = clsnm;
        }

        //
        // Construct the business logic object to be exported.
        //
        try
        {
            // The named class needs an accessible no-argument constructor and must implement Map.
            // Otherwise the exception is logged and null is returned, because map is never
            // assigned.
            Class mapClass = Class.forName(mapClassName);
            map = (Map)mapClass.newInstance();
        }
        catch( Exception e )
        {
            // can't create the map...
            syslog.error(e);
        }
        return map;
    }

    /**
     * A remote view of one Map.Entry. RMIMapWrapper.entrySet exports one of these for each entry.
     */
    public static class RMIEntry extends RemoteMapProxy.RemoteEntryProxy
    {
        RMIEntry(Client client)                 { this(client, AbstractRemote.getDefaultExceptionHandler()); }

        RMIEntry(Client client, ExceptionHandler eh)
        {
            super(client, RMIExporter.exporter, eh);
        }

        public static RMIEntry newServer(Map.Entry entry)
                                                    throws Exception
        {
            // The entry is exported directly on the default port, with no locking wrapper.
            RMIClientImpl server = new RMIClientImpl(entry, syslog);
            return new RMIEntry(
                    new RMIClient(server));
        }

        public String toString()
        {
            return new StringBuffer()
                .append(RMIEntry.class.getName())
                .append("{")
                .append(super.toString())
                .append("}]")
                .toString();
        }
    }
}
