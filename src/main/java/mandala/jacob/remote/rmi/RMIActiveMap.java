/*
 * Client-side proxy for a served ActiveMap. Each Map call, and the active call(key, future), is
 * forwarded over RMI to an RMIActiveMapOp. newServer builds the server object, pairs it with a new
 * proxy and registers the pair with singletonGiver. Every forwarded method follows one pattern: a
 * RemoteException becomes a TransportException inside an ExceptionInfo that names the method
 * descriptor and arguments, and the exception handler decides what happens. If the handler answers
 * REJECT, the call throws UnHandledException; otherwise the handler's value becomes the method's
 * result. putAll(Map) exports a local map before forwarding, and getDefaultFutureFactoryWrapper
 * routes future results back through RMI.
 */
package mandala.jacob.remote.rmi;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.rmi.RMIExporter;
import mandala.rami.FutureServer;
import mandala.rami.ResultUpdater;
import mandala.rami.impl.FutureFactory;
import mandala.util.Cancelable;
import mandala.util.ExceptionHandler;

/**
 * Client proxy to server implementation of {@link mandala.jacob.remote.RemoteActiveMap} interface.
 */
public class RMIActiveMap extends RMISingletonRemoteProxy implements RemoteActiveMap {

    /**
     * This is the same object the superclass holds as its remote object, kept here with its RMI
     * type so calls need no cast.
     */
    private RMIActiveMapOp rmiActiveMap;

    RMIActiveMap(ActiveMap activeMap, RMIActiveMapOp rmiActiveMap) {
        // Uses the process-wide default handler from AbstractRemote.
        this(activeMap, rmiActiveMap, AbstractRemote.getDefaultExceptionHandler());
    }

    RMIActiveMap(ActiveMap activeMap, RMIActiveMapOp rmiActiveMap, ExceptionHandler eh) {
        super(activeMap, rmiActiveMap, eh);
        this.rmiActiveMap = rmiActiveMap;
    }

    public static RMIActiveMap newServer(ActiveMap activeMap) throws RemoteException {
        // RMIActiveMapImpl's constructor may throw RemoteException, which propagates from here
        // before any proxy is made or registered.
        return getInstance(activeMap, new RMIActiveMapImpl(activeMap));
    }

    public static RMIActiveMap newServer(ActiveMap activeMap, int port) throws RemoteException {
        // The port goes only to the server object; the proxy itself does not use it.
        return getInstance(activeMap, new RMIActiveMapImpl(activeMap, port));
    }

    private static RMIActiveMap getInstance(ActiveMap activeMap, RMIActiveMapOp rmiActiveMap) {
        RMIActiveMap result = new RMIActiveMap(activeMap, rmiActiveMap);
        // The server object is paired with this proxy in singletonGiver before the proxy is handed
        // to the caller.
        singletonGiver.register(rmiActiveMap, result);
        return result;
    }

    public void clear() {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.clear()");
        try {
            rmiActiveMap.clear();
        } catch( RemoteException re ) {
            // No arguments are recorded for clear, so the info carries null rather than an empty
            // array.
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.clearMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // clear returns nothing, so any handler result other than REJECT ends the call as if
            // it had succeeded.
            return;
        }
    }

