/*
 * Forwards the two ResultUpdater calls, setResult and setCalleeThread, to a served updater through
 * the client. Each call is a MethodInvocation built from a reflected Method and its boxed
 * arguments. Both methods are void, so the exception handler's answer to a failure matters only
 * when it is REJECT, which becomes an UnHandledException; any other answer is dropped. A throwable
 * reported by the served call goes to handleException.
 */
package mandala.jacob.remote.gpf;

import java.lang.reflect.Method;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.Remote;
import mandala.jacob.remote.TransportException;
import mandala.rami.ResultUpdater;
import mandala.util.ExceptionHandler;
import mandala.util.ThreadOp;

/**
 * Remote result updater proxy class: the served updater gets the result of a call made elsewhere.
 */
public abstract class RemoteResultUpdaterProxy extends AbstractRemoteProxy implements ResultUpdater, Remote {

    public RemoteResultUpdaterProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    /**
     * The ResultUpdater methods that this proxy calls.
     */
    public static class ResultUpdaterMethods {
        public static final Method setResultMethod;
        public static final Method setCalleeThreadMethod;
        static {
            try {
                // The parameter types must match setResult(Object, Throwable) exactly, or
                // getMethod fails and the holder throws NoSuchMethodError.
                setResultMethod = ResultUpdater.class.getMethod("setResult", new Class[] {Object.class, Throwable.class});
                setCalleeThreadMethod = ResultUpdater.class.getMethod("setCalleeThread", new Class[] {ThreadOp.class});
            } catch (NoSuchMethodException e) {
                throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
            }
        }
    }

    public void setResult(Object result, Throwable throwable) {
        InvocationResult invocationResult;
        try {
            // The DEBUG guard keeps this concatenation, and with it the toString calls on result
            // and throwable, from running when debugging is off.
            if(syslog.DEBUG)syslog.debug("RemoteResultUpdaterProxy.setResult("+result+", "+throwable+")");
            // The throwable here is the outcome being delivered and travels even when null. It
            // differs from invocationResult.throwable, which is a failure of setResult itself.
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(ResultUpdaterMethods.setResultMethod,new Object[]{result,throwable});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,ResultUpdaterMethods.setResultMethod,new Object[]{result,throwable});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * A local ThreadOp cannot travel: it is exported first, and the updater gets its proxy. A
     * failed export goes to the exception handler as a transport failure does.
     */
    public void setCalleeThread(ThreadOp callee) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteResultUpdaterProxy.setCalleeThread("+callee+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(ResultUpdaterMethods.setCalleeThreadMethod,new Object[]{exporter.exportThread(callee)});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (Exception ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge instanceof TransportException?(TransportException)ge:new TransportException(ge),ResultUpdaterMethods.setCalleeThreadMethod,new Object[]{callee});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    public String toString() {
        return RemoteResultUpdaterProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
