/*
 * Turns each kind of local object that a remote call can hand on or give back into a proxy other
 * JVMs can call through, one export method per kind. Every export declares Exception, so a caller
 * must handle an object that cannot be served. AbstractFutureFactoryWrapper calls
 * exportResultUpdater before making each FutureServer.
 */
package mandala.jacob.remote.gpf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mandala.jacob.ActiveMap;
import mandala.rami.InvocationEventsWaiter;
import mandala.rami.InvocationInfo;
import mandala.rami.InvocationObserver;
import mandala.rami.MethodResult;
import mandala.rami.ResultUpdater;
import mandala.util.Cancelable;
import mandala.util.ThreadOp;

/**
 * Serves local objects to other JVMs over one transport, and gives the proxies that reach them.
 */
public interface Exporter extends Serializable
{
  RemoteCollectionProxy exportCollection(Collection collection) throws Exception;

  RemoteSetProxy exportSet(Set set) throws Exception;

  RemoteMapProxy exportMap(Map map) throws Exception;

  RemoteMapProxy.RemoteEntryProxy exportEntry(Map.Entry entry) throws Exception;

  /**
   * The proxy implements RemoteActiveMap, so a remote caller can also use call on the served map.
   */
  RemoteActiveMapProxy exportActiveMap(ActiveMap map) throws Exception;

  RemoteIteratorProxy exportIterator(Iterator iterator) throws Exception;

  RemoteThreadProxy exportThread(ThreadOp thread) throws Exception;

  RemoteInvocationInfoProxy exportInvocationInfo(InvocationInfo invocationInfo) throws Exception;

  RemoteInvocationObserverProxy exportInvocationObserver(InvocationObserver invocationObserver) throws Exception;

  RemoteMethodResultProxy exportMethodResult(MethodResult methodResult) throws Exception;

  RemoteInvocationEventsWaiterProxy exportInvocationEventsWaiter(InvocationEventsWaiter waiter) throws Exception;

  RemoteCancelableProxy exportCancelable(Cancelable cancelable) throws Exception;

  /**
   * The returned proxy is what the served map's side reports a result through.
   */
  RemoteResultUpdaterProxy exportResultUpdater(ResultUpdater resultUpdater) throws Exception;
}
