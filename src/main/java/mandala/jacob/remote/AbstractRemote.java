package mandala.jacob.remote;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import mandala.util.ExceptionHandler;
import mandala.util.Syslog;
import mandala.util.SyslogExceptionHandler;

/**
 * Base of every remote proxy: the shared log, and the handler that decides what a call whose
 * transport failed gives back.
 */
public abstract class AbstractRemote implements Remote
{
  protected static final Syslog syslog = new Syslog();

  /**
   * One handler on the shared log. Proxies built with it and every deserialized proxy share it.
   */
  private static final ExceptionHandler defaultExceptionHandler = new SyslogExceptionHandler(syslog);

  /**
   * The handler is not sent with the proxy: a deserialized proxy uses the default one.
   */
  protected transient ExceptionHandler exceptionHandler;

  protected AbstractRemote(ExceptionHandler exceptionHandler)
  {
    this.exceptionHandler = exceptionHandler;
  }

  public static Syslog getSyslog()
  {
    return syslog;
  }

  /**
   * @return the SyslogExceptionHandler on the shared log: it logs and rejects.
   */
  public static ExceptionHandler getDefaultExceptionHandler()
  {
    return defaultExceptionHandler;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // defaultReadObject leaves the transient handler null. Without this, a received proxy's
    // transport-failure path would throw NullPointerException.
    exceptionHandler = defaultExceptionHandler;
  }

  /**
   * What an exception handler is told of a failed call.
   */
  public static class ExceptionInfo
  {
    public final Object proxy;
    public final TransportException exception;
    public final Method method;
    public final Object[] args;

    public ExceptionInfo(Object proxy, TransportException exception, Method method, Object[] args)
    {
      this.proxy = proxy;
      this.exception = exception;
      this.method = method;
      this.args = args;
    }

    public String toString()
    {
      // args is null for methods with no arguments, as the proxies pass it. Arrays.asList prints
      // the elements rather than the array's identity.
      return new StringBuffer().append(ExceptionInfo.class.getName()).append("[proxy : ").append(proxy).append(", exception : ").append(exception).append(", method : ").append(method).append(", args : ").append(args == null ? null : Arrays.asList(args)).append("]").toString();
    }
  }
}
