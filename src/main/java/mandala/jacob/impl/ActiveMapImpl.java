package mandala.jacob.impl;

import java.util.HashMap;

import mandala.jacob.ActiveMap;
import mandala.rami.FutureServer;
import mandala.rami.impl.AsynchronousPolicy;
import mandala.util.Cancelable;

/**
 * An ActiveMap over a HashMap, whose calls are scheduled by an AsynchronousPolicy.
 */
public class ActiveMapImpl extends HashMap implements ActiveMap
{
  private final AsynchronousPolicy policy;

  public ActiveMapImpl(AsynchronousPolicy policy)
  {
    // Every call goes to this policy with the key's current value as its target. The map never
    // runs a call itself.
    this.policy = policy;
  }

  /**
   * A missing key reaches the call as a null target, which fails the call, not the map.
   */
  public Cancelable call(Object key, FutureServer future)
  {
    return policy.execute(future, get(key));
  }
}
