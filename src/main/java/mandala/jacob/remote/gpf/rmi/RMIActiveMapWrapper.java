package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.rami.FutureServer;
import mandala.util.Cancelable;

/**
 * Mark an ActiveMap object as available for remote method invocation
 * using the RMI protocol: call hands back the map's Cancelable exported.
 *
 * @see     RMIExporter
 */
class RMIActiveMapWrapper extends RMIMapWrapper implements ActiveMap {

    protected final ActiveMap activeMap;

    RMIActiveMapWrapper(ActiveMap activeMap)
    {
        super(activeMap);
        this.activeMap = activeMap;
    }

    /**
     * The map's call and the export of the Cancelable it returns both run under lock, so the
     * remote caller gets a proxy and not the local object. A failure in either step is logged here
     * and rethrown unchecked.
     */
    public Cancelable call(Object key, FutureServer future)
    {
        // The check avoids building the message when debug is off.
        if( syslog.DEBUG )
        {
            syslog.debug("RMIActiveMapWrapper.call(" +
                    key + ", " + future + ")");
        }
        synchronized(lock)
        {
            RemoteCancelableProxy result;
            try
            {
                result = RMIExporter.exporter.exportCancelable(activeMap.call(key, future));
            }
            catch( Exception e )
            {
                // log any exception...
                syslog.exception(e);

                // do not return to caller...
                throw new RuntimeException(
                        "Exception in server thread",e);
            }
            return result;
        }
    }

    /**
     * Return a string representation of this object.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(RMIActiveMapWrapper.class.getName())
            .append("[{")
            .append( super.toString() )
            .append("}]");
        return buf.toString();
    }
}
