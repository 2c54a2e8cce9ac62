package mandala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadsTest {

  @Test
  public void barrierReleasesAllOnTheLastArrival() throws Exception {
    final ThreadBarrier barrier = new ThreadBarrier(3);
    final AtomicInteger released = new AtomicInteger();
    Thread[] threads = new Thread[2];
    for (int i = 0; i < threads.length; i++) {
      threads[i] = new Thread() {
        public void run() {
          try {
            barrier.synchronize();
            if (barrier.isReleased()) released.incrementAndGet();
          } catch (InterruptedException e) {
          }
        }
      };
      threads[i].start();
    }
    assertTrue(barrier.synchronize(10000));
    for (int i = 0; i < threads.length; i++) threads[i].join(10000);
    assertEquals(2, released.get());
    assertTrue(barrier.isReleased());
    barrier.reuse(2);
  }

  @Test
  public void barrierTimesOutAndRefusesReuseUntilReleased() throws Exception {
    ThreadBarrier barrier = new ThreadBarrier(2);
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
        current[0] = ThreadImpl.currentThread();
        ran.countDown();
      }
    }, "worker");
    thread.start();
    thread.join();
    assertEquals(0, ran.getCount());
    assertFalse(thread.isAlive());
    assertSame(thread, current[0]);
    assertSame(ThreadImpl.currentThread(), ThreadImpl.getInstance(Thread.currentThread()));
  }
}
