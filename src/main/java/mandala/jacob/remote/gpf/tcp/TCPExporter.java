/*
 * Builds TCP proxies for local objects. Each export method passes its object to share, first
 * wrapping collections, sets, maps and active maps in their TCP wrapper class. share registers the
 * object in the one shared server of this JVM under a fresh Long id. It returns a client holding
 * that id, the local host address and the server port, and the export method wraps that client in
 * the matching proxy type. All exports share the static server and id counter, which share's class
 * lock guards.
 */
package mandala.jacob.remote.gpf.tcp;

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
 * TCP-specific implementation of the Exporter interface: every object
 * is served by the one TCPSharedServer of this JVM, made on the first
 * export, under an identifier of its own.
 */
public class TCPExporter implements Exporter {
    /**
     * Passed to the shared server when share first creates it.
     */
    static final Syslog syslog = AbstractRemote.getSyslog();

    /**
     * shared Exporter used by all TCP proxy objects.
     */
    static final TCPExporter exporter = new TCPExporter();

    /**
     * Null until the first export; after that, every object exported by this class is added to
     * this single server.
     */
    private static TCPSharedServer server;
    /**
     * The last id handed out; share increments it before use, so ids run 1, 2, 3 and no id is
     * issued twice.
     */
    private static long lastId;

    /**
     * serves object through the shared server and returns a client for it.
     */
    private static synchronized TCPSharedClient share(Object object) throws Exception {
        // The server is created lazily inside the synchronized method, so two threads making their
        // first export at once cannot start two servers.
        if (server == null) server = new TCPSharedServer(syslog);
        // The id is what tells the objects apart on the one server port; for example, the third
        // export in a JVM gets Long 3.
        Serializable id = Long.valueOf(++lastId);
        // The object is registered before its client is returned, so any call made through that
        // client can already find it.
        server.add(id, object);
        return new TCPSharedClient(id, InetAddress.getLocalHost(), server.getPort());
    }

    public RemoteCollectionProxy exportCollection(Collection collection) throws Exception {
        // The server holds the TCPCollectionWrapper, while the raw collection is still given to
        // the proxy along with the client.
        return TCPCollection.newInstance(collection, share(new TCPCollectionWrapper(collection)));
    }

    public RemoteSetProxy exportSet(Set set) throws Exception {
        return TCPSet.newInstance(set, share(new TCPSetWrapper(set)));
    }

    public RemoteMapProxy exportMap(Map map) throws Exception {
        return TCPMap.newInstance(map, share(new TCPMapWrapper(map)));
    }

    public RemoteMapProxy.RemoteEntryProxy exportEntry(Map.Entry entry) throws Exception {
        // Entries, iterators and the remaining exports below are shared as they are, with no
        // wrapper.
        return new TCPMap.TCPEntry(share(entry));
    }

    public RemoteActiveMapProxy exportActiveMap(ActiveMap map) throws Exception {
        return TCPActiveMap.newInstance(map, share(new TCPActiveMapWrapper(map)));
    }

    public RemoteIteratorProxy exportIterator(Iterator iterator) throws Exception {
        return new TCPIterator(share(iterator));
    }

    public RemoteThreadProxy exportThread(ThreadOp thread) throws Exception {
        return new TCPThread(share(thread));
    }

    public RemoteInvocationInfoProxy exportInvocationInfo(InvocationInfo invocationInfo) throws Exception {
        return new TCPInvocationInfo(share(invocationInfo));
    }

    public RemoteInvocationObserverProxy exportInvocationObserver(InvocationObserver invocationObserver) throws Exception {
        return new TCPInvocationObserver(share(invocationObserver));
    }

    public RemoteMethodResultProxy exportMethodResult(MethodResult methodResult) throws Exception {
        return new TCPMethodResult(share(methodResult));
    }

    public RemoteInvocationEventsWaiterProxy exportInvocationEventsWaiter(InvocationEventsWaiter waiter) throws Exception {
        return new TCPInvocationEventsWaiter(share(waiter));
    }

    public RemoteCancelableProxy exportCancelable(Cancelable cancelable) throws Exception {
        return new TCPCancelable(share(cancelable));
    }

    public RemoteResultUpdaterProxy exportResultUpdater(ResultUpdater resultUpdater) throws Exception {
        return new TCPResultUpdater(share(resultUpdater));
    }
}
