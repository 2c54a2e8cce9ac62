/*
 * Forwards MethodResult.waitForResult to the served result object through the client and hands
 * back what it returns. A TransportException goes to the exception handler, whose answer becomes
 * the return value unless it is the REJECT sentinel. A throwable reported by the served call goes
 * through handleException before any result is returned.
 */
package mandala.jacob.remote.gpf;

import java.lang.reflect.Method;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.Remote;
import mandala.jacob.remote.TransportException;
import mandala.rami.MethodResult;
import mandala.util.ExceptionHandler;

/**
 * Remote method result proxy class: waitForResult throws what the call threw.
 */
public abstract class RemoteMethodResultProxy extends AbstractRemoteProxy implements MethodResult, Remote {

    public RemoteMethodResultProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    /**
     * The MethodResult methods that this proxy calls.
     */
    public static class MethodResultMethods {
        public static final Method waitForResultMethod;
        static {
            try {
                // Looked up once by reflection. NoSuchMethodError is an Error, so it leaves the
                // static initializer as itself, and a missing method shows up when this holder is
                // first used rather than partway through a remote call.
                waitForResultMethod = MethodResult.class.getMethod("waitForResult", new Class[] {});
            } catch (NoSuchMethodException e) {
                throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
            }
        }
    }

    public Object waitForResult() throws Throwable {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMethodResultProxy.waitForResult()");
            // There are no arguments, so the argument array is null rather than empty, and the
            // same null goes into the ExceptionInfo below.
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MethodResultMethods.waitForResultMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,MethodResultMethods.waitForResultMethod,null);
            // Whatever the handler returns takes the place of the remote result; REJECT instead
            // turns into an UnHandledException wrapping the original TransportException.
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return returnValue; 
        }        
        // The served call's throwable is passed to handleException first, so the result is
        // returned only once that step has finished normally.
        handleException(invocationResult.throwable);
        return invocationResult.result; 
    }

    public String toString() {
        return RemoteMethodResultProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
