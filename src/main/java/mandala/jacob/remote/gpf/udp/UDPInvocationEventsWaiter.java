/*
 * A proxy for a remote InvocationEventsWaiter over UDP. Both constructors give the base proxy the
 * client and UDPExporter's shared exporter; the one-argument form supplies AbstractRemote's
 * default exception handler.
 */
package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationEventsWaiterProxy;
import mandala.util.ExceptionHandler;

class UDPInvocationEventsWaiter extends RemoteInvocationEventsWaiterProxy {

    /**
     * @param client network client
     */
    UDPInvocationEventsWaiter(Client client) {
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPInvocationEventsWaiter(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    /**
     * Wraps the base proxy's text in this class's name, as in UDPInvocationEventsWaiter{...}.
     */
    public String toString() {
        return UDPInvocationEventsWaiter.class.getName() + "{" + super.toString() + "}";
    }
}
