/*
 * Serves a local java.util.Map over RMI, forwarding each remote call to the wrapped map after an
 * optional debug log line. Plain queries and updates return the map's own answer, while the three
 * views come back as remote objects. keySet and values hand the map's own view objects to
 * RMISet.newServer and RMICollection.newServer. entrySet first copies the entries, each exported
 * separately, into a new HashSet and serves that set. Calls from RMI threads reach the map and its
 * views with no locking added here.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.RemoteSet;
import mandala.jacob.remote.gpf.rmi.RMIExporter;
import mandala.util.Syslog;

/**
 * Server-side object: each call forwards to the served Map; its views are served as remote ones.
 *
 * @see mandala.jacob.remote.RemoteMap
 */
class RMIMapImpl extends UnicastRemoteObject implements RMIMapOp {

    /**
     * The served map; keySet and values take their views from it.
     */
    protected final Map map;

    /**
     * Taken from RMIActiveMap, so DEBUG here follows that log's setting.
     */
    static Syslog syslog = RMIActiveMap.getSyslog();

    RMIMapImpl(Map map) throws RemoteException {
        super();
        this.map = map;
    }

    RMIMapImpl(Map map, int port) throws RemoteException {
        super(port);
        this.map = map;
    }

    public void clear() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.clear()");
        map.clear();
    }

    public boolean containsKey(Object key) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.containsKey(" + key + ")");
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.containsValue(" + value + ")");
        return map.containsValue(value);
    }

    /**
     * A snapshot: a new remote set holding each entry served on its own.
     */
    public RemoteSet entrySet() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.entrySet()");
        try {
            // Filled once, here, so entries later added to or removed from the map do not change
            // the set a client already holds.
            Set entries = new HashSet();
            // One exporter serves every entry of this snapshot.
            RMIExporter exporter = new RMIExporter();
            for( Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
                entries.add(exporter.exportEntry((Map.Entry)it.next()));
            }
            return RMISet.newServer(entries);
        } catch( Exception e ) {
            // A failure while exporting any entry is logged and rethrown unchecked, so the call
            // returns no partly filled set.
            syslog.exception(e);
            throw new RuntimeException("Exception in server thread", e);
        }
    }

    public Object get(Object key) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.get(" + key + ")");
        return map.get(key);
    }

    public boolean isEmpty() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.isEmpty()");
        return map.isEmpty();
    }

    public RemoteSet keySet() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.keySet()");
        // The key view goes to RMISet.newServer as it is. Whether later map changes show through
        // depends on that method.
        return RMISet.newServer(map.keySet());
    }

    public Object put(Object key, Object value) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.put(" + key + ", " + value + ")");
        return map.put(key, value);
    }

    public void putAll(RemoteMap m) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.putAll(" + m + ")");
        // m is read through the Map interface, and each entry it yields is put into the served
        // map.
        map.putAll(m);
    }

    public Object remove(Object key) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.remove(" + key + ")");
        return map.remove(key);
    }

    public int size() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.size()");
        return map.size();
    }

    public RemoteCollection values() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIMapImpl.values()");
        // The values view is served as a remote collection rather than returned by value.
        return RMICollection.newServer(map.values());
    }

    public String toString() {
        return RMIMapImpl.class.getName() + "[map : " + map + "]";
    }
}
