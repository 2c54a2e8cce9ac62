/*
 * Client-side proxy for a served Collection. Each Collection call is forwarded over RMI to the
 * RMICollectionOp held as the superclass's remote object. newServer builds an RMICollectionImpl,
 * pairs it with a new proxy and registers the pair with singletonGiver. Collection arguments of
 * the bulk methods are turned into remote collections first. On a RemoteException a method builds
 * an ExceptionInfo with a TransportException, the method descriptor and the arguments. It then
 * either throws UnHandledException when the handler answers REJECT, or returns the handler's value
 * in place of the remote result.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.TransportException;
import mandala.util.ExceptionHandler;

/**
 * Client proxy to server implementation of {@link mandala.jacob.remote.RemoteCollection} interface.
 */
public class RMICollection extends RMISingletonRemoteProxy implements RemoteCollection {

  RMICollection(Collection collection, RMICollectionOp rmiCollection) {
    this(collection, rmiCollection, AbstractRemote.getDefaultExceptionHandler());
  }

  RMICollection(Collection collection, RMICollectionOp rmiCollection, ExceptionHandler eh) {
    // There is no field of its own: the RMICollectionOp lives only as the superclass's remote
    // object and is read back with a cast in getRMICollection.
    super(collection, rmiCollection, eh);
  }

  /**
   * Create a RemoteCollection wrapping a new local implementation.
   */
  public static RMICollection newServer(Collection collection) throws RemoteException {
    // The impl constructor may throw RemoteException, in which case no proxy is made or
    // registered.
    return getInstance(collection, new RMICollectionImpl(collection));
  }

  /**
   * Create a RemoteCollection wrapping a new local implementation
   * exported on the given port.
   */
  public static RMICollection newServer(Collection collection, int port) throws RemoteException {
    return getInstance(collection, new RMICollectionImpl(collection, port));
  }

  /**
   * Get a new RemoteCollection instance wrapping the given local delegate,
   * registered with the given impl, also registering it with the singleton giver.
   */
  static RMICollection getInstance(Collection collection, RMICollectionOp rmiCollection) {
    RMICollection result = new RMICollection(collection, rmiCollection);
    // Registration happens before the proxy is returned, so the pair is known to singletonGiver by
    // the time any caller holds the proxy.
    singletonGiver.register(rmiCollection, result);
    return result;
  }

  /**
   * Get the RMICollectionOp for this instance.
   */
  RMICollectionOp getRMICollection() { return (RMICollectionOp)remote; }

  /**
   * A collection argument travels as a remote one: itself if it is one, else a new server for it.
   */
  static RemoteCollection toRemoteCollection(Collection c) throws RemoteException {
    // Each local argument becomes a fresh server through newServer, which also registers a new
    // proxy. Passing the same local collection to addAll twice therefore exports it twice.
    return c instanceof RemoteCollection ? (RemoteCollection)c : newServer(c);
  }

  public boolean add(Object o) {
    if( syslog.DEBUG ) syslog.debug("RMICollection.add(" + o + ")");
    try {
      return getRMICollection().add(o);
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.addMethod,
            new Object[] {o});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public boolean addAll(Collection c) {
    if( syslog.DEBUG ) syslog.debug("RMICollection.addAll(" + c + ")");
    try {
      // The conversion runs inside the try, so a RemoteException from exporting c goes to the
      // handler just like a transport failure on the call itself.
      return getRMICollection().addAll(toRemoteCollection(c));
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.addAllMethod,
            new Object[] {c});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public void clear() {
    if( syslog.DEBUG ) syslog.debug("RMICollection.clear()");
    try {
      getRMICollection().clear();
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.clearMethod,
            null);
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      // clear returns nothing, so a handler result other than REJECT is dropped.
      return;
    }
  }

  public boolean contains(Object o) {
    if( syslog.DEBUG ) syslog.debug("RMICollection.contains(" + o + ")");
    try {
      return getRMICollection().contains(o);
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.containsMethod,
            new Object[] {o});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      // The handler must supply a Boolean; another type fails the cast, and null fails unboxing
      // with NullPointerException.
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public boolean containsAll(Collection c) {
    if( syslog.DEBUG ) syslog.debug("RMICollection.containsAll(" + c + ")");
    try {
      return getRMICollection().containsAll(toRemoteCollection(c));
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.containsAllMethod,
            new Object[] {c});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public boolean isEmpty() {
    if( syslog.DEBUG ) syslog.debug("RMICollection.isEmpty()");
    try {
      return getRMICollection().isEmpty();
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.isEmptyMethod,
            null);
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public Iterator iterator() {
    if( syslog.DEBUG ) syslog.debug("RMICollection.iterator()");
    try {
      return getRMICollection().iterator();
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.iteratorMethod,
            null);
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      // An iterator supplied by the handler is returned as is, and it may be null.
      return (Iterator)returnValue;
    }
  }

  public boolean remove(Object o) {
    if( syslog.DEBUG ) syslog.debug("RMICollection.remove(" + o + ")");
    try {
      return getRMICollection().remove(o);
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.removeMethod,
            new Object[] {o});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public boolean removeAll(Collection c) {
    if( syslog.DEBUG ) syslog.debug("RMICollection.removeAll(" + c + ")");
    try {
      return getRMICollection().removeAll(toRemoteCollection(c));
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.removeAllMethod,
            new Object[] {c});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public boolean retainAll(Collection c) {
    if( syslog.DEBUG ) syslog.debug("RMICollection.retainAll(" + c + ")");
    try {
      // As with addAll, a local c is exported before the call, so the server compares against a
      // remote collection.
      return getRMICollection().retainAll(toRemoteCollection(c));
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.retainAllMethod,
            new Object[] {c});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      return ((Boolean)returnValue).booleanValue();
    }
  }

  public int size() {
    if( syslog.DEBUG ) syslog.debug("RMICollection.size()");
    try {
      return getRMICollection().size();
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.sizeMethod,
            null);
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      // The handler must supply an Integer here; for example, an answer of Integer.valueOf(0)
      // makes the collection look empty to the caller.
      return ((Integer)returnValue).intValue();
    }
  }

  public Object[] toArray() {
    if( syslog.DEBUG ) syslog.debug("RMICollection.toArray()");
    try {
      return getRMICollection().toArray();
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.toArrayMethod,
            null);
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      // The handler's value must be an Object[] or null, or the cast fails.
      return (Object[])returnValue;
    }
  }

  public Object[] toArray(Object[] a) {
    // Concatenating the array prints its type-and-hash form, not its elements.
    if( syslog.DEBUG ) syslog.debug("RMICollection.toArray(" + a + ")");
    try {
      return getRMICollection().toArray(a);
    } catch( RemoteException re ) {
      AbstractRemote.ExceptionInfo info = new AbstractRemote.ExceptionInfo(this,
            new TransportException(re.getMessage(), re.getCause()),
            RemoteCollection.RemoteCollectionMethods.toArray_ObjectArray_Method,
            new Object[] {a});
      Object returnValue = exceptionHandler.handleException(info);
      if( returnValue == ExceptionHandler.RejectExceptionHandling.REJECT )
        throw new ExceptionHandler.UnHandledException(re);
      // Whatever array the handler supplies is returned; it need not be the caller's array a.
      return (Object[])returnValue;
    }
  }
  public String toString() {
    return RMICollection.class.getName() + "{" + super.toString() + "}";
  }
}
