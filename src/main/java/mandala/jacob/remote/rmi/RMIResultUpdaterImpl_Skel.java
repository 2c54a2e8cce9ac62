/*
 * Server side of the result updater's remote calls: it reads the arguments from the incoming call,
 * invokes the matching method on RMIResultUpdaterImpl, and then opens an empty result stream
 * because both methods return void. A caller names the method in one of two ways. A negative opnum
 * means the method is identified by its hash, and that hash is first mapped to an index. Otherwise
 * opnum is already the index, and the interface hash must match. Both ways end in the same switch.
 */
package mandala.jacob.remote.rmi;

public final class RMIResultUpdaterImpl_Skel implements java.rmi.server.Skeleton {

   /**
    * Checked only when the caller sends an operation index; the stub sends the same value on its
    * fallback path.
    */
   private static final long interfaceHash = -7394012528040907153L;
   /**
    * Position fixes the operation number: 0 is setCalleeThread and 1 is setResult, matching the
    * switch below and the stub's indices.
    */
   private static final java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("void setCalleeThread(mandala.jacob.remote.rmi.RMIThreadOp)"), new java.rmi.server.Operation("void setResult(java.lang.Object, java.lang.Throwable)")};

   /**
    * Constructor for Skeleton
    */
   public RMIResultUpdaterImpl_Skel() {
   }

   public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception {

      if (opnum < 0) {
         // Maps the hash the stub sends with setCalleeThread to operation 0 and the setResult hash
         // to 1; any other hash is rejected before the server is touched.
         if (hash == -2567331982372385730L) {
            opnum = 0;
         } else if (hash == -878324068936029993L){
            opnum = 1;
         } else {
            throw new java.rmi.UnmarshalException("invalid method hash");
         }
      } else if (hash != interfaceHash) {
         // Rejects an index-based call whose interface hash differs from this one, since its
         // indices might name different methods.
         throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
      }

      // Throws ClassCastException if the dispatched object is not an RMIResultUpdaterImpl.
      mandala.jacob.remote.rmi.RMIResultUpdaterImpl server = (mandala.jacob.remote.rmi.RMIResultUpdaterImpl)obj;
      switch (opnum) {
         case 0:
	 {
            mandala.jacob.remote.rmi.RMIThreadOp $param_RMIThreadOp_1;
            try {
               java.io.ObjectInput in = call.getInputStream();
               $param_RMIThreadOp_1 = (mandala.jacob.remote.rmi.RMIThreadOp)in.readObject();
            } catch (java.io.IOException e) {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } finally {
               // Released in finally, so the input is freed even when unmarshalling fails, and
               // always before the server method runs.
               call.releaseInputStream();
            }
            server.setCalleeThread($param_RMIThreadOp_1);
            try {
               // True marks a normal return; nothing is written because the method is void, but
               // the stream still signals success to the caller.
               call.getResultStream(true);
            } catch (java.io.IOException e) {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            return;
	 }
	 
         case 1:
	 {
            java.lang.Object $param_Object_1;
            java.lang.Throwable $param_Throwable_2;
            try {
               java.io.ObjectInput in = call.getInputStream();
               $param_Object_1 = in.readObject();
               // Reads in the order the stub wrote: result first, then throwable.
               $param_Throwable_2 = (java.lang.Throwable)in.readObject();
            } catch (java.io.IOException e) {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
               throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }
            server.setResult($param_Object_1, $param_Throwable_2);
            try {
               call.getResultStream(true);
            } catch (java.io.IOException e) {
               throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
	 }
	 
         default:
            throw new java.rmi.UnmarshalException("invalid method number");
      }
   }

   public java.rmi.server.Operation[] getOperations() {
      // Returns a copy so callers cannot change the shared static array.
      return (java.rmi.server.Operation[]) operations.clone();
   }

}
