/*
 * A proxy for a remote InvocationInfo over TCP. It pairs the given client with the shared
 * TCPExporter instance in the base proxy.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationInfoProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote invocation info proxy using the TCP transport.
*/
class TCPInvocationInfo extends RemoteInvocationInfoProxy {
	TCPInvocationInfo(Client client) {
        // The one-argument form falls back to AbstractRemote's default exception handler.
        this(client, AbstractRemote.getDefaultExceptionHandler());
	}
	TCPInvocationInfo(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
	}
	/**
	 * @see Object#toString()
	 */
	public String toString() {
        return TCPInvocationInfo.class.getName() + "{"+super.toString()+"}";
	}
}
