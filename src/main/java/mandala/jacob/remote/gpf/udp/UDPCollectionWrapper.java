/*
 * Serves a local collection by running each Collection method on it while holding one lock object,
 * so concurrent calls do not interleave on the collection. Each method logs its call when DEBUG is
 * on, takes the lock, delegates, and returns the result after releasing it. iterator differs from
 * the others: it exports the collection's iterator through UDPExporter and returns that proxy
 * instead of the iterator itself.
 */
package mandala.jacob.remote.gpf.udp;

import java.util.Collection;
import java.util.Iterator;

import mandala.util.Syslog;

/**
 * Collection wrapper that synchronizes every access on a lock; the
 * iterators it returns are exported through UDPExporter.
 * @see UDPCollection
 */

class UDPCollectionWrapper implements Collection {
  
  /** logging tool. */  
  protected static final Syslog syslog = new Syslog();

  /**
   * Gives access to this class's own Syslog instance, which is created together with the class.
   */
  public static Syslog getSyslog() { return syslog; };
  
  /** the local collection. */
  protected final Collection collection;
  
  /** lock used to provide for thread-safe operation.*/
  protected Object lock = new Object();
  
  /**
   * The collection is kept by reference, not copied, so changes made through this wrapper show in
   * the original and the reverse.
   */
  UDPCollectionWrapper(Collection collection) {
  	this.collection = collection;	
  }

  public void clear() {
    // The DEBUG check skips building the message string when debugging is off; this matters most
    // where arguments are concatenated into the message.
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.clear()");
    synchronized(lock) {
      collection.clear();
    }
  }

  public boolean contains(Object o) { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.contains(" + o + ")");
    boolean result;
    synchronized(lock) {
      result = collection.contains(o);
    }
    return result;
  }

  public boolean containsAll(Collection c) {
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.containsAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.containsAll(c);
    }
    return result;
  }

  public Iterator iterator() {
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.iterator()");
    Iterator result = null;
    synchronized(lock) {
      try {
        // Only creating and exporting the iterator happens under the lock. Later calls through the
        // returned proxy reach the raw iterator via the shared server without taking this lock.
        result = UDPExporter.exporter.exportIterator(collection.iterator());
      }
      catch (Exception e) {
        // The failure is logged before it is rethrown, because Collection.iterator cannot declare
        // a checked exception; the RuntimeException keeps the original as its cause.
        syslog.exception(e);
        throw new RuntimeException("Exception in server thread", e);
      }    
    }
    return result;
  }

  public boolean add(Object o) { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.add(" + o + ")");
    boolean result;
    synchronized(lock) {
      result = collection.add(o);
    }
    return result;
  }

  public boolean addAll(Collection c) { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.addAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.addAll(c);
    }
    return result;
  }
  
  public boolean remove(Object o) { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.remove(" + o + ")");
    boolean result;
    synchronized(lock) {
      result = collection.remove(o);
    }
    return result;
  }
  
  public boolean removeAll(Collection c) { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.removeAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.removeAll(c);
    }
    return result;
  }
  
  public boolean retainAll(Collection c) { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.retainAll(" + c + ")");
    boolean result;
    synchronized(lock) {
      result = collection.retainAll(c);
    }
    return result;
  }
  
  public Object[] toArray() { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.toArray()");
    Object[] result;
    synchronized(lock) {
      // The array is built while the lock is held, so it reflects the collection at a single
      // moment even if another caller changes it right afterwards.
      result = collection.toArray();
    }
    return result;
  }

  /**
   * Per the Collection contract, the given array is filled and returned when it is large enough;
   * otherwise a new array of its runtime type is made.
   */
  public Object[] toArray(Object[] array) {
    if(syslog.DEBUG) 
      syslog.debug("UDPCollectionWrapper.toArray(" + array + ")");
    Object[] result;
    synchronized(lock) {
      result = collection.toArray(array);
    }
    return result;
  }
  
  public boolean isEmpty() {
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.isEmpty()");
    boolean result;
    synchronized(lock) {
      result = collection.isEmpty();
    }
    return result;
  }
   
  public int size() { 
    if(syslog.DEBUG) syslog.debug("UDPCollectionWrapper.size()");
    int result;
    synchronized(lock) {
      result = collection.size();
    }
  	return result;
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return UDPCollectionWrapper.class.getName() + "[collection : " + collection + "]";
  }
}
