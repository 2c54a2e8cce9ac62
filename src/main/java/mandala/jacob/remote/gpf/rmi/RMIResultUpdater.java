package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteResultUpdaterProxy;
import mandala.rami.ResultUpdater;
import mandala.util.ExceptionHandler;

/**
 * RMIResultUpdater connects RMIClient and RemoteResultUpdaterProxy, creating an
 * RMI-specific server side ResultUpdater to service calls on the delegate
 * ResultUpdater.
 *
 * @see     RMIExporter
 */
class RMIResultUpdater extends RemoteResultUpdaterProxy {

    //
    // Class Methods
    //

    /**
     * Create an RMIServer exporting the given ResultUpdater on the default
     * port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMIResultUpdater newServer(ResultUpdater resultUpdater)
                                                throws Exception
    {
        // The updater is exported directly on the default port, with no locking wrapper. Creation
        // or export failures propagate.
        RMIClientImpl server = new RMIClientImpl(resultUpdater, syslog);
        return newInstance(server);
    }
    
    /**
     * Same as the one-argument form, but bound to the given RMI port.
     */
    public static RMIResultUpdater newServer(ResultUpdater resultUpdater, int rmiPort)
                                                throws Exception
    {
        RMIClientImpl server = new RMIClientImpl(resultUpdater, rmiPort, syslog);
        return newInstance(server);
    }

    /**
     * Create a new RMIResultUpdater wrapping the RMIClient for ResultUpdater.
     *
     * @exception Exception if any occur thrown while creating server or
     *            client.
     */
    private static RMIResultUpdater newInstance(RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side ResultUpdater
        return new RMIResultUpdater(
                new RMIClient(server));
    }

    //
    // Instance Methods
    //

    RMIResultUpdater(Client client)                  { this(client, AbstractRemote.getDefaultExceptionHandler()); }

    RMIResultUpdater(Client client, ExceptionHandler eh)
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
            .append(RMIResultUpdater.class.getName())
            .append("{")
            .append(super.toString())
            .append("}]")
            .toString();
    }
}
