package mandala.jacob.remote.gpf;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteIterator;
import mandala.jacob.remote.TransportException;
import mandala.util.ExceptionHandler;

/**
 * Iterator object
 *
 *
 */
public abstract class RemoteIteratorProxy extends AbstractRemoteProxy implements RemoteIterator  {
    
    public RemoteIteratorProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    public boolean hasNext() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteIteratorProxy.hasNext()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(IteratorMethods.hasNextMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteIteratorMethods.hasNextMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // The handler's substitute for hasNext must be a Boolean. A null fails with
            // NullPointerException when unboxed, and any other type fails the cast.
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        // A failure on the remote side arrives in the result's throwable field rather than as a
        // TransportException, so it is handed over before the result is read.
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    public Object next() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteIteratorProxy.next()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(IteratorMethods.nextMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteIteratorMethods.nextMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // Whatever the handler returns, null included, is handed back unchanged as the next
            // element.
            return returnValue; 
        }         
        handleException(invocationResult.throwable);
        return invocationResult.result; 
    }

    public void remove() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteIteratorProxy.remove()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(IteratorMethods.removeMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteIteratorMethods.removeMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // remove has no result, so any non-REJECT answer from the handler is discarded and the
            // call simply ends.
            return; 
        }                
        handleException(invocationResult.throwable);
    }
    /**
     * Uses the literal class RemoteIteratorProxy rather than getClass(), so every subclass prints
     * under this class's name.
     */
    public String toString() {
        return RemoteIteratorProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
