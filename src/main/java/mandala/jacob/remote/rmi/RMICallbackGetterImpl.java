/*
 * Remote object that returns the one Callback fixed in its constructor. The UnicastRemoteObject
 * constructor exports it, so getCallback can be called remotely as soon as the object is built;
 * each access is logged when debugging is on.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import mandala.rami.Callback;
import mandala.util.Syslog;

class RMICallbackGetterImpl
    extends UnicastRemoteObject
    implements RMICallbackGetterOp
{

    private Callback callBack;

    private static Syslog syslog = RMIActiveMap.getSyslog();

    
    public RMICallbackGetterImpl(Callback c) throws RemoteException {
        super();
        callBack = c;
    }

    public Callback getCallback() throws RemoteException {
        if( syslog.DEBUG ) {
            syslog.debug( "RMICallbackGetterImpl.getCallback()" );
        }
        return callBack;
    }

    

}
