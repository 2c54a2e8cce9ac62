/*
 * Declares the remote collection operations that the stub forwards, each declaring RemoteException
 * so that network failures reach callers as checked exceptions.
 */
package mandala.jacob.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteIterator;

interface RMICollectionOp extends Remote {
	void clear() throws RemoteException;
	
	boolean contains(Object o) throws RemoteException;
	
	boolean containsAll(RemoteCollection c) throws RemoteException;
	
	RemoteIterator iterator() throws RemoteException;
	
	boolean add(Object o) throws RemoteException;
	
	boolean addAll(RemoteCollection c) throws RemoteException;
	
	boolean remove(Object o) throws RemoteException;
	
	boolean removeAll(RemoteCollection c) throws RemoteException;
	
	boolean retainAll(RemoteCollection c) throws RemoteException;
	
	Object[] toArray() throws RemoteException;
	
	/**
	 * Arguments and results cross by serialization, so the passed array is copied, and only the
	 * returned array holds the results.
	 */
	Object[] toArray(Object[] a) throws RemoteException;
	
	int size() throws RemoteException;
	
	boolean isEmpty() throws RemoteException;
}
