/*
 * Sends cancel to the served Cancelable as a MethodInvocation with no arguments. On a transport
 * failure the exception handler is asked; unless it answers REJECT, its value is dropped and
 * cancel returns quietly. Anything the served cancel threw is rethrown unchanged.
 */
package mandala.jacob.remote.gpf;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteCancelable;
import mandala.jacob.remote.TransportException;
import mandala.util.ExceptionHandler;

/**
 * Remote cancelable proxy class.
 */
public abstract class RemoteCancelableProxy extends AbstractRemoteProxy implements RemoteCancelable {

    public RemoteCancelableProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    public void cancel() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCancelableProxy.cancel()");
            // Null args is accepted by Method.invoke as no arguments for a method that takes none.
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCancelableMethods.cancelMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCancelableMethods.cancelMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // cancel has no result, so any handler answer other than REJECT just ends the call.
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    public String toString() {
        return RemoteCancelableProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
