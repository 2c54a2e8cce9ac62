package mandala.jacob.remote.gpf;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.TransportException;
import mandala.util.ExceptionHandler;

/**
 * Remote map proxy class  
 *
 *
 */
public abstract class RemoteMapProxy extends AbstractSingletonRemoteProxy implements RemoteMap {
    
    /**
     * The map goes to AbstractSingletonRemoteProxy along with the transport objects; no method in
     * this class reads it again.
     */
    public RemoteMapProxy(Map map,Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(map,client,exporter,exceptionHandler);
    }

    /**
     * No result comes back, so the only outcomes are a transport failure or the throwable passed
     * to handleException.
     */
    public void clear() {
        InvocationResult invocationResult;
        try { 
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.clear()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.clearMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.clearMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // A non-REJECT answer from the handler is ignored, and clear returns as though it had
            // succeeded.
            return; 
        }          
        handleException(invocationResult.throwable);    
    } 

    /**
     * The key travels as the only element of the argument array. The same one-element array is
     * rebuilt for ExceptionInfo, so the handler sees the arguments of the failed call.
     */
    public boolean containsKey(Object key) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.containsKey("+key+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.containsKeyMethod,new Object[]{key});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.containsKeyMethod,new Object[]{key});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // The handler's substitute must be a Boolean. A null fails with NullPointerException
            // when unboxed, and any other type fails with ClassCastException.
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        // The same rule holds for the remote result. For example, a remote Boolean.TRUE becomes
        // true, while a null result throws when unboxed.
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * Works like containsKey, except that the value is the single argument.
     */
    public boolean containsValue(Object value) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.containsValue("+value+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.containsValueMethod,new Object[]{value});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.containsValueMethod,new Object[]{value});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * Nothing is copied or wrapped here. The object carried back by the invocation is cast to Set
     * and returned, and a non-Set result fails with ClassCastException.
     */
    public Set entrySet() {
        InvocationResult invocationResult;
        try { 
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.entrySet()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.entrySetMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.entrySetMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            // The handler may supply null, which passes the cast and becomes the returned set.
            return (Set)returnValue; 
        }         
        handleException(invocationResult.throwable);    
        return (Set)invocationResult.result; 
    }
    
    
    
    /**
     * Remote entry proxy class
     **/
    public static abstract class RemoteEntryProxy extends AbstractRemoteProxy implements RemoteEntry {
        
        /**
         * Unlike the map proxy, an entry proxy carries no local object; only the client, exporter
         * and handler reach AbstractRemoteProxy.
         */
        public RemoteEntryProxy(Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
            super(client,exporter,exceptionHandler);
        }
    
        /**
         * After a transport failure the handler's value, null included, is returned as the key
         * without any check.
         */
        public Object getKey()  {
            InvocationResult invocationResult;
            try { 
                if(syslog.DEBUG)syslog.debug("RemoteEntryProxy.getKey()");
                MethodInvocation runnableMethodInvocation = 
                    new MethodInvocation(RemoteEntryMethods.getKeyMethod,null);
                
                invocationResult = client.remoteInvocation(runnableMethodInvocation);
            } catch (TransportException ge) {
                AbstractRemote.ExceptionInfo exceptionInfo = 
                    new AbstractRemote.ExceptionInfo(this,ge,RemoteEntryMethods.getKeyMethod,null);
                Object returnValue = exceptionHandler.handleException(exceptionInfo);
                if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
                return returnValue; 
            }          
            handleException(invocationResult.throwable);
            return invocationResult.result; 
        }
        
        /**
         * Follows the same path as getKey, using getValueMethod for both the invocation and the
         * failure report.
         */
        public Object getValue() {
            InvocationResult invocationResult;
            try { 
                if(syslog.DEBUG)syslog.debug("RemoteEntryProxy.getValue()");
                MethodInvocation runnableMethodInvocation = 
                    new MethodInvocation(RemoteEntryMethods.getValueMethod,null);
                
                invocationResult = client.remoteInvocation(runnableMethodInvocation);
            } catch (TransportException ge) {
                AbstractRemote.ExceptionInfo exceptionInfo = 
                    new AbstractRemote.ExceptionInfo(this,ge,RemoteEntryMethods.getValueMethod,null);
                Object returnValue = exceptionHandler.handleException(exceptionInfo);
                if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
                return returnValue; 
            }              
            handleException(invocationResult.throwable);
            return invocationResult.result; 
        }
        
        /**
         * The new value is the single argument. The returned object is whatever the remote call or
         * the handler produced, passed back without a cast.
         */
        public Object setValue(Object value) {
            InvocationResult invocationResult;
            try { 
                if(syslog.DEBUG)syslog.debug("RemoteEntryProxy.setValue("+value+")");
                MethodInvocation runnableMethodInvocation = 
                    new MethodInvocation(RemoteEntryMethods.setValueMethod,new Object[]{value});
                
                invocationResult = client.remoteInvocation(runnableMethodInvocation);
            } catch (TransportException ge) {
                AbstractRemote.ExceptionInfo exceptionInfo = 
                    new AbstractRemote.ExceptionInfo(this,ge,RemoteEntryMethods.setValueMethod,new Object[]{value});
                Object returnValue = exceptionHandler.handleException(exceptionInfo);
                if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
                return returnValue; 
            }              
            handleException(invocationResult.throwable);
            return invocationResult.result; 
        }
    
        /**
         * Names the nested class explicitly, so subclass instances print as RemoteEntryProxy.
         */
        public String toString() {
            return (RemoteEntryProxy.class.getName()+"{"+super.toString()+"}]");
        }
    }  
    
    /**
     * A null result is returned as null. This proxy cannot tell an absent key from a key mapped to
     * null.
     */
    public Object get(Object key) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.get("+key+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.getMethod,new Object[]{key});
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.getMethod,new Object[]{key});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return returnValue; 
        }        
        handleException(invocationResult.throwable);
        return invocationResult.result; 
    }

