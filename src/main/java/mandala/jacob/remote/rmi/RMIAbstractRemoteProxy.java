package mandala.jacob.remote.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.util.ExceptionHandler;

/**
 * Base of the direct RMI proxies: each call goes to the remote object, and a RemoteException goes
 * to the exception handler.
 */
abstract class RMIAbstractRemoteProxy extends AbstractRemote {

    /**
     * The server object; RMI sends its stub in its place when the proxy travels.
     */
    protected Object remote;

    RMIAbstractRemoteProxy(Object remote, ExceptionHandler exceptionHandler) {
        super(exceptionHandler);
        // Subclasses read this field through their own operation interface, as
        // RMICollection.getRMICollection does with a cast.
        this.remote = remote;
    }

    public String toString() {
        return RMIAbstractRemoteProxy.class.getName() + "[remote : " + remote + "]";
    }
}
