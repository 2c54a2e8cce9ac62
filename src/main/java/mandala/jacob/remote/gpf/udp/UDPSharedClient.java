/*
 * Client that forwards calls for one target id through a UDPClient shared by every UDPSharedClient
 * aimed at the same host and port. A static SingletonGiver keyed by InetSocketAddress hands out
 * that UDPClient. Each call is wrapped in a TargetedMethodInvocation naming the target, and after
 * deserialization readResolve swaps the client for the shared one.
 */
package mandala.jacob.remote.gpf.udp;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.HashMap;

import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.util.SingletonGiver;

class UDPSharedClient implements Client {

    /*
     * UDPSharedClients are equal if they have
     * - the same target (compared by reference)
     * - the same Client
     */
    static final SingletonGiver.Factory instanciator = new SingletonGiver.Factory() {
        public Object newInstance(Object object, Object[] args) {
            // Only readResolve passes args, with args[0] being the deserialized client, so that
            // client is what the factory returns for its address.
            if(args != null)
                return args[0];
            // Without args, a new UDPClient is opened for the key's host and port.
            InetSocketAddress address = (InetSocketAddress)object;
            return new UDPClient(address.host, address.port);
        }
    };
    final Serializable target;
    UDPClient client;

    private Object readResolve() throws ObjectStreamException {
        client = (UDPClient)singletonGiver.getInstance(
                        new InetSocketAddress(client.host, client.port),
                        new Object[] {client});
        return this;
    }

    /**
     * Hashes on client alone, which agrees with equals because equal instances always have equal
     * clients.
     */
    public int hashCode() {
        return client.hashCode();
    }

    public boolean equals(Object o) {
        if(o == this)
            return true;
        else if(o instanceof UDPSharedClient) {
            UDPSharedClient sc = (UDPSharedClient)o;
            // Targets are compared by reference, so two distinct id objects with equal values make
            // the clients unequal.
            return sc.target == target &&
                   sc.client.equals(client);
        }
        else
            return false;
    }

    UDPSharedClient(Serializable target, InetAddress host, int port) {
        this.target = target;
        this.client = (UDPClient)singletonGiver.getInstance(
                                        new InetSocketAddress(host, port));
    }

    public InvocationResult remoteInvocation(MethodInvocation invocation)
                                                throws TransportException {
        // Naming the target lets a UDPSharedServer look up which registered object runs the call.
        return client.remoteInvocation(new TargetedMethodInvocation(target, invocation));
    }

    /**
     * Declared after instanciator because static fields initialize in text order; placed above it,
     * this initializer would read instanciator as null.
     */
    private static final SingletonGiver singletonGiver =
                    new SingletonGiver(instanciator, new HashMap());
}
