/*
 * Routes incoming remote calls to an RMIMapImpl server object, covering twelve map operations. The
 * dispatch method first turns the call into an operation number from 0 to 11, then unmarshals any
 * arguments from the call's input stream and calls the matching server method. It then writes the
 * result, if any, to the call's result stream. Every case follows the same order: read the
 * arguments, release the input stream, invoke the server, then open the result stream. The
 * operations array defines the same numbering, and getOperations hands out copies of it.
 */
package mandala.jacob.remote.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.RemoteSet;

/**
 * RMI skeleton dispatching incoming remote calls to an <code>RMIMapImpl</code>.
 *
 * @see         RMIMapImpl
 * @see         RemoteMap
 */
public final class RMIMapImpl_Skel implements Skeleton {
	/**
	 * Each signature's position in this array is the operation number that dispatch switches on,
	 * so entries must keep this order to match cases 0 to 11.
	 */
	private static final Operation[] operations = {
	    new Operation("void clear()"),
	    new Operation("boolean containsKey(java.lang.Object)"),
	    new Operation("boolean containsValue(java.lang.Object)"),
	    new Operation("mandala.jacob.remote.RemoteSet entrySet()"),
	    new Operation("java.lang.Object get(java.lang.Object)"),
	    new Operation("boolean isEmpty()"),
	    new Operation("mandala.jacob.remote.RemoteSet keySet()"),
	    new Operation("java.lang.Object put(java.lang.Object, java.lang.Object)"),
	    new Operation("void putAll(mandala.jacob.remote.RemoteMap)"),
	    new Operation("java.lang.Object remove(java.lang.Object)"),
	    new Operation("int size()"),
	    new Operation("mandala.jacob.remote.RemoteCollection values()")
	};

	/**
	 * Checked only when a non-negative operation number arrives; a mismatch makes dispatch reject
	 * the call before the server is touched.
	 */
	private static final long interfaceHash = 286952761536706874L;

