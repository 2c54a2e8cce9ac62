/*
 * Drives the RMI proxy classes directly, without an Exporter. RMISet, RMIThread and RMIActiveMap
 * servers are made with newServer and called through their proxies, with checks on the local
 * objects. The active-map test goes through the generated stub, as a client in another JVM would.
 * It covers views, entries, bulk operations and an asynchronous call. It then unexports the server
 * and checks the failure, first without and then with an ExceptionHandler.
 */
package mandala.jacob.remote.rmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static mandala.jacob.impl.ActiveMapImplTest.APPEND;

import java.rmi.MarshalledObject;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import mandala.jacob.ActiveMap;
import mandala.jacob.impl.ActiveMapImpl;
import mandala.jacob.remote.RemoteCancelable;
import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteIterator;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.RemoteSet;
import mandala.jacob.remote.TransportException;
import mandala.rami.impl.FutureFactory;
import mandala.rami.impl.MethodResultImpl;
import mandala.rami.impl.ThreadPooledPolicy;
import mandala.util.Cancelable;
import mandala.util.ExceptionHandler;
import mandala.util.ThreadImpl;
import mandala.util.ThreadOp;

import org.junit.Test;

public class DirectRMITest {

  @Test
  public void remoteSet() throws Exception {
    // A TreeSet keeps a sorted order, so after adding c and removing a, toArray must give b and
    // then c.
    Set local = new TreeSet(Arrays.asList("a", "b"));
    RMISet set = RMISet.newServer(local);
    assertTrue(set.add("c"));
    assertTrue(set.contains("c"));
    assertTrue(set.remove("a"));
    assertEquals(2, set.size());
    assertArrayEquals(new Object[] {"b", "c"}, set.toArray());
    Iterator it = set.iterator();
    assertTrue(it instanceof RemoteIterator);
    assertEquals("b", it.next());
    // Removing through the remote iterator deletes b from local, which leaves only c.
    it.remove();
    assertEquals(new TreeSet(Arrays.asList("c")), local);

    // addAll gives c, x and y. removeAll drops x, and retainAll keeps only y, so each bulk call
    // returns true because it changed the set.
    assertTrue(set.addAll(Arrays.asList("x", "y")));
    assertTrue(set.containsAll(Arrays.asList("c", "x")));
    assertTrue(set.removeAll(Arrays.asList("x")));
    assertTrue(set.retainAll(Arrays.asList("y")));
    assertEquals(new TreeSet(Arrays.asList("y")), local);

    // RMI sends the server object's stub; in this JVM the copy resolves to the proxy itself
    assertSame(set, new MarshalledObject(set).get());
  }

  @Test
  public void remoteThread() throws Exception {
    final List ran = new ArrayList();
    RMIThread thread = RMIThread.newServer(new ThreadImpl(new Runnable() {
      public void run() {
        ran.add("ran");
      }
    }, "direct"));
    assertEquals("direct", thread.getName());
    thread.setName("renamed");
    assertEquals("renamed", thread.getName());
    thread.start();
    thread.join();
    assertFalse(thread.isAlive());
    assertEquals(1, ran.size());
  }

  @Test
  public void remoteActiveMapOverItsStub() throws Throwable {
    ActiveMap local = new ActiveMapImpl(new ThreadPooledPolicy());
    // newServer returns a proxy whose remote field holds the server object. The cast keeps that
    // object so it can be unexported later.
    RMIActiveMapImpl server = (RMIActiveMapImpl) RMIActiveMap.newServer(local).remote;
    // through RMIActiveMapImpl_Stub, as a client in another JVM calls it
    RMIActiveMapOp stub = (RMIActiveMapOp) RemoteObject.toStub(server);
    assertTrue(stub instanceof RMIActiveMapImpl_Stub);
    // A proxy built over the stub, so each call below goes through RMI's remote call path and not
    // through a direct Java reference.
    RMIActiveMap map = new RMIActiveMap(local, stub);

    map.put("k", "v");
    assertEquals("v", map.get("k"));
    assertTrue(map.containsKey("k"));
    Set keys = map.keySet();
    assertTrue(keys instanceof RemoteSet);
    assertTrue(keys.contains("k"));
    Collection values = map.values();
    assertTrue(values instanceof RemoteCollection);
    assertEquals("v", values.iterator().next());
    Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
    assertTrue(entry instanceof RemoteMap.RemoteEntry);
    assertEquals("k=v", entry.getKey() + "=" + entry.getValue());
    Map other = new HashMap();
    other.put("l", "w");
    map.putAll(other);
    // putAll carries the contents of other, and the entry for l reaches local.
    assertEquals("w", local.get("l"));
    assertEquals("w", map.remove("l"));
    assertEquals(1, map.size());
    map.clear();
    assertTrue(local.isEmpty());

    map.put("buffer", new StringBuffer("ab"));
    final ThreadOp[] callee = new ThreadOp[1];
    MethodResultImpl result = new MethodResultImpl() {
      public void setCalleeThread(ThreadOp thread) {
        callee[0] = thread;
      }
    };
    // call returns a Cancelable, which comes back as a RemoteCancelable proxy.
    Cancelable cancelable = map.call("buffer",
        map.getDefaultFutureFactoryWrapper(new FutureFactory()).newFutureServer(APPEND, new Object[] {"c"}, result));
    assertTrue(cancelable instanceof RemoteCancelable);
    assertEquals("abc", result.waitForResult().toString());
    assertEquals("abc", local.get("buffer").toString());
    // The callee thread arrives as an RMIThread named after the pool policy.
    assertTrue(callee[0] instanceof RMIThread);
    assertTrue(callee[0].getName().startsWith("ThreadPooledPolicy"));

    // Forced unexport. After this, every call through the stub fails.
    UnicastRemoteObject.unexportObject(server, true);
    try {
      map.size();
      fail();
    } catch (ExceptionHandler.UnHandledException expected) {
      // Without a handler, the cause is RMI's own NoSuchObjectException.
      assertTrue(expected.getCause() instanceof java.rmi.NoSuchObjectException);
    }
    final List infos = new ArrayList();
    // A second proxy over the same dead stub. Its handler's -1 becomes the result of size, and the
    // handler runs once.
    RMIActiveMap answering = new RMIActiveMap(local, stub, new ExceptionHandler() {
      public Object handleException(Object info) {
        infos.add(info);
        return Integer.valueOf(-1);
      }
    });
    assertEquals(-1, answering.size());
    assertEquals(1, infos.size());
  }
}
