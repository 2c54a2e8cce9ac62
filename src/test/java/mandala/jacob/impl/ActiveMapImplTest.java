/*
 * Exercises ActiveMapImpl with a ThreadPooledPolicy. An object is stored under a key, a
 * FutureServer built from a reflective Method is sent to it with call, and a MethodResultImpl
 * collects the outcome. The tests check three things: the value and callee thread of a normal
 * call; that an exception from the method, or from a missing key, reaches the caller while the map
 * keeps its entry; and that cancelling before a worker takes the call keeps it from running.
 */
package mandala.jacob.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;

import mandala.rami.FutureServer;
import mandala.rami.impl.FutureFactory;
import mandala.rami.impl.MethodResultImpl;
import mandala.rami.impl.ThreadPooledPolicy;
import mandala.util.Cancelable;
import mandala.util.ThreadOp;

import org.junit.Test;

public class ActiveMapImplTest {

  /**
   * append(String) returns the buffer itself, which the first test checks with assertSame.
   */
  public static final Method APPEND = method(StringBuffer.class, "append", String.class);
  public static final Method CHAR_AT = method(StringBuffer.class, "charAt", int.class);

  /**
   * Turns the checked lookup failure into an Error so the static fields can be initialised inline.
   */
  static Method method(Class c, String name, Class arg) {
    try {
      return c.getMethod(name, arg);
    } catch (NoSuchMethodException e) {
      throw new Error(e);
    }
  }

  @Test
  public void asynchronousCallGivesTheMethodsValue() throws Throwable {
    ActiveMapImpl map = new ActiveMapImpl(new ThreadPooledPolicy());
    StringBuffer buffer = new StringBuffer("ab");
    map.put("buffer", buffer);
    final ThreadOp[] callee = new ThreadOp[1];
    // Overrides only setCalleeThread, to capture the worker's ThreadOp. setResult is inherited, so
    // waitForResult still wakes.
    MethodResultImpl result = new MethodResultImpl() {
      public void setCalleeThread(ThreadOp thread) {
        callee[0] = thread;
      }
    };
    FutureServer future = new FutureFactory().newFutureServer(APPEND, new Object[] {"c"}, result);
    map.call("buffer", future);
    assertSame(buffer, result.waitForResult());
    assertEquals("abc", buffer.toString());
    assertNotNull(callee[0]);
    // Differing names show the call ran on a pool worker, not on the test thread.
    assertFalse(callee[0].getName().equals(Thread.currentThread().getName()));
  }

  @Test
  public void aThrowingMethodOrAMissingKeyFailsTheCallNotTheMap() throws Throwable {
    ActiveMapImpl map = new ActiveMapImpl(new ThreadPooledPolicy());
    map.put("buffer", new StringBuffer("ab"));
    MethodResultImpl result = new MethodResultImpl();
    // charAt(9) on the two-character "ab" throws. MethodFutureServer unwraps
    // InvocationTargetException, so the test expects the IndexOutOfBoundsException itself from
    // waitForResult.
    map.call("buffer", new FutureFactory().newFutureServer(CHAR_AT, new Object[] {9}, result));
    try {
      result.waitForResult();
      fail();
    } catch (IndexOutOfBoundsException expected) {
    }
    MethodResultImpl missing = new MethodResultImpl();
    // Nothing is stored under this key, and the test expects the call to fail with a
    // NullPointerException.
    map.call("nothing", new FutureFactory().newFutureServer(CHAR_AT, new Object[] {0}, missing));
    try {
      missing.waitForResult();
      fail();
    } catch (NullPointerException expected) {
    }
    // Both failed calls leave the single stored entry in place.
    assertEquals(1, map.size());
  }

  @Test
  public void aCallCancelledBeforeItStartsNeverRuns() throws Throwable {
    ThreadPooledPolicy policy = new ThreadPooledPolicy();
    ActiveMapImpl map = new ActiveMapImpl(policy);
    StringBuffer buffer = new StringBuffer();
    map.put("buffer", buffer);
    MethodResultImpl result = new MethodResultImpl();
    // the worker decides under the policy's monitor, so holding it keeps the call from starting
    synchronized (policy) {
      Cancelable cancelable = map.call("buffer", new FutureFactory().newFutureServer(APPEND, new Object[] {"x"}, result));
      cancelable.cancel();
    }
    MethodResultImpl after = new MethodResultImpl();
    // A second call through the same pool. After it finishes, the sleep gives the cancelled call
    // time to run if cancel had not stopped it.
    map.call("buffer", new FutureFactory().newFutureServer(APPEND, new Object[] {"y"}, after));
    after.waitForResult();
    Thread.sleep(100);
    // A buffer holding only "y" shows the cancelled append of "x" never ran.
    assertEquals("y", buffer.toString());
  }
}
