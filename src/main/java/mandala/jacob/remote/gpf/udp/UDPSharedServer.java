/*
 * Serves calls for many objects behind one UDP port. add registers an object under an id in
 * targets, and each incoming request, which must be a TargetedMethodInvocation, becomes a Service
 * that looks up its object by id, invokes it and sends the result back using the received
 * datagram.
 */
package mandala.jacob.remote.gpf.udp;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.util.Syslog;

/*
 * Server Side
 */
class UDPSharedServer extends AbstractUDPServer {

    /**
     * Shared between add and every Service thread, so each access locks on the map itself.
     */
    final Map targets = new HashMap();

    UDPSharedServer(Syslog syslog) throws SocketException {
        super(syslog);
    }

    UDPSharedServer(int port, Syslog syslog) throws SocketException {
        super(port, syslog);
    }

    void add(Serializable uid, Object object) {
        synchronized(targets) {
            // Adding under an id already present replaces the earlier object.
            targets.put(uid, object);
        }
    }

    Runnable newService(DatagramPacket datagram, MethodInvocation invocation) {
        // A plain MethodInvocation here throws ClassCastException; UDPSharedClient sends the
        // targeted form this server expects.
        return new Service(datagram, (TargetedMethodInvocation)invocation);
    }

    class Service implements Runnable {

        final DatagramPacket datagram;
        final TargetedMethodInvocation invocation;

        Service(DatagramPacket datagram, TargetedMethodInvocation invocation) {
            this.datagram = datagram;
            this.invocation = invocation;
        }

        public void run() {
            try {
                Object target;
                synchronized(targets) {
                    // Only the lookup holds the lock, so invoke does not block add; an id never
                    // added yields null, and that null is what invoke receives.
                    target = targets.get(invocation.target);
                }
                if (syslog.DEBUG) {
                    syslog.debug("UDPSharedService(): received("+invocation.id+")");
                }
                InvocationResult invocationResult = invocation.invoke(target);
                if (syslog.DEBUG) {
                    syslog.debug("UDPSharedService(): responding("+invocationResult.id+")");
                }
                sendObject(datagram, invocationResult);
            } catch (IOException ioe) {
                // An IOException is logged and swallowed, so no result goes back for that request.
                syslog.exception(ioe, "Hum an exception occurs!");
            }
        }
    }
}
