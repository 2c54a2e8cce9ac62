package mandala.jacob.remote.gpf.rmi;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.RemoteInvocationInfoProxy;
import mandala.rami.InvocationInfo;
import mandala.util.ExceptionHandler;

/**
 * The RMI proxy for the remote InvocationInfo server.
 */

class RMIInvocationInfo extends RemoteInvocationInfoProxy {
  
  /**
   * Creates a proxy for the specified invocationInfo.
   * @param c the RMIClient that handles I/O for this proxy.
   */
  RMIInvocationInfo(Client c) {
    // Falls back to AbstractRemote's default exception handler.
    this(c, AbstractRemote.getDefaultExceptionHandler());
  }
  
  /** used by the client-side to create a proxy for this invocationInfo. */
  RMIInvocationInfo(Client client, ExceptionHandler exceptionHandler) {
    super(client, RMIExporter.exporter, exceptionHandler);
  } 
  
 /**
   * Creates a RMIInvocationInfo, including a RMIClient for handling I/O on this
   * invocationInfo.
   * 
   * @param invocationInfo the InvocationInfo to serve
   * @return a remote proxy object
   */
  public static RMIInvocationInfo newServer(InvocationInfo invocationInfo)
    throws Exception {
  	// The InvocationInfo goes to RMIClientImpl unwrapped, so concurrent remote calls reach it with
  	// no added locking.
  	RMIClientImpl server = new RMIClientImpl(invocationInfo, syslog);
  	return newInstance(server);
  }
  
  /**
   * Creates a RMIInvocationInfo, including a RMIClient for handling I/O on this
   * invocationInfo, using the specified local port number.
   * 
   * @param invocationInfo the invocationInfo to serve
   * @param port the port number to use.
   * @return a remote proxy object
   */  
  public static RMIInvocationInfo newServer(InvocationInfo invocationInfo, int port)
    throws Exception {
  	// Same as the one-argument form, but exports on the given local port.
  	RMIClientImpl server = new RMIClientImpl(invocationInfo, port, syslog);
  	return newInstance(server);
  }
  
  // Creates a RMIInvocationInfo, instantiating the proxy with an
  // RMIClient for processing I/O.
  private static RMIInvocationInfo newInstance(RMIClientImpl server) 
    throws Exception {
    // Every newServer call yields a new server and RMIClient pair, so exporting one object twice
    // gives two proxies.
    return new RMIInvocationInfo(new RMIClient(server));
  }
  
  /** return a textual representation of the proxy. */
  public String toString() {
    return RMIInvocationInfo.class.getName() + "{" + super.toString() + "}]";
  }
}
