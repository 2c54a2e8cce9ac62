package mandala.jacob.remote.gpf.rmi;

import java.util.Set;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteSetProxy;
import mandala.util.ExceptionHandler;

/**
 * On the client side of the remote associate to a proxied Set. On the
 * the server side of the remote associate to the delegate Set object.
 *
 * @see     RMIExporter
 */
class RMISet extends RemoteSetProxy {

    //
    // Class Methods
    //

    /**
     * Create an RMIServer exporting the given Set on the default port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMISet newServer(Set set)
                                                throws Exception
    {
        // The set is served through an RMISetWrapper, while the proxy also receives the raw set.
        // Failures propagate to the caller.
        RMIClientImpl server = new RMIClientImpl(new RMISetWrapper(set), syslog);
        return newInstance(set, server);
    }
    
    public static RMISet newServer(Set set, int rmiPort)
                                                throws Exception
    {
        // Same as above, but bound to the given RMI port.
        RMIClientImpl server = new RMIClientImpl(new RMISetWrapper(set), rmiPort, syslog);
        return newInstance(set, server);
    }

    /**
     * Create a new RMISet wrapping the RMIClient for set.
     *
     * @exception Exception if any occur thrown while creating server or
     *            client.
     */
    private static RMISet newInstance(Set set, RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side Set
        return new RMISet(set, 
                new RMIClient(server));
    }

    RMISet(Set s, Client client)                        { this(s, client, AbstractRemote.getDefaultExceptionHandler()); }

    RMISet(Set s, Client client, ExceptionHandler eh)
    {
        // Calls are dispatched through the shared RMIExporter.exporter.
        super(s, client, RMIExporter.exporter, eh);
    }

    /**
     * String representation of Object.
     *
     * @see Object#toString()
     */
    public String toString()
    {
        // The output takes the form "mandala.jacob.remote.gpf.rmi.RMISet{...}".
        return new StringBuffer()
            .append(RMISet.class.getName())
            .append("{")
            .append(super.toString())
            .append("}")
            .toString();
    }
}
