/*
 * Forwards each Thread-style call of RemoteThread to the served thread object. Every method builds
 * a MethodInvocation from a Method constant in RemoteThreadMethods plus its boxed arguments, sends
 * it with client.remoteInvocation, passes the returned throwable to handleException, then returns
 * the cast or unboxed result. Every method shares one failure path. A TransportException is
 * wrapped in an ExceptionInfo carrying the same Method and arguments and given to the exception
 * handler. A REJECT answer becomes an UnHandledException; any other answer becomes the return
 * value, or is dropped by void methods.
 */
package mandala.jacob.remote.gpf;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteThread;
import mandala.jacob.remote.TransportException;
import mandala.util.ExceptionHandler;

/**
 * Remote thread proxy class: every call goes to the served ThreadOp. A remote InterruptedException
 * reaches join()'s caller as itself.
 */
public abstract class RemoteThreadProxy extends AbstractRemoteProxy implements RemoteThread {

    public RemoteThreadProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(client,exporter,exceptionHandler);
    }

    /**
     * The served value arrives as an Integer and is unboxed, so the result must be a non-null
     * Integer or the cast or unboxing throws here.
     */
    public int getPriority() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.getPriority()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.getPriorityMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.getPriorityMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // On a transport failure the handler's answer is used as the priority. For example, a
            // handler returning Integer.valueOf(5) makes getPriority return 5; null or another
            // type fails at this cast.
            return ((Integer)(returnValue)).intValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Integer)(invocationResult.result)).intValue(); 
    }

    /**
     * A String result is cast, not unboxed, so a null name from the served thread or from the
     * handler passes straight through to the caller.
     */
    public String getName() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.getName()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.getNameMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.getNameMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (String)returnValue; 
        }        
        handleException(invocationResult.throwable);
        return (String)invocationResult.result; 
    }

    /**
     * The call targets the served thread named by this proxy, and the local caller gets back
     * nothing beyond a possible exception.
     */
    public void interrupt() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.interrupt()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.interruptMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.interruptMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * Each boolean query is a fresh round trip, so two calls in a row may see different states of
     * the served thread.
     */
    public boolean isAlive() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.isAlive()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.isAliveMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.isAliveMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // The handler's replacement answer must be a Boolean; for example, Boolean.FALSE makes
            // isAlive report false after a transport failure.
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * Uses the same pattern as isAlive: the Boolean result is unboxed after handleException has
     * had the served call's throwable.
     */
    public boolean isDaemon() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.isDaemon()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.isDaemonMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.isDaemonMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * Queries the served thread's interrupt flag, not the calling thread's, with the same Boolean
     * rules as isAlive.
     */
    public boolean isInterrupted() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.isInterrupted()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.isInterruptedMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.isInterruptedMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * This proxy call returns only after client.remoteInvocation hands back a result, so the
     * caller waits as long as the served join takes to answer.
     */
    public void join() throws InterruptedException {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.join()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.joinMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.joinMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            // A transport failure never turns into InterruptedException. The caller sees either
            // the handler's silent return or UnHandledException.
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        // An InterruptedException thrown by the served join arrives here as
        // invocationResult.throwable.
        handleException(invocationResult.throwable);
    }

    public void join(long millis) throws InterruptedException {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.join("+millis+")");
            // millis is autoboxed to a Long, so join(250) sends new Object[]{Long.valueOf(250)},
            // and the ExceptionInfo gets an equal array.
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.join_long_Method,new Object[]{millis});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.join_long_Method,new Object[]{millis});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    public void join(long millis, int nanos) throws InterruptedException {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.join("+millis+", "+nanos+")");
            // Autoboxing yields a Long and an Integer, so join(10, 500) sends {10L, 500}. The
            // proxy checks neither value's range before sending.
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.join_long_int_Method,new Object[]{millis,nanos});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.join_long_int_Method,new Object[]{millis,nanos});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * Invokes the served run method through the same synchronous round trip, so this proxy call
     * lasts as long as that invocation takes to return.
     */
    public void run() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.run()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.runMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.runMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * The loader is sent as an ordinary argument object, and the same loader reference is recorded
     * in the ExceptionInfo if the transport fails.
     */
    public void setContextClassLoader(ClassLoader loader) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.setContextClassLoader("+loader+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.setContextClassLoaderMethod,new Object[]{loader});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.setContextClassLoaderMethod,new Object[]{loader});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * The result is cast to ClassLoader, so both the served answer and the handler's answer must
     * be a ClassLoader or null.
     */
    public ClassLoader getContextClassLoader() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.getContextClassLoader()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.getContextClassLoaderMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.getContextClassLoaderMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (ClassLoader)returnValue; 
        }        
        handleException(invocationResult.throwable);
        return (ClassLoader)invocationResult.result; 
    }

    /**
     * on is autoboxed to a Boolean for the argument array, so setDaemon(true) sends
     * {Boolean.TRUE}.
     */
    public void setDaemon(boolean on) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.setDaemon("+on+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.setDaemonMethod,new Object[]{on});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.setDaemonMethod,new Object[]{on});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * The name is sent as given, null included; the proxy does not check it.
     */
    public void setName(String name) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.setName("+name+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.setNameMethod,new Object[]{name});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.setNameMethod,new Object[]{name});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * newPriority is autoboxed to an Integer, so setPriority(7) sends {Integer.valueOf(7)}, and no
     * range check happens in the proxy.
     */
    public void setPriority(int newPriority) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.setPriority("+newPriority+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.setPriorityMethod,new Object[]{newPriority});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.setPriorityMethod,new Object[]{newPriority});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * Like every void method here, start returns silently when the handler absorbs a transport
     * failure, so the caller cannot tell whether the served start ran.
     */
    public void start() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.start()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.startMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.startMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * Any throwable from the served checkAccess comes back in invocationResult.throwable and is
     * passed to handleException rather than being thrown by remoteInvocation.
     */
    public void checkAccess() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteThreadProxy.checkAccess()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteThreadMethods.checkAccessMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteThreadMethods.checkAccessMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        handleException(invocationResult.throwable);
    }

    /**
     * Wraps the base proxy's text in this class's name.
     */
    public String toString() {
        return RemoteThreadProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
