package mandala.jacob.remote;

import java.lang.reflect.Method;
import mandala.util.Cancelable;

/**
 * A Cancelable served to other JVMs.
 */
public interface RemoteCancelable extends Cancelable, Remote
{
  /**
   * The Cancelable methods that a proxy calls.
   */
  public static class RemoteCancelableMethods
  {
    public static final Method cancelMethod;

    static
    {
      try
      {
        // cancel has no parameters, so the empty array selects it. A failed lookup stops this
        // class from initializing.
        cancelMethod = Cancelable.class.getMethod("cancel", new Class[] {});
      }
      catch (NoSuchMethodException e)
      {
        throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
      }
    }
  }
}
