/*
 * A proxy for a remote InvocationEventsWaiter over TCP. Its constructors pass the given client and
 * the shared TCPExporter instance to the base proxy.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationEventsWaiterProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote invocation events waiter proxy using the TCP transport.
*/
class TCPInvocationEventsWaiter extends RemoteInvocationEventsWaiterProxy {
	TCPInvocationEventsWaiter(Client client) {
        // With no handler given, AbstractRemote's default exception handler is used.
        this(client, AbstractRemote.getDefaultExceptionHandler());
	}
	TCPInvocationEventsWaiter(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
	}
	/**
	 * @see Object#toString()
	 */
	public String toString() {
        return TCPInvocationEventsWaiter.class.getName() + "{"+super.toString()+"}";
	}
}
