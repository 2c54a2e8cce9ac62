/*
 * Receives incoming RMI calls for a remote collection and runs each one on the server object.
 * dispatch first settles on an operation number. When opnum is negative it matches the method
 * hash; otherwise it checks the interface hash. It then casts the target to RMICollectionImpl and
 * enters one case. Each case reads its arguments, releases the input stream, calls the matching
 * collection method and writes the result. The operations array lists the signatures in the same
 * order as the case numbers, so an index and its case must stay in step.
 */
package mandala.jacob.remote.rmi;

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

import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteIterator;

/**
 * Skeleton of {@code RMICollectionImpl}.
 */
public final class RMICollectionImpl_Skel implements Skeleton {

    /**
     * Constructs the skeleton.
     */
    public RMICollectionImpl_Skel() {
    }

    /**
     * Array of operations for this skeleton.
     */
    private static final java.rmi.server.Operation[] operations = {
        new Operation("boolean add(java.lang.Object)"),
        new Operation("boolean addAll(mandala.jacob.remote.RemoteCollection)"),
        new Operation("void clear()"),
        new Operation("boolean contains(java.lang.Object)"),
        new Operation("boolean containsAll(mandala.jacob.remote.RemoteCollection)"),
        new Operation("boolean isEmpty()"),
        new Operation("mandala.jacob.remote.RemoteIterator iterator()"),
        new Operation("boolean remove(java.lang.Object)"),
        new Operation("boolean removeAll(mandala.jacob.remote.RemoteCollection)"),
        new Operation("boolean retainAll(mandala.jacob.remote.RemoteCollection)"),
        new Operation("int size()"),
        new Operation("java.lang.Object toArray()[]"),
        new Operation("java.lang.Object toArray(java.lang.Object[])[]")
    };

    /**
     * Returns a clone of the operations array.
     */
    public java.rmi.server.Operation[] getOperations() {
        // Array clone is shallow: callers get a new array they may reorder or overwrite without
        // touching the shared static one, though the Operation objects inside are the same
        // instances.
        return (java.rmi.server.Operation[]) operations.clone();
    }

    /**
     * Interface hash.
     */
    private static final long interfaceHash = -8851270721486711442L;

