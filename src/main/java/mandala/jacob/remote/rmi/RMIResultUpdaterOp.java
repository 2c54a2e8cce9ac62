/*
 * Remote contract for passing a result or throwable, and the callee thread, to a result updater.
 */
package mandala.jacob.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

// Interface for RMIResultUpdater

interface RMIResultUpdaterOp extends Remote {
    void setResult(Object result, Throwable throwable) throws RemoteException;
    void setCalleeThread(RMIThreadOp callee) throws RemoteException;
}
