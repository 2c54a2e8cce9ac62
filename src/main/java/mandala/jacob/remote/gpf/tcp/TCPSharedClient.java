package mandala.jacob.remote.gpf.tcp;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;

import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.util.SingletonGiver;

/**
 * A client that is capable of using one TCP connection to
 * communicate with a shared a server.
 */
class TCPSharedClient implements Client {

	final Serializable target;

	TCPClient client;

    /**
     * Builds a TCPClient from the address key alone; the args array is ignored.
     */
    static final SingletonGiver.Factory instanciator =
    new SingletonGiver.Factory() {
        public Object newInstance(Object id, Object[] args) {
            InetSocketAddress isa = (InetSocketAddress)id;
            return new TCPClient(isa.getAddress(), isa.getPort());
        }
    };
    /**
     * a global map that store TCP clients by InetSocketAddress.
	 * InetSocketAddress stores the host addr and port that are
	 * used by TCPClient Object to perform a connection
     */
    private static final SingletonGiver singletonGiver =
        new SingletonGiver(instanciator, new HashMap<>());
	/**
	 * This replaces the deserialized client by the one held by
	 * singletonGiver for the same host and port.
	 *
	 * @return an Object that remplace the result of the deserialization
	 * @exception ObjectStreamException
	 */
	private Object readResolve() throws ObjectStreamException {
        // A deserialized client is replaced by the one held for its host and port, so this process
        // keeps one TCPClient per address.
        client = (TCPClient)singletonGiver.getInstance
            (new InetSocketAddress(client.host, client.port), new Object[]{client});
		return this;
	}

    /**
     * target is used as a HashMap key on the server, so its equals and hashCode must still match
     * after serialization.
     */
    TCPSharedClient(Serializable target, InetAddress host, int port) {
        this.target = target;
        client = (TCPClient)singletonGiver.getInstance
            (new InetSocketAddress(host, port));
    }
	/**
	 * @see mandala.jacob.remote.gpf.Client#remoteInvocation(MethodInvocation)
	 */
	public InvocationResult remoteInvocation(MethodInvocation mi) throws TransportException {
		// Wrapping each call with target lets one connection to a shared server reach many
		// objects.
		return client.remoteInvocation(new TargetedMethodInvocation(target, mi));
	}
}
