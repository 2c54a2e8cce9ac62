package mandala.util;

/**
 * Reflection helpers.
 */
public class Misc
{
  /**
   * Finds the parameter type T of the one-argument method methodName(T) that serverClass declares
   * and that takes an objectClass instance. objectClass is tried first, then its superclasses, then
   * the interfaces.
   *
   * @return T, or null if serverClass declares no such method.
   */
  public static Class findMethodClassArgs(Class objectClass, Class serverClass, String methodName, Syslog syslog)
  {
    Class found = findMethodClassArgs(objectClass, serverClass, methodName);
    if (found == null && syslog.DEBUG)
      syslog.debug("Misc.findMethodClassArgs(): no " + methodName + "(" + objectClass.getName() + ") in " + serverClass.getName());
    return found;
  }

  private static Class findMethodClassArgs(Class type, Class serverClass, String methodName)
  {
    if (type == null) return null;
    try
    {
      serverClass.getDeclaredMethod(methodName, new Class[] {type});
      return type;
    }
    catch (NoSuchMethodException e)
    {
      // try the supertypes
    }
    Class found = findMethodClassArgs(type.getSuperclass(), serverClass, methodName);
    Class[] interfaces = type.getInterfaces();
    for (int i = 0; found == null && i < interfaces.length; i++)
      found = findMethodClassArgs(interfaces[i], serverClass, methodName);
    return found;
  }
}
