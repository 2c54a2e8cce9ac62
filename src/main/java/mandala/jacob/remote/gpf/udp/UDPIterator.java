package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteIteratorProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote iterator proxy using the UDP transport. It hands the shared UDP exporter to the base
 * class.
 */
class UDPIterator extends RemoteIteratorProxy {

    /**
     * @param client network client
     */
    UDPIterator(Client client) {
        // Falls back to the default exception handler from AbstractRemote.
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPIterator(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    public String toString() {
        return UDPIterator.class.getName() + "{" + super.toString() + "}";
    }
}
