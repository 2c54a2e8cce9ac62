/*
 * Holds one asynchronous call's outcome for the caller. The worker reports through setResult, and
 * waitForResult blocks on this object's monitor until that report arrives. It then returns the
 * value or throws what the method threw.
 */
package mandala.rami.impl;

import mandala.rami.MethodResult;
import mandala.rami.ResultUpdater;
import mandala.util.ThreadOp;

/**
 * The caller's side of an asynchronous call: hand it to FutureFactory.newFutureServer as the
 * updater, then wait for the result.
 */
public class MethodResultImpl implements MethodResult, ResultUpdater
{
  /**
   * Completion is marked by this flag and not by a non-null result, since null is a valid method
   * value.
   */
  private boolean done;
  private Object result;
  private Throwable throwable;
  private ThreadOp calleeThread;

  /**
   * The loop re-checks done after each wakeup. A second setResult would replace the stored
   * outcome.
   */
  public synchronized Object waitForResult() throws Throwable
  {
    while (!done) wait();
    if (throwable != null) throw throwable;
    return result;
  }

  public synchronized void setResult(Object result, Throwable throwable)
  {
    this.result = result;
    this.throwable = throwable;
    done = true;
    notifyAll();
  }

  public synchronized void setCalleeThread(ThreadOp callee)
  {
    // Stored only for toString; waitForResult does not read it.
    calleeThread = callee;
  }

  public synchronized String toString()
  {
    return new StringBuffer().append(MethodResultImpl.class.getName()).append("[result : ").append(result).append(", throwable : ").append(throwable).append(", calleeThread : ").append(calleeThread).append("]").toString();
  }
}
