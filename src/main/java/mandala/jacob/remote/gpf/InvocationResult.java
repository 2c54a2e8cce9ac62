package mandala.jacob.remote.gpf;

import java.io.Serializable;

/**
 * What a MethodInvocation gave: the method's value, or what it threw.
 */
public class InvocationResult implements Serializable
{
  /**
   * The id of the MethodInvocation this answers.
   */
  public final long id;
  public final Object result;
  /**
   * Non-null only when the method threw or could not run, and then result is null.
   */
  public final Throwable throwable;

  public InvocationResult(long id, Object result, Throwable throwable)
  {
    this.id = id;
    this.result = result;
    this.throwable = throwable;
  }

  public String toString()
  {
    return InvocationResult.class.getName() + "[id : " + id + ", result : " + result + ", throwable : " + throwable + "]";
  }
}
