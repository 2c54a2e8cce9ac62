/*
 * A proxy for a remote InvocationObserver over TCP. The client and the shared TCPExporter instance
 * go to the base proxy.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationObserverProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote invocation observer proxy using the TCP transport.
*/
class TCPInvocationObserver extends RemoteInvocationObserverProxy {
	TCPInvocationObserver(Client client) {
        // When no handler is supplied, the default one from AbstractRemote is used.
        this(client, AbstractRemote.getDefaultExceptionHandler());
	}
	TCPInvocationObserver(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
	}
	/**
	 * @see Object#toString()
	 */
	public String toString() {
        return TCPInvocationObserver.class.getName() + "{"+super.toString()+"}";
	}
}
