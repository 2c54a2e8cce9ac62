package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteMethodResultProxy;
import mandala.rami.MethodResult;
import mandala.util.ExceptionHandler;

/**
 * RMIMethodResult connects RMIClient and RemoteMethodResultProxy, creating an
 * RMI-specific server side MethodResult to service calls on the delegate
 * MethodResult.
 *
 * @see     RMIExporter
 */
class RMIMethodResult extends RemoteMethodResultProxy {

    //
    // Class Methods
    //

    /**
     * Create an RMIServer exporting the given MethodResult on the default
     * port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMIMethodResult newServer(MethodResult methodResult)
                                                throws Exception
    {
        // The method result is exported directly on the default port, with no locking wrapper.
        // Creation or export failures propagate.
        RMIClientImpl server = new RMIClientImpl(methodResult, syslog);
        return newInstance(server);
    }
    
    /**
     * Same as the one-argument form, but bound to the given RMI port.
     */
    public static RMIMethodResult newServer(MethodResult methodResult, int rmiPort)
                                                throws Exception
    {
        RMIClientImpl server = new RMIClientImpl(methodResult, rmiPort, syslog);
        return newInstance(server);
    }

    /**
     * Create a new RMIMethodResult wrapping the RMIClient for MethodResult.
     *
     * @exception Exception if any occur thrown while creating server or
     *            client.
     */
    private static RMIMethodResult newInstance(RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side MethodResult
        return new RMIMethodResult(
                new RMIClient(server));
    }

    //
    // Instance Methods
    //

    RMIMethodResult(Client client)                  { this(client, AbstractRemote.getDefaultExceptionHandler()); }

    RMIMethodResult(Client client, ExceptionHandler eh)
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
            .append(RMIMethodResult.class.getName())
            .append("{")
            .append(super.toString())
            .append("}]")
            .toString();
    }
}
