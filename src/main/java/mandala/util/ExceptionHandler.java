package mandala.util;

/**
 * Decides what a failed call gives back. The answer REJECT means the failure is not handled, and
 * the caller throws an UnHandledException that carries it; any other answer is used as the call's
 * result.
 */
public interface ExceptionHandler
{
  /**
   * @param exceptionInfo what failed and where.
   * @return REJECT, or the value to return in place of the failed call's result.
   */
  Object handleException(Object exceptionInfo);

  /**
   * The answer of a handler that does not handle the exception.
   */
  public final class RejectExceptionHandling
  {
    /**
     * Answers are compared by identity, so the private constructor keeps this the only instance.
     */
    public static final RejectExceptionHandling REJECT = new RejectExceptionHandling();

    private RejectExceptionHandling()
    {
    }

    public String toString()
    {
      return "REJECT";
    }
  }

  /**
   * Thrown by a caller whose handler answered REJECT; the cause is the failure itself.
   */
  public class UnHandledException extends RuntimeException
  {
    public UnHandledException(Throwable cause)
    {
      super(cause);
    }
  }
}
