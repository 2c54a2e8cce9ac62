/*
 * Defines, as JUnit tests, what every Exporter must do whatever transport carries its calls. A
 * subclass supplies the exporter through exporter(). Each test wraps a local object through it,
 * calls the returned proxy, and then reads the local object directly, which shows each call
 * reached that object and not a copy of it. Results that are themselves sets, collections,
 * entries, iterators or threads are checked to come back as remote types, so calls on them also
 * travel to the server side.
 */
package mandala.jacob.remote.gpf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static mandala.jacob.impl.ActiveMapImplTest.APPEND;
import static mandala.jacob.impl.ActiveMapImplTest.CHAR_AT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import mandala.jacob.impl.ActiveMapImpl;
import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteIterator;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.RemoteSet;
import mandala.jacob.remote.RemoteThread;
import mandala.rami.InvocationEventsWaiter;
import mandala.rami.InvocationInfo;
import mandala.rami.InvocationObserver;
import mandala.rami.MethodResult;
import mandala.rami.ResultUpdater;
import mandala.rami.impl.FutureFactory;
import mandala.rami.impl.MethodResultImpl;
import mandala.rami.impl.ThreadPooledPolicy;
import mandala.util.Cancelable;
import mandala.util.ThreadImpl;
import mandala.util.ThreadOp;

import org.junit.Test;

/**
 * The jobs every Exporter does, the same over each transport: a transport's test extends this.
 */
public abstract class ExporterContract {

  /**
   * This initializer runs while ExporterContract's constructor runs, before any subclass field
   * initializer, so exporter() must not rely on the subclass's own instance fields. JUnit 4 builds
   * a new test instance for each test method, so exporter() is called once per test.
   */
  protected final Exporter exporter = exporter();

  /**
   * A subclass may return a new Exporter each time or one shared instance.
   */
  protected abstract Exporter exporter();

  @Test
  public void remoteMapReachesTheLocalMap() throws Exception {
    Map local = new HashMap();
    Map map = exporter.exportMap(local);
    assertTrue(map.isEmpty());
    // For a new key, put returns null, the previous value, just as a local Map does.
    assertNull(map.put("a", "1"));
    assertEquals("1", local.get("a"));
    assertEquals("1", map.get("a"));
    assertTrue(map.containsKey("a"));
    assertTrue(map.containsValue("1"));
    assertEquals(1, map.size());

    // Views come back as remote proxies rather than snapshots, so later calls on them reach the
    // server's map.
    Set keys = map.keySet();
    assertTrue(keys instanceof RemoteSet);
    assertTrue(keys.contains("a"));
    Collection values = map.values();
    assertTrue(values instanceof RemoteCollection);
    assertTrue(values.contains("1"));
    // The entry set's iterator is remote too, and the map holds only key a, so next() yields that
    // entry.
    Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
    assertTrue(entry instanceof RemoteMap.RemoteEntry);
    assertEquals("a", entry.getKey());
    // setValue returns the old value 1, and the new value 2 is then visible both through the proxy
    // and in local.
    assertEquals("1", entry.setValue("2"));
    assertEquals("2", entry.getValue());
    assertEquals("2", local.get("a"));

    Map other = new HashMap();
    other.put("b", "3");
    map.putAll(other);
    assertEquals("3", local.get("b"));
    // remove returns 2, the value written through the entry, which shows the entry changed the
    // server map itself.
    assertEquals("2", map.remove("a"));
    assertFalse(local.containsKey("a"));
    map.clear();
    assertTrue(local.isEmpty());
  }

  @Test
  public void remoteCollectionAndSetIterateAndRemove() throws Exception {
    // An ArrayList keeps insertion order, so toArray can be compared element by element with x
    // then y.
    List local = new ArrayList();
    Collection collection = exporter.exportCollection(local);
    assertTrue(collection.add("x"));
    assertTrue(collection.add("y"));
    assertTrue(collection.contains("y"));
    assertArrayEquals(new Object[] {"x", "y"}, collection.toArray());
    Iterator it = collection.iterator();
    assertTrue(it instanceof RemoteIterator);
    assertEquals("x", it.next());
    // Removing through the remote iterator deletes x from local, which leaves only y.
    it.remove();
    assertEquals(Arrays.asList("y"), local);

    // A TreeSet gives a fixed sorted order. Adding p, which is already present, returns false.
    Set set = exporter.exportSet(new TreeSet(Arrays.asList("p", "q")));
    assertFalse(set.add("p"));
    assertTrue(set.remove("p"));
    assertEquals(1, set.size());
    List seen = new ArrayList();
    for (Iterator i = set.iterator(); i.hasNext();) seen.add(i.next());
    assertEquals(Arrays.asList("q"), seen);
  }

  @Test
  public void iteratorAndEntryExportOnTheirOwn() throws Exception {
    List local = new ArrayList(Arrays.asList("a", "b"));
    // The exported iterator is the local list's own iterator, so remove on it deletes a from
    // local.
    Iterator it = exporter.exportIterator(local.iterator());
    assertEquals("a", it.next());
    it.remove();
    // b is still ahead after a is removed, so hasNext stays true.
    assertTrue(it.hasNext());
    assertEquals(Arrays.asList("b"), local);

    Map map = new HashMap();
    map.put("k", "v");
    // The entry comes from map's own entry set, so setValue through the proxy writes w into map.
    Map.Entry entry = exporter.exportEntry((Map.Entry) map.entrySet().iterator().next());
    assertEquals("k", entry.getKey());
    entry.setValue("w");
    assertEquals("w", map.get("k"));
  }

