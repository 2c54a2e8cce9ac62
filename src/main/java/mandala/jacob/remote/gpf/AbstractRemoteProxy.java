package mandala.jacob.remote.gpf;

import mandala.jacob.remote.AbstractRemote;
import mandala.util.ExceptionHandler;

/**
 * Base of the generic proxies: each call goes through the client as a MethodInvocation.
 */
public abstract class AbstractRemoteProxy extends AbstractRemote
{
  protected Client client;
  /**
   * Exports the local objects a call hands on, such as putAll's map.
   */
  protected Exporter exporter;

  protected AbstractRemoteProxy(Client client, Exporter exporter, ExceptionHandler exceptionHandler)
  {
    super(exceptionHandler);
    this.client = client;
    this.exporter = exporter;
  }

  /**
   * Throws what the served object threw, unchanged, though the proxy's method does not declare
   * it: a remote InterruptedException reaches join()'s caller as itself. Nothing for null.
   */
  protected void handleException(Throwable throwable)
  {
    // This throw never completes, because rethrow always throws. The return type only lets the
    // branch end in a throw.
    if (throwable != null) throw AbstractRemoteProxy.<RuntimeException>rethrow(throwable);
  }

  /**
   * T is inferred as RuntimeException, so the compiler accepts a checked throwable undeclared. The
   * cast is erased and checks nothing.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
  {
    throw (T)throwable;
  }

  public String toString()
  {
    return AbstractRemoteProxy.class.getName() + "[client : " + client + "]";
  }
}
