/*
 * Runs the exporter contract over TCP with the shared TCPExporter.exporter, and adds TCP tests.
 * One covers the newServer factory of each kind and the TCP proxy types of map views and entries.
 * Others check that 64 clients, each holding its own connection, are all served by one server, and
 * that an add with a CompositeName argument fails and leaves the set unchanged. The last checks
 * that a call to a port with no listener ends in TransportException.
 */
package mandala.jacob.remote.gpf.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.CompositeName;

import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Exporter;
import mandala.jacob.remote.gpf.ExporterContract;
import mandala.util.ExceptionHandler;

import org.junit.Test;

public class TCPExporterTest extends ExporterContract {

  protected Exporter exporter() {
    return TCPExporter.exporter;
  }

  @Test
  public void setCollectionAndMapEachOnItsOwnServer() throws Exception {
    // newServer starts a server for the given local set and returns a proxy connected to it.
    Set set = TCPSet.newServer(new HashSet(Arrays.asList("s")));
    assertTrue(set.add("t"));
    assertEquals(2, set.size());
    Collection collection = TCPCollection.newServer(new ArrayList());
    collection.add("c");
    assertEquals("c", collection.iterator().next());

    Map local = new HashMap();
    local.put("k", "v");
    Map map = TCPMap.newServer(local);
    map.put("l", "w");
    assertEquals("w", local.get("l"));
    Set keys = map.keySet();
    assertTrue(keys instanceof TCPSet);
    // HashMap iteration order is unspecified, so keys and entries are compared as sets.
    assertEquals(new HashSet(Arrays.asList("k", "l")), new HashSet(Arrays.asList(keys.toArray())));
    Collection values = map.values();
    assertTrue(values instanceof TCPCollection);
    assertTrue(values.contains("w"));
    List seen = new ArrayList();
    for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      assertTrue(entry instanceof TCPMap.TCPEntry);
      seen.add(entry.getKey() + "=" + entry.getValue());
    }
    assertEquals(new HashSet(Arrays.asList("k=v", "l=w")), new HashSet(seen));
  }

  @Test(timeout = 30000)
  public void moreConnectionsThanAFixedPoolHoldAreAllServed() throws Exception {
    Set local = new HashSet();
    // A server of its own over a local set. getPort gives the port that clients connect to.
    TCPServer server = new TCPServer(new TCPSetWrapper(local), mandala.jacob.remote.AbstractRemote.getSyslog());
    // each client keeps its connection, and so a service, for as long as it lives
    List clients = new ArrayList();
    // The 30-second timeout turns a client that is never served into a failure instead of a hang.
    for (int i = 0; i < 64; i++) {
      TCPSet proxy = new TCPSet(local, new TCPClient(InetAddress.getLocalHost(), server.getPort()));
      assertTrue(proxy.add(Integer.valueOf(i)));
      clients.add(proxy);
    }
    // Every add reached one shared set, so any single proxy sees all 64 elements.
    assertEquals(64, ((Set) clients.get(0)).size());
  }

  @Test
  public void theServerReadsOnlyTheJdksAndTheLibrarysClasses() throws Exception {
    Set local = new HashSet();
    Set set = TCPSet.newServer(local);
    try {
      set.add(new CompositeName("a"));
      fail();
    } catch (ExceptionHandler.UnHandledException expected) {
      assertTrue(expected.getCause() instanceof TransportException);
    }
    // local is still empty, which shows the add never reached the set.
    assertTrue(local.isEmpty());
  }

  @Test
  public void aClosedServerReportsATransportException() throws Exception {
    // Binding port 0 picks a free port. Closing it leaves a port with no listener, so the
    // connection fails.
    ServerSocket closed = new ServerSocket(0);
    int port = closed.getLocalPort();
    closed.close();
    TCPSet set = new TCPSet(new HashSet(), new TCPClient(InetAddress.getLocalHost(), port));
    try {
      set.size();
      fail();
    } catch (ExceptionHandler.UnHandledException expected) {
      assertTrue(expected.getCause() instanceof TransportException);
    }
  }
}
