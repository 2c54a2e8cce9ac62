package mandala.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on daemon threads named after the pool. A task never waits for another to end: an
 * idle worker takes it, or a new worker is made for it. Workers idle for a minute end.
 */
public class ThreadPool
{
  private final String name;
  /**
   * Numbers the workers from 1: a pool named "ThreadPooledPolicy" makes "ThreadPooledPolicy-1",
   * "ThreadPooledPolicy-2", and so on.
   */
  private int count;
  private ExecutorService executor;

  /**
   * @param name the prefix of the workers' names.
   */
  public ThreadPool(String name)
  {
    this.name = name;
  }

  /**
   * Makes the pool ready to take tasks.
   */
  public synchronized void start()
  {
    // Zero core threads with a SynchronousQueue means a task is handed straight to a worker or a
    // new one is made. The Integer.MAX_VALUE bound keeps tasks from being refused.
    executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory()
    {
      public Thread newThread(Runnable runnable)
      {
        Thread thread = new Thread(runnable, name + "-" + (++count));
        // Daemon workers do not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
      }
    });
  }

  /**
   * Runs the task in a worker of this started pool.
   *
   * @param task the task to run.
   */
  public void execute(Runnable task)
  {
    // Requires start() first, since executor is null until then.
    executor.execute(task);
  }
}
