package mandala.jacob.remote.rmi;

import java.io.ObjectStreamException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;
import java.util.HashMap;

import mandala.util.ExceptionHandler;
import mandala.util.SingletonGiver;

/**
 * A proxy of which a JVM holds one per remote object: a copy that arrives in the JVM that
 * registered a proxy for the same remote object resolves to that proxy.
 */
abstract class RMISingletonRemoteProxy extends RMIAbstractRemoteProxy implements Remote {

    /**
     * The proxies by remote object. A server object and a stub for it are one key: both are kept
     * as the stub, since a dynamic proxy stub equals its copies but not its server object.
     */
    static final SingletonGiver singletonGiver = new SingletonGiver(new SingletonGiver.Factory() {
        // The copy being resolved is passed as args[0], so the first copy to arrive becomes the
        // proxy for its remote object.
        public Object newInstance(Object id, Object[] args) {
            return args[0];
        }
    }, new HashMap() {
        // Keys are turned into stubs on both get and put, so lookups by server object or by stub
        // agree.
        public Object get(Object key) {
            return super.get(toStub(key));
        }

        public Object put(Object key, Object value) {
            return super.put(toStub(key), value);
        }
    });

    static Object toStub(Object remote) {
        try {
            // An object not exported in this JVM has no stub to give, and it serves as its own
            // key.
            return RemoteObject.toStub((Remote)remote);
        } catch (NoSuchObjectException e) {
            return remote;
        }
    }

    /**
     * The served object; not sent with the proxy.
     */
    protected transient Object local;

    RMISingletonRemoteProxy(Object local, Object remote, ExceptionHandler exceptionHandler) {
        super(remote, exceptionHandler);
        this.local = local;
    }

    protected Object readResolve() throws ObjectStreamException {
        // In the JVM that registered the proxy, this returns that proxy, whose local is set.
        // Anywhere else, local stays null.
        return singletonGiver.getInstance(remote, new Object[] {this});
    }

    public String toString() {
        return RMISingletonRemoteProxy.class.getName() + "{" + super.toString() + "}";
    }
}
