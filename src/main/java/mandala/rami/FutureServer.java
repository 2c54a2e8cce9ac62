package mandala.rami;

import java.io.Serializable;

/**
 * One method call, with its arguments and the ResultUpdater it reports to, waiting for the object
 * to run on. It travels to that object's side, e.g. inside ActiveMap.call.
 */
public interface FutureServer extends Serializable
{
  /**
   * Runs the call on target in the calling thread: tells the updater the callee thread first, then
   * the method's value or what it threw.
   */
  void invoke(Object target);
}
