/*
 * A proxy for a remote Iterator over TCP. It is built by TCPExporter.exportIterator around a
 * shared client.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteIteratorProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote iterator proxy using the TCP transport.
*/
class TCPIterator extends RemoteIteratorProxy {
	TCPIterator(Client client) {
        // Uses AbstractRemote's default exception handler when none is given.
        this(client, AbstractRemote.getDefaultExceptionHandler());
	}
	TCPIterator(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
	}
	/**
	 * @see Object#toString()
	 */
	public String toString() {
        return TCPIterator.class.getName() + "{"+super.toString()+"}";
	}
}
