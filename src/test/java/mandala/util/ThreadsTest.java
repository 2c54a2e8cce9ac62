/*
 * Tests ThreadBarrier and ThreadImpl with real threads. For ThreadBarrier it checks release on the
 * last arrival, reuse at once after release, and a timeout that leaves reuse refused. For
 * ThreadImpl it checks that a started ThreadImpl is its own current thread, that getInstance gives
 * concurrent callers one wrapper for each Thread, and that a wrapper nobody holds can be
 * garbage-collected.
 */
package mandala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadsTest {

  @Test
  public void barrierReleasesAllOnTheLastArrival() throws Exception {
    // A barrier of 3: two worker threads plus the test thread, which arrives as the third.
    final ThreadBarrier barrier = new ThreadBarrier(3);
    final AtomicInteger released = new AtomicInteger();
    Thread[] threads = new Thread[2];
    for (int i = 0; i < threads.length; i++) {
      threads[i] = new Thread() {
        public void run() {
          try {
            barrier.synchronize();
            // isReleased is read after synchronize returns, so the count covers only workers that
            // saw the barrier released.
            if (barrier.isReleased()) released.incrementAndGet();
          } catch (InterruptedException e) {
          }
        }
      };
      threads[i].start();
    }
    // The test thread's arrival releases the barrier. The true result shows release happened
    // within 10 seconds.
    assertTrue(barrier.synchronize(10000));
    for (int i = 0; i < threads.length; i++) threads[i].join(10000);
    assertEquals(2, released.get());
    assertTrue(barrier.isReleased());
    // Reuse is allowed once the barrier has been released.
    barrier.reuse(2);
  }

  @Test
  public void aWaiterIsReleasedWhenTheLastArrivalReusesTheBarrierAtOnce() throws Exception {
    final ThreadBarrier barrier = new ThreadBarrier(2);
    // Twenty rounds make it more likely that the reuse lands while the waiter is still waking.
    for (int round = 0; round < 20; round++) {
      final boolean[] released = new boolean[1];
      Thread waiter = new Thread() {
        public void run() {
          try {
            released[0] = barrier.synchronize(10000);
          } catch (InterruptedException e) {
          }
        }
      };
      waiter.start();
      while (waiter.getState() != Thread.State.TIMED_WAITING) Thread.sleep(1);
      // The waiter is already in TIMED_WAITING inside synchronize, so this is the last arrival.
      // reuse follows at once, and the waiter must still return true.
      assertTrue(barrier.synchronize(10000));
      barrier.reuse(2);
      waiter.join(10000);
      assertTrue(released[0]);
    }
  }

  @Test
  public void barrierTimesOutAndRefusesReuseUntilReleased() throws Exception {
    ThreadBarrier barrier = new ThreadBarrier(2);
    // Nobody else arrives, so the call times out after 50 ms. reuse then throws
    // IllegalStateException because the barrier was never released.
    assertFalse(barrier.synchronize(50));
    try {
      barrier.reuse(2);
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test
  public void threadImplRunsItsRunnableAsTheCurrentThread() throws Exception {
    final CountDownLatch ran = new CountDownLatch(1);
    final ThreadOp[] current = new ThreadOp[1];
    ThreadImpl thread = new ThreadImpl(new Runnable() {
      public void run() {
        // Inside run, currentThread must give the very ThreadImpl that was started.
        current[0] = ThreadImpl.currentThread();
        ran.countDown();
      }
    }, "worker");
    thread.start();
    thread.join();
    assertEquals(0, ran.getCount());
    assertFalse(thread.isAlive());
    assertSame(thread, current[0]);
    // For the test's plain thread, currentThread and getInstance of Thread.currentThread give the
    // same wrapper.
    assertSame(ThreadImpl.currentThread(), ThreadImpl.getInstance(Thread.currentThread()));
  }

  @Test
  public void threadImplGivesOneWrapperToConcurrentCallersAndDropsUnusedOnes() throws Exception {
    // Each round, four callers, held at a CyclicBarrier, race getInstance for one new Thread, and
    // all must get the same wrapper.
    for (int round = 0; round < 1000; round++) {
      final Thread thread = new Thread();
      final CyclicBarrier start = new CyclicBarrier(4);
      final ThreadOp[] wrappers = new ThreadOp[4];
      Thread[] callers = new Thread[4];
      for (int i = 0; i < callers.length; i++) {
        final int caller = i;
        callers[i] = new Thread() {
          public void run() {
            try {
              start.await();
            } catch (Exception e) {
            }
            wrappers[caller] = ThreadImpl.getInstance(thread);
          }
        };
        callers[i].start();
      }
      for (int i = 0; i < callers.length; i++) callers[i].join(10000);
      for (int i = 1; i < wrappers.length; i++) assertSame(wrappers[0], wrappers[i]);
    }
    // A wrapper for a Thread that nothing else holds, kept only weakly. Up to 100 collection
    // attempts, 10 ms apart, must clear it.
    WeakReference unused = new WeakReference(ThreadImpl.getInstance(new Thread()));
    for (int i = 0; (i < 100) && (unused.get() != null); i++) {
      System.gc();
      Thread.sleep(10);
    }
    assertNull(unused.get());
  }
}
