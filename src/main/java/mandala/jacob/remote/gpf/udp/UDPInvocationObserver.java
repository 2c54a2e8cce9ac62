package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationObserverProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote invocation observer proxy using the UDP transport. It hands the shared UDP exporter to
 * the base class.
 */
class UDPInvocationObserver extends RemoteInvocationObserverProxy {

    /**
     * @param client network client
     */
    UDPInvocationObserver(Client client) {
        // Falls back to the default exception handler from AbstractRemote.
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPInvocationObserver(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    public String toString() {
        return UDPInvocationObserver.class.getName() + "{" + super.toString() + "}";
    }
}
