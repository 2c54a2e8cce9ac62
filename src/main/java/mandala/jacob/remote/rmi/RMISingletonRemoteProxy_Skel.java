package mandala.jacob.remote.rmi;

/**
 * Skeleton for a remote interface that declares no methods: the operations array is empty and
 * dispatch always ends in an exception.
 */
public final class RMISingletonRemoteProxy_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[]{
    };
    
    /** interface hash stored to match stub and skeleton */
    private static final long interfaceHash = 3103311997983563335L;
    
    /** returns a copy of the operations array */
    public java.rmi.server.Operation[] getOperations() {
        // The clone keeps callers from altering the shared static array.
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /** 
     * checks the method number and the interface hash; the remote 
     * interface declares no methods, so every method number is rejected.  
     */ 
    public void dispatch(java.rmi.Remote proxy, java.rmi.server.RemoteCall call, int opnum, long hash)
    throws java.lang.Exception {
        // Negative operation numbers are refused before the hash is checked, so only non-negative
        // numbers reach the interface hash comparison.
        if (opnum < 0) {
            throw new java.rmi.UnmarshalException("invalid method hash");
        } else {
            // The stub carries the same constant, and a caller built against a different interface
            // is refused here.
            if (hash != interfaceHash) {
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
            }
            
        }
        RMISingletonRemoteProxy server = (RMISingletonRemoteProxy) proxy;
        // With no operations there are no cases, so every number ends in UnmarshalException.
        switch (opnum) {
            default:
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
