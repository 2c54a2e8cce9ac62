package mandala.jacob.remote;

import java.lang.reflect.Method;
import mandala.jacob.ActiveMap;
import mandala.rami.FutureServer;
import mandala.rami.ResultUpdater;
import mandala.rami.impl.FutureFactory;

/**
 * An ActiveMap served to other JVMs.
 */
public interface RemoteActiveMap extends RemoteMap, ActiveMap
{
  /**
   * Wraps futureFactory so that the FutureServers it makes report to an updater that the map's
   * side can reach.
   */
  RemoteFutureFactory getDefaultFutureFactoryWrapper(FutureFactory futureFactory);

  /**
   * Makes the FutureServers for calls on a remote ActiveMap.
   */
  interface RemoteFutureFactory
  {
    FutureServer newFutureServer(Method method, Object[] args, ResultUpdater resultUpdater);
  }

  /**
   * The ActiveMap methods that a proxy calls.
   */
  public static class RemoteActiveMapMethods
  {
    public static final Method callMethod;

    static
    {
      try
      {
        // Looked up on ActiveMap, so the sent Method names ActiveMap as its declaring type, which
        // any served active map implements.
        callMethod = ActiveMap.class.getMethod("call", new Class[] {Object.class, FutureServer.class});
      }
      catch (NoSuchMethodException e)
      {
        // A static initializer cannot throw a checked exception, so a missing method fails class
        // loading as a linkage error.
        throw (NoSuchMethodError)new NoSuchMethodError().initCause(e);
      }
    }
  }
}
