/*
 * Serves method calls for one exported object over UDP. Each received MethodInvocation and its
 * datagram go to newService, whose Service runs the call on object and sends the InvocationResult
 * back through sendObject using the same datagram.
 */
package mandala.jacob.remote.gpf.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketException;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.util.Syslog;

/*
 * Server Side
 */
class UDPServer extends AbstractUDPServer {

    /**
     * Every Service built by this server invokes on this one object, so calls from all clients
     * share its state.
     */
    final Object object;

    UDPServer(Object object, Syslog syslog) throws SocketException {
        super(syslog);
        this.object = object;
    }

    UDPServer(Object object, int port, Syslog syslog) throws SocketException {
        super(port, syslog);
        this.object = object;
    }

    /**
     * Only builds the task for one request; it does not run it.
     */
    Runnable newService(DatagramPacket datagram, MethodInvocation invocation) {
        return new Service(datagram, invocation);
    }

    class Service implements Runnable {

        final DatagramPacket datagram;
        final MethodInvocation invocation;

        Service(DatagramPacket datagram, MethodInvocation invocation) {
            this.datagram = datagram;
            this.invocation = invocation;
        }

        public void run() {
            try {
                // The DEBUG check skips building the log strings when debugging is off.
                if (syslog.DEBUG) {
                    syslog.debug("UDPService(" + object + "):" + " received(" + invocation + ")");
                }
                InvocationResult invocationResult = invocation.invoke(object);
                if (syslog.DEBUG) {
                    syslog.debug("UDPService(" + object + "):" + " responding(" + invocationResult + ")");
                }
                // An IOException raised in this block is logged and swallowed, so no result is
                // sent for that request and run still returns normally.
                sendObject(datagram, invocationResult);
            } catch (IOException ioe) {
                syslog.exception(ioe, "Hum an exception occurs!");
            }
        }
    }
}
