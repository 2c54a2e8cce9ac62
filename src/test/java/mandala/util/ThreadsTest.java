package mandala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
    assertEquals(2, barrier.getCount());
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
  public void threadImplRunsANamedThread() throws Exception {
    final CountDownLatch ran = new CountDownLatch(1);
    final ThreadOp[] current = new ThreadOp[1];
    ThreadImpl thread = new ThreadImpl(new Runnable() {
      public void run() {
        current[0] = ThreadImpl.currentThread();
        ran.countDown();
      }
    }, "worker");
    assertEquals("worker", thread.getName());
    thread.setName("renamed");
    thread.start();
    thread.join();
    assertEquals(0, ran.getCount());
    assertFalse(thread.isAlive());
    assertSame(thread, current[0]);
    assertTrue(thread.toString().contains("renamed"));
    assertSame(ThreadImpl.currentThread(), ThreadImpl.getInstance(Thread.currentThread()));
  }

  @Test
  public void threadPoolNeverMakesATaskWaitForAnother() throws Exception {
    ThreadPool pool = new ThreadPool("test");
    pool.start();
    final CountDownLatch second = new CountDownLatch(1);
    final CountDownLatch first = new CountDownLatch(1);
    final Thread[] worker = new Thread[1];
    pool.execute(new Runnable() {
      public void run() {
        try {
          // blocks until the task given after it has run
          if (second.await(10, TimeUnit.SECONDS)) first.countDown();
        } catch (InterruptedException e) {
        }
      }
    });
    pool.execute(new Runnable() {
      public void run() {
        worker[0] = Thread.currentThread();
        second.countDown();
      }
    });
    assertTrue(first.await(10, TimeUnit.SECONDS));
    assertTrue(worker[0].getName().startsWith("test"));
    assertTrue(worker[0].isDaemon());
  }

  @Test
  public void singletonGiverGivesOneInstancePerId() {
    final AtomicInteger made = new AtomicInteger();
    SingletonGiver giver = new SingletonGiver(new SingletonGiver.Factory() {
      public Object newInstance(Object id, Object[] args) {
        made.incrementAndGet();
        return id + "-" + (args == null ? "none" : args[0]);
      }
    }, new java.util.HashMap());
    assertEquals("a-x", giver.getInstance("a", new Object[] {"x"}));
    assertEquals("a-x", giver.getInstance("a"));
    assertEquals("b-none", giver.getInstance("b"));
    assertEquals(2, made.get());
    giver.register("a", "other");
    assertEquals("other", giver.getInstance("a"));
  }
}
