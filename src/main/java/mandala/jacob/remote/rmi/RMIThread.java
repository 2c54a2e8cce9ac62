/*
 * Client-side adapter that exposes a RemoteThread whose every call is forwarded to an RMIThreadOp,
 * with transport failures sent to an exception handler instead of leaking RemoteException. The
 * static factory wraps a local ThreadOp in an exported RMIThreadImpl and returns the adapter
 * around it. Each method logs when debug is on and delegates to the thread field. On
 * RemoteException it builds an ExceptionInfo naming this proxy, the matching RemoteThreadMethods
 * descriptor and the boxed arguments. The handler either rejects, which ends in
 * UnHandledException, or supplies a substitute result that the method returns; handler and log
 * come from the superclass.
 */
package mandala.jacob.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteThread;
import mandala.jacob.remote.TransportException;
import mandala.util.ExceptionHandler;
import mandala.util.ThreadOp;

/**
 * Client proxy to server implementation of {@link mandala.jacob.remote.RemoteThread} interface.
 * 
 */
public class RMIThread extends RMIAbstractRemoteProxy implements RemoteThread, Remote {

    /**
     * Target of every delegated call; set once by the constructor and never reassigned, so it is
     * the same object handed to the superclass.
     */
    private RMIThreadOp thread;
    
    /**
     * 
     * @param thread
     */
    RMIThread(RMIThreadOp thread) {
        // The default exception handler from AbstractRemote is fixed here; no constructor in this
        // class accepts a different one.
        super(thread, AbstractRemote.getDefaultExceptionHandler());
        this.thread = thread;
    }
    
    /**
     * 
     * @param thread
     * @return
     * @throws RemoteException
     */

    public static RMIThread newServer(ThreadOp thread) throws RemoteException {
        // The RMIThreadImpl constructor exports the wrapper through UnicastRemoteObject, so a
        // failure there surfaces as RemoteException, and a null thread is refused with
        // IllegalArgumentException.
        return new RMIThread(new RMIThreadImpl(thread));
    }
    
    
    
    /**
     * On a RemoteException the message and cause are copied into a TransportException, which is
     * what the handler sees; the original RemoteException is what UnHandledException wraps on
     * rejection. A non-rejecting handler must return an Integer here: returning Integer 5 makes
     * this method return 5, while null or another type fails at the unboxing cast.
     */
    public int getPriority() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.getPriority()");
        try {
            return thread.getPriority();
        } catch( RemoteException re ) {
            // The argument array is null because getPriority takes no parameters; methods with
            // parameters pass them boxed in call order.
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.getPriorityMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            // REJECT is compared by identity, so only that exact marker object ends handling with
            // an exception.
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return ((Integer)returnValue).intValue();
        }
    }
    
    public String getName() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.getName()");
        try {
            return thread.getName();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.getNameMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // Any String from the handler, including null, becomes the name returned to the
            // caller.
            return (String)returnValue;
        }
    }

    public void interrupt() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.interrupt()");
        try {
            thread.interrupt();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.interruptMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // For void methods the handler's value is ignored; any result other than REJECT counts
            // as the call having succeeded.
            return;
        }
    }

    public boolean isAlive() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.isAlive()");
        try {
            return thread.isAlive();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.isAliveMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // The handler must supply a Boolean; Boolean.TRUE here reports the thread as alive
            // even though the target was not reached.
            return ((Boolean)returnValue).booleanValue();
        }
    }
    
    public boolean isDaemon() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.isDaemon()");
        try {
            return thread.isDaemon();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.isDaemonMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return ((Boolean)returnValue).booleanValue();
        }
    }
    
    public boolean isInterrupted() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.isInterrupted()");
        try {
            return thread.isInterrupted();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.isInterruptedMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return ((Boolean)returnValue).booleanValue();
        }
    }

    /**
     * Only RemoteException is caught, so an InterruptedException raised by the target propagates
     * to the caller unchanged.
     */
    public void join() throws InterruptedException {
        if( syslog.DEBUG ) syslog.debug("RMIThread.join()");
        try {
            thread.join();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.joinMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    /**
     * Timeout overloads follow the same pattern; values are not validated here, so a negative
     * millis reaches the target as given.
     */
    public void join(long millis) throws InterruptedException {
        if( syslog.DEBUG ) syslog.debug("RMIThread.join(" + millis + ")");
        try {
            thread.join(millis);
        } catch( RemoteException re ) {
            // millis is boxed into a one-element array so the handler receives the original
            // timeout, for example {Long(500)} for join(500).
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.join_long_Method,
                        new Object[] { new Long(millis) });
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    public void join(long millis, int nanos) throws InterruptedException {
        if( syslog.DEBUG ) syslog.debug("RMIThread.join(" + millis + ", " + nanos + ")");
        try {
            thread.join(millis, nanos);
        } catch( RemoteException re ) {
            // Both arguments are passed in declaration order, for example join(100, 250) gives
            // {Long(100), Integer(250)}.
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.join_long_int_Method,
                        new Object[] { new Long(millis), new Integer(nanos)});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    public void run() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.run()");
        try {
            thread.run();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.runMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    public void setContextClassLoader(ClassLoader cl) {
        if( syslog.DEBUG ) syslog.debug("RMIThread.setContextClassLoader(" + cl + ")");
        try {
            thread.setContextClassLoader(cl);
        } catch( RemoteException re ) {
            // The class loader itself goes into the argument array, so the handler receives the
            // same reference the caller passed, possibly null.
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.setContextClassLoaderMethod,
                        new Object[] { cl });
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    public ClassLoader getContextClassLoader() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.getContextClassLoader()");
        try {
            return thread.getContextClassLoader();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.getContextClassLoaderMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // A handler may return null, which is passed back as the loader; any non-ClassLoader
            // value fails the cast.
            return (ClassLoader)returnValue;
        }
    }
    
    public void setDaemon(boolean on) {
        if( syslog.DEBUG ) syslog.debug("RMIThread.setDaemon(" + on + ")");
        try {
            thread.setDaemon(on);
        } catch( RemoteException re ) {
            // on is boxed as a Boolean; whether the target's daemon flag changed is unknown in
            // this branch, since the remote call did not complete normally.
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.setDaemonMethod,
                        new Object[] { new Boolean(on) });
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    /**
     * The name is forwarded and, on failure, handed to the handler exactly as given; no null or
     * empty check happens on this side.
     */
    public void setName(String name) {
        if( syslog.DEBUG ) syslog.debug("RMIThread.setName(" + name + ")");
        try {
            thread.setName(name);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.setNameMethod,
                        new Object[] { name });
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    /**
     * No range check is done on this side; newPriority reaches the target unchanged, so 42 is
     * forwarded as 42.
     */
    public void setPriority(int newPriority) {
        if( syslog.DEBUG ) syslog.debug("RMIThread.setPriority(" + newPriority + ")");
        try {
            thread.setPriority(newPriority);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.setPriorityMethod,
                        new Object[] { new Integer(newPriority) });
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    /**
     * A transport failure during start leaves it unknown whether the target was started; a handler
     * that accepts lets the caller proceed as if it was.
     */
    public void start() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.start()");
        try {
            thread.start();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.startMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }
    
    public void checkAccess() {
        if( syslog.DEBUG ) syslog.debug("RMIThread.checkAccess()");
        try {
            thread.checkAccess();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteThread.RemoteThreadMethods.checkAccessMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }

    /**
     * Concatenation calls the target's toString, not remoteToString, so this path never goes
     * through the exception handler.
     */
    public String toString() {
        return
            RMIThread.class.getName() +
            "[thread: " + thread + "]";
    }
}
