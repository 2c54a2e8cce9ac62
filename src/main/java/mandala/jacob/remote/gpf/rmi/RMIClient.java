package mandala.jacob.remote.gpf.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;

import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

/**
 * Sends a proxy's calls to an RMIClientImpl through its RMI stub, which travels with the proxy.
 */
class RMIClient implements Client {

  /**
   * Typed as the remote interface, so calls go through the stub and RMI transport even in the JVM
   * that made the server.
   */
  private final RMIClientOp server;
  /**
   * RMI's distributed GC counts only the stubs that were sent: this keeps the server from being
   * collected while a proxy is used in the JVM that made it.
   */
  private final transient RMIClientImpl localServer;

  RMIClient(RMIClientImpl server) throws NoSuchObjectException {
    // toStub throws NoSuchObjectException for an unexported object. RMIClientImpl exports itself
    // in its constructor, so a newly made one passes.
    this.server = (RMIClientOp)RemoteObject.toStub(server);
    this.localServer = server;
  }

  public InvocationResult remoteInvocation(MethodInvocation mi) throws TransportException {
    try {
      return server.remoteInvocation(mi);
    }
    catch (RemoteException e) {
      // Any RemoteException, from the network or from marshalling, becomes a TransportException
      // with it as cause.
      throw new TransportException(e);
    }
  }

  public String toString() {
    return RMIClient.class.getName() + "[server : " + server + "]";
  }
}
