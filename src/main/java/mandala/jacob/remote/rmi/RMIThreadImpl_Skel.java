/*
 * Receives remote calls for an RMIThreadImpl object and carries them out. dispatch first chooses
 * an operation index, either from the method number after checking the interface hash or from a
 * per-method hash. It then reads any arguments from the call's input stream, releases that stream,
 * invokes the matching thread-style method on the implementation, and writes any return value to
 * the result stream. The static operations table lists the seventeen method signatures in the same
 * index order that the switch uses, and getOperations hands out a copy of it. Both fields are
 * static, so one skeleton keeps no per-call state.
 */
package mandala.jacob.remote.rmi;

import java.io.DataInput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Implements the Skeleton contract that the RMI runtime uses: getOperations describes the methods
 * and dispatch runs one of them for an incoming call.
 */
public final class RMIThreadImpl_Skel implements Skeleton {

    /**
     * Entry i names the method that case i of dispatch invokes, so adding or reordering an entry
     * needs the same change in the switch and in the hash chain.
     */
    private static final Operation[] operations;
    /**
     * Compared with the caller's hash only when a non-negative method number is given; on a
     * mismatch the call is rejected before any argument is read or any method runs.
     */
    private static final long interfaceHash = -3199616845320580818L;

    static {
        // The size 17 must equal the highest case index plus one.
        operations = new Operation[17];
        operations[0] = new Operation("void checkAccess()");
        operations[1] = new Operation("java.lang.ClassLoader getContextClassLoader()");
        operations[2] = new Operation("java.lang.String getName()");
        operations[3] = new Operation("int getPriority()");
        operations[4] = new Operation("void interrupt()");
        operations[5] = new Operation("boolean isAlive()");
        operations[6] = new Operation("boolean isDaemon()");
        operations[7] = new Operation("boolean isInterrupted()");
        operations[8] = new Operation("void join()");
        operations[9] = new Operation("void join(long)");
        operations[10] = new Operation("void join(long, int)");
        operations[11] = new Operation("void run()");
        operations[12] = new Operation("void setContextClassLoader(java.lang.ClassLoader)");
        operations[13] = new Operation("void setDaemon(boolean)");
        operations[14] = new Operation("void setName(java.lang.String)");
        operations[15] = new Operation("void setPriority(int)");
        operations[16] = new Operation("void start()");
    }

