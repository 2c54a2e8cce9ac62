/*
 * Client-side proxy for a remote thread; it hands its base class the given Client and the exporter
 * held in TCPExporter.exporter.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteThreadProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote thread proxy using the TCP transport.
*/
class TCPThread extends RemoteThreadProxy {
	/**
	 * Falls back to AbstractRemote's default exception handler when none is given.
	 */
	TCPThread(Client client) {
        this(client, AbstractRemote.getDefaultExceptionHandler());
	}
	TCPThread(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
	}
	/**
	 * @see Object#toString()
	 */
	public String toString() {
        return TCPThread.class.getName() + "{"+super.toString()+"}";
	}
}
