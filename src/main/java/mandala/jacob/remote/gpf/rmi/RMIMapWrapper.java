package mandala.jacob.remote.gpf.rmi;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mandala.util.Syslog;

/**
 * Mark an Map object as available for remote method invocation
 * using the RMI protocol.  
 *
 * @see     RMIExporter
 */
class RMIMapWrapper implements Map {

    /**
     * One static log is shared by every wrapper instance.
     */
    protected final static Syslog syslog = new Syslog();

    public static Syslog getSyslog()        { return syslog; }

    //
    // Instance Members
    //
    protected final Map map;
    /**
     * Every call to the delegate takes this lock, so remote calls on different threads reach the
     * map one at a time. Sets and collections exported from the map's views are not guarded by it.
     */
    protected Object lock = new Object();

    //
    // Constructors
    //

    /**
     * Construct a new wrapper around the given Map object.
     *
     * @param map BusinessLogic object to be served.
     */
    RMIMapWrapper(Map map)
    {
        // The map is not copied, so local changes to it are visible to remote callers. A null map
        // is accepted: toString prints "null" and every other method throws NullPointerException.
        this.map = map;
    }

    /**
     * Removes all mappings from this map (optional operation).
     *
     * @throws UnsupportedOperationException if the
     *                       <code>clear</code> method is not supported
     *                       by this map.
     * @see Map#clear()
     */
    public void clear()
    {
        // Checking DEBUG first means the message string is never built when debugging is off.
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.clear()");
        }
        synchronized(lock)
        {
            map.clear();
        }
    }

    /**
     * Returns <code>true</code> if this map contains a mapping for the
     * specified key.
     *
     * @param o key whose presence in this map is to be tested.
     * @return <code>true</code> if this map contains a mapping for the specified
     *            key.
     * @see Map#containsKey(Object)
     */
    public boolean containsKey(Object o)
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.containsKey(" +
                    o + ")");
        }
        synchronized(lock)
        {
            return map.containsKey(o);
        }
    }

    /**
     * Returns <code>true</code> if this map maps one or more keys to the
     * specified value.
     *
     * @param o value whose presence in this map is to be tested.
     * @return <code>true</code> if this map maps one or more keys to the
     *            specified value.
     * @see Map#containsValue(Object)
     */
    public boolean containsValue(Object o)
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.containsValue(" +
                    o + ")");
        }
        synchronized(lock)
        {
            return map.containsValue(o);
        }
    }

    /**
     * Returns a set view of the mappings contained in this map.
     *
     * @return a set view of the mappings contained in this map.
     * @see Map#entrySet()
     */
    public Set entrySet()
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.entrySet()");
        }
        synchronized(lock)
        {
            // The view is walked inside the lock, so no other wrapper call can change the map
            // while its entries are exported.
            Set set = map.entrySet();
            
            // Map methods cannot declare checked exceptions. Export failures are therefore logged
            // and rethrown as RuntimeException.
            try
            {
                // Unlike keySet and values, this makes a snapshot: a fresh exported HashSet filled
                // with one exported RMIEntry per entry. Later additions to or removals from the
                // map do not show up in it. Each RMIEntry still refers to the original entry, and
                // an empty map yields an empty exported set.
                RMISet rset = RMISet.newServer(new HashSet());
                Iterator iter = set.iterator();
                while( iter.hasNext() )
                {
                    Map.Entry entry = (Map.Entry)iter.next();
                    RMIMap.RMIEntry rentry = RMIMap.RMIEntry.newServer(entry);
                    // The entry is added through the set's proxy, not straight into the HashSet.
                    rset.add(rentry);
                }

                // the wrap object must be a set...
                return rset;
            }
            catch( Exception e )
            {
                // log any exception...
                syslog.exception(e);

                // do not return to caller...
                throw new RuntimeException(
                        "Exception in server thread",e);
            }
        }
    }

    /**
     * Returns the value at the specified key in this map.
     *
     * @param o key for which the value should be returned.
     * @return the value at the specified key in this map.
     * @see Map#get(Object)
     */
    public Object get(Object o)
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.get(" +
                    o + ")");
        }
        synchronized(lock)
        {
            return map.get(o);
        }
    }

    /**
     * Associates the specified value with the specified key in this map
     * (optional operation).
     *
     * @param key key with which the specified value is to be associated.
     * @param value value to be associated with the specified key.
     * @throws UnsupportedOperationException if the <code>put</code> method is not
     *            supported by this map.
     * @throws ClassCastException if the class of the specified key or value
     *            prevents it from being stored in this map.
     * @throws IllegalArgumentException if some aspect of the specified key or
     *            value prevents it from being stored in this map.
     * @throws NullPointerException this map does not permit <tt>null</tt>
     *            keys or values, and the specified key or value is
     *            <tt>null</tt>.
     * @see Map#put(Object,Object)
     */
    public Object put(Object key, Object value)
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.put(" +
                    key +  ", " + value + ")");
        }
        synchronized(lock)
        {
            return map.put(key, value);
        }
    }

    /**
     * Returns <code>true</code> if this map contains no key-value mappings.
     *
     * @return <code>true</code> if this map contains no key-value mappings.
     * @see Map#isEmpty()
     */
    public boolean isEmpty()
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.isEmpty()");
        }
        synchronized(lock)
        {
            return map.isEmpty();
        }
    }

    /**
     * Returns a set view of the keys contained in this map.
     *
     * @return a set view of the keys contained in this map.
     * @see Map#keySet()
     */
    public Set keySet()
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.keySet()");
        }
        synchronized(lock)
        {
            try
            {
                // Exports the live key-set view, so removals through it reach the map. A new
                // server is created on every call.
                return RMISet.newServer(map.keySet());
            }
            catch( Exception e )
            {
                // log any exception...
                syslog.exception(e);

                // do not return to caller...
                throw new RuntimeException(
                        "Exception in server thread",e);
            }
        }
    }

    /**
     * Copies all of the mappings from the specified map to this map
     * (optional operation).
     *
     * @param t mappings to be stored in this map.
     * @throws UnsupportedOperationException if the <code>putAll</code> method is
     *      not supported by this map.
     * @throws ClassCastException if the class of a key or value in the
     *            specified map prevents it from being stored in this map.
     * @throws IllegalArgumentException some aspect of a key or value in the
     *            specified map prevents it from being stored in this map.
     * @see Map#putAll(Map)
     */
    public void putAll(Map t)
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.putAll(" +
                    t + ")");
        }
        synchronized(lock)
        {
            // The argument map is read while this wrapper's lock is held.
            map.putAll(t);
        }
    }

    /**
     * Removes the mapping for this key from this map if it is present
     * (optional operation).
     *
     * @param key key whose mapping is to be removed from the map.
     * @return previous value associated with specified key, or <code>null</code>
     *            if there was no mapping for key.    (A <code>null</code>
     *            return can also indicate that the map previously associated
     *            <code>null</code> with the specified key, if the
     *            implementation supports <code>null</code> values.)
     * @throws UnsupportedOperationException if the <code>remove</code> method
     *            is not supported by this map.
     * @see Map#remove(Object)
     */
    public Object remove(Object key)
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.remove(" +
                    key + ")");
        }
        synchronized(lock)
        {
            return map.remove(key);
        }
    }

    /**
     * Returns the number of key-value mappings in this map.
     *
     * @return the number of key-value mappings in this map.
     * @see Map#size()
     */
    public int size()
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.size()");
        }
        synchronized(lock)
        {
            return map.size();
        }
    }

    /**
     * Returns a collection view of the values contained in this map.
     *
     * @return a collection view of the values contained in this map.
     * @see Map#values()
     */
    public Collection values()
    {
        if( syslog.DEBUG )
        {
            syslog.debug("RMIMapWrapper.values()");
        }
        synchronized(lock)
        {
            try
            {
                // The values view is a Collection, so it is exported as an RMICollection. Like
                // keySet, it is live and not copied.
                return RMICollection.newServer(map.values());
            }
            catch( Exception e )
            {
                // log any exception...
                syslog.exception(e);

                // do not return to caller...
                throw new RuntimeException(
                        "Exception in server thread",e);
            }
        }
    }

    /**
     * Return a string representation of this object.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Produces the form "mandala.jacob.remote.gpf.rmi.RMIMapWrapper[map :
        // {k=v}{<Object.toString()>}]", with "null" in place of a missing map.
        synchronized(lock)
        {
            buf.append(RMIMapWrapper.class.getName())
                .append("[map : ")
                .append( map == null
                         ? "null"
                         : map.toString()
                       )
                .append("{")
                .append( super.toString() )
                .append("}]");
        }
        return buf.toString();
    }
}
