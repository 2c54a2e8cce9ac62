package mandala.util;

import java.io.Serializable;

/**
 * ThreadBarrier uses a wait/notify approach to wake < count > threads once all of them have reached the barrier.
 */
public class ThreadBarrier implements Serializable
{
  /**
   * A private monitor, so outside code that synchronizes on the barrier cannot disturb its
   * wait/notify.
   */
  private final Serializable lock = new Serializable(){};

  protected int count;
  private int arrived;

  protected boolean released;
  /**
   * Counts the released rounds, so a waiter knows that its own round was released even once
   * reuse has reset the barrier.
   */
  private int round;

  /**
   * @param count the number of threads to wait for.
   */
  public ThreadBarrier(int count)
  {
    init(count);
  }

  private void init(int count)
  {
    this.count = count;
    this.arrived = 0;
    this.released = false;
  }

  /**
   * @return the number of threads to wait for.
   */
  public int getCount()
  {
    return count;
  }

  public void synchronize() throws InterruptedException
  {
    synchronize(Long.MAX_VALUE);
  }

  /**
   * Waits until all threads have arrived or the timeout elapses.
   *
   * @param timeout the maximum time to wait in milliseconds.
   * @return whether the barrier has been released.
   */
  public boolean synchronize(long timeout) throws InterruptedException
  {
    synchronized(lock)
    {
      int round = this.round;
      arrived++;

      // The count-th arrival wakes all waiters and ends the round. A count of 0 or less releases
      // the very first caller.
      if (arrived >= count)
      {
        lock.notifyAll();
        released = true;
        this.round++;
      }
      else
      {
        // A wakeup before the round ends waits again for the time left. When the wait times out,
        // the caller returns false if the others have not all arrived.
        long start = System.currentTimeMillis();
        long left = timeout;
        do
          lock.wait(left);
        while ((round == this.round) && ((left = timeout - (System.currentTimeMillis() - start)) > 0));
      }

      return round != this.round;
    }
  }

  public boolean isReleased()
  {
    synchronized(lock)
    {
      return released;
    }
  }

  /**
   * Resets a released barrier for a new round.
   *
   * @param count the number of threads to wait for.
   */
  public void reuse(int count)
  {
    // Only a released barrier can be reset. init also clears the arrival counter.
    synchronized(lock)
    {
      if (!released)
        throw new IllegalStateException("This instance is nort released!");
      init(count);
    }
  }
}
