/*
 * Server-side dispatcher for the callback getter: it works out which operation was asked for,
 * checks the request, calls getCallback on the target and writes the result back. A request may
 * give a negative operation number with a method hash, which must equal the one known hash and
 * then maps to operation 0. It may instead give a non-negative number with the interface hash,
 * which must match interfaceHash. Only operation 0 exists.
 */
package mandala.jacob.remote.rmi;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import mandala.rami.Callback;

public final class RMICallbackGetterImpl_Skel implements Skeleton {

    private static final Operation[] operations = { new Operation("mandala.rami.Callback getCallback()") };

    private static final long interfaceHash = 56880258723141678L;

    public Operation[] getOperations() {
        // Returns a copy, so callers cannot change the shared static table.
        return (Operation[]) operations.clone();
    }

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
        if (opnum < 0) {
            if (hash == -9010567646954168378L) {
                opnum = 0;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast fails with ClassCastException if the dispatched object is not an
        // RMICallbackGetterImpl.
        RMICallbackGetterImpl server = (RMICallbackGetterImpl) obj;
        switch (opnum) {
            case 0:
                {
                    // getCallback takes no arguments, so the request stream is released before the
                    // call.
                    call.releaseInputStream();
                    Callback $result = server.getCallback();
                    try {
                        // true marks a normal return, so the caller reads the Callback as a result
                        // and not as a thrown exception.
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                    break;
                }
            default:
                throw new UnmarshalException("invalid method number");
        }
    }
}
