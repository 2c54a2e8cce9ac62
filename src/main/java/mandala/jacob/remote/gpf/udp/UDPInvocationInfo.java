package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationInfoProxy;
import mandala.util.ExceptionHandler;

/**
 * Remote invocation info proxy using the UDP transport. It hands the shared UDP exporter to the
 * base class.
 */
class UDPInvocationInfo extends RemoteInvocationInfoProxy {

    /**
     * @param client network client
     */
    UDPInvocationInfo(Client client) {
        // Falls back to the default exception handler from AbstractRemote.
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPInvocationInfo(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    public String toString() {
        return UDPInvocationInfo.class.getName() + "{" + super.toString() + "}";
    }
}
