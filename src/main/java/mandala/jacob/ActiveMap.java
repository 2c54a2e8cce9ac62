package mandala.jacob;

import java.util.Map;

import mandala.rami.FutureServer;
import mandala.util.Cancelable;

/**
 * A Map whose values are objects that run method calls asynchronously.
 */
public interface ActiveMap extends Map
{
  /**
   * Has the object at key run the call, in its own time.
   *
   * @return what stops the call if it has not begun yet.
   */
  Cancelable call(Object key, FutureServer future);
}
