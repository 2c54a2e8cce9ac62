/*
 * Adds the active call to the RMIMapImpl server: the wrapped ActiveMap runs the call in this
 * process, and the Cancelable it returns is exported with RMIExporter before it goes back to the
 * client.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.RemoteCancelable;
import mandala.jacob.remote.gpf.rmi.RMIExporter;
import mandala.rami.FutureServer;

/**
 * Server-side object of a served ActiveMap: call hands back the map's Cancelable, served on its
 * own.
 *
 * @see mandala.jacob.remote.RemoteActiveMap
 */
class RMIActiveMapImpl extends RMIMapImpl implements RMIActiveMapOp {

    /**
     * This is the same object RMIMapImpl was built with, kept here with its ActiveMap type so call
     * can reach it.
     */
    protected final ActiveMap activeMap;

    RMIActiveMapImpl(ActiveMap activeMap) throws RemoteException {
        super(activeMap);
        this.activeMap = activeMap;
    }

    RMIActiveMapImpl(ActiveMap activeMap, int port) throws RemoteException {
        super(activeMap, port);
        this.activeMap = activeMap;
    }

    public RemoteCancelable call(Object key, FutureServer future) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIActiveMapImpl.call(" + key + ", " + future + ")");
        try {
            return new RMIExporter().exportCancelable(activeMap.call(key, future));
        } catch( Exception e ) {
            // A failure of either the call or the export is logged, then rethrown as a
            // RuntimeException that keeps the cause.
            syslog.exception(e);
            throw new RuntimeException("Exception in server thread", e);
        }
    }

    public String toString() {
        return RMIActiveMapImpl.class.getName() + "{" + super.toString() + "}";
    }
}
