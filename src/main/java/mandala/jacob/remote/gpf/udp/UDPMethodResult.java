package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteMethodResultProxy;
import mandala.util.ExceptionHandler;

/**
 * Method-result proxy whose calls travel through the given client, with the UDP exporter as the
 * exporter.
 */
class UDPMethodResult extends RemoteMethodResultProxy {

    /**
     * @param client network client
     */
    UDPMethodResult(Client client) {
        // Falls back to the exception handler that all remote proxies share by default.
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPMethodResult(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    public String toString() {
        return UDPMethodResult.class.getName() + "{" + super.toString() + "}]";
    }
}
