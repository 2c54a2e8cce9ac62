/*
 * Client-side proxy that forwards setCalleeThread and setResult to a remote RMIResultUpdaterImpl
 * through the inherited RemoteRef. The static initializer picks one of two calling styles for the
 * whole class, and each method branches on useNewInvoke.
 */
package mandala.jacob.remote.rmi;

public final class RMIResultUpdaterImpl_Stub extends java.rmi.server.RemoteStub implements mandala.jacob.remote.rmi.RMIResultUpdaterOp, java.rmi.Remote {

   private static final long serialVersionUID = 2L;

   private static java.lang.reflect.Method $method_setCalleeThread_0;
   private static java.lang.reflect.Method $method_setResult_1;
   private static boolean useNewInvoke;

   static {
      // Probes for RemoteRef.invoke taking a Method and a hash. If it is missing,
      // NoSuchMethodException leaves useNewInvoke false and calls fall back to indexed operations.
      // A failed lookup of either interface method lands in the same catch.
      try {
         (java.rmi.server.RemoteRef.class).getMethod("invoke", new Class[] {
            java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class
         });
	 
         $method_setCalleeThread_0 = (mandala.jacob.remote.rmi.RMIResultUpdaterOp.class).getMethod("setCalleeThread", new Class[] {mandala.jacob.remote.rmi.RMIThreadOp.class});

         $method_setResult_1 = (mandala.jacob.remote.rmi.RMIResultUpdaterOp.class).getMethod("setResult", new Class[] {java.lang.Object.class, java.lang.Throwable.class});

         useNewInvoke = true;
      } catch (java.lang.NoSuchMethodException e) {
         useNewInvoke = false;
      }
   }

   /**
    * Must equal the skeleton's interfaceHash; it is sent only on the fallback path.
    */
   private static final long interfaceHash = -7394012528040907153L;
   /**
    * Order must match the skeleton's list, because the fallback path sends position 0 or 1 as the
    * operation number.
    */
   private static final java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("void setCalleeThread(mandala.jacob.remote.rmi.RMIThreadOp)"), new java.rmi.server.Operation("void setResult(java.lang.Object, java.lang.Throwable)")
   };

   /**
    * Constructor for RMIResultUpdaterImpl_Stub
    */
   public RMIResultUpdaterImpl_Stub() {
      super();
   }

   /**
    * Constructor for RMIResultUpdaterImpl_Stub
    */
   public RMIResultUpdaterImpl_Stub(java.rmi.server.RemoteRef ref) {
      super(ref);
   }

   // implementation of setCalleeThread(RMIThreadOp)
   public void setCalleeThread(mandala.jacob.remote.rmi.RMIThreadOp $param_RMIThreadOp_1) throws java.rmi.RemoteException
    {
       try {
         if (useNewInvoke) {
            // The skeleton maps this hash to operation 0, setCalleeThread.
            ref.invoke(this, $method_setCalleeThread_0, new java.lang.Object[] {$param_RMIThreadOp_1}, -2567331982372385730L);
         } else {java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
               java.io.ObjectOutput out = call.getOutputStream();
               // On the fallback path the argument is serialized by hand, and it is read back in
               // the same order.
               out.writeObject($param_RMIThreadOp_1);
            } catch (java.io.IOException e) {
               throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // Releases the call once invoke returns; if invoke throws, this is skipped.
            ref.done(call);}
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);
      }
   }

   // implementation of setResult(Object, Throwable)
   public void setResult(java.lang.Object $param_Object_1, java.lang.Throwable $param_Throwable_2) throws java.rmi.RemoteException
    {
       try {
         if (useNewInvoke) {
            // The skeleton maps this hash to operation 1, setResult.
            ref.invoke(this, $method_setResult_1, new java.lang.Object[] {$param_Object_1, $param_Throwable_2}, -878324068936029993L);
         } else {java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
               java.io.ObjectOutput out = call.getOutputStream();
               // Write order must match the skeleton's reads: result first, then throwable.
               out.writeObject($param_Object_1);
               out.writeObject($param_Throwable_2);
            } catch (java.io.IOException e) {
               throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);}
      } catch (java.lang.RuntimeException e) {
         throw e;
      } catch (java.rmi.RemoteException e) {
         throw e;
      } catch (java.lang.Exception e) {
         throw new java.rmi.UnexpectedException("undeclared checked exception", e);
      }
   }

}