	/**
	 * Accepts a call identified in either of two ways: by a negative opnum plus a per-method hash,
	 * or by a non-negative opnum plus the interface hash. For example, opnum -1 with hash
	 * 343023290247182271L becomes opnum 7 and runs put. Failures while reading arguments become
	 * UnmarshalException, and failures while writing results become MarshalException. Exceptions
	 * thrown by the server method itself leave dispatch unchanged.
	 */
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
		throws Exception {
		// A negative operation number means the method is identified by its hash
		if (opnum < 0) {
		    if (hash == -7475254351993695499L) {
			opnum = 0;
		    } else if (hash == -3172792759261346218L) {
			opnum = 1;
		    } else if (hash == -5617627161944783780L) {
			opnum = 2;
		    } else if (hash == -813317525844928202L) {
			opnum = 3;
		    } else if (hash == 6832719500409870279L) {
			opnum = 4;
		    } else if (hash == 9136275027625107786L) {
			opnum = 5;
		    } else if (hash == 2888083243233677597L) {
			opnum = 6;
		    } else if (hash == 343023290247182271L) {
			opnum = 7;
		    } else if (hash == -3758495658954934825L) {
			opnum = 8;
		    } else if (hash == 7236030930369834760L) {
			opnum = 9;
		    } else if (hash == 4495240443643581991L) {
			opnum = 10;
		    } else if (hash == 3170587921046721884L) {
			opnum = 11;
		    } else {
			// A hash matching none of the twelve known values ends the call here, before any
			// argument is read.
			throw new UnmarshalException("invalid method hash");
		    }
		} else {
		    if (hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");
		}

		// The cast is done once for all cases, so obj must be an RMIMapImpl or the call fails
		// before any operation runs.
		RMIMapImpl server = (RMIMapImpl)obj;
		switch (opnum) {
		    case 0: {
				// clear takes no arguments, so the input stream is released at once, before the
				// server call.
				call.releaseInputStream();
				server.clear();
				try {
				    // Passing true marks the call as completed normally; since clear returns
				    // nothing, opening the stream is the whole reply.
				    call.getResultStream(true);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 1: {
				Object key;
				try {
				    ObjectInput in = call.getInputStream();
				    key = in.readObject();
				} catch (IOException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (ClassNotFoundException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} finally {
				    // The finally block releases the input stream even when reading fails, so it
				    // is freed before the exception leaves dispatch or the server method runs.
				    call.releaseInputStream();
				}
				boolean $result = server.containsKey(key);
				try {
				    // A primitive boolean is written with writeBoolean rather than as an object,
				    // so the caller must read it back as a boolean.
				    call.getResultStream(true).writeBoolean($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 2: {
				Object value;
				try {
				    ObjectInput in = call.getInputStream();
				    value = in.readObject();
				} catch (IOException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (ClassNotFoundException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} finally {
				    call.releaseInputStream();
				}
				boolean $result = server.containsValue(value);
				try {
				    call.getResultStream(true).writeBoolean($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 3: {
				call.releaseInputStream();
				RemoteSet $result = server.entrySet();
				try {
				    // The set returned by the server is written with writeObject, as are the
				    // results of keySet and values below.
				    call.getResultStream(true).writeObject($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 4: {
				Object key;
				try {
				    ObjectInput in = call.getInputStream();
				    key = in.readObject();
				} catch (IOException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (ClassNotFoundException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} finally {
				    call.releaseInputStream();
				}
				Object $result = server.get(key);
				try {
				    // The value returned by get, which may be null, goes back as a single object.
				    call.getResultStream(true).writeObject($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 5: {
				call.releaseInputStream();
				boolean $result = server.isEmpty();
				try {
				    call.getResultStream(true).writeBoolean($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 6: {
				call.releaseInputStream();
				RemoteSet $result = server.keySet();
				try {
				    call.getResultStream(true).writeObject($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 7: {
				Object value, key;
				try {
				    ObjectInput in = call.getInputStream();
				    // The key is read before the value, so this order must match the order in
				    // which the caller wrote the put arguments.
				    key = in.readObject();
				    value = in.readObject();
				} catch (IOException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (ClassNotFoundException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} finally {
				    call.releaseInputStream();
				}
				Object $result = server.put(key, value);
				try {
				    call.getResultStream(true).writeObject($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 8: {
				RemoteMap map;
				try {
				    ObjectInput in = call.getInputStream();
				    // The argument is read as a plain object and then cast to RemoteMap before
				    // being handed to putAll.
				    map = (RemoteMap)in.readObject();
				} catch (IOException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (ClassNotFoundException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} finally {
				    call.releaseInputStream();
				}
				server.putAll(map);
				try {
				    // As with clear, putAll returns nothing, so opening the result stream alone
				    // signals success.
				    call.getResultStream(true);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 9: {
				Object key;
				try {
				    ObjectInput in = call.getInputStream();
				    key = in.readObject();
				} catch (IOException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} catch (ClassNotFoundException ex) {
				    throw new UnmarshalException("error unmarshalling arguments", ex);
				} finally {
				    call.releaseInputStream();
				}
				Object $result = server.remove(key);
				try {
				    call.getResultStream(true).writeObject($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 10: {
				call.releaseInputStream();
				int $result = server.size();
				try {
				    // The size is written as a primitive int with writeInt.
				    call.getResultStream(true).writeInt($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    case 11: {
				call.releaseInputStream();
				RemoteCollection $result = server.values();
				try {
				    call.getResultStream(true).writeObject($result);
				} catch (IOException ex) {
				    throw new MarshalException("error marshalling return", ex);
				}
				break;
		    }

		    // Reached only through the non-negative path with an opnum of 12 or more, because the
		    // hash path assigns only 0 to 11.
		    default:
				throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations() {
		// Returns a copy so that callers cannot replace or reorder entries in the shared static
		// array whose order defines the operation numbers.
		return (Operation[]) operations.clone();
	}
}
