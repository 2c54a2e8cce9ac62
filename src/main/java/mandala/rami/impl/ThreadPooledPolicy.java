package mandala.rami.impl;

import mandala.rami.FutureServer;
import mandala.util.Cancelable;
import mandala.util.Syslog;
import mandala.util.ThreadPool;

/**
 * Runs each call at once in a worker of a thread pool. Whether a call was cancelled is decided
 * under this policy's monitor, when the worker takes it.
 */
public class ThreadPooledPolicy implements AsynchronousPolicy
{
  private static final Syslog syslog = new Syslog();

  private final ThreadPool threadPool = new ThreadPool("ThreadPooledPolicy");

  public ThreadPooledPolicy()
  {
    // Started here so execute can take calls as soon as the policy exists.
    threadPool.start();
  }

  public Cancelable execute(FutureServer future, Object target)
  {
    if (syslog.DEBUG) syslog.debug("ThreadPooledPolicy.execute(" + future + ", " + target + ")");
    Invocation invocation = new Invocation(future, target);
    threadPool.execute(invocation);
    // The Invocation is its own Cancelable. Cancelling after the worker has checked has no effect.
    return invocation;
  }

  private class Invocation implements Runnable, Cancelable
  {
    private final FutureServer future;
    private final Object target;
    /**
     * Read and written only under the policy's monitor.
     */
    private boolean canceled;

    Invocation(FutureServer future, Object target)
    {
      this.future = future;
      this.target = target;
    }

    public void cancel()
    {
      // Every invocation locks the policy itself, so holding that lock holds back all workers at
      // the check.
      synchronized(ThreadPooledPolicy.this)
      {
        canceled = true;
      }
    }

    public void run()
    {
      synchronized(ThreadPooledPolicy.this)
      {
        if (canceled)
        {
          if (syslog.DEBUG) syslog.debug("ThreadPooledPolicy: " + future + " cancelled");
          return;
        }
      }
      // Runs outside the lock, so calls run in parallel and a long one never blocks a cancel.
      future.invoke(target);
    }
  }
}
