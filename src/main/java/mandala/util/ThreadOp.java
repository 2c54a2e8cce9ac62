/*
 * Declares the Thread operations that ThreadImpl forwards to its wrapped thread, so callers can
 * drive threads through this interface.
 */
package mandala.util;

public interface ThreadOp extends Runnable
{
  int getPriority();

  String getName();

  void interrupt();

  boolean isAlive();

  boolean isDaemon();
  boolean isInterrupted();

  void join() throws InterruptedException;

  void join(long millis) throws InterruptedException;

  void join(long millis, int nanos) throws InterruptedException;
  /**
   * In ThreadImpl, run executes in the caller's thread; start is what begins a new one.
   */
  void run();
  void setContextClassLoader(ClassLoader loader);
  ClassLoader getContextClassLoader();

  void setDaemon(boolean on);

  void setName(String name);

  void setPriority(int newPriority);
  void start();
  void checkAccess();
}
