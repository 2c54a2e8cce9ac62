package mandala.jacob.remote;

/**
 * A remote call that did not get through, or whose answer did not come back.
 */
public class TransportException extends Exception
{
  /**
   * Wraps whatever failed underneath, including any exception of an export.
   */
  public TransportException(Throwable cause)
  {
    super(cause);
  }

  public TransportException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
