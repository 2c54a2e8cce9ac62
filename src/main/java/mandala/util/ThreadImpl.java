/*
 * Wraps a java.lang.Thread behind ThreadOp, forwarding each call to the wrapped thread. The
 * constructors that build a new thread from a runnable, group or name register the wrapper in a
 * static cache keyed by thread. getInstance and currentThread read that cache, and build and
 * register a fresh wrapper when none is live. finalize removes entries whose wrapper has been
 * collected.
 */
package mandala.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ThreadImpl implements ThreadOp
{
    /**
     * Maps each Thread to a weak reference to its wrapper, so getInstance gives back the same
     * ThreadOp for the same thread while that wrapper is in use, and keeps neither once unused.
     * Reads and writes lock on the map itself.
     */
    private static final WeakHashMap threadsCache = new WeakHashMap();

    private Thread thread;

    /**
     * Unlike the other constructors that create a thread, this one does not register, so
     * getInstance on its thread builds a different wrapper.
     */
    public ThreadImpl()
    {
      thread = new Thread();
    }

    /**
     * Does not register; getInstance registers the wrappers it builds through this constructor.
     */
    public ThreadImpl(Thread thread)
    {
      this.thread = thread;
    }

    public ThreadImpl(Runnable runnable)
    {
      thread = new Thread(runnable);

      register();
    }

    public ThreadImpl(ThreadGroup threadGroup, Runnable runnable)
    {
      thread = new Thread(threadGroup, runnable);

      register();
    }

    public ThreadImpl(String name)
    {
      thread = new Thread(name);

      register();
    }

    public ThreadImpl(ThreadGroup threadGroup, String name)
    {
      thread = new Thread(threadGroup, name);

      register();
    }

    public ThreadImpl(Runnable runnable, String name)
    {
      thread = new Thread(runnable, name);

      register();
    }

    public ThreadImpl(ThreadGroup threadGroup, Runnable runnable, String name)
    {
      thread = new Thread(threadGroup, runnable, name);

      register();
    }

    /**
     * Replaces any earlier entry for this thread. The value is a WeakReference because the wrapper
     * holds its thread strongly: a strong value would keep the WeakHashMap key reachable, and the
     * entry would never be dropped.
     */
    private void register()
    {
      synchronized(threadsCache) { threadsCache.put(thread, new WeakReference(this)); }
    }

    public static ThreadOp getInstance(Thread thread)
    {
      synchronized(threadsCache)
      {
        // A missing entry and a collected wrapper both count as absent, and a new wrapper replaces
        // them.
        Reference cached = (Reference)threadsCache.get(thread);
        ThreadOp threadImpl = (cached == null) ? null : (ThreadOp)cached.get();

        if (threadImpl == null)
        {
          threadImpl = new ThreadImpl(thread);
          threadsCache.put(thread, new WeakReference(threadImpl));
        }

        return threadImpl;
      }
    }

    /**
     * Repeated calls on one thread give the same object while some caller keeps it reachable.
     */
    public static ThreadOp currentThread()
    {
      return getInstance(Thread.currentThread());
    }

    public void start()
    {
      thread.start();
    }

    public void run()
    {
      // Thread.run executes the runnable in the calling thread; only start begins a new one.
      thread.run();
    }

    public void interrupt()
    {
      thread.interrupt();
    }

    public boolean isInterrupted()
    {
      return thread.isInterrupted();
    }

    public boolean isAlive()
    {
      return thread.isAlive();
    }

    public void setPriority(int newPriority)
    {
      thread.setPriority(newPriority);
    }

    public int getPriority()
    {
      return thread.getPriority();
    }

    public void setName(String name)
    {
      thread.setName(name);
    }

    public String getName()
    {
      return thread.getName();
    }

    public ThreadGroup getThreadGroup()
    {
      return thread.getThreadGroup();
    }

    /**
     * Uses the static Thread.enumerate, so it lists active threads of the caller's thread group,
     * not anything tied to the wrapped thread. Threads beyond tarray's length are left out, and
     * the new wrappers are not cached.
     */
    public int enumerate(ThreadOp[] tarray)
    {
      Thread[] array = new Thread[tarray.length];
      int count = Thread.enumerate(array);

      for (int i = 0; i < count; i++)
        tarray[i] = new ThreadImpl(array[i]);

      return count;
    }

    public void join(long millis) throws InterruptedException
    {
      thread.join(millis);
    }

    public void join(long millis, int nanos) throws InterruptedException
    {
      thread.join(millis, nanos);
    }

    public void join() throws InterruptedException
    {
      thread.join();
    }

    public void setDaemon(boolean on)
    {
      thread.setDaemon(on);
    }

    public boolean isDaemon()
    {
      return thread.isDaemon();
    }

    public void checkAccess()
    {
      thread.checkAccess();
    }

    public ClassLoader getContextClassLoader()
    {
      return thread.getContextClassLoader();
    }

    public void setContextClassLoader(ClassLoader loader)
    {
      thread.setContextClassLoader(loader);
    }

    public String toString()
    {
      // Output looks like "mandala.util.ThreadImpl[thread : Thread[main,5,main]]".
      return new StringBuffer().append(ThreadImpl.class.getName()).append("[thread : ").append(thread).append("]").toString();
    }

    /**
     * Removes this thread's cache entry once its cached wrapper is collected, and drops the thread
     * reference. The entry of a wrapper still in use stays.
     */
    protected void finalize()
    {
      // finalize runs on the finalizer thread, so it takes the same lock as register and
      // getInstance before checking the entry.
      synchronized(threadsCache)
      {
        Reference cached = (Reference)threadsCache.get(thread);
        if ((cached != null) && (cached.get() == null))
          threadsCache.remove(thread);
      }

      thread = null;
    }
}
