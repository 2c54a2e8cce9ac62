/*
 * Tests the ServerRunner command line in a separate JVM, started with this JVM's java binary and
 * class path, by reading the process's whole output and exit code. One test checks the usage, help
 * and invalid-type messages. The other starts rmiregistry on a free port and waits until it
 * answers. It then starts ServerRunner to bind an ActiveMap there and waits until the name can be
 * looked up. Finally it runs the example client against that binding and checks the client's
 * output while the server keeps running.
 */
package mandala.jacob.remote.gpf.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.Test;

/**
 * Runs ServerRunner, and the README's example, as their users do: in a JVM of their own.
 */
public class ServerRunnerTest {

  /**
   * Builds a command of the form java -Djava.rmi.server.hostname=localhost -cp <this class path>,
   * followed by args. Stderr is merged into stdout, so one stream carries all output.
   */
  static Process start(String... args) throws IOException {
    List<String> command = new ArrayList<String>(Arrays.asList(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Djava.rmi.server.hostname=localhost", "-cp", System.getProperty("java.class.path")));
    command.addAll(Arrays.asList(args));
    return new ProcessBuilder(command).redirectErrorStream(true).start();
  }

  /** @return the exit code, then what the process printed */
  static String[] run(String... args) throws Exception {
    Process process = start(args);
    // Reads to end of stream before waiting, so a process with a full output pipe cannot block.
    // The read ends when the process closes its output.
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // Fails the test if the process has not exited within 60 seconds.
    assertTrue(process.waitFor(60, TimeUnit.SECONDS));
    return new String[] {String.valueOf(process.exitValue()), output};
  }

  static final String RUNNER = ServerRunner.class.getName();

  @Test
  public void usageHelpAndWrongType() throws Exception {
    // With no arguments, the runner exits with 1 and prints usage.
    String[] noArgs = run(RUNNER);
    assertEquals("1", noArgs[0]);
    assertTrue(noArgs[1].contains("Usage: java " + RUNNER + " [-help] [-port=port] ServerType BindName"));
    // A server type without a bind name also exits with 1.
    assertEquals("1", run(RUNNER, "ActiveMap")[0]);

    // -help with a server type exits with 0 and prints that type's properties and the naming
    // provider URL.
    String[] help = run(RUNNER, "-help", "Map");
    assertEquals("0", help[0]);
    assertTrue(help[1].contains("Help requested for Map"));
    assertTrue(help[1].contains("map.class=class (default: java.util.HashMap)"));
    assertTrue(help[1].contains("java.naming.provider.url"));

    assertTrue(run(RUNNER, "Foo", "rmi://localhost:1/x")[1].contains("The specified ServerType 'Foo' is not valid!"));
  }

  @Test(timeout = 120000)
  public void servesAnActiveMapThatTheExampleUses() throws Exception {
    int port;
    // Port 0 picks a free port. try-with-resources closes it at once, so rmiregistry can bind the
    // same number.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    // the registry is started as the README starts it
    ProcessBuilder rmiregistry = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/rmiregistry").getPath(),
        "-J-Dsun.rmi.registry.registryFilter=mandala.**;java.**", "-J-Djava.security.policy=rmiregistry.policy", String.valueOf(port));
    // rmiregistry reads CLASSPATH, so it can load the library's compiled classes from
    // target/classes.
    rmiregistry.environment().put("CLASSPATH", "target/classes");
    Process registry = rmiregistry.redirectErrorStream(true).start();
    Process server = null;
    try {
      String name = "rmi://localhost:" + port + "/calc";
      // Polls every 200 ms until the registry answers list(). The 120-second test timeout bounds
      // this loop and the one below.
      while (true) {
        try {
          LocateRegistry.getRegistry("localhost", port).list();
          break;
        } catch (RemoteException notYet) {
          Thread.sleep(200);
        }
      }
      server = start(RUNNER, "ActiveMap", name);
      Object bound = null;
      // JNDI resolves the rmi URL. The lookup fails until ServerRunner has bound the name.
      while (bound == null) {
        try {
          bound = new InitialContext().lookup(name);
        } catch (NamingException notYet) {
          Thread.sleep(200);
        }
      }
      assertTrue(bound instanceof UDPActiveMap);
      // java runs the .java file directly in single-file source mode, passing the bound name as
      // its argument.
      String[] example = run("examples/ActiveMapClient.java", name);
      // The example's output is the failure message, so a nonzero exit shows what the example
      // printed.
      assertEquals(example[1], "0", example[0]);
      assertTrue(example[1].contains("result: Hello, world"));
      assertTrue(example[1].contains("size: 1"));
      assertTrue(server.isAlive());
    } finally {
      // Both processes are destroyed in finally, so a failed assertion leaves no JVM running.
      if (server != null) server.destroy();
      registry.destroy();
    }
  }
}
