package mandala.util;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;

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
    // On DEBUG, a miss is logged with both class names.
    Class found = findMethodClassArgs(objectClass, serverClass, methodName);
    if (found == null && syslog.DEBUG)
      syslog.debug("Misc.findMethodClassArgs(): no " + methodName + "(" + objectClass.getName() + ") in " + serverClass.getName());
    return found;
  }

  private static Class findMethodClassArgs(Class type, Class serverClass, String methodName)
  {
    // Reached past the top of a class chain, or above an interface, whose superclass is null.
    if (type == null) return null;
    try
    {
      // Sees only methods serverClass declares itself, including private ones, and matches the
      // parameter type exactly.
      serverClass.getDeclaredMethod(methodName, new Class[] {type});
      return type;
    }
    catch (NoSuchMethodException e)
    {
      // try the supertypes
    }
    // The whole superclass chain, with its interfaces, is tried before this type's own interfaces.
    // For ArrayList, Collection (through AbstractCollection) comes before List (through
    // AbstractList).
    Class found = findMethodClassArgs(type.getSuperclass(), serverClass, methodName);
    Class[] interfaces = type.getInterfaces();
    for (int i = 0; found == null && i < interfaces.length; i++)
      found = findMethodClassArgs(interfaces[i], serverClass, methodName);
    return found;
  }

  /**
   * A Method is not Serializable: it is written as its declaring class, name and parameter types.
   */
  public static void writeMethod(ObjectOutputStream out, Method method) throws IOException
  {
    // The class, name and parameter types must be written in the order readMethod reads them.
    out.writeObject(method.getDeclaringClass());
    out.writeObject(method.getName());
    out.writeObject(method.getParameterTypes());
  }

  /**
   * Reads back a Method written by writeMethod.
   */
  public static Method readMethod(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    Class declaringClass = (Class)in.readObject();
    String name = (String)in.readObject();
    try
    {
      // The declaring class was written, so a declared-method lookup is enough when both sides
      // have the same class.
      return declaringClass.getDeclaredMethod(name, (Class[])in.readObject());
    }
    catch (NoSuchMethodException e)
    {
      // Reported as a stream error, so readObject callers see a corrupt stream, not a reflection
      // exception.
      throw (IOException)new InvalidObjectException(e.getMessage()).initCause(e);
    }
  }
}
