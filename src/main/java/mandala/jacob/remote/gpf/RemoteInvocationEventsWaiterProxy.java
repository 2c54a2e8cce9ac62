package mandala.jacob.remote.gpf;

import mandala.jacob.remote.Remote;
import mandala.rami.InvocationEventsWaiter;
import mandala.util.ExceptionHandler;

/**
 * Remote InvocationEventsWaiter proxy class. InvocationEventsWaiter has no methods yet, so there is nothing to forward.
 */
public abstract class RemoteInvocationEventsWaiterProxy extends AbstractRemoteProxy implements InvocationEventsWaiter, Remote {

    /**
     * Client, exporter and exception handler go straight to the superclass. This proxy keeps no
     * state of its own, as nothing is forwarded.
     */
    public RemoteInvocationEventsWaiterProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    public String toString() {
        return RemoteInvocationEventsWaiterProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
