package mandala.jacob.remote.gpf.rmi;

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
 * RMI-specific implementation of the Exporter interface.
 */

public class RMIExporter implements Exporter {
  static final Syslog syslog = AbstractRemote.getSyslog();
  
  /** 
   * shared Exporter used by all RMI proxy objects.
   */
  static final RMIExporter exporter = new RMIExporter();
  
  /**
   * Exports a collection.
   *
   * @param collection
   * @return proxy for collection
   */
  public RemoteCollectionProxy exportCollection(Collection collection)
   throws Exception {
    // Each call wraps the collection and creates a fresh server. Nothing is cached, so exporting
    // the same collection twice yields two independent proxies.
    return RMICollection.newServer(collection);
  }

  /**
   * Exports a set.
   *
   * @param set
   * @return proxy for set
   */
  public RemoteSetProxy exportSet(Set set)
   throws Exception {
    // Uses the one-argument newServer, so no port is chosen here.
    return RMISet.newServer(set);
  }

  /**
   * Exports a map.
   *
   * @param map
   * @return proxy for map
   */
  public RemoteMapProxy exportMap(Map map)
   throws Exception {
    return RMIMap.newServer(map);
  }

  /**
   * Exports a map entry.
   *
   * @param entry
   * @return proxy for map entry
   */
  public RemoteMapProxy.RemoteEntryProxy exportEntry(Map.Entry entry)
   throws Exception {
    // Map entries are exported through the nested RMIMap.RMIEntry type.
    return RMIMap.RMIEntry.newServer(entry);
  }
  
  /**
   * Exports an active map.
   *
   * @param map
   * @return proxy for active map
   */
  public RemoteActiveMapProxy exportActiveMap(ActiveMap map)
   throws Exception {
    return RMIActiveMap.newServer(map);
  }

  /**
   * Exports an iterator.
   *
   * @param iterator
   * @return proxy for iterator
   */
  public RemoteIteratorProxy exportIterator(Iterator iterator)
   throws Exception {
    // RMICollectionWrapper.iterator() also uses this path, directly, for iterators of served
    // collections.
    return RMIIterator.newServer(iterator);
  }
  
  /**
   * Exports a thread.
   * 
   * @param thread
   * @return proxy for thread
   */
  public RemoteThreadProxy exportThread(ThreadOp thread)
   throws Exception {
    return RMIThread.newServer(thread);
  }

  /**
   * Exports an InvocationInfo.
   *
   * @param invocationInfo
   * @return proxy for InvocationInfo
   */
  public RemoteInvocationInfoProxy exportInvocationInfo(InvocationInfo invocationInfo)
   throws Exception {
    // The InvocationInfo goes to RMIClientImpl unwrapped, so it gets no extra locking, unlike
    // collections.
    return RMIInvocationInfo.newServer(invocationInfo);
  }
    
  /**
   * Exports an InvocationObserver
   *
   * @param invocationObserver
   * @return proxy for InvocationObserver
   */
  public RemoteInvocationObserverProxy exportInvocationObserver(InvocationObserver invocationObserver)
   throws Exception {
    // The observer is served unwrapped, and a new server is created on each call.
    return RMIInvocationObserver.newServer(invocationObserver);
  }
  
  /**
   * Exports a MethodResult
   *
   * @param methodResult
   * @return proxy for MethodResult
   */
  public RemoteMethodResultProxy exportMethodResult(MethodResult methodResult)
   throws Exception {
    return RMIMethodResult.newServer(methodResult);
  }
  
  /**
   * Exports an InvocationEventsWaiter
   *
   * @param waiter
   * @return proxy for waiter
   */
  public RemoteInvocationEventsWaiterProxy exportInvocationEventsWaiter(InvocationEventsWaiter waiter) 
    throws Exception 
  {
    // The waiter is served unwrapped, on a default port.
    return RMIInvocationEventsWaiter.newServer(waiter);
  }

  /**
   * Exports a Cancelable
   *
   * @param cancelable
   * @return proxy for cancelable
   */
  public RemoteCancelableProxy exportCancelable(Cancelable cancelable) 
   throws Exception {
    // Any export failure propagates to the caller as Exception.
    return RMICancelable.newServer(cancelable);
  }

  /**
   * Exports a ResultUpdater
   *
   * @param resultUpdater
   * @return proxy for ResultUpdater
   */
  public RemoteResultUpdaterProxy exportResultUpdater(ResultUpdater resultUpdater) 
   throws Exception {
    return RMIResultUpdater.newServer(resultUpdater);
  }
  
}
