/*
 * Wraps a Map so that each call through the wrapper runs while holding one lock object, and hands
 * out UDP servers in place of the backing views. Queries and updates pass straight to the wrapped
 * map inside the lock. keySet and values export the backing views as they are, while entrySet
 * builds a new set of exported entries. Export failures are logged and rethrown unchecked, because
 * Map methods cannot declare checked exceptions.
 */
package mandala.jacob.remote.gpf.udp;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mandala.util.Syslog;

/**
 * Map wrapper that synchronizes every access on a lock; the sets and
 * collections it returns are exported through UDP servers.
 * @see UDPMap
 */
class UDPMapWrapper implements Map {

    /**
     * One logger is shared by all wrappers. Each method checks its DEBUG flag first, so the
     * message string is built only when debugging is on.
     */
    protected static final Syslog syslog = new Syslog();
    public static Syslog getSyslog() { return syslog; }

    /**
     * The backing map is touched here only inside synchronized(lock), but code holding its own
     * reference to it does not take that lock.
     */
    protected final Map map;
    
    /**
     * This is the monitor for every method. It is not passed to the exported views, so later calls
     * made on those views do not take it.
     */
    protected Object lock = new Object();

    UDPMapWrapper(Map map) {
        this.map = map;
    }

    /**
     * @see java.util.Map#clear()
     */
    public void clear() {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.clear()");
        synchronized(lock) {
            map.clear();
        }
    }

    /**
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    public boolean containsKey(Object key) {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.containsKey("+key+")");
        synchronized(lock) {
            return map.containsKey(key);
        }
    }

    /**
     * @see java.util.Map#containsValue(java.lang.Object)
     */
    public boolean containsValue(Object value) {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.containsValue("+value+")");
        synchronized(lock) {
            return map.containsValue(value);
        }
    }

    /**
     * @see java.util.Map#entrySet()
     */
    public Set entrySet() {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.entrySet()");
        synchronized(lock) {
            Set set = map.entrySet();
            try {
                // The replica is backed by a new HashSet, so its membership is fixed at call time.
                // Entries added to the map afterwards do not appear in it, though each exported
                // entry wraps the map's own Map.Entry.
                UDPSet replica = UDPSet.newServer(new HashSet());
                for(Iterator it = set.iterator(); it.hasNext(); ) {
                    Map.Entry entry = (Map.Entry)it.next();
                    // Each entry becomes its own server, so a map with 3 entries yields 4 exported
                    // objects: the 3 entries plus the set.
                    UDPMap.UDPEntry udpEntry = UDPMap.UDPEntry.newServer(entry);
                    replica.add(udpEntry);
                }
                return replica;
            } catch(Exception ex) {
                syslog.exception(ex);
                // The cause is kept, so the export failure can still be inspected from the
                // unchecked exception.
                throw new RuntimeException("Exception in server thread", ex);
            }
        }
    }

    /**
     * @see java.util.Map#get(java.lang.Object)
     */
    public Object get(Object key) {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.get("+key+")");
        synchronized(lock) {
            return map.get(key);
        }
    }

    /**
     * @see java.util.Map#put(java.lang.Object, java.lang.Object)
     */
    public Object put(Object key, Object value) {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.put("+key+", "+value+")");
        synchronized(lock) {
            return map.put(key, value);
        }
    }

    /**
     * @see java.util.Map#isEmpty()
     */
    public boolean isEmpty() {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.isEmpty()");
        synchronized(lock) {
            return map.isEmpty();
        }
    }

    /**
     * @see java.util.Map#keySet()
     */
    public Set keySet() {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.keySet()");
        synchronized(lock) {
            try {
                // Unlike entrySet, the live key view is exported without copying.
                return UDPSet.newServer(map.keySet());
            } catch(Exception ex) {
                syslog.exception(ex);
                throw new RuntimeException("Exception in server thread", ex);
            }
        }
    }

    /**
     * @see java.util.Map#putAll(java.util.Map)
     */
    public void putAll(Map map2) {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.putAll("+map2+")");
        synchronized(lock) {
            // Only this wrapper's lock is held, and map2 is read without any lock of its own.
            map.putAll(map2);
        }
    }

    /**
     * @see java.util.Map#remove(java.lang.Object)
     */
    public Object remove(Object key) {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.remove("+key+")");
        synchronized(lock) {
            return map.remove(key);
        }
    }

    /**
     * @see java.util.Map#size()
     */
    public int size() {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.size()");
        synchronized(lock) {
            return map.size();
        }
    }

    /**
     * @see java.util.Map#values()
     */
    public Collection values() {
        if(syslog.DEBUG) syslog.debug("UDPMapWrapper.values()");
        synchronized(lock) {
            try {
                return UDPCollection.newServer(map.values());
            } catch(Exception ex) {
                syslog.exception(ex);
                throw new RuntimeException("Exception in server thread", ex);
            }
        }
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        synchronized(lock) {
            // super.toString adds Object's class-and-hash form, so two wrappers around equal maps
            // can be told apart in logs.
            return UDPMapWrapper.class.getName()+ "[map : "+map+"{"+super.toString()+"}]";
        }
    }
}
