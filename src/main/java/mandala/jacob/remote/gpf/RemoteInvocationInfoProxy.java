package mandala.jacob.remote.gpf;

import mandala.jacob.remote.Remote;
import mandala.rami.InvocationInfo;
import mandala.util.ExceptionHandler;

/**
 * Remote InvocationInfo proxy class. InvocationInfo has no methods yet, so there is nothing to forward.
 */
public abstract class RemoteInvocationInfoProxy extends AbstractRemoteProxy implements InvocationInfo, Remote {

    /**
     * Client, exporter and exception handler go straight to the superclass. This proxy keeps no
     * state, since nothing is forwarded.
     */
    public RemoteInvocationInfoProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    public String toString() {
        return RemoteInvocationInfoProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
