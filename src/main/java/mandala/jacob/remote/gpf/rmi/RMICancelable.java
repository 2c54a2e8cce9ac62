package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.util.Cancelable;
import mandala.util.ExceptionHandler;

/**
 * RMICancelable connects RMIClient and RemoteCancelableProxy, creating an
 * RMI-specific server side Cancelable to service calls on the delegate
 * Cancelable.
 *
 * @see     RMIExporter
 */
class RMICancelable extends RemoteCancelableProxy {

    //
    // Class Methods
    //

    /**
     * Create an RMIServer exporting the given Cancelable on the default
     * port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMICancelable newServer(Cancelable cancelable)
                                                throws Exception
    {
        // The cancelable is exported directly on the default port, with no locking wrapper.
        // Creation or export failures propagate.
        RMIClientImpl server = new RMIClientImpl(cancelable, syslog);
        // No local delegate goes into the proxy: it holds only the RMIClient, unlike RMIActiveMap,
        // which also keeps the map.
        return newInstance(server);
    }
    
    /**
     * Same as the one-argument form, but bound to the given RMI port.
     */
    public static RMICancelable newServer(Cancelable cancelable, int rmiPort)
                                                throws Exception
    {
        // A failure to export on rmiPort, such as a port already in use, throws the
        // RemoteException from here.
        RMIClientImpl server = new RMIClientImpl(cancelable, rmiPort, syslog);
        // Both forms share newInstance, so the proxy is built the same way whatever port is used.
        return newInstance(server);
    }

    /**
     * Create a new RMICancelable wrapping the RMIClient for Cancelable.
     *
     * @exception Exception if any occur thrown while creating server or
     *            client.
     */
    private static RMICancelable newInstance(RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side Cancelable
        return new RMICancelable(
                new RMIClient(server));
    }

    //
    // Instance Methods
    //

    RMICancelable(Client client)                  { this(client, AbstractRemote.getDefaultExceptionHandler()); }

    /**
     * The one-argument constructor lands here with AbstractRemote's default handler; eh is passed
     * on unchanged.
     */
    RMICancelable(Client client, ExceptionHandler eh)
    {
        // Calls are dispatched through the shared RMIExporter.exporter, like every other proxy
        // here.
        super(client, RMIExporter.exporter, eh);
    }

    /**
     * String representation of Object.
     *
     * @see Object#toString()
     */
    public String toString()
    {
        return new StringBuffer()
            .append(RMICancelable.class.getName())
            .append("{")
            .append(super.toString())
            .append("}")
            .toString();
    }
}
