/*
 * Makes each FutureServer from the wrapped FutureFactory only after the caller's ResultUpdater has
 * been exported, so the server holds the exported proxy, not the local updater. A failed export is
 * reported to the exception handler as a TransportException on
 * RemoteFutureFactory.newFutureServer, and the handler's answer is returned in place of the
 * FutureServer.
 */
package mandala.jacob.remote.gpf;

import java.io.Serializable;
import java.lang.reflect.Method;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.TransportException;
import mandala.rami.FutureServer;
import mandala.rami.ResultUpdater;
import mandala.rami.impl.FutureFactory;
import mandala.util.ExceptionHandler;

/**
 * Makes FutureServers for a remote ActiveMap: the caller's updater is exported first, so the
 * served map's side can report to it.
 */
public abstract class AbstractFutureFactoryWrapper implements Serializable {

    /**
     * Resolved once so that a failure report can name the operation that failed.
     */
    private static final Method newFutureServerMethod;
    static {
        try {
            newFutureServerMethod = RemoteActiveMap.RemoteFutureFactory.class.getMethod("newFutureServer", new Class[] {Method.class, Object[].class, ResultUpdater.class});
        } catch (NoSuchMethodException e) {
            throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
        }
    }

    private final Exporter exporter;
    private final ExceptionHandler exceptionHandler;
    private final FutureFactory futureFactory;

    /**
     * @param exceptionHandler told of a failed export; with null, the failure is thrown as an
     * UnHandledException.
     */
    public AbstractFutureFactoryWrapper(Exporter exporter,ExceptionHandler exceptionHandler,FutureFactory futureFactory) {
        this.exporter = exporter;
        this.exceptionHandler = exceptionHandler;
        this.futureFactory = futureFactory;
    }

    public FutureServer newFutureServer(Method method,Object[] args,ResultUpdater resultUpdater) {
        try {
            // The export runs first; if it throws, the factory is never asked for a FutureServer.
            return futureFactory.newFutureServer(method,args,exporter.exportResultUpdater(resultUpdater));
        } catch (Exception ge) {
            if(exceptionHandler == null)throw new ExceptionHandler.UnHandledException(ge);
            // The report carries this wrapper and the caller's original arguments, the local
            // updater included, not its exported proxy.
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,new TransportException(ge),newFutureServerMethod,new Object[]{method,args,resultUpdater});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            // REJECT is checked by identity; any other answer, null included, is cast and handed
            // back as the FutureServer.
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (FutureServer)returnValue;
        }
    }
}
