/*
 * Client-side proxy for a remote method result; it hands its base class the given Client and the
 * exporter held in TCPExporter.exporter.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteMethodResultProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote method result proxy using the TCP transport.
*/
class TCPMethodResult extends RemoteMethodResultProxy {
    /**
     * Falls back to AbstractRemote's default exception handler when none is given.
     */
    TCPMethodResult(Client client) {
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }
    TCPMethodResult(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return TCPMethodResult.class.getName()+"{"+super.toString()+"}]";
    }
}
