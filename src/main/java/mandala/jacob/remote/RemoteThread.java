/*
 * Declares the ThreadOp served to other JVMs and resolves, on first use of RemoteThreadMethods,
 * the reflective Method of each ThreadOp operation that a proxy sends. Each lookup matches a name
 * and exact parameter types, so primitive parameters are given as long.class, int.class and
 * boolean.class, not as their wrapper classes.
 */
package mandala.jacob.remote;

import java.lang.reflect.Method;
import mandala.util.ThreadOp;

/**
 * A ThreadOp served to other JVMs.
 */
public interface RemoteThread extends ThreadOp, Remote
{
  /**
   * The ThreadOp methods that a proxy calls.
   */
  public static class RemoteThreadMethods
  {
    public static final Method getPriorityMethod;
    public static final Method getNameMethod;
    public static final Method interruptMethod;
    public static final Method isAliveMethod;
    public static final Method isDaemonMethod;
    public static final Method isInterruptedMethod;
    public static final Method joinMethod;
    /**
     * The three join overloads share a name and are kept apart by parameter list: none, a long,
     * and a long followed by an int.
     */
    public static final Method join_long_Method;
    public static final Method join_long_int_Method;
    public static final Method runMethod;
    /**
     * The setter is resolved with ClassLoader as its exact parameter type; the getter takes
     * nothing.
     */
    public static final Method setContextClassLoaderMethod;
    public static final Method getContextClassLoaderMethod;
    public static final Method setDaemonMethod;
    public static final Method setNameMethod;
    public static final Method setPriorityMethod;
    public static final Method startMethod;
    public static final Method checkAccessMethod;

    static
    {
      try
      {
        getPriorityMethod = ThreadOp.class.getMethod("getPriority", new Class[] {});
        getNameMethod = ThreadOp.class.getMethod("getName", new Class[] {});
        interruptMethod = ThreadOp.class.getMethod("interrupt", new Class[] {});
        isAliveMethod = ThreadOp.class.getMethod("isAlive", new Class[] {});
        isDaemonMethod = ThreadOp.class.getMethod("isDaemon", new Class[] {});
        isInterruptedMethod = ThreadOp.class.getMethod("isInterrupted", new Class[] {});
        joinMethod = ThreadOp.class.getMethod("join", new Class[] {});
        join_long_Method = ThreadOp.class.getMethod("join", new Class[] {long.class});
        join_long_int_Method = ThreadOp.class.getMethod("join", new Class[] {long.class, int.class});
        runMethod = ThreadOp.class.getMethod("run", new Class[] {});
        setContextClassLoaderMethod = ThreadOp.class.getMethod("setContextClassLoader", new Class[] {ClassLoader.class});
        getContextClassLoaderMethod = ThreadOp.class.getMethod("getContextClassLoader", new Class[] {});
        // setDaemon and setPriority take primitives; a MethodInvocation holds their values boxed,
        // and Method.invoke unboxes them when the call runs.
        setDaemonMethod = ThreadOp.class.getMethod("setDaemon", new Class[] {boolean.class});
        setNameMethod = ThreadOp.class.getMethod("setName", new Class[] {String.class});
        setPriorityMethod = ThreadOp.class.getMethod("setPriority", new Class[] {int.class});
        startMethod = ThreadOp.class.getMethod("start", new Class[] {});
        checkAccessMethod = ThreadOp.class.getMethod("checkAccess", new Class[] {});
      }
      catch (NoSuchMethodException e)
      {
        // Rethrown as an Error with the cause kept, since a static initializer cannot throw a
        // checked exception.
        throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
      }
    }
  }
}
