/*
 * Runs the exporter contract over UDP with the shared UDPExporter.exporter, and adds UDP tests.
 * One covers the newServer factory of each kind, including an asynchronous call on an active map.
 * Another sends a hand-built datagram whose add carries a CompositeName and then checks that a
 * normal client is still served and that only its element was added. The last checks that a call
 * to a port whose socket is closed ends in TransportException and does not wait forever.
 */
package mandala.jacob.remote.gpf.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static mandala.jacob.impl.ActiveMapImplTest.APPEND;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.CompositeName;

import mandala.jacob.impl.ActiveMapImpl;
import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Exporter;
import mandala.jacob.remote.gpf.ExporterContract;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.rami.impl.FutureFactory;
import mandala.rami.impl.MethodResultImpl;
import mandala.rami.impl.ThreadPooledPolicy;
import mandala.util.ExceptionHandler;

import org.junit.Test;

public class UDPExporterTest extends ExporterContract {

  protected Exporter exporter() {
    return UDPExporter.exporter;
  }

  @Test
  public void eachKindOnItsOwnServer() throws Throwable {
    Set set = UDPSet.newServer(new HashSet(Arrays.asList("s")));
    assertTrue(set.add("t"));
    assertEquals(2, set.size());
    Collection collection = UDPCollection.newServer(new ArrayList());
    collection.add("c");
    assertEquals("c", collection.iterator().next());

    Map local = new HashMap();
    local.put("k", "v");
    Map map = UDPMap.newServer(local);
    map.put("l", "w");
    assertEquals("w", local.get("l"));
    Set keys = map.keySet();
    // Views and entries come back as UDP proxy types. HashMap order is unspecified, so contents
    // are compared as sets.
    assertTrue(keys instanceof UDPSet);
    assertEquals(new HashSet(Arrays.asList("k", "l")), new HashSet(Arrays.asList(keys.toArray())));
    assertTrue(map.values() instanceof UDPCollection);
    List seen = new ArrayList();
    for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      assertTrue(entry instanceof UDPMap.UDPEntry);
      seen.add(entry.getKey() + "=" + entry.getValue());
    }
    assertEquals(new HashSet(Arrays.asList("k=v", "l=w")), new HashSet(seen));

    // The active map's asynchronous call works over UDP too: APPEND with c turns the stored ab
    // into abc.
    UDPActiveMap active = UDPActiveMap.newServer(new ActiveMapImpl(new ThreadPooledPolicy()));
    active.put("buffer", new StringBuffer("ab"));
    MethodResultImpl result = new MethodResultImpl();
    active.call("buffer", active.getDefaultFutureFactoryWrapper(new FutureFactory()).newFutureServer(APPEND, new Object[] {"c"}, result));
    assertEquals("abc", result.waitForResult().toString());
  }

  @Test(timeout = 30000)
  public void theServerReadsOnlyTheJdksAndTheLibrarysClasses() throws Exception {
    Set local = new HashSet();
    // A server of its own over local. getPort gives the port that the datagrams go to.
    UDPServer server = new UDPServer(local, AbstractRemote.getSyslog());
    // Set.add is found by reflection, so the MethodInvocation can name the method to call.
    Method add = Set.class.getMethod("add", Object.class);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream os = new ObjectOutputStream(bytes);
    // Serializes a request by hand: an Object array whose only element is an invocation of add
    // with a CompositeName argument.
    os.writeObject(new Object[] {new MethodInvocation(add, new Object[] {new CompositeName("a")})});
    os.close();
    DatagramSocket socket = new DatagramSocket();
    // The whole stream goes out as one datagram. The socket closes without waiting for a reply.
    socket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), InetAddress.getLocalHost(), server.getPort()));
    socket.close();
    // A normal client is served afterwards. local then holds only b, so the CompositeName was
    // never added.
    assertTrue(new UDPSet(local, new UDPClient(InetAddress.getLocalHost(), server.getPort())).add("b"));
    assertEquals(Collections.singleton("b"), local);
  }

  @Test(timeout = 30000)
  public void aServerThatIsGoneEndsTheCall() throws Exception {
    // Opening a socket and then closing it frees a port that no server is bound to.
    DatagramSocket closed = new DatagramSocket();
    int port = closed.getLocalPort();
    closed.close();
    UDPSet set = new UDPSet(new HashSet(), new UDPClient(InetAddress.getLocalHost(), port));
    try {
      // The 30-second timeout turns a call that never ends into a failure.
      set.size();
      fail();
    } catch (ExceptionHandler.UnHandledException expected) {
      assertTrue(expected.getCause() instanceof TransportException);
    }
  }
}
