package mandala.rami;

import mandala.util.ThreadOp;

/**
 * Receives what an asynchronous call gives.
 */
public interface ResultUpdater
{
  /**
   * @param result the method's value, null if it threw.
   * @param throwable what the method threw, or null.
   */
  void setResult(Object result, Throwable throwable);

  /**
   * @param callee the thread that runs the call.
   */
  void setCalleeThread(ThreadOp callee);
}
