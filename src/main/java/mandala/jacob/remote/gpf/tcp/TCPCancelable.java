/*
 * Client-side Cancelable proxy that sends its calls through the given Client and hands
 * TCPExporter.exporter to RemoteCancelableProxy; without an explicit handler it uses
 * AbstractRemote's default exception handler.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote cancelable proxy using the TCP transport.
*/
class TCPCancelable extends RemoteCancelableProxy {
	TCPCancelable(Client client) {
        this(client, AbstractRemote.getDefaultExceptionHandler());
	}
	TCPCancelable(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
	}
	/**
	 * @see Object#toString()
	 */
	public String toString() {
        return TCPCancelable.class.getName() + "{"+super.toString()+"}";
	}
}
