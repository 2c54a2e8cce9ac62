/*
 * Adds to the remote map operations a call that takes a key and a FutureServer and returns a
 * RemoteCancelable.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;

import mandala.jacob.remote.RemoteCancelable;
import mandala.rami.FutureServer;

interface RMIActiveMapOp extends RMIMapOp {
    public RemoteCancelable call(Object key, FutureServer invocationQueue) throws RemoteException;
}
