/*
 * Dispatches incoming RMI calls for an RMIClientImpl target. It checks the operation number or
 * method hash, reads one MethodInvocation argument, calls remoteInvocation on the target, and
 * writes the returned InvocationResult back as a normal result.
 */
package mandala.jacob.remote.gpf.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

public final class RMIClientImpl_Skel implements Skeleton {
  /**
   * This table has a single entry, and its index 0 is the operation number that the switch in
   * dispatch handles.
   */
  private static final Operation [] operations = { 
    new Operation("mandala.jacob.remote.gpf.InvocationResult remoteInvocation(mandala.jacob.remote.gpf.MethodInvocation)")
  };
  
  private static final long interfaceHash = -233360113225992501L;
  
  public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
      throws Exception
  {
    // A negative opnum means the caller named the method by hash instead of by number. The one
    // accepted hash maps to operation 0, and any other hash is rejected.
    if (opnum < 0) {
      if (hash == -2218102820997347480L) {
        opnum = 0;
      } else {
        throw new UnmarshalException("invalid method hash");
      }
    } else {
      // With a non-negative opnum, the caller's interface hash must equal interfaceHash, otherwise
      // the call is refused as a mismatch.
      if (hash != interfaceHash)
        throw new SkeletonMismatchException("interface hash mismatch");
    }
  
    RMIClientImpl server = (RMIClientImpl) obj;
    switch (opnum) {
    case 0: // remoteInvocation(MethodInvocation)
      {
        // Get arguments
        MethodInvocation $param_MethodInvocation_1;
        try {
          ObjectInput in = theCall.getInputStream();
          $param_MethodInvocation_1 = (MethodInvocation) in.readObject();
        }
        catch (IOException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        } 
        catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally {
          // The input stream is released in finally, so it is released even when unmarshalling
          // fails, and always before the upcall runs.
          theCall.releaseInputStream();
        }
  
        // Make upcall
        InvocationResult $result = server.remoteInvocation($param_MethodInvocation_1);
        
        // Send back result

         try {
           // Passing true marks the reply as a normal return rather than an exception.
           ObjectOutput out = theCall.getResultStream(true);
           out.writeObject($result);
         } 
        catch (IOException e) {
          throw new MarshalException("error marshalling return", e);
        }
        break;
      }
      
    default:
      throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations() {
    // Returns a copy so callers cannot replace entries of the shared static table.
    return (Operation[]) operations.clone();
  }
}
