/*
 * Wraps a Collection so that each operation except toString runs while holding one lock object,
 * which gives concurrent remote calls one-at-a-time access. Debug messages are built only when
 * syslog.DEBUG is on, and the static initializer turns it off. iterator() does not hand out the
 * underlying iterator; it exports it through RMIIterator.newServer instead.
 */
package mandala.jacob.remote.gpf.rmi;

import java.util.Collection;
import java.util.Iterator;

import mandala.util.Syslog;

/**
 * A wrapper around a Collection that serializes access through a lock.
 */

class RMICollectionWrapper implements Collection {
  
  /** logging tool. */  
  protected static final Syslog syslog = new Syslog();

  static {
    // debug logging is disabled
    syslog.DEBUG = false;
  }
  public static Syslog getSyslog() { return syslog; };
  
  /** the local collection. */
  protected final Collection collection;
  
  /** lock used to provide for thread-safe operation.*/
  protected Object lock = new Object();
  
  /**
   * Keeps the given reference rather than a copy, so code that uses that collection directly does
   * not go through the lock.
   */
  RMICollectionWrapper(Collection collection) {
  	this.collection = collection;	
  }

  public void clear() {
    // The DEBUG check comes first so the message string is not concatenated when debug logging is
    // off.
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.clear()");
    synchronized(lock) {
      collection.clear();
    }
  }

  public boolean contains(Object o) { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.contains(" + o + ")");
    boolean result;
    // The result is captured inside the block and returned after the lock is released.
    synchronized(lock) {
      result = collection.contains(o);
    }
    return result;
  }

  public boolean containsAll(Collection c) {
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.containsAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.containsAll(c);
    }
    return result;
  }

  public Iterator iterator() {
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.iterator()");
    Iterator result = null;
    synchronized(lock) {
      try {
        // The underlying iterator is exported as a remote iterator server, and the caller receives
        // that proxy.
        result = RMIIterator.newServer(collection.iterator());
      }
      catch (Exception e) {
        syslog.exception(e);
        // iterator() cannot declare checked exceptions, so any export failure is logged and
        // rethrown as an unchecked exception with the cause attached.
        throw new RuntimeException("Exception in server thread", e);
      }    
    }
    return result;
  }

  public boolean add(Object o) { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.add(" + o + ")");
    boolean result;
    synchronized(lock) {
      result = collection.add(o);
    }
    return result;
  }

  public boolean addAll(Collection c) { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.addAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.addAll(c);
    }
    return result;
  }
  
  public boolean remove(Object o) { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.remove(" + o + ")");
    boolean result;
    synchronized(lock) {
      result = collection.remove(o);
    }
    return result;
  }
  
  public boolean removeAll(Collection c) { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.removeAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.removeAll(c);
    }
    return result;
  }
  
  public boolean retainAll(Collection c) { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.retainAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.retainAll(c);
    }
    return result;
  }
  
  public Object[] toArray() { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.toArray()");
    Object[] result;
    synchronized(lock) {
      result = collection.toArray();
    }
    return result;
  }

  public Object[] toArray(Object[] array) {
    if(syslog.DEBUG) 
      syslog.debug("RMICollectionWrapper.toArray(" + array + ")");
    Object[] result;
    synchronized(lock) {
      // Under the Collection contract, the given array is filled and returned when it is large
      // enough; otherwise a new array of its runtime type is returned.
      result = collection.toArray(array);
    }
    return result;
  }
  
  public boolean isEmpty() {
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.isEmpty()");
    boolean result;
    synchronized(lock) {
      result = collection.isEmpty();
    }
    return result;
  }
   
  public int size() { 
    if(syslog.DEBUG) syslog.debug("RMICollectionWrapper.size()");
    int result;
    synchronized(lock) {
      result = collection.size();
    }
  	return result;
  }
  
  /** return a textual representation of the proxy. */
  public String toString() {
    // Reads the collection without taking the lock.
    return RMICollectionWrapper.class.getName() + "[collection : " + collection + "]";
  }
}
