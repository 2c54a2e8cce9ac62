/*
 * Client-side proxy for a remote result updater; it hands its base class the given Client and the
 * exporter held in TCPExporter.exporter.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteResultUpdaterProxy;
import mandala.util.ExceptionHandler;

/**
* Remote result updater proxy using the TCP transport.
*/
class TCPResultUpdater extends RemoteResultUpdaterProxy {
    /**
     * Falls back to AbstractRemote's default exception handler when none is given.
     */
    TCPResultUpdater(Client client) {
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }
    TCPResultUpdater(Client client, ExceptionHandler exceptionHandler) {
        super(client, TCPExporter.exporter, exceptionHandler);
    }
    /**
     * @see Object#toString()
     */
    public String toString() {
        return TCPResultUpdater.class.getName()+"{"+super.toString()+"}]";
    }
}
