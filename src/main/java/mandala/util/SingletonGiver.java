package mandala.util;

import java.util.Map;

/**
 * Gives one instance per id: the one stored in the map for that id, or else a new one from the
 * factory, which is stored for the next callers.
 */
public class SingletonGiver
{
  /**
   * Makes the instance for an id that has none yet.
   */
  public interface Factory
  {
    Object newInstance(Object id, Object[] args);
  }

  private final Factory factory;
  private final Map map;

  public SingletonGiver(Factory factory, Map map)
  {
    this.factory = factory;
    this.map = map;
  }

  public Object getInstance(Object id)
  {
    return getInstance(id, null);
  }

  /**
   * @param args handed to the factory when it has to make the instance.
   */
  public Object getInstance(Object id, Object[] args)
  {
    // The check and the store happen under one lock, so two callers for the same id get the same
    // instance. The factory also runs under the lock.
    synchronized(map)
    {
      Object instance = map.get(id);
      // A stored null counts as absent, so a factory that returns null is asked again next time.
      if (instance == null)
      {
        instance = factory.newInstance(id, args);
        map.put(id, instance);
      }
      return instance;
    }
  }

  /**
   * Stores instance as the one for id, in place of any other.
   */
  public void register(Object id, Object instance)
  {
    // Takes the same lock as getInstance, so it never interleaves with a check-then-store.
    synchronized(map)
    {
      map.put(id, instance);
    }
  }
}
