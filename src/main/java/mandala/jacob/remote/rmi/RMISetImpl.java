/*
 * Server-side remote wrapper for a local Set; all behaviour comes from RMICollectionImpl, and the
 * constructors differ only in passing a port.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * @see mandala.jacob.remote.RemoteSet
 */
public class RMISetImpl extends RMICollectionImpl implements RMISetOp {
  

  public RMISetImpl(Set set) throws RemoteException {
    super(set);
  }
  
  public RMISetImpl(Set set, int port) throws RemoteException {
    super(set, port);
  }

  public String toString() {
    return RMISetImpl.class.getName() + "{" + super.toString() + "}";
  }
  
}
