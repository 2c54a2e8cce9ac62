/*
 * Serves a local java.util.Collection over RMI. Each remote method logs the call when debug
 * logging is on, then forwards to the wrapped collection and returns its answer unchanged. The
 * object is exported as it is constructed, on an anonymous port or on the given one, so it can be
 * handed out at once. Iteration is the one call that returns no data directly: the collection's
 * iterator is exported as a separate remote object. Arguments typed RemoteCollection go straight
 * to the local bulk methods, which take them as ordinary collections.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;

import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteIterator;
import mandala.jacob.remote.gpf.rmi.RMIExporter;
import mandala.util.Syslog;

/**
 * Server-side object: each call forwards to the served Collection.
 *
 * @see mandala.jacob.remote.RemoteCollection
 */
public class RMICollectionImpl extends UnicastRemoteObject implements RMICollectionOp {

  /**
   * The served collection holds all the state. Calls arriving on RMI threads reach it with no
   * locking added in this class.
   */
  protected final Collection collection;

  /**
   * Taken from RMIActiveMap, so this class's debug output follows that log's DEBUG setting.
   */
  private static Syslog syslog = RMIActiveMap.getSyslog();

  /**
   * Exports on a port RMI chooses; a RemoteException from the export goes to the caller.
   */
  public RMICollectionImpl(Collection collection) throws RemoteException {
    super();
    this.collection = collection;
  }

  /**
   * Exports on the given port, where 0 lets RMI choose one.
   */
  public RMICollectionImpl(Collection collection, int port) throws RemoteException {
    super(port);
    this.collection = collection;
  }

  public void clear() throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.clear()");
    collection.clear();
  }

  public boolean contains(Object o) throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.contains(" + o + ")");
    return collection.contains(o);
  }

  public boolean containsAll(RemoteCollection c) throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.containsAll(" + c + ")");
    return collection.containsAll(c);
  }

  /**
   * The iterator is served on its own, through the generic proxy framework.
   */
  public RemoteIterator iterator() throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.iterator()");
    try {
      // A new exporter and a new iterator are made on each call, so separate calls to iterator()
      // never share a position.
      return new RMIExporter().exportIterator(collection.iterator());
    } catch( Exception e ) {
      // Any export failure is logged here and rethrown unchecked, so it reaches the caller as an
      // unchecked exception and not as a RemoteException declared by this method.
      syslog.exception(e);
      throw new RuntimeException("Exception in server thread", e);
    }
  }

  public boolean add(Object o) throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.add(" + o + ")");
    return collection.add(o);
  }

  public boolean addAll(RemoteCollection c) throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.addAll(" + c + ")");
    return collection.addAll(c);
  }

  public boolean remove(Object o) throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.remove(" + o + ")");
    return collection.remove(o);
  }

  public boolean removeAll(RemoteCollection c) throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.removeAll(" + c + ")");
    return collection.removeAll(c);
  }

  public boolean retainAll(RemoteCollection c) throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.retainAll(" + c + ")");
    return collection.retainAll(c);
  }

  public Object[] toArray() throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.toArray()");
    return collection.toArray();
  }

  public Object[] toArray(Object[] a) throws RemoteException {
    // Under RMI the array arrives as a copy, so any filling that toArray(a) does happens in the
    // server's copy. The client sees only the returned array.
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.toArray(" + a + ")");
    return collection.toArray(a);
  }

  public int size() throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.size()");
    return collection.size();
  }

  public boolean isEmpty() throws RemoteException {
    if( syslog.DEBUG ) syslog.debug("RMICollectionImpl.isEmpty()");
    return collection.isEmpty();
  }

  public String toString() {
    // Includes the wrapped collection's own toString, for log messages.
    return RMICollectionImpl.class.getName() + "[collection : " + collection + "]";
  }
}
