import java.lang.reflect.Method;

import javax.naming.InitialContext;

import mandala.jacob.remote.RemoteActiveMap;
import mandala.rami.impl.FutureFactory;
import mandala.rami.impl.MethodResultImpl;

/**
 * Looks up an ActiveMap that ServerRunner serves, runs a method of one of its objects
 * asynchronously and prints the result.
 *
 * java -cp target/classes examples/ActiveMapClient.java rmi://localhost:1099/calc
 */
public class ActiveMapClient {
  public static void main(String[] args) throws Throwable {
    // The first argument is the bind name, as in the usage line above. The lookup gives the served
    // map's proxy.
    RemoteActiveMap map = (RemoteActiveMap) new InitialContext().lookup(args[0]);
    map.put("greeting", new StringBuffer("Hello"));

    Method append = StringBuffer.class.getMethod("append", String.class);
    MethodResultImpl result = new MethodResultImpl();
    // The FutureServer comes from the map's wrapper. That wrapper exports result so the served
    // map's side can report the append back to it.
    map.call("greeting", map.getDefaultFutureFactoryWrapper(new FutureFactory())
        .newFutureServer(append, new Object[] {", world"}, result));

    System.out.println("result: " + result.waitForResult());
    System.out.println("size: " + map.size());
  }
}
