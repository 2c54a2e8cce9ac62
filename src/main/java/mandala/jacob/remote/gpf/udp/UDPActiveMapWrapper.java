/*
 * Server-side adapter that exposes an ActiveMap through the map wrapper it extends, adding call.
 * call forwards to the wrapped map while holding a lock and exports the Cancelable it gets back,
 * so the caller receives a proxy rather than a local object.
 */
package mandala.jacob.remote.gpf.udp;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.rami.FutureServer;
import mandala.util.Cancelable;
import mandala.util.Syslog;

class UDPActiveMapWrapper extends UDPMapWrapper implements ActiveMap {

    /**
     * A single static Syslog is shared by every instance and returned by getSyslog.
     */
    protected static final Syslog syslog = new Syslog();
    public static Syslog getSyslog() {
        return syslog;
    }

    protected final ActiveMap activeMap;

    UDPActiveMapWrapper(ActiveMap activeMap) {
        super(activeMap);
        this.activeMap = activeMap;
    }

    public Cancelable call(Object key, FutureServer future) {
        if (syslog.DEBUG) {
            syslog.debug(
                new StringBuffer().
                    append("UDPActiveMapWrapper.call(").
                    append(key).append(", ").append(future).append(")").
                    toString()
            );
        }
        // Holding the lock makes concurrent call requests on this object run one at a time.
        synchronized (lock) {
            RemoteCancelableProxy result;
            try {
                // The local Cancelable is replaced by a proxy from the shared exporter, so it can
                // be sent to a remote caller and cancelled from there.
                result = UDPExporter.exporter.exportCancelable(activeMap.call(key, future));
            }
            catch (Exception exception) {
                syslog.exception(exception);
                // The failure is logged here, then rethrown as an unchecked exception with the
                // original as its cause.
                throw new RuntimeException("Exception in server thread", exception);
            }

            return result;
        }
    }

    public String toString() {
        return
            new StringBuffer().
            append(UDPActiveMapWrapper.class.getName()).
            append("[activeMap : ").
            append(activeMap).append("{").
            append(super.toString()).append("}]").
            toString()
            ;
    }
}
