package mandala.jacob.remote.gpf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import mandala.util.Misc;

/**
 * One call of a proxy, sent to the served object. A Method is not Serializable: it travels as its
 * declaring class, name and parameter types.
 */
public class MethodInvocation implements Serializable
{
  private static long lastId;

  public transient Method method;
  public Object[] args;
  /**
   * Unique in the JVM that made the invocation.
   */
  public long id;

  public MethodInvocation(Method method, Object[] args)
  {
    this.method = method;
    this.args = args;
    synchronized(MethodInvocation.class)
    {
      // The counter is guarded by the class lock. Ids are unique only within one JVM, not across
      // the JVMs that send invocations.
      id = ++lastId;
    }
  }

  /**
   * Runs the call on target. It never throws: the value, or what the method threw, or what kept
   * it from running, goes into the result.
   */
  public InvocationResult invoke(Object target)
  {
    try
    {
      return new InvocationResult(id, method.invoke(target, args), null);
    }
    catch (InvocationTargetException e)
    {
      // Unwrapped so the caller gets the served method's own exception, not
      // InvocationTargetException.
      return new InvocationResult(id, null, e.getTargetException());
    }
    catch (Exception e)
    {
      // Covers access and argument errors, and the NullPointerException a null target gives. A
      // missing ActiveMap key fails this way.
      return new InvocationResult(id, null, e);
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
    // Written after the default fields, and readObject reads it back at that same point.
    Misc.writeMethod(out, method);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    method = Misc.readMethod(in);
  }

  public String toString()
  {
    return MethodInvocation.class.getName() + "[id : " + id + ", method : " + method + ", args : " + (args == null ? null : Arrays.asList(args)) + "]";
  }
}
