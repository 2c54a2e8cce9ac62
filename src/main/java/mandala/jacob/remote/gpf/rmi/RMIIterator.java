package mandala.jacob.remote.gpf.rmi;

import java.util.Iterator;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteIteratorProxy;
import mandala.util.ExceptionHandler;

/**
 * RMIIterator connects RMIClient and RemoteIteratorProxy, creating an
 * RMI-specific server side Iterator to service calls on the delegate
 * Iterator.
 *
 * @see     RMIExporter
 */
class RMIIterator extends RemoteIteratorProxy {

    //
    // Class Methods
    //

    /**
     * Create an RMIServer exporting the given Iterator on the default
     * port.
     *
     * @exception Exception if any occur thrown while creating server.
     */
    public static RMIIterator newServer(Iterator iter)
                                                throws Exception
    {
        // Exports the iterator itself on the default port, with no locking wrapper around it. Any
        // failure to create or export the server goes back to the caller.
        RMIClientImpl server = new RMIClientImpl(iter, syslog);
        return newInstance(server);
    }
    
    /**
     * Same as the one-argument form, but the server is bound to the given RMI port.
     */
    public static RMIIterator newServer(Iterator iter, int rmiPort)
                                                throws Exception
    {
        RMIClientImpl server = new RMIClientImpl(iter, rmiPort, syslog);
        return newInstance(server);
    }

    /**
     * Create a new RMIIterator wrapping the RMIClient for Iterator.
     *
     * @exception Exception if any occur thrown while creating server or
     *            client.
     */
    private static RMIIterator newInstance(RMIClientImpl server)
                                                throws Exception
    {
        // define client-side proxy for server-side Iterator
        return new RMIIterator(
                new RMIClient(server));
    }

    //
    // Instance Methods
    //

    RMIIterator(Client client)                  { this(client, AbstractRemote.getDefaultExceptionHandler()); }

    RMIIterator(Client client, ExceptionHandler eh)
    {
        // Every proxy in this package hands calls to the single shared RMIExporter.exporter.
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
            .append(RMIIterator.class.getName())
            .append("{")
            .append(super.toString())
            .append("}]")
            .toString();
    }
}