    /**
     * Returns normally only after the result header, and any value, has been written. An exception
     * thrown by the implementation method propagates out before any result stream is requested.
     * Example: methodNumber 3 with a matching interface hash gives index 3, the input is released,
     * getPriority runs and its int is written with writeInt.
     */
    public void dispatch(Remote remote, RemoteCall call, int methodNumber, long hash) throws Exception {
        // A negative method number means the caller identifies the method by its hash instead
        int operationIndex;
        // Example: methodNumber 9 with hash equal to interfaceHash selects index 9 directly. A
        // methodNumber such as 20 also passes this check but later falls to the default case.
        if (methodNumber >= 0) {
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
            operationIndex = methodNumber;
        } else if (hash == 4343285184818050599L) {
            operationIndex = 0;
        } else if (hash == 1154529626384451817L) {
            operationIndex = 1;
        } else if (hash == 6317137956467216454L) {
            operationIndex = 2;
        } else if (hash == 4978162390112360029L) {
            operationIndex = 3;
        } else if (hash == 4025526979207376505L) {
            operationIndex = 4;
        } else if (hash == -7806089699036536482L) {
            operationIndex = 5;
        } else if (hash == -8321981542841944440L) {
            operationIndex = 6;
        } else if (hash == 450199836052768861L) {
            operationIndex = 7;
        } else if (hash == -8618381093061750698L) {
            operationIndex = 8;
        } else if (hash == -3232424982422672375L) {
            operationIndex = 9;
        } else if (hash == 1255553843255181130L) {
            operationIndex = 10;
        } else if (hash == -8003352271541955702L) {
            operationIndex = 11;
        } else if (hash == -4430349980776066233L) {
            operationIndex = 12;
        } else if (hash == 4782297510893042037L) {
            operationIndex = 13;
        } else if (hash == 1344297395548290975L) {
            operationIndex = 14;
        } else if (hash == 3501027888987658932L) {
            operationIndex = 15;
        } else if (hash == -8025343665958530775L) {
            operationIndex = 16;
        } else {
            // A negative method number whose hash matches none of the branches ends here, before
            // the remote object is touched.
            throw new UnmarshalException("invalid method hash");
        }
        // The cast is done once for all cases and throws ClassCastException if the exported object
        // is not an RMIThreadImpl.
        RMIThreadImpl remoteImpl = (RMIThreadImpl) remote;
        switch (operationIndex) {
            case 0:
                // Calls without arguments release the input stream first, so the connection's
                // input is finished with before the implementation method runs.
                call.releaseInputStream();
                remoteImpl.checkAccess();
                try {
                    // getResultStream(true) signals a normal return. Void methods still call it so
                    // the caller receives a success header even though no value follows.
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 1:
                call.releaseInputStream();
                ClassLoader contextClassLoader = remoteImpl.getContextClassLoader();
                try {
                    call.getResultStream(true).writeObject(contextClassLoader);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 2:
                call.releaseInputStream();
                String name = remoteImpl.getName();
                try {
                    call.getResultStream(true).writeObject(name);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 3:
                call.releaseInputStream();
                int priority = remoteImpl.getPriority();
                try {
                    // Primitive results go through the matching DataOutput method, so the
                    // receiving side must read this index's result with readInt, and likewise
                    // readBoolean for indices 5 to 7.
                    call.getResultStream(true).writeInt(priority);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 4:
                call.releaseInputStream();
                remoteImpl.interrupt();
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 5:
                call.releaseInputStream();
                boolean alive = remoteImpl.isAlive();
                try {
                    call.getResultStream(true).writeBoolean(alive);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 6:
                call.releaseInputStream();
                boolean daemon = remoteImpl.isDaemon();
                try {
                    call.getResultStream(true).writeBoolean(daemon);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 7:
                call.releaseInputStream();
                boolean interrupted = remoteImpl.isInterrupted();
                try {
                    call.getResultStream(true).writeBoolean(interrupted);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 8:
                call.releaseInputStream();
                // The success header is written only once join returns, so the remote caller stays
                // blocked for as long as this call does.
                remoteImpl.join();
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 9:
                long millis;
                try {
                    // The finally releases the input stream even when reading fails, so a
                    // malformed argument still frees the input before the UnmarshalException is
                    // thrown.
                    millis = call.getInputStream().readLong();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                remoteImpl.join(millis);
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 10:
                long timeout;
                int nanos;
                try {
                    // The long is read before the int, so the sending side must write them in that
                    // same order or both values are misread.
                    DataInput in = call.getInputStream();
                    timeout = in.readLong();
                    nanos = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                remoteImpl.join(timeout, nanos);
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 11:
                call.releaseInputStream();
                // run is called directly on the thread handling this remote call, and the reply is
                // sent only after it returns.
                remoteImpl.run();
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 12:
                ClassLoader loader;
                try {
                    // readObject can fail with IOException or with ClassNotFoundException for an
                    // unknown class, and both become UnmarshalException. If an object of another
                    // type arrives, the cast throws ClassCastException instead, after the finally
                    // has released the stream.
                    loader = (ClassLoader) call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                remoteImpl.setContextClassLoader(loader);
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 13:
                boolean on;
                try {
                    // A single boolean argument is read with readBoolean, so the sender must write
                    // exactly one boolean for this index.
                    on = call.getInputStream().readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                remoteImpl.setDaemon(on);
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 14:
                String newName;
                try {
                    // As with the class loader case, a non-String object fails the cast with
                    // ClassCastException rather than UnmarshalException.
                    newName = (String) call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                remoteImpl.setName(newName);
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 15:
                int newPriority;
                try {
                    // The argument is read as a raw int, so no range check happens here; any check
                    // is left to setPriority.
                    newPriority = call.getInputStream().readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                remoteImpl.setPriority(newPriority);
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 16:
                call.releaseInputStream();
                remoteImpl.start();
                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            default:
                // Reached only when a non-negative method number above 16 passes the interface
                // hash check, because the hash chain assigns only indices 0 to 16.
                throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // Returns a clone so a caller that writes into the array cannot alter the shared static
        // table. The clone is shallow, so the Operation objects themselves are still shared.
        return (Operation[]) operations.clone();
    }
}
