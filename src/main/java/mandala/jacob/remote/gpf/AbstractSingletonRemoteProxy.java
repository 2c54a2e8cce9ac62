package mandala.jacob.remote.gpf;

import mandala.util.ExceptionHandler;

/**
 * A proxy for one served object, which it keeps on the side that made it.
 */
public abstract class AbstractSingletonRemoteProxy extends AbstractRemoteProxy
{
  /**
   * The served object; not sent with the proxy.
   */
  protected transient Object object;

  protected AbstractSingletonRemoteProxy(Object object, Client client, Exporter exporter, ExceptionHandler exceptionHandler)
  {
    super(client, exporter, exceptionHandler);
    // Held only where the proxy was made. In a deserialized proxy this is null, and calls go
    // through the client.
    this.object = object;
  }

  public String toString()
  {
    return AbstractSingletonRemoteProxy.class.getName() + "{" + super.toString() + "}]";
  }
}
