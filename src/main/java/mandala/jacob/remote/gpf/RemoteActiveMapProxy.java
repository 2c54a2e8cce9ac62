/*
 * Adds the asynchronous call operation to the remote map proxy: call is sent to the served
 * ActiveMap as a MethodInvocation, and the Cancelable the served side returns is handed back. A
 * transport failure goes to the exception handler, whose value, unless it is REJECT, stands in for
 * the Cancelable. Subclasses tie the proxy to a transport by supplying the future factory wrapper.
 */
package mandala.jacob.remote.gpf;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.TransportException;
import mandala.rami.FutureServer;
import mandala.rami.impl.FutureFactory;
import mandala.util.Cancelable;
import mandala.util.ExceptionHandler;

/**
 * Remote active map proxy class: a remote map whose served object runs calls asynchronously.
 */
public abstract class RemoteActiveMapProxy extends RemoteMapProxy implements RemoteActiveMap {

    public RemoteActiveMapProxy(ActiveMap activeMap,Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(activeMap,client,exporter,exceptionHandler);
    }

    public Cancelable call(Object key, FutureServer future) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteActiveMapProxy.call("+key+", "+future+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteActiveMapMethods.callMethod,new Object[]{key,future});
            
            // Waits for the served map's answer, which is the Cancelable for scheduling the call,
            // not the call's result; that result reaches the FutureServer's updater later.
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteActiveMapMethods.callMethod,new Object[]{key,future});
            // The handler is told the proxy, the failure, callMethod and the key and future; its
            // answer replaces the Cancelable.
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (Cancelable)returnValue; 
        }        
        // A throwable from the served side is rethrown as it is; otherwise the result is cast, and
        // null stays null.
        handleException(invocationResult.throwable);
        return (Cancelable)invocationResult.result; 
    }

    /**
     * The FutureServers handed to call must report to an updater the served map can reach: make
     * them with the wrapper this transport gives.
     */
    public abstract RemoteFutureFactory getDefaultFutureFactoryWrapper(FutureFactory futureFactory);

    public String toString() {
        return RemoteActiveMapProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
