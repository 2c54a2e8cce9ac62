/*
 * Declares the Iterator served to other JVMs and resolves, on first use of RemoteIteratorMethods,
 * the Method of each of its three operations.
 */
package mandala.jacob.remote;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * An Iterator served to other JVMs.
 */
public interface RemoteIterator extends Iterator, Remote
{
  /**
   * The Iterator methods that a proxy calls.
   */
  public static class RemoteIteratorMethods
  {
    /**
     * All three take no arguments, so each lookup passes an empty parameter list.
     */
    public static final Method hasNextMethod;
    public static final Method nextMethod;
    public static final Method removeMethod;

    static
    {
      try
      {
        hasNextMethod = Iterator.class.getMethod("hasNext", new Class[] {});
        nextMethod = Iterator.class.getMethod("next", new Class[] {});
        removeMethod = Iterator.class.getMethod("remove", new Class[] {});
      }
      catch (NoSuchMethodException e)
      {
        throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
      }
    }
  }
}
