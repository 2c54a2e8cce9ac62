package mandala.jacob.remote.gpf.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.util.Syslog;

/**
 * The RMI server of one object: it runs the MethodInvocations that its RMIClients send.
 */
class RMIClientImpl extends UnicastRemoteObject implements RMIClientOp {

  private final Object target;
  private final Syslog syslog;

  /**
   * Exports a server for target on an anonymous port.
   */
  RMIClientImpl(Object target, Syslog syslog) throws RemoteException {
    // super() exports this object on an anonymous port at once; an export failure surfaces as
    // RemoteException.
    super();
    this.target = target;
    this.syslog = syslog;
  }

  RMIClientImpl(Object target, int port, Syslog syslog) throws RemoteException {
    // Port 0 lets RMI choose an anonymous port.
    super(port);
    this.target = target;
    this.syslog = syslog;
  }

  /**
   * RMI may run calls on several threads at once, so target is reached concurrently; the map
   * wrappers lock for this.
   */
  public InvocationResult remoteInvocation(MethodInvocation mi) {
    if(syslog.DEBUG) syslog.debug("RMIClientImpl.remoteInvocation(" + mi + ")");
    return mi.invoke(target);
  }

  public String toString() {
    return RMIClientImpl.class.getName() + "[target : " + target + "]";
  }
}
