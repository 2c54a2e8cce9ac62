package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteThreadProxy;
import mandala.util.ExceptionHandler;
import mandala.util.ThreadOp;

/**
 * RMIThread connects RMIClient and RemoteThreadProxy, creating an
 * RMI-specific server side ThreadOp to service calls on the delegate
 * ThreadOp.
 *
 * @see     RMIExporter
 */
class RMIThread extends RemoteThreadProxy {

    //
    // Class Methods
    //

    /**
     * Create an RMIServer exporting the given ThreadOp on the default
     * port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMIThread newServer(ThreadOp thread)
                                                throws Exception
    {
        // The thread operation is exported directly on the default port, with no locking wrapper.
        // Creation or export failures propagate.
        RMIClientImpl server = new RMIClientImpl(thread, syslog);
        return newInstance(server);
    }
    
    /**
     * Same as the one-argument form, but bound to the given RMI port.
     */
    public static RMIThread newServer(ThreadOp thread, int rmiPort)
                                                throws Exception
    {
        RMIClientImpl server = new RMIClientImpl(thread, rmiPort, syslog);
        return newInstance(server);
    }

    /**
     * Create a new RMIThread wrapping the RMIClient for ThreadOp.
     *
     * @exception Exception if any occur thrown while creating server or
     *            client.
     */
    private static RMIThread newInstance(RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side ThreadOp
        return new RMIThread(
                new RMIClient(server));
    }

    //
    // Instance Methods
    //

    RMIThread(Client client)                  { this(client, AbstractRemote.getDefaultExceptionHandler()); }

    RMIThread(Client client, ExceptionHandler eh)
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
            .append(RMIThread.class.getName())
            .append("{")
            .append(super.toString())
            .append("}")
            .toString();
    }
}
