/*
 * Gives RemoteMapProxy short names for the Method objects that RemoteMap.RemoteMapMethods
 * resolves. Each field holds the very same Method object, so initializing this class first
 * initializes that holder.
 */
package mandala.jacob.remote.gpf;

import java.lang.reflect.Method;

import mandala.jacob.remote.RemoteMap;

/**
 * The java.util.Map methods that RemoteMapProxy has the served map run.
 */
public class MapMethods
{
  public static final Method clearMethod = RemoteMap.RemoteMapMethods.clearMethod;
  public static final Method containsKeyMethod = RemoteMap.RemoteMapMethods.containsKeyMethod;
  public static final Method containsValueMethod = RemoteMap.RemoteMapMethods.containsValueMethod;
  public static final Method entrySetMethod = RemoteMap.RemoteMapMethods.entrySetMethod;
  public static final Method getMethod = RemoteMap.RemoteMapMethods.getMethod;
  public static final Method putMethod = RemoteMap.RemoteMapMethods.putMethod;
  public static final Method isEmptyMethod = RemoteMap.RemoteMapMethods.isEmptyMethod;
  public static final Method keySetMethod = RemoteMap.RemoteMapMethods.keySetMethod;
  /**
   * This is the putAll that takes any Map, the one resolved with Map.class as its parameter type.
   */
  public static final Method putAllMethod = RemoteMap.RemoteMapMethods.putAllMethod;
  public static final Method removeMethod = RemoteMap.RemoteMapMethods.removeMethod;
  public static final Method sizeMethod = RemoteMap.RemoteMapMethods.sizeMethod;
  public static final Method valuesMethod = RemoteMap.RemoteMapMethods.valuesMethod;
}
