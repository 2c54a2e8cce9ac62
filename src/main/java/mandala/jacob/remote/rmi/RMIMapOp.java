/*
 * Declares the remote methods of a served Map. It follows java.util.Map, but the views are typed
 * as remote sets and collections, and every method may throw RemoteException.
 */
package mandala.jacob.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.RemoteSet;

/**
 * Remote contract of a served Map. RMIActiveMapImpl_Stub hashes these exact signatures.
 */
interface RMIMapOp extends Remote {
    void clear() throws RemoteException;

    boolean containsKey(Object key) throws RemoteException;

    boolean containsValue(Object value) throws RemoteException;

    RemoteSet entrySet() throws RemoteException;

    Object get(Object key) throws RemoteException;

    boolean isEmpty() throws RemoteException;

    RemoteSet keySet() throws RemoteException;

    Object put(Object key, Object value) throws RemoteException;

    /**
     * Takes a RemoteMap rather than a Map, so the source of the entries is itself a served map.
     */
    void putAll(RemoteMap m) throws RemoteException;

    Object remove(Object key) throws RemoteException;

    int size() throws RemoteException;

    RemoteCollection values() throws RemoteException;
}
