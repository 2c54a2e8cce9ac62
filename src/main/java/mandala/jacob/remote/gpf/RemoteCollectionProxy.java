/*
 * Stands in for a Collection held in another JVM: each Collection method builds a MethodInvocation
 * naming the matching RemoteCollectionMethods entry with its arguments, sends it through the
 * client and unpacks the InvocationResult. Two failures are kept apart: a TransportException means
 * no answer came back, and goes to the exception handler, whose return value stands in for the
 * result unless it is REJECT; an answer carrying a throwable means the served collection threw,
 * and handleException rethrows that throwable unchanged. Primitive results arrive boxed and are
 * unboxed here.
 */
package mandala.jacob.remote.gpf;

import java.util.Collection;
import java.util.Iterator;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.TransportException;
import mandala.util.ExceptionHandler;

/**
 * Remote collection proxy class: every call goes to the served collection.
 */
public abstract class RemoteCollectionProxy extends AbstractSingletonRemoteProxy implements RemoteCollection {

    /**
     * The collection becomes the singleton proxy's transient object; the methods below still reach
     * it only through client, never directly.
     */
    public RemoteCollectionProxy(Collection collection,Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(collection,client,exporter,exceptionHandler);
    }

    /**
     * The served collection's own add decides what a duplicate or a null does; its Boolean answer
     * is unboxed here.
     */
    public boolean add(Object o) {
        InvocationResult invocationResult;
        try {
            // The message concatenates o, so o's toString runs only while Syslog debugging is on.
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.add("+o+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.addMethod,new Object[]{o});
            
            // Waits for the answer; a TransportException jumps to the handler and no result is
            // read.
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.addMethod,new Object[]{o});
            // The handler is told the proxy, the failure, addMethod and o, and is expected to
            // return a Boolean to use as add's result.
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            // Checked by identity: a rejected failure reaches the caller as an UnHandledException
            // wrapping the TransportException.
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        // Must come before the result is read: when the served add threw, result is null and
        // unboxing it would throw a NullPointerException instead.
        handleException(invocationResult.throwable);
        // If the served set already held o, its add gives false, which arrives as Boolean.FALSE
        // and is returned as false.
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * The whole collection c travels in the invocation's args; the served collection adds its
     * elements on its side.
     */
    public boolean addAll(Collection c) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.addAll("+c+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.addAllMethod,new Object[]{c});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.addAllMethod,new Object[]{c});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * No result to unpack: after a transport failure the handler's answer is only checked for
     * REJECT, and otherwise clear returns as though it had run.
     */
    public void clear() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.clear()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.clearMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.clearMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }        
        // What the served clear threw is rethrown here; if nothing, clear simply returns.
        handleException(invocationResult.throwable);
    }

    /**
     * Equality is judged by the served collection on its side, against o as it arrives there.
     */
    public boolean contains(Object o) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.contains("+o+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.containsMethod,new Object[]{o});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.containsMethod,new Object[]{o});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * True only if the served collection reports every element of c present, by its own equality.
     */
    public boolean containsAll(Collection c) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.containsAll("+c+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.containsAllMethod,new Object[]{c});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.containsAllMethod,new Object[]{c});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * Asks the served collection directly rather than comparing size to zero, so it costs one
     * round trip.
     */
    public boolean isEmpty() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.isEmpty()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.isEmptyMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.isEmptyMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * Returns whatever the served iterator call gives back through the client; this proxy does no
     * exporting of its own.
     */
    public Iterator iterator() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.iterator()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.iteratorMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.iteratorMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (Iterator)returnValue; 
        }        
        handleException(invocationResult.throwable);
        // The cast throws ClassCastException if the answer is not an Iterator.
        return (Iterator)invocationResult.result; 
    }

    /**
     * Removal follows the served collection's own remove, by its equality; the Boolean says
     * whether it changed.
     */
    public boolean remove(Object o) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.remove("+o+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.removeMethod,new Object[]{o});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.removeMethod,new Object[]{o});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * True only when the served collection reports that it changed.
     */
    public boolean removeAll(Collection c) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.removeAll("+c+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.removeAllMethod,new Object[]{c});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.removeAllMethod,new Object[]{c});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * The served collection keeps only elements also in c; true when that removed anything.
     */
    public boolean retainAll(Collection c) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.retainAll("+c+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.retainAllMethod,new Object[]{c});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.retainAllMethod,new Object[]{c});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * The Integer from the served size, or from the handler after a transport failure, is unboxed
     * to int.
     */
    public int size() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.size()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.sizeMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.sizeMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Integer)(returnValue)).intValue(); 
        }        
        handleException(invocationResult.throwable);
        // Example: a served collection of three elements answers Integer 3, returned as 3.
        return ((Integer)(invocationResult.result)).intValue(); 
    }

    /**
     * The array is built on the served side and comes back as the invocation's result.
     */
    public Object[] toArray() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.toArray()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.toArrayMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.toArrayMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (Object[])returnValue; 
        }        
        handleException(invocationResult.throwable);
        return (Object[])invocationResult.result; 
    }

    /**
     * Use the returned array: it is whatever the served toArray(a) gave back through the client.
     */
    public Object[] toArray(Object[] a) {
        InvocationResult invocationResult;
        try {
            // An array's default toString shows its type and hash, not its elements, so the debug
            // line shows no contents.
            if(syslog.DEBUG)syslog.debug("RemoteCollectionProxy.toArray("+a+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(RemoteCollectionMethods.toArray_ObjectArray_Method,new Object[]{a});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteCollectionMethods.toArray_ObjectArray_Method,new Object[]{a});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (Object[])returnValue; 
        }        
        handleException(invocationResult.throwable);
        return (Object[])invocationResult.result; 
    }

    /**
     * Wraps the superclass text, which itself wraps AbstractRemoteProxy's, so the client appears
     * innermost.
     */
    public String toString() {
        return RemoteCollectionProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
