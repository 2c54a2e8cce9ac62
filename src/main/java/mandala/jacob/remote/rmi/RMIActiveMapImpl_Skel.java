/*
 * Receives incoming remote calls for a map-like server object, reads each call's arguments from
 * the call's input stream, invokes the matching method on that object and writes its return value
 * back to the caller. dispatch first settles which of the thirteen operations is wanted, then
 * switches on that number. The number comes from a per-method hash when the caller sends a
 * negative operation number; otherwise the caller's interface hash is checked. Each branch
 * releases the input stream before running the server method and opens the result stream only
 * after that method returns. getOperations exposes the operation table.
 */
package mandala.jacob.remote.rmi;

import java.rmi.Remote;

public final class RMIActiveMapImpl_Skel implements java.rmi.server.Skeleton {
    /**
     * Order here fixes the operation numbers. Entry n matches case n in dispatch and the index
     * each hash maps to, so reordering entries means changing all three together.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("mandala.jacob.remote.RemoteCancelable call(java.lang.Object, mandala.rami.FutureServer)"),
	new java.rmi.server.Operation("void clear()"),
	new java.rmi.server.Operation("boolean containsKey(java.lang.Object)"),
	new java.rmi.server.Operation("boolean containsValue(java.lang.Object)"),
	new java.rmi.server.Operation("mandala.jacob.remote.RemoteSet entrySet()"),
	new java.rmi.server.Operation("java.lang.Object get(java.lang.Object)"),
	new java.rmi.server.Operation("boolean isEmpty()"),
	new java.rmi.server.Operation("mandala.jacob.remote.RemoteSet keySet()"),
	new java.rmi.server.Operation("java.lang.Object put(java.lang.Object, java.lang.Object)"),
	new java.rmi.server.Operation("void putAll(mandala.jacob.remote.RemoteMap)"),
	new java.rmi.server.Operation("java.lang.Object remove(java.lang.Object)"),
	new java.rmi.server.Operation("int size()"),
	new java.rmi.server.Operation("mandala.jacob.remote.RemoteCollection values()"),
    };

    /**
     * Compared with the caller's hash only when a nonnegative operation number arrives. A mismatch
     * means the caller was built against a different set of methods.
     */
    private static final long interfaceHash = -4211422245906853132L;

