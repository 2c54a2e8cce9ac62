package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote cancelable proxy using the UDP transport. It hands the shared UDP exporter to the base
 * class for any objects it exports.
 */
class UDPCancelable extends RemoteCancelableProxy {

    /**
     * @param client network client
     */
    UDPCancelable(Client client) {
        // Falls back to the default exception handler from AbstractRemote.
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPCancelable(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    public String toString() {
        return UDPCancelable.class.getName() + "{" + super.toString() + "}";
    }
}
