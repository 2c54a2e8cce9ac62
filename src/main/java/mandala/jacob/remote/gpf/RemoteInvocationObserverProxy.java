package mandala.jacob.remote.gpf;

import mandala.jacob.remote.Remote;
import mandala.rami.InvocationObserver;
import mandala.util.ExceptionHandler;

/**
 * Remote InvocationObserver proxy class. InvocationObserver has no methods yet, so there is nothing to forward.
 */
public abstract class RemoteInvocationObserverProxy extends AbstractRemoteProxy implements InvocationObserver, Remote {

    /**
     * Client, exporter and exception handler go straight to the superclass. This proxy keeps no
     * state of its own, as nothing is forwarded.
     */
    public RemoteInvocationObserverProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    public String toString() {
        return RemoteInvocationObserverProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