    /**
     * Dispatches a call.
     * @param obj a reference to the remote object instance
     * @param call the call to dispatch
     * @param opnum the operation number, or a negative value to select the operation by method hash
     * @param hash the method hash if {@code opnum} is negative, otherwise the interface hash
     * @throws Exception if any exception occurs during execution of the call
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception {

        // Verify that the correct interface and method are being requested.

	// rewrite the opnum based on the method hash
	if (opnum < 0) {
	    // A negative opnum means the caller names the method by a 64-bit hash. Each constant here
	    // maps to the position of the same signature in operations; for example, a match in this
	    // first branch selects 0, the add(Object) case.
	    if (hash == 7632703886422736073L) {
		opnum = 0;
	    } else if (hash == 4751733712357544620L) {
		opnum = 1;
	    } else if (hash == -7475254351993695499L) {
		opnum = 2;
	    } else if (hash == 4308022705390780050L) {
		opnum = 3;
	    } else if (hash == -3055087464580781822L) {
		opnum = 4;
	    } else if (hash == 9136275027625107786L) {
		opnum = 5;
	    } else if (hash == -1050613290291061285L) {
		opnum = 6;
	    } else if (hash == 3188159413022239372L) {
		opnum = 7;
	    } else if (hash == 5182313296048554617L) {
		opnum = 8;
	    } else if (hash == 8604371937365069643L) {
		opnum = 9;
	    } else if (hash == 4495240443643581991L) {
		opnum = 10;
	    } else if (hash == -7159527076931040073L) {
		opnum = 11;
	    } else if (hash == -3156172227242813108L) {
		opnum = 12;
	    } else {
		// An unknown hash stops the call here, before any argument is read or any server method
		// runs.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With a non-negative opnum, the interface hash must match or the call is refused before
	    // any argument is read. The opnum itself is not range-checked here; a bad value falls
	    // through to the default case.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

        // Throws ClassCastException if obj is not an RMICollectionImpl, since every case calls
        // methods through this typed reference.
        RMICollectionImpl server = (RMICollectionImpl) obj;
        // Case numbers are the positions in the operations array, from 0 for add(Object) to 12 for
        // toArray(Object[]).
        switch (opnum) {
        case 0: // add(Object)
            {
                // Unmarshal arguments
		Object $param_Object_1;
		// IOException and ClassNotFoundException (the argument's class cannot be loaded) are both
		// wrapped as UnmarshalException, with the original cause kept.
		try {
		    ObjectInput in = call.getInputStream();
		    $param_Object_1 = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // The finally block releases the input stream whether reading worked or failed. It
		    // also runs before the server method, so the arguments are fully consumed before the
		    // result stream is requested.
		    call.releaseInputStream();
		}                
                // Any exception thrown by the server method is not caught here and leaves dispatch
                // unchanged, with no result stream opened.
                boolean ret = server.add($param_Object_1);
                // Marshal return value
                try {
		    // Passing true marks a normal return, and the boolean result follows as a primitive
		    // rather than a serialized object.
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 1: // addAll(RemoteCollection)
            {
                // Unmarshal arguments
		RemoteCollection $param_RemoteCollection_1;
		try {
		    ObjectInput in = call.getInputStream();
		    // The argument is cast to RemoteCollection. A null argument passes the cast and
		    // reaches addAll as null.
		    $param_RemoteCollection_1 = (RemoteCollection) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}                
                // The boolean from addAll is returned to the caller as is. The same read, release,
                // invoke and write order repeats in every case that has arguments.
                boolean ret = server.addAll($param_RemoteCollection_1);
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 2: // clear()
            {
                // Nothing to unmarshal
		call.releaseInputStream();
                // Invoke remote implementation
                server.clear();
                // Marshal return value
                try {
		    // clear returns nothing, yet the result stream is still opened with true so the caller
		    // receives a normal-return header. Nothing is written after it.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 3: // contains(Object)
            {
                // Unmarshal arguments
		Object $param_Object_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_Object_1 = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}                
                // contains gets the deserialized argument, so any comparison runs against a copy
                // made on this side, not the caller's own instance.
                boolean ret = server.contains($param_Object_1);
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 4: // containsAll(RemoteCollection)
            {
                // Unmarshal arguments
		RemoteCollection $param_RemoteCollection_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_RemoteCollection_1 = (RemoteCollection) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}                
                // containsAll receives whatever object the stream produced for the
                // RemoteCollection parameter.
                boolean ret = server.containsAll($param_RemoteCollection_1);
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 5: // isEmpty()
            {
                // Nothing to unmarshal
		call.releaseInputStream();
                // Invoke remote implementation
                boolean ret = server.isEmpty();
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 6: // iterator()
            {
                // Nothing to unmarshal
		call.releaseInputStream();
                // Invoke remote implementation
                RemoteIterator ret = server.iterator();
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    // The iterator is written with writeObject, so it goes through object serialization
		    // rather than a primitive write like the boolean cases.
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 7: // remove(Object)
            {
                // Unmarshal arguments
		Object $param_Object_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_Object_1 = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}                
                // remove, like contains, works on the deserialized copy of the argument.
                boolean ret = server.remove($param_Object_1);
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 8: // removeAll(RemoteCollection)
            {
                // Unmarshal arguments
		RemoteCollection $param_RemoteCollection_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_RemoteCollection_1 = (RemoteCollection) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}                
                // removeAll and retainAll share the same unmarshalling shape as addAll; only the
                // server method differs.
                boolean ret = server.removeAll($param_RemoteCollection_1);
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 9: // retainAll(RemoteCollection)
            {
                // Unmarshal arguments
		RemoteCollection $param_RemoteCollection_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_RemoteCollection_1 = (RemoteCollection) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}                
                boolean ret = server.retainAll($param_RemoteCollection_1);
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 10: // size()
            {
                // Nothing to unmarshal
		call.releaseInputStream();
                // Invoke remote implementation
                int ret = server.size();
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    // size is sent as a four-byte int with writeInt, so the caller must read it with
		    // readInt to stay aligned with the stream.
		    out.writeInt(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 11: // toArray()
            {
                // Nothing to unmarshal
		call.releaseInputStream();
                // Invoke remote implementation
                Object[] ret = server.toArray();
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    // The whole array is serialized. If any element cannot be serialized, writeObject
		    // throws an IOException, and that becomes a MarshalException here.
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        case 12: // toArray(Object[])
            {
                // Unmarshal arguments
		Object[] $param_arrayOfObject_1;
		try {
		    ObjectInput in = call.getInputStream();
		    // The argument is cast to Object[]. A typed array such as String[] also passes,
		    // because Java arrays are covariant.
		    $param_arrayOfObject_1 = (Object[]) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}                
                // The array returned by toArray(Object[]) is written back whole, whatever its
                // runtime element type.
                Object[] ret = server.toArray($param_arrayOfObject_1);
                // Marshal return value
                try {
		    ObjectOutput out = call.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
            }
            break;
        default:
            // Reached when a non-negative opnum passes the interface hash check but is outside 0
            // to 12, for example 13.
            throw new UnmarshalException("invalid method number");
        }
    }
}
