/*
 * Builds UDP proxies for local objects through one shared datagram server per JVM. Container types
 * are wrapped in their UDP wrapper class, and every object then goes through share. share gives
 * the object the next Long id, registers it on the lazily made server, and returns a client naming
 * the id, the local host and the server port. Each export method builds its proxy type around that
 * client. The server and counter are static, so every export in the JVM draws on the same port and
 * id sequence.
 */
package mandala.jacob.remote.gpf.udp;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mandala.jacob.ActiveMap;
import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Exporter;
import mandala.jacob.remote.gpf.RemoteActiveMapProxy;
import mandala.jacob.remote.gpf.RemoteCancelableProxy;
import mandala.jacob.remote.gpf.RemoteCollectionProxy;
import mandala.jacob.remote.gpf.RemoteInvocationEventsWaiterProxy;
import mandala.jacob.remote.gpf.RemoteInvocationInfoProxy;
import mandala.jacob.remote.gpf.RemoteInvocationObserverProxy;
import mandala.jacob.remote.gpf.RemoteIteratorProxy;
import mandala.jacob.remote.gpf.RemoteMapProxy;
import mandala.jacob.remote.gpf.RemoteMethodResultProxy;
import mandala.jacob.remote.gpf.RemoteResultUpdaterProxy;
import mandala.jacob.remote.gpf.RemoteSetProxy;
import mandala.jacob.remote.gpf.RemoteThreadProxy;
import mandala.rami.InvocationEventsWaiter;
import mandala.rami.InvocationInfo;
import mandala.rami.InvocationObserver;
import mandala.rami.MethodResult;
import mandala.rami.ResultUpdater;
import mandala.util.Cancelable;
import mandala.util.Syslog;
import mandala.util.ThreadOp;

/**
 * UDP-specific implementation of the Exporter interface: every object
 * is served by the one UDPSharedServer of this JVM, made on the first
 * export, under an identifier of its own.
 */
public class UDPExporter implements Exporter {
    /**
     * Handed to the UDPSharedServer when share first creates it.
     */
    static final Syslog syslog = AbstractRemote.getSyslog();

    /**
     * shared Exporter used by all UDP proxy objects.
     */
    static final UDPExporter exporter = new UDPExporter();

    /**
     * Stays null until the first export; from then on, all exported objects live on this one
     * server.
     */
    private static UDPSharedServer server;
    /**
     * Pre-incremented in share, so the first id is 1 and each later export gets the next number.
     */
    private static long lastId;

    /**
     * serves object through the shared server and returns a client for it.
     */
    private static synchronized UDPSharedClient share(Object object) throws Exception {
        // Creation happens inside the synchronized share, so concurrent first exports still
        // produce a single server.
        if (server == null) server = new UDPSharedServer(syslog);
        // For example, after two exports lastId is 2, and the next object is registered as Long 3.
        Serializable id = Long.valueOf(++lastId);
        // Registration comes before the client is built, so the object is reachable as soon as the
        // proxy exists.
        server.add(id, object);
        return new UDPSharedClient(id, InetAddress.getLocalHost(), server.getPort());
    }

    public RemoteCollectionProxy exportCollection(Collection collection) throws Exception {
        // UDPCollectionWrapper adds locking and exports its iterators; the raw collection is also
        // handed to the proxy.
        return UDPCollection.newInstance(collection, share(new UDPCollectionWrapper(collection)));
    }

    public RemoteSetProxy exportSet(Set set) throws Exception {
        return UDPSet.newInstance(set, share(new UDPSetWrapper(set)));
    }

    public RemoteMapProxy exportMap(Map map) throws Exception {
        return UDPMap.newInstance(map, share(new UDPMapWrapper(map)));
    }

    public RemoteMapProxy.RemoteEntryProxy exportEntry(Map.Entry entry) throws Exception {
        // Entries and the other single objects below are shared without a wrapper.
        return new UDPMap.UDPEntry(share(entry));
    }

    public RemoteActiveMapProxy exportActiveMap(ActiveMap map) throws Exception {
        return UDPActiveMap.newInstance(map, share(new UDPActiveMapWrapper(map)));
    }

    public RemoteIteratorProxy exportIterator(Iterator iterator) throws Exception {
        return new UDPIterator(share(iterator));
    }

    public RemoteThreadProxy exportThread(ThreadOp thread) throws Exception {
        return new UDPThread(share(thread));
    }

    public RemoteInvocationInfoProxy exportInvocationInfo(InvocationInfo invocationInfo) throws Exception {
        return new UDPInvocationInfo(share(invocationInfo));
    }

    public RemoteInvocationObserverProxy exportInvocationObserver(InvocationObserver invocationObserver) throws Exception {
        return new UDPInvocationObserver(share(invocationObserver));
    }

    public RemoteMethodResultProxy exportMethodResult(MethodResult methodResult) throws Exception {
        return new UDPMethodResult(share(methodResult));
    }

    public RemoteInvocationEventsWaiterProxy exportInvocationEventsWaiter(InvocationEventsWaiter waiter) throws Exception {
        return new UDPInvocationEventsWaiter(share(waiter));
    }

    public RemoteCancelableProxy exportCancelable(Cancelable cancelable) throws Exception {
        return new UDPCancelable(share(cancelable));
    }

    public RemoteResultUpdaterProxy exportResultUpdater(ResultUpdater resultUpdater) throws Exception {
        return new UDPResultUpdater(share(resultUpdater));
    }
}
