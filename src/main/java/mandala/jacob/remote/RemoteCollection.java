/*
 * Declares the Collection that a proxy serves to other JVMs, and resolves, when
 * RemoteCollectionMethods is first used, the reflective Method of each Collection operation. A
 * proxy names the operation it wants run by one of these Method objects, carried in a
 * MethodInvocation with its arguments.
 */
package mandala.jacob.remote;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * A Collection served to other JVMs.
 */
public interface RemoteCollection extends Collection, Remote
{
  /**
   * The Collection methods that a proxy calls.
   */
  public static class RemoteCollectionMethods
  {
    /**
     * Each Method comes from Collection.class, not from the served object's class, so invoking it
     * on any Collection dispatches to that object's own implementation.
     */
    public static final Method addMethod;
    public static final Method addAllMethod;
    public static final Method clearMethod;
    public static final Method containsMethod;
    public static final Method containsAllMethod;
    public static final Method isEmptyMethod;
    public static final Method iteratorMethod;
    public static final Method removeMethod;
    public static final Method removeAllMethod;
    public static final Method retainAllMethod;
    public static final Method sizeMethod;
    public static final Method toArrayMethod;
    /**
     * The toArray that takes an array; its name spells out the Object[] parameter to keep it apart
     * from the no-argument toArrayMethod.
     */
    public static final Method toArray_ObjectArray_Method;

    static
    {
      try
      {
        addMethod = Collection.class.getMethod("add", new Class[] {Object.class});
        addAllMethod = Collection.class.getMethod("addAll", new Class[] {Collection.class});
        clearMethod = Collection.class.getMethod("clear", new Class[] {});
        containsMethod = Collection.class.getMethod("contains", new Class[] {Object.class});
        containsAllMethod = Collection.class.getMethod("containsAll", new Class[] {Collection.class});
        isEmptyMethod = Collection.class.getMethod("isEmpty", new Class[] {});
        iteratorMethod = Collection.class.getMethod("iterator", new Class[] {});
        removeMethod = Collection.class.getMethod("remove", new Class[] {Object.class});
        removeAllMethod = Collection.class.getMethod("removeAll", new Class[] {Collection.class});
        retainAllMethod = Collection.class.getMethod("retainAll", new Class[] {Collection.class});
        sizeMethod = Collection.class.getMethod("size", new Class[] {});
        toArrayMethod = Collection.class.getMethod("toArray", new Class[] {});
        toArray_ObjectArray_Method = Collection.class.getMethod("toArray", new Class[] {Object[].class});
      }
      catch (NoSuchMethodException e)
      {
        // A static initializer cannot throw the checked NoSuchMethodException, so it becomes an
        // Error with the cause kept; the class is then left unusable.
        throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
      }
    }
  }
}
