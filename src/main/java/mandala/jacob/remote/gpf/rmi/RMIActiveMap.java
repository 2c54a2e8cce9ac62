package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteActiveMapProxy;
import mandala.rami.impl.FutureFactory;
import mandala.util.ExceptionHandler;

/**
 * On the client side of the remote associate to a proxied ActiveMap. On the
 * the server side of the remote associate to the delegate ActiveMap object.
 *
 * @see     RMIExporter
 */
class RMIActiveMap extends RemoteActiveMapProxy {

    /**
     * Create an RMIServer exporting the given ActiveMap on the default port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMIActiveMap newServer(ActiveMap activeMap)
                                                throws Exception
    {
        // The wrapper runs the map's calls under its lock. RMIClientImpl's constructor exports it
        // on an anonymous port at once, so a failure to export throws here.
        RMIClientImpl server = new RMIClientImpl(
                new RMIActiveMapWrapper(activeMap), syslog);
        return newInstance(activeMap, server);
    }

    /**
     * Same as the one-argument form, but exported on rmiPort; 0 lets RMI pick a free port.
     */
    public static RMIActiveMap newServer(ActiveMap activeMap, int rmiPort)
                                                throws Exception
    {
        RMIClientImpl server = new RMIClientImpl(
                new RMIActiveMapWrapper(activeMap), rmiPort, syslog);
        return newInstance(activeMap, server);
    }

    /**
     * The proxy keeps the local map and reaches the server only through an RMIClient that holds
     * its stub.
     */
    private static RMIActiveMap newInstance(ActiveMap activeMap, RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side ActiveMap
        return new RMIActiveMap(activeMap,
                new RMIClient(server));
    }

    /**
     * Uses AbstractRemote's default exception handler.
     */
    RMIActiveMap(ActiveMap activeMap, Client client)    { this(activeMap, client, AbstractRemote.getDefaultExceptionHandler()); }

    RMIActiveMap(ActiveMap activeMap, Client client, ExceptionHandler eh)
    {
        super(activeMap, client, RMIExporter.exporter, eh);
    }

    /**
     * Futures for this map are wrapped for the RMI transport, matching the exporter passed to the
     * super constructor.
     */
    public RemoteActiveMap.RemoteFutureFactory getDefaultFutureFactoryWrapper(FutureFactory futureFactory)
    {
        return new RMIFutureFactoryWrapper(futureFactory);
    }

    /**
     * String representation of Object.
     *
     * @see Object#toString()
     */
    public String toString()
    {
        return new StringBuffer()
            .append(RMIActiveMap.class.getName())
            .append("{")
            .append(super.toString())
            .append("}]")
            .toString();
    }
}
