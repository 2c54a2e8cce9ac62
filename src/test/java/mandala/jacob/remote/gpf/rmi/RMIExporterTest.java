/*
 * Runs the exporter contract over RMI, with a new RMIExporter for each test instance. It adds a
 * test of what RMI proxies do once their server object is unexported, both without and with an
 * ExceptionHandler.
 */
package mandala.jacob.remote.gpf.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Exporter;
import mandala.jacob.remote.gpf.ExporterContract;
import mandala.util.ExceptionHandler;

import org.junit.Test;

public class RMIExporterTest extends ExporterContract {

  protected Exporter exporter() {
    return new RMIExporter();
  }

  @Test
  public void transportFailureGoesToTheExceptionHandler() throws Exception {
    Map local = new HashMap();
    // One server backs two proxies: map has no handler, while answering has a handler that records
    // its info and returns 7.
    RMIClientImpl server = new RMIClientImpl(new RMIMapWrapper(local), AbstractRemote.getSyslog());
    RMIMap map = new RMIMap(local, new RMIClient(server));
    final List infos = new ArrayList();
    RMIMap answering = new RMIMap(local, new RMIClient(server), new ExceptionHandler() {
      public Object handleException(Object info) {
        infos.add(info);
        return Integer.valueOf(7);
      }
    });
    assertEquals(0, map.size());
    // Unexporting with force true removes the server even if calls are pending, so each later call
    // fails in transport.
    UnicastRemoteObject.unexportObject(server, true);
    try {
      // With no handler, the failure reaches the caller as UnHandledException, with
      // TransportException as its cause.
      map.size();
      fail();
    } catch (ExceptionHandler.UnHandledException expected) {
      assertTrue(expected.getCause() instanceof TransportException);
    }
    // The handler's 7 becomes the result of size. The recorded info names the calling proxy and
    // the size method.
    assertEquals(7, answering.size());
    AbstractRemote.ExceptionInfo info = (AbstractRemote.ExceptionInfo) infos.get(0);
    assertSame(answering, info.proxy);
    assertEquals(RemoteMap.RemoteMapMethods.sizeMethod, info.method);
  }
}
