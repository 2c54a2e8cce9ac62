package mandala.rami.impl;

import mandala.rami.FutureServer;
import mandala.util.Cancelable;

/**
 * Decides when and in which thread an asynchronous call runs.
 */
public interface AsynchronousPolicy
{
  /**
   * Schedules future.invoke(target).
   *
   * @return what stops the call if it has not begun yet.
   */
  Cancelable execute(FutureServer future, Object target);
}
