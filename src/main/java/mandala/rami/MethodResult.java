package mandala.rami;

/**
 * The caller's side of an asynchronous call.
 */
public interface MethodResult
{
  /**
   * Blocks until the call has ended.
   *
   * @return the method's value.
   * @throws Throwable what the method threw.
   */
  Object waitForResult() throws Throwable;
}
