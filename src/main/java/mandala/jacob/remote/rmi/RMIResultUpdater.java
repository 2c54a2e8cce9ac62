/*
 * Client-side proxy that reports an asynchronous call's outcome to a ResultUpdater served in
 * another JVM. Each ResultUpdater method forwards to the remote RMIResultUpdaterOp. A
 * RemoteException is wrapped as a TransportException and given, along with the method and its
 * arguments, to the default exception handler. If that handler answers REJECT, the failure is
 * rethrown as UnHandledException. Any other answer is dropped, since both methods return nothing.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.RemoteResultUpdaterProxy;
import mandala.rami.ResultUpdater;
import mandala.util.ExceptionHandler;
import mandala.util.ThreadOp;

/**
 * Client proxy to RMIResultUpdaterImpl, as RMIThread is to RMIThreadImpl: it travels in the
 * FutureServers of an RMIActiveMap and reports back to the caller's updater.
 */
class RMIResultUpdater extends RMIAbstractRemoteProxy implements ResultUpdater {

    /**
     * The same remote object given to the superclass, kept here under its RMI type so the calls
     * need no casts.
     */
    private RMIResultUpdaterOp resultUpdater;

    RMIResultUpdater(RMIResultUpdaterOp resultUpdater) {
        super(resultUpdater, AbstractRemote.getDefaultExceptionHandler());
        this.resultUpdater = resultUpdater;
    }

    public void setResult(Object result, Throwable throwable) {
        if( syslog.DEBUG ) syslog.debug("RMIResultUpdater.setResult(" + result + ", " + throwable + ")");
        try {
            resultUpdater.setResult(result, throwable);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteResultUpdaterProxy.ResultUpdaterMethods.setResultMethod,
                        new Object[] {result, throwable});
            // Only the identity of REJECT is tested. Any other value is ignored, and setResult
            // returns normally as if the report had been delivered.
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
        }
    }

    /**
     * The callee thread is served on its own, and the updater gets it as an RMIThread.
     */
    public void setCalleeThread(ThreadOp callee) {
        if( syslog.DEBUG ) syslog.debug("RMIResultUpdater.setCalleeThread(" + callee + ")");
        try {
            // A new RMIThreadImpl is made on each call, so reporting the same thread twice serves
            // it twice.
            resultUpdater.setCalleeThread(new RMIThreadImpl(callee));
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteResultUpdaterProxy.ResultUpdaterMethods.setCalleeThreadMethod,
                        new Object[] {callee});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
        }
    }

    public String toString() {
        return RMIResultUpdater.class.getName() + "{" + super.toString() + "}";
    }
}
