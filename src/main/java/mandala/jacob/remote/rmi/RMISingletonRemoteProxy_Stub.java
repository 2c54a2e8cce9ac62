package mandala.jacob.remote.rmi;

public final class RMISingletonRemoteProxy_Stub extends java.rmi.server.RemoteStub implements java.rmi.Remote {
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[]{
    };
    
    /** interface hash to match stub with skeleton */
    private static final long interfaceHash = 3103311997983563335L;
    
    /**
     * Keep this fixed: serialized stubs are read back only when the value matches.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Constructs a stub that extends java.rmi.server.RemoteStub
     * with the given remoteRef */
    public RMISingletonRemoteProxy_Stub(java.rmi.server.RemoteRef ref) {
        // Every call made through this stub goes out over the given reference.
        super(ref);
    }
    
    
    /** Constructs a stub by extending RemoteStub. */
    public RMISingletonRemoteProxy_Stub() {
    }
}