    public boolean containsKey(Object key) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.containsKey(" + key + ")");
        try {
            return rmiActiveMap.containsKey(key);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.containsKeyMethod,
                        new Object[] {key});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // The handler must return a Boolean here: another type fails the cast with
            // ClassCastException, and null fails unboxing with NullPointerException. For example,
            // if the handler answers Boolean.FALSE after a network fault, containsKey returns
            // false just as if the key were absent.
            return ((Boolean)returnValue).booleanValue();
        }
    }

    public boolean containsValue(Object value) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.containsValue(" + value + ")");
        try {
            return rmiActiveMap.containsValue(value);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.containsValueMethod,
                        new Object[] {value});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return ((Boolean)returnValue).booleanValue();
        }
    }

    public Set entrySet() {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.entrySet()");
        try {
            return rmiActiveMap.entrySet();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.entrySetMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // The handler's value stands in for the remote set. A null passes the cast and is
            // returned to the caller as is.
            return (Set)returnValue;
        }
    }

    public Object get(Object key) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.get(" + key + ")");
        try {
            return rmiActiveMap.get(key);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.getMethod,
                        new Object[] {key});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // For get, put and remove the handler's value is returned uncast, so it may be any
            // object, including null.
            return returnValue;
        }
    }

    public boolean isEmpty() {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.isEmpty()");
        try {
            return rmiActiveMap.isEmpty();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.isEmptyMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return ((Boolean)returnValue).booleanValue();
        }
    }

    public Set keySet() {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.keySet()");
        try {
            return rmiActiveMap.keySet();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.keySetMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return (Set)returnValue;
        }
    }

    public Object put(Object key, Object value) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.put(" + key + ", " + value + ")");
        try {
            return rmiActiveMap.put(key, value);
        } catch( RemoteException re ) {
            // Both key and value are recorded, so the handler sees the whole attempted put.
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.putMethod,
                        new Object[] {key, value});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return returnValue;
        }
    }

    public void putAll(RemoteMap m) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.putAll(" + m + ")");
        try {
            rmiActiveMap.putAll(m);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.putAll_RemoteMap_Method,
                        new Object[] {m});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return;
        }
    }

    public Object remove(Object key) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.remove(" + key + ")");
        try {
            return rmiActiveMap.remove(key);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.removeMethod,
                        new Object[] {key});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return returnValue;
        }
    }

    public int size() {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.size()");
        try {
            return rmiActiveMap.size();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.sizeMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // size needs an Integer from the handler; a Boolean or null would fail the cast or the
            // unboxing.
            return ((Integer)returnValue).intValue();
        }
    }

    public Collection values() {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.values()");
        try {
            return rmiActiveMap.values();
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteMap.RemoteMapMethods.valuesMethod,
                        null);
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            return (Collection)returnValue;
        }
    }
    public Cancelable call(Object key, FutureServer future) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.call(" + key + ", " + future + ")");
        try {
            // The server side answers with a RemoteCancelable that exports the map's own
            // Cancelable, so the result is usable as a Cancelable here.
            return rmiActiveMap.call(key, future);
        } catch( RemoteException re ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(re.getMessage(), re.getCause()),
                        RemoteActiveMap.RemoteActiveMapMethods.callMethod,
                        new Object[] {key, future});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(re);
            // A null from the handler is returned as is, leaving the caller with no Cancelable.
            return (Cancelable)returnValue;
        }
    }

    /**
     * A local map is exported first, then sent as a remote one. A failed export goes to the
     * exception handler as a transport failure does.
     */
    public void putAll(Map m) {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMap.putAll(" + m + ")");
        RemoteMap remoteMap;
        try {
            // A map that is already remote is passed through untouched, so it is not exported a
            // second time.
            remoteMap = m instanceof RemoteMap ? (RemoteMap)m : new RMIExporter().exportMap(m);
        } catch( Exception e ) {
            AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
                        new TransportException(e),
                        RemoteMap.RemoteMapMethods.putAllMethod,
                        new Object[] {m});
            Object returnValue = exceptionHandler.handleException(info);
            if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
                throw new ExceptionHandler.UnHandledException(e);
            // When the handler accepts the failure, nothing is sent to the server.
            return;
        }
        // The static type RemoteMap selects the putAll(RemoteMap) overload, so there is no
        // recursion. A transport failure from here on is handled there, under that overload's
        // descriptor.
        putAll(remoteMap);
    }

    /**
     * The FutureServers report to an RMIResultUpdaterImpl made for the caller's updater.
     */
    public RemoteFutureFactory getDefaultFutureFactoryWrapper(final FutureFactory futureFactory) {
        // Each newFutureServer call makes a new RMIResultUpdaterImpl around the caller's updater
        // and gives the factory an RMIResultUpdater proxy to it.
        return new RemoteFutureFactory() {
            public FutureServer newFutureServer(Method method, Object[] args, ResultUpdater resultUpdater) {
                try {
                    return futureFactory.newFutureServer(method, args, new RMIResultUpdater(new RMIResultUpdaterImpl(resultUpdater)));
                } catch( RemoteException re ) {
                    // This path does not consult the exception handler: a RemoteException while
                    // building the updater always surfaces as UnHandledException.
                    throw new ExceptionHandler.UnHandledException(re);
                }
            }
        };
    }

    public String toString() {
        return RMIActiveMap.class.getName() + "{" + super.toString() + "}";
    }
}
