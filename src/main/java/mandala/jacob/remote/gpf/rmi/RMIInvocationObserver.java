package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationObserverProxy;
import mandala.rami.InvocationObserver;
import mandala.util.ExceptionHandler;

/**
 * The RMI proxy for the remote InvocationObserver server.
 */

class RMIInvocationObserver extends RemoteInvocationObserverProxy {
  
  /**
   * Creates a proxy for the specified invocation observer.
   * @param c the RMIClient that handles I/O for this proxy.
   */
  RMIInvocationObserver(Client c) {
    // Falls back to AbstractRemote's default exception handler.
    this(c, AbstractRemote.getDefaultExceptionHandler());
  }
  
  /** used by the client-side to create a proxy for this invocationObserver. */
  RMIInvocationObserver(Client client, ExceptionHandler exceptionHandler) {
    super(client, RMIExporter.exporter, exceptionHandler);
  } 
  
 /**
   * Creates a RMIInvocationObserver, including a RMIClient for handling I/O on this
   * invocationObserver.
   * 
   * @param invocationObserver the invocationObserver to serve
   * @return a remote proxy object
   */
  public static RMIInvocationObserver newServer(InvocationObserver invocationObserver)
    throws Exception {
  	// The observer goes to RMIClientImpl unwrapped, so concurrent remote calls reach it with no
  	// locking added here.
  	RMIClientImpl server = new RMIClientImpl(invocationObserver, syslog);
  	return newInstance(server);
  }
  
  /**
   * Creates a RMIInvocationObserver, including a RMIClient for handling I/O on this
   * invocationObserver, using the specified local port number.
   * 
   * @param invocationObserver the invocationObserver to serve
   * @param port the port number to use.
   * @return a remote proxy object
   */  
  public static RMIInvocationObserver newServer(
      InvocationObserver invocationObserver, int port) throws Exception {
  	// Same as the one-argument form, but exports on the given local port.
  	RMIClientImpl server = new RMIClientImpl(invocationObserver, port, syslog);
  	return newInstance(server);
  }
  
  // Creates a RMIInvocationObserver, instantiating the proxy with an
  // RMIClient for processing I/O.
  private static RMIInvocationObserver newInstance(RMIClientImpl server) 
    throws Exception {
    // Every newServer call yields a new server and RMIClient pair, so one observer exported twice
    // has two endpoints.
    return new RMIInvocationObserver(new RMIClient(server));
  }
  
  /** return a textual representation of the proxy. */
  public String toString() {
    return RMIInvocationObserver.class.getName() + "{" + super.toString() + "}]";
  }
}
