package mandala.jacob.remote.gpf.udp;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteResultUpdaterProxy;
import mandala.util.ExceptionHandler;

/**
 * Result-updater proxy whose calls travel through the given client, with the UDP exporter as the
 * exporter.
 */
class UDPResultUpdater extends RemoteResultUpdaterProxy {

    /**
     * @param client network client
     */
    UDPResultUpdater(Client client) {
        // Falls back to the exception handler that all remote proxies share by default.
        this(client, AbstractRemote.getDefaultExceptionHandler());
    }

    /**
     * @param client network client
     * @param exceptionHandler methods' invocation exception filter and
     *        gatherer
     */
    UDPResultUpdater(Client client, ExceptionHandler exceptionHandler) {
        super(client, UDPExporter.exporter, exceptionHandler);
    }

    public String toString() {
        return UDPResultUpdater.class.getName() + "{" + super.toString() + "}]";
    }
}