    /**
     * Key and value are sent in that order as a two-element array, and the handler receives an
     * array built the same way.
     */
    public Object put(Object key,Object value) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.put("+key+", "+value+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.putMethod,new Object[]{key,value});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.putMethod,new Object[]{key,value});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return returnValue; 
        }        
        handleException(invocationResult.throwable);
        return invocationResult.result; 
    }

    /**
     * Asks the remote side directly instead of deriving the answer from size(), so it costs its
     * own round trip.
     */
    public boolean isEmpty() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.isEmpty()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.isEmptyMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.isEmptyMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Boolean)(returnValue)).booleanValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Boolean)(invocationResult.result)).booleanValue(); 
    }

    /**
     * Like entrySet, the result is cast to Set as it arrives, and a handler substitute of null
     * passes through.
     */
    public Set keySet() {
        InvocationResult invocationResult;
        try { 
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.keySet()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.keySetMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.keySetMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (Set)returnValue; 
        }         
        handleException(invocationResult.throwable);    
        return (Set)invocationResult.result; 
    }
    
    /**
     * A local Map is first exported through the exporter, then sent by the RemoteMap overload. The
     * argument's static type RemoteMapProxy picks that overload, not this method. Any exception of
     * the export, not only a transport one, is wrapped in a TransportException for the handler.
     * REJECT still rethrows the original exception. The call itself reports as putAll(RemoteMap).
     */
    public void putAll(Map m) {
        RemoteMapProxy remoteMap;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.putAll("+m+")");
            // exportMap turns the local map into a RemoteMapProxy so it can be sent as an
            // invocation argument.
            remoteMap = exporter.exportMap(m);
        } catch (Exception ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,new TransportException(ge),RemoteMapMethods.putAllMethod,new Object[]{m});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }          
        // This line is reached only after a successful export; a failed export has already
        // returned or thrown.
        putAll(remoteMap);
    }    
    
    /**
     * The argument is placed in the invocation as is. Transport failures are reported under
     * putAll_RemoteMap_Method, so a failure after an export in putAll(Map) reaches the handler
     * under that entry.
     */
    public void putAll(RemoteMap m) {
        InvocationResult invocationResult;
        try { 
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.putAll("+m+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.putAllMethod,new Object[]{m});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.putAll_RemoteMap_Method,new Object[]{m});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return; 
        }   
        handleException(invocationResult.throwable);
    }

    /**
     * As with get, the returned object is passed back uncast, and a null result is
     * indistinguishable from a missing key.
     */
    public Object remove(Object key) {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.remove("+key+")");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.removeMethod,new Object[]{key});
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.removeMethod,new Object[]{key});
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return returnValue; 
        }        
        handleException(invocationResult.throwable);
        return invocationResult.result; 
    }

    /**
     * The handler must supply an Integer. For example, returning Integer.valueOf(0) makes size()
     * report 0 after a transport failure, whereas null throws when unboxed.
     */
    public int size() {
        InvocationResult invocationResult;
        try {
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.size()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.sizeMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.sizeMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return ((Integer)(returnValue)).intValue(); 
        }        
        handleException(invocationResult.throwable);
        return ((Integer)(invocationResult.result)).intValue(); 
    }

    /**
     * The result is cast to Collection. A handler substitute of null passes the cast, while any
     * other non-Collection fails.
     */
    public Collection values() {
        InvocationResult invocationResult;
        try { 
            if(syslog.DEBUG)syslog.debug("RemoteMapProxy.values()");
            MethodInvocation runnableMethodInvocation = 
                new MethodInvocation(MapMethods.valuesMethod,null);
            
            invocationResult = client.remoteInvocation(runnableMethodInvocation);
        } catch (TransportException ge) {
            AbstractRemote.ExceptionInfo exceptionInfo = 
                new AbstractRemote.ExceptionInfo(this,ge,RemoteMapMethods.valuesMethod,null);
            Object returnValue = exceptionHandler.handleException(exceptionInfo);
            if(returnValue == ExceptionHandler.RejectExceptionHandling.REJECT)throw new ExceptionHandler.UnHandledException(ge);
            return (Collection)returnValue; 
        }         
        handleException(invocationResult.throwable);    
        return (Collection)invocationResult.result; 
    }    

    /**
     * Uses the literal RemoteMapProxy class rather than getClass(), so subclasses print under this
     * name around the superclass description.
     */
    public String toString() {
        return RemoteMapProxy.class.getName()+"{"+super.toString()+"}]";
    }    
}
