/*
 * Remote interface whose one operation fetches a Callback from the server.
 */
package mandala.jacob.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mandala.rami.Callback;

interface RMICallbackGetterOp extends Remote {
    
    public Callback getCallback() throws RemoteException;

}