    /**
     * obj must be an RMIActiveMapImpl or the cast below throws ClassCastException. opnum and hash
     * together identify the operation, and the branch for it reads the arguments from theCall and
     * writes the result back to it.
     */
    public void dispatch(Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// A negative number means the hash names one method. For example, 5107561264678344445L
	// resolves to index 0, the call operation. An unknown hash fails with UnmarshalException
	// before any argument is read.
	if (opnum < 0) {
	    if (hash == 5107561264678344445L) {
		opnum = 0;
	    } else if (hash == -7475254351993695499L) {
		opnum = 1;
	    } else if (hash == -3172792759261346218L) {
		opnum = 2;
	    } else if (hash == -5617627161944783780L) {
		opnum = 3;
	    } else if (hash == -813317525844928202L) {
		opnum = 4;
	    } else if (hash == 6832719500409870279L) {
		opnum = 5;
	    } else if (hash == 9136275027625107786L) {
		opnum = 6;
	    } else if (hash == 2888083243233677597L) {
		opnum = 7;
	    } else if (hash == 343023290247182271L) {
		opnum = 8;
	    } else if (hash == -3758495658954934825L) {
		opnum = 9;
	    } else if (hash == 7236030930369834760L) {
		opnum = 10;
	    } else if (hash == 4495240443643581991L) {
		opnum = 11;
	    } else if (hash == 3170587921046721884L) {
		opnum = 12;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // The caller supplied the index directly, so only the interface hash is checked. An index
	    // above 12 passes this check and is rejected by the default case.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	// Cast after the operation number is settled, so an invalid hash is reported before a wrong
	// server type.
	RMIActiveMapImpl server = (RMIActiveMapImpl) obj;
	switch (opnum) {
	case 0:
	  { // call
	    Object result;
	    Object message;
	    mandala.rami.FutureServer futureServer;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		// Arguments are read in the order the caller wrote them, message first and then
		// futureServer. A wrong type for futureServer gives ClassCastException, which is not
		// wrapped, because only IOException and ClassNotFoundException are caught.
		message = in.readObject();
		futureServer = (mandala.rami.FutureServer) in.readObject();
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
	    } catch (java.lang.ClassNotFoundException cnfe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
	    } finally {
		// Runs whether reading succeeded or failed, so the input stream is always released before
		// the server method runs or the exception leaves.
		theCall.releaseInputStream();
	    }
	    // Sits outside every try block, so an exception thrown by the server method leaves
	    // dispatch unwrapped and no result stream is opened.
	    result = server.call(message, futureServer );
	    try {
		// Passing true signals a normal return, and the result object follows it in the stream.
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 1:
	  { // clear
	    // clear takes no arguments, so the input stream is released without being read.
	    theCall.releaseInputStream();
	    server.clear();
	    try {
		// A void method still opens the result stream to signal a normal return, and nothing is
		// written after it.
		theCall.getResultStream(true);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 2:
	  { // containsKey
	    boolean result;
	    Object key;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		key = in.readObject();
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
	    } catch (java.lang.ClassNotFoundException cnfe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
	    } finally {
		theCall.releaseInputStream();
	    }
	    result = server.containsKey(key);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		// Primitive results use writeBoolean, or writeInt for size, instead of writeObject, so the
		// caller must read them back with the matching primitive read.
		out.writeBoolean(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 3:
	  { // containsValue
	    boolean result;
	    Object value;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		value = in.readObject();
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
	    } catch (java.lang.ClassNotFoundException cnfe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
	    } finally {
		theCall.releaseInputStream();
	    }
	    result = server.containsValue(value);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 4:
	  { // entrySet
	    mandala.jacob.remote.RemoteSet result;
	    // No arguments are read, yet the input stream is still released before the server method
	    // runs, as in every other branch.
	    theCall.releaseInputStream();
	    result = server.entrySet();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 5:
	  { // get
	    Object result;
	    Object key;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		key = in.readObject();
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
	    } catch (java.lang.ClassNotFoundException cnfe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
	    } finally {
		theCall.releaseInputStream();
	    }
	    result = server.get(key);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 6:
	  { // isEmpty
	    boolean result;
	    theCall.releaseInputStream();
	    result = server.isEmpty();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 7:
	  { // keySet
	    mandala.jacob.remote.RemoteSet result;
	    theCall.releaseInputStream();
	    result = server.keySet();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 8:
	  { // put
	    Object result;
	    Object key;
	    Object value;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		// The key is read before the value, and this order must match the order the caller wrote
		// them.
		key = in.readObject();
		value = in.readObject();
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
	    } catch (java.lang.ClassNotFoundException cnfe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
	    } finally {
		theCall.releaseInputStream();
	    }
	    result = server.put(key, value );
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 9:
	  { // putAll
	    mandala.jacob.remote.RemoteMap map;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		// The argument is cast to RemoteMap, so an object of another type fails with an unwrapped
		// ClassCastException.
		map = (mandala.jacob.remote.RemoteMap) in.readObject();
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
	    } catch (java.lang.ClassNotFoundException cnfe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.putAll(map);
	    try {
		// putAll returns nothing, so only the normal-return signal is sent.
		theCall.getResultStream(true);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 10:
	  { // remove
	    Object result;
	    Object key;
	    try {
		java.io.ObjectInput in = theCall.getInputStream();
		key = in.readObject();
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
	    } catch (java.lang.ClassNotFoundException cnfe) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Whatever remove returns, including null, goes back through writeObject.
	    result = server.remove(key);
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 11:
	  { // size
	    int result;
	    theCall.releaseInputStream();
	    result = server.size();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		// The count is sent as a raw int.
		out.writeInt(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	case 12:
	  { // values
	    mandala.jacob.remote.RemoteCollection result;
	    theCall.releaseInputStream();
	    result = server.values();
	    try {
		java.io.ObjectOutput out = theCall.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ioe) {
		throw new java.rmi.MarshalException("error marshalling return", ioe);
	    }
	    break;
	  }
	default:
	    // Reached only when a nonnegative number outside 0 to 12 matched the interface hash. The
	    // hash branch already rejects unknown hashes.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }

    public java.rmi.server.Operation[] getOperations()
    {
	// The clone is a copy of the array, so callers cannot reorder or replace entries in the shared
	// static table. The Operation objects inside are still shared, because array clone is shallow.
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