  @Test
  public void remoteThreadStartsAndJoins() throws Exception {
    final List ran = new ArrayList();
    // The runnable records into ran, so the test can count how many times it ran.
    ThreadOp thread = exporter.exportThread(new ThreadImpl(new Runnable() {
      public void run() {
        ran.add("ran");
      }
    }, "remote"));
    assertEquals("remote", thread.getName());
    thread.setName("renamed");
    assertEquals("renamed", thread.getName());
    thread.start();
    // Once join returns, the thread has ended, and the runnable ran exactly once.
    thread.join();
    assertFalse(thread.isAlive());
    assertEquals(1, ran.size());

    // The join override always throws, so the test checks that the InterruptedException, with its
    // message, reaches the caller through the proxy.
    ThreadOp interrupted = exporter.exportThread(new ThreadImpl("interrupted") {
      public void join() throws InterruptedException {
        throw new InterruptedException("stop");
      }
    });
    try {
      interrupted.join();
      fail();
    } catch (InterruptedException expected) {
      assertEquals("stop", expected.getMessage());
    }
  }

  @Test
  public void asynchronousCallOnARemoteActiveMap() throws Throwable {
    RemoteActiveMapProxy map = exporter.exportActiveMap(new ActiveMapImpl(new ThreadPooledPolicy()));
    // The StringBuffer ab is the object that APPEND works on. The test expects it to become abc.
    map.put("buffer", new StringBuffer("ab"));
    final ThreadOp[] callee = new ThreadOp[1];
    // Overrides setCalleeThread to capture the thread on which the server side ran the call.
    MethodResultImpl result = new MethodResultImpl() {
      public void setCalleeThread(ThreadOp thread) {
        callee[0] = thread;
      }
    };
    // Asks the map to apply APPEND with argument c to the value under buffer. The result arrives
    // asynchronously in result.
    map.call("buffer",
        map.getDefaultFutureFactoryWrapper(new FutureFactory()).newFutureServer(APPEND, new Object[] {"c"}, result));
    // waitForResult blocks until the result is set. abc appears both as the result and in the
    // stored buffer, so the stored object was changed in place.
    assertEquals("abc", result.waitForResult().toString());
    assertEquals("abc", map.get("buffer").toString());
    // The callee thread reaches the client as a RemoteThread, and its name shows it came from the
    // pool policy.
    assertTrue(callee[0] instanceof RemoteThread);
    assertTrue(callee[0].getName().startsWith("ThreadPooledPolicy"));

    MethodResultImpl failed = new MethodResultImpl();
    // CHAR_AT with index 9 on the three-character buffer abc. The test expects waitForResult to
    // rethrow IndexOutOfBoundsException.
    map.call("buffer", map.getDefaultFutureFactoryWrapper(new FutureFactory()).newFutureServer(CHAR_AT, new Object[] {9}, failed));
    try {
      failed.waitForResult();
      fail();
    } catch (IndexOutOfBoundsException expected) {
    }
  }

  @Test
  public void methodResultUpdaterCancelableAndMemberlessExports() throws Throwable {
    MethodResultImpl local = new MethodResultImpl();
    // The result is set before export, so waitForResult can return at once.
    local.setResult("done", null);
    MethodResult result = exporter.exportMethodResult(local);
    assertEquals("done", result.waitForResult());

    final List calls = new ArrayList();
    // The updater records each argument in calls, in the order the calls arrive.
    ResultUpdater updater = exporter.exportResultUpdater(new ResultUpdater() {
      public void setResult(Object value, Throwable throwable) {
        calls.add(value);
      }

      public void setCalleeThread(ThreadOp callee) {
        calls.add(callee);
      }
    });
    updater.setResult("v", null);
    updater.setCalleeThread(ThreadImpl.currentThread());
    assertEquals("v", calls.get(0));
    // The current thread's wrapper reaches the local updater as a RemoteThread that carries the
    // same name.
    assertTrue(calls.get(1) instanceof RemoteThread);
    assertEquals(Thread.currentThread().getName(), ((ThreadOp) calls.get(1)).getName());

    final boolean[] cancelled = new boolean[1];
    // cancel on the proxy must set the flag on the local object.
    exporter.exportCancelable(new Cancelable() {
      public void cancel() {
        cancelled[0] = true;
      }
    }).cancel();
    assertTrue(cancelled[0]);

    // These interfaces have no members, so the test only checks that each export returns an
    // instance of the same interface.
    assertTrue(exporter.exportInvocationInfo(new InvocationInfo() {}) instanceof InvocationInfo);
    assertTrue(exporter.exportInvocationObserver(new InvocationObserver() {}) instanceof InvocationObserver);
    assertTrue(exporter.exportInvocationEventsWaiter(new InvocationEventsWaiter() {}) instanceof InvocationEventsWaiter);
  }
}
