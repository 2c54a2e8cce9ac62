package mandala.jacob.remote.gpf;

import java.lang.reflect.Method;

import mandala.jacob.remote.RemoteIterator;

/**
 * The java.util.Iterator methods that RemoteIteratorProxy has the served iterator run.
 */
public class IteratorMethods
{
  /**
   * The same Method objects as RemoteIteratorMethods, so both names send identical invocations.
   */
  public static final Method hasNextMethod = RemoteIterator.RemoteIteratorMethods.hasNextMethod;
  public static final Method nextMethod = RemoteIterator.RemoteIteratorMethods.nextMethod;
  public static final Method removeMethod = RemoteIterator.RemoteIteratorMethods.removeMethod;
}
