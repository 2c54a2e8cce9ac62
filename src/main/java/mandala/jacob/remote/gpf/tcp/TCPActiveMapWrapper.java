/*
 * Server-side ActiveMap that a TCP server invokes. Each call runs under the lock inherited from
 * TCPMapWrapper, and the Cancelable that the wrapped map returns is exported through TCPExporter,
 * so the caller gets back a remote proxy for it.
 */
package mandala.jacob.remote.gpf.tcp;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.rami.FutureServer;
import mandala.util.Cancelable;

/**
 * ActiveMap wrapper served by a TCP server: call hands back the map's
 * Cancelable exported.
 * @see TCPActiveMap
 */
class TCPActiveMapWrapper extends TCPMapWrapper implements ActiveMap {

    protected final ActiveMap activeMap;

    TCPActiveMapWrapper(ActiveMap activeMap) {
        super(activeMap);
        this.activeMap = activeMap;
    }

    /**
     * @see mandala.jacob.ActiveMap#call(java.lang.Object, mandala.rami.FutureServer)
     */
    public Cancelable call(Object key, FutureServer future) {
        if(syslog.DEBUG) syslog.debug("TCPActiveMapWrapper.call("+key+", "+future+")");
        synchronized(lock) {
            RemoteCancelableProxy result;
            try {
                // A failure from the map or from the export is logged here and rethrown unchecked,
                // because call declares no checked exception.
                result = TCPExporter.exporter.exportCancelable(activeMap.call(key, future));
            } catch(Exception ex) {
                syslog.exception(ex);
                throw new RuntimeException("Exception in server thread", ex);
            }
            return result;
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return TCPActiveMapWrapper.class.getName()+"[activeMap : "+activeMap+"{"+super.toString()+"}]";
    }
}
