package mandala.util;

/**
 * Something that was started and may still be stopped.
 */
public interface Cancelable
{
  /**
   * Stops it if it has not begun yet; one that has begun runs to its end.
   */
  void cancel();
}
