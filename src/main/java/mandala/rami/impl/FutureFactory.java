package mandala.rami.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mandala.rami.FutureServer;
import mandala.rami.ResultUpdater;
import mandala.util.Misc;
import mandala.util.ThreadImpl;

/**
 * Makes the FutureServers handed to an ActiveMap.
 */
public class FutureFactory implements Serializable
{
  /**
   * @param method the method to call on the target.
   * @param args its arguments.
   * @param resultUpdater what the call reports to; it travels with the FutureServer.
   */
  public FutureServer newFutureServer(Method method, Object[] args, ResultUpdater resultUpdater)
  {
    // A new FutureServer is made for each call; none is shared between calls.
    return new MethodFutureServer(method, args, resultUpdater);
  }

  /**
   * A Method is not Serializable: it travels as its declaring class, name and parameter types.
   */
  private static class MethodFutureServer implements FutureServer
  {
    /**
     * Rebuilt by readObject from what writeMethod wrote.
     */
    private transient Method method;
    private final Object[] args;
    private final ResultUpdater resultUpdater;

    MethodFutureServer(Method method, Object[] args, ResultUpdater resultUpdater)
    {
      this.method = method;
      this.args = args;
      this.resultUpdater = resultUpdater;
    }

    public void invoke(Object target)
    {
      // The callee is reported before the method runs, so the updater knows the thread while the
      // call is still running.
      resultUpdater.setCalleeThread(ThreadImpl.currentThread());
      Object result = null;
      Throwable throwable = null;
      try
      {
        // A null target fails here with NullPointerException for an instance method, and that is
        // reported as the result.
        result = method.invoke(target, args);
      }
      catch (InvocationTargetException e)
      {
        // Unwrapped so the updater gets the method's own exception, not the reflection wrapper.
        throwable = e.getTargetException();
      }
      catch (Throwable t)
      {
        // Bad targets, arguments or access end up here too, so nothing escapes to the thread that
        // ran the call.
        throwable = t;
      }
      resultUpdater.setResult(result, throwable);
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
      // The default fields go first and the method after, in the same order readObject reads them.
      out.defaultWriteObject();
      Misc.writeMethod(out, method);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
      in.defaultReadObject();
      method = Misc.readMethod(in);
    }

    public String toString()
    {
      return new StringBuffer().append(MethodFutureServer.class.getName()).append("[method : ").append(method).append(", resultUpdater : ").append(resultUpdater).append("]").toString();
    }
  }
}
