/*
 * Declares the Map served to other JVMs, with a putAll overload taking another RemoteMap, and its
 * remote Map.Entry. The nested holders resolve, on first use, the reflective Method of each
 * operation a proxy sends in a MethodInvocation. MapMethods re-exports most of the map's ones
 * under shorter names.
 */
package mandala.jacob.remote;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * A Map served to other JVMs.
 */
public interface RemoteMap extends Map, Remote
{
  /**
   * Copies in the entries of another remote map.
   */
  void putAll(RemoteMap m);

  /**
   * The RemoteMap methods that a proxy calls.
   */
  public static class RemoteMapMethods
  {
    public static final Method clearMethod;
    public static final Method containsKeyMethod;
    public static final Method containsValueMethod;
    public static final Method entrySetMethod;
    public static final Method getMethod;
    public static final Method putMethod;
    public static final Method isEmptyMethod;
    public static final Method keySetMethod;
    public static final Method putAllMethod;
    /**
     * The two putAll overloads are told apart only by parameter type: putAllMethod takes any Map,
     * this one a RemoteMap.
     */
    public static final Method putAll_RemoteMap_Method;
    public static final Method removeMethod;
    public static final Method sizeMethod;
    public static final Method valuesMethod;

    static
    {
      try
      {
        // Class.getMethod on an interface also searches the interfaces it extends, so the Map
        // operations resolve here though RemoteMap declares only putAll itself.
        clearMethod = RemoteMap.class.getMethod("clear", new Class[] {});
        containsKeyMethod = RemoteMap.class.getMethod("containsKey", new Class[] {Object.class});
        containsValueMethod = RemoteMap.class.getMethod("containsValue", new Class[] {Object.class});
        entrySetMethod = RemoteMap.class.getMethod("entrySet", new Class[] {});
        getMethod = RemoteMap.class.getMethod("get", new Class[] {Object.class});
        putMethod = RemoteMap.class.getMethod("put", new Class[] {Object.class, Object.class});
        isEmptyMethod = RemoteMap.class.getMethod("isEmpty", new Class[] {});
        keySetMethod = RemoteMap.class.getMethod("keySet", new Class[] {});
        putAllMethod = RemoteMap.class.getMethod("putAll", new Class[] {Map.class});
        putAll_RemoteMap_Method = RemoteMap.class.getMethod("putAll", new Class[] {RemoteMap.class});
        removeMethod = RemoteMap.class.getMethod("remove", new Class[] {Object.class});
        sizeMethod = RemoteMap.class.getMethod("size", new Class[] {});
        valuesMethod = RemoteMap.class.getMethod("values", new Class[] {});
      }
      catch (NoSuchMethodException e)
      {
        // The checked exception cannot leave a static initializer, so it is rethrown as an Error
        // carrying it as cause.
        throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
      }
    }
  }

  /**
   * A Map.Entry served to other JVMs.
   */
  interface RemoteEntry extends Map.Entry, Remote
  {
    /**
     * The Map.Entry methods that a proxy calls.
     */
    public static class RemoteEntryMethods
    {
      /**
       * The entry's methods are looked up on Map.Entry itself; setValue takes the new value as an
       * Object.
       */
      public static final Method getKeyMethod;
      public static final Method getValueMethod;
      public static final Method setValueMethod;

      static
      {
        try
        {
          getKeyMethod = Map.Entry.class.getMethod("getKey", new Class[] {});
          getValueMethod = Map.Entry.class.getMethod("getValue", new Class[] {});
          setValueMethod = Map.Entry.class.getMethod("setValue", new Class[] {Object.class});
        }
        catch (NoSuchMethodException e)
        {
          throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
        }
      }
    }
  }
}
