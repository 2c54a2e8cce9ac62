package mandala.jacob.remote.gpf.udp;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.rami.FutureServer;
import mandala.util.Cancelable;
import mandala.util.Syslog;

class UDPActiveMapWrapper extends UDPMapWrapper implements ActiveMap {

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
        synchronized (lock) {
            RemoteCancelableProxy result;
            try {
                result = UDPExporter.exporter.exportCancelable(activeMap.call(key, future));
            }
            catch (Exception exception) {
                syslog.exception(exception);
                throw new RuntimeException("Exception in server thread", exception);
            }

            return result;
        }
    }

    public String toString() {
        return
            new StringBuffer().
            append((udpActiveMapWrapperClass != null ? udpActiveMapWrapperClass : (udpActiveMapWrapperClass = classForName("mandala.jacob.remote.gpf.udp.UDPActiveMapWrapper"))).getName()).
            append("[activeMap : ").
            append(activeMap).append("{").
            append(super.toString()).append("}]").
            toString()
            ;
    }
    static Class udpActiveMapWrapperClass; static Class classForName(String className) {
      try {
        try {
          return Class.forName(className);
        } catch(ClassNotFoundException e) {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
      } catch (Throwable T) {
        throw rethrow(T);
      }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable T) throws T {
      throw (T) T;
    }
}
