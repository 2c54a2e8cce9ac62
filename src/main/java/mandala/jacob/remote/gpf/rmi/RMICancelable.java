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
        return newInstance(server);
    }
    
    /**
     * Same as the one-argument form, but bound to the given RMI port.
     */
    public static RMICancelable newServer(Cancelable cancelable, int rmiPort)
                                                throws Exception
    {
        RMIClientImpl server = new RMIClientImpl(cancelable, rmiPort, syslog);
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
        // The Class is resolved once and cached in rmiCancelableClass. Concurrent first calls only
        // repeat the same lookup.
        return new StringBuffer()
            .append( (rmiCancelableClass != null
                     ? rmiCancelableClass
                     : (rmiCancelableClass = RMICancelable.classForName(
                         "mandala.jacob.remote.gpf.rmi.RMICancelable")
                        )
                ).getName())
            .append("{")
            .append(super.toString())
            .append("}")
            .toString();
    }

static Class rmiCancelableClass = null;

static Class classForName(java.lang.String className)
{
        try
        {
                return Class.forName(className);
        }
catch(java.lang.ClassNotFoundException e)
        {
                // The checked ClassNotFoundException becomes an Error with the original as its
                // cause, so toString declares nothing.
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
                }
        }
}
