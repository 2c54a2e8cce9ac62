package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteThreadProxy;
import mandala.util.ExceptionHandler;

/**
 * Thread proxy whose calls travel through the given client, with the UDP exporter as the exporter.
 */
class UDPThread extends RemoteThreadProxy {

    /**
     * @param client network client
     */
    UDPThread(Client client) {
        // Falls back to the exception handler that all remote proxies share by default.
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPThread(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    public String toString() {
        return UDPThread.class.getName() + "{" + super.toString() + "}";
    }
}
