package mandala.jacob.remote.gpf.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

/**
 * The RMI remote interface for RMI clients.
 */

interface RMIClientOp extends Remote {
  
  /**
   * The message handler for the RMI client.
   * 
   * @param mi the MethodInvocation
   * @return an InvocationResult object containing any return or 
   * exception object.
   */  
  InvocationResult remoteInvocation(MethodInvocation mi) 
    throws RemoteException;
}
