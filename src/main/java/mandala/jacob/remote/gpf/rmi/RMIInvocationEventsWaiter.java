package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationEventsWaiterProxy;
import mandala.rami.InvocationEventsWaiter;
import mandala.util.ExceptionHandler;

/**
 * The RMI proxy for the remote invocation events waiter.
 */

class RMIInvocationEventsWaiter extends RemoteInvocationEventsWaiterProxy {
  
  /**
   * Creates a proxy for the specified waiter.
   * @param c the RMIClient that handles I/O for this proxy.
   */
  RMIInvocationEventsWaiter(Client c) {
    // Falls back to AbstractRemote's default exception handler.
    this(c, AbstractRemote.getDefaultExceptionHandler());
  }
  
  /** used by the client-side to create a proxy for this waiter. */
  RMIInvocationEventsWaiter(Client client, ExceptionHandler exceptionHandler) {
    super(client, RMIExporter.exporter, exceptionHandler);
  } 
  
 /**
   * Creates a RMIInvocationEventsWaiter, including a RMIClient for handling I/O on this
   * waiter.
   * 
   * @param waiter the InvocationEventsWaiter to serve
   * @return a remote proxy object
   */
  public static RMIInvocationEventsWaiter newServer(InvocationEventsWaiter waiter)
    throws Exception {
  	// The waiter goes to RMIClientImpl unwrapped, so concurrent remote calls reach it with no
  	// locking added here.
  	RMIClientImpl server = new RMIClientImpl(waiter, syslog);
  	return newInstance(server);
  }
  
  /**
   * Creates a RMIInvocationEventsWaiter, including a RMIClient for handling I/O on this
   * waiter, using the specified local port number.
   * 
   * @param waiter the waiter to serve
   * @param port the port number to use.
   * @return a remote proxy object
   */  
  public static RMIInvocationEventsWaiter newServer(InvocationEventsWaiter waiter, int port)
    throws Exception {
  	// Same as the one-argument form, but exports on the given local port.
  	RMIClientImpl server = new RMIClientImpl(waiter, port, syslog);
  	return newInstance(server);
  }
  
  // Creates a RMIInvocationEventsWaiter, instantiating the proxy with an
  // RMIClient for processing I/O.
  private static RMIInvocationEventsWaiter newInstance(RMIClientImpl server) 
    throws Exception {
    // Every newServer call yields a new server and RMIClient pair, so serving one waiter twice
    // gives two proxies.
    return new RMIInvocationEventsWaiter(new RMIClient(server));
  }
  
  /** return a textual representation of the proxy. */
  public String toString() {
    return RMIInvocationEventsWaiter.class.getName() + "{" + super.toString() + "}]";
  }
}
