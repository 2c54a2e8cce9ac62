/*
 * Client-side proxy that forwards each remote map operation, plus call, over the RemoteRef kept in
 * the inherited ref field. The static initializer checks whether RemoteRef offers invoke(Remote,
 * Method, Object[], long) and caches one Method per operation. If that check and every lookup
 * succeed, each method makes one reflective invoke with its own method hash. Otherwise each method
 * opens a RemoteCall by operation index, writes its arguments to the call's output stream,
 * invokes, reads the result and calls done. Both paths share one exception rule: runtime and
 * remote exceptions pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package mandala.jacob.remote.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import mandala.jacob.remote.RemoteCancelable;
import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteMap;
import mandala.jacob.remote.RemoteSet;
import mandala.rami.FutureServer;

/**
 * Clients hold this object in place of the remote active map, through either operation interface;
 * every method needs ref to have been set, which only the one-argument constructor does here.
 */
public final class RMIActiveMapImpl_Stub extends RemoteStub implements RMIActiveMapOp, RMIMapOp, Remote {

    /**
     * Operation signatures in method-name order; a method's position is the operation number the
     * fallback path passes to newCall (call is 0, clear 1, up to values at 12), so inserting or
     * reordering an entry without renumbering the newCall indices would send requests to the wrong
     * server method.
     */
    private static final Operation[] operations = { new Operation("mandala.jacob.remote.RemoteCancelable call(java.lang.Object, mandala.rami.FutureServer)"), new Operation("void clear()"), new Operation("boolean containsKey(java.lang.Object)"), new Operation("boolean containsValue(java.lang.Object)"), new Operation("mandala.jacob.remote.RemoteSet entrySet()"), new Operation("java.lang.Object get(java.lang.Object)"), new Operation("boolean isEmpty()"), new Operation("mandala.jacob.remote.RemoteSet keySet()"), new Operation("java.lang.Object put(java.lang.Object, java.lang.Object)"), new Operation("void putAll(mandala.jacob.remote.RemoteMap)"), new Operation("java.lang.Object remove(java.lang.Object)"), new Operation("int size()"), new Operation("mandala.jacob.remote.RemoteCollection values()") };

    /**
     * Passed with every fallback newCall so the receiving side can compare it against its own
     * interface hash; the callback getter's dispatcher below rejects a non-negative operation
     * number whose hash differs.
     */
    private static final long interfaceHash = -4211422245906853132L;

    /**
     * Fixed value, so a serialized instance of this stub does not rely on a UID computed from the
     * class shape.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Written only in the static initializer and read by every method to pick a path; it ends up
     * true only if the RemoteRef check and all thirteen getMethod lookups succeed, because any
     * NoSuchMethodException resets it to false.
     */
    private static boolean useNewInvoke;

    /**
     * Cached reflective handles for the new-style invoke, one per operation from here through
     * $method_values_12; they are read only when useNewInvoke is true, so any left null after a
     * failed lookup are never used.
     */
    private static Method $method_call_0;

    private static Method $method_clear_1;

    private static Method $method_containsKey_2;

    private static Method $method_containsValue_3;

    private static Method $method_entrySet_4;

    private static Method $method_get_5;

    private static Method $method_isEmpty_6;

    private static Method $method_keySet_7;

    private static Method $method_put_8;

    private static Method $method_putAll_9;

    private static Method $method_remove_10;

    private static Method $method_size_11;

    private static Method $method_values_12;

    static {
        try {
            // Probes for the four-argument invoke; if it is missing, NoSuchMethodException skips
            // every lookup below and the stub uses only the RemoteCall path.
            java.rmi.server.RemoteRef.class.getMethod("invoke", new Class[] { java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class });
            useNewInvoke = true;
            // call is looked up on RMIActiveMapOp and the twelve map operations on RMIMapOp, with
            // parameter types that must match the interface declarations exactly, or the lookup
            // fails and forces the fallback path.
            $method_call_0 = mandala.jacob.remote.rmi.RMIActiveMapOp.class.getMethod("call", new Class[] { java.lang.Object.class, mandala.rami.FutureServer.class });
            $method_clear_1 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("clear", new Class[] {});
            $method_containsKey_2 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("containsKey", new Class[] { java.lang.Object.class });
            $method_containsValue_3 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("containsValue", new Class[] { java.lang.Object.class });
            $method_entrySet_4 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("entrySet", new Class[] {});
            $method_get_5 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("get", new Class[] { java.lang.Object.class });
            $method_isEmpty_6 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("isEmpty", new Class[] {});
            $method_keySet_7 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("keySet", new Class[] {});
            $method_put_8 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("put", new Class[] { java.lang.Object.class, java.lang.Object.class });
            $method_putAll_9 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("putAll", new Class[] { mandala.jacob.remote.RemoteMap.class });
            $method_remove_10 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("remove", new Class[] { java.lang.Object.class });
            $method_size_11 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("size", new Class[] {});
            $method_values_12 = mandala.jacob.remote.rmi.RMIMapOp.class.getMethod("values", new Class[] {});
        } catch (NoSuchMethodException e) {
            // A failure after useNewInvoke was already set to true lands here too, so a partly
            // filled set of Method fields is never used.
            useNewInvoke = false;
        }
    }

    /**
     * Sets no ref; only the one-argument constructor below binds the stub to a remote reference.
     */
    public RMIActiveMapImpl_Stub() {
        super();
    }

    /**
     * Binds the stub to the reference that all thirteen methods send through.
     */
    public RMIActiveMapImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends a key and a FutureServer and returns the RemoteCancelable produced remotely; the
     * fallback path writes the key first and then the FutureServer, so the receiving side must
     * read them in that order.
     */
    public RemoteCancelable call(Object $param_Object_1, FutureServer $param_FutureServer_2) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long is this operation's method hash, sent alongside the Method so the
                // receiver can tell which operation is meant; each method below passes its own
                // constant.
                Object $result = ref.invoke(this, $method_call_0, new Object[] { $param_Object_1, $param_FutureServer_2 }, 5107561264678344445L);
                return ((RemoteCancelable) $result);
            } else {
                // Operation number 0 matches the first entry of operations, the call signature.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_Object_1);
                    out.writeObject($param_FutureServer_2);
                } catch (IOException e) {
                    // MarshalException is itself a RemoteException, so it leaves through the
                    // RemoteException catch below unchanged and is not wrapped in
                    // UnexpectedException.
                    throw new MarshalException("error marshalling arguments", e);
                }
                // Sends the marshalled request and blocks until the reply arrives; the input
                // stream can only be read after this returns.
                ref.invoke(call);
                RemoteCancelable $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The cast throws ClassCastException if the reply holds some other type; that
                    // is a RuntimeException and propagates as it is.
                    $result = ((RemoteCancelable) in.readObject());
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // done runs in finally, so the call is released whether the result was read or
                    // unmarshalling failed.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            // Runtime exceptions, such as a failed cast of the result, reach the caller unchanged.
            throw e;
        } catch (RemoteException e) {
            // Remote failures, including the Marshal and Unmarshal exceptions raised above, reach
            // the caller unchanged.
            throw e;
        } catch (Exception e) {
            // RemoteRef.invoke and newCall are declared to throw Exception; anything checked that
            // is not a RemoteException is wrapped here so the method still declares only
            // RemoteException.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Takes no arguments and returns nothing: the new path passes null as the argument array, and
     * the fallback path opens no stream at all.
     */
    public void clear() throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_clear_1, null, -7475254351993695499L);
            } else {
                // With nothing to write or read, the fallback is newCall, then invoke, then done.
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Asks whether the remote map holds the key; the new path gets back a boxed Boolean and
     * unboxes it, while the fallback reads a primitive with readBoolean.
     */
    public boolean containsKey(Object $param_Object_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_containsKey_2, new Object[] { $param_Object_1 }, -3172792759261346218L);
                return ((Boolean) $result).booleanValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_Object_1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // A primitive read cannot raise ClassNotFoundException, so only IOException is
                    // mapped to UnmarshalException here.
                    $result = in.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Works like containsKey, but for a value and with operation number 3.
     */
    public boolean containsValue(Object $param_Object_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_containsValue_3, new Object[] { $param_Object_1 }, -5617627161944783780L);
                return ((Boolean) $result).booleanValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_Object_1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote map's entries as a RemoteSet; with no arguments, the fallback opens no
     * output stream and goes straight from newCall to invoke.
     */
    public RemoteSet entrySet() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_entrySet_4, null, -813317525844928202L);
                return ((RemoteSet) $result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                ref.invoke(call);
                RemoteSet $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((RemoteSet) in.readObject());
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // The call is released here even when reading or resolving the class of the
                    // returned set fails.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns whatever object the remote get yields, without a cast, so a null reply passes
     * straight back to the caller.
     */
    public Object get(Object $param_Object_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_get_5, new Object[] { $param_Object_1 }, 6832719500409870279L);
                return ($result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_Object_1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                Object $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // readObject can raise ClassNotFoundException if the value's class cannot be
                    // loaded locally; both that and IOException become UnmarshalException.
                    $result = (in.readObject());
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Asks whether the remote map is empty, as operation 6, using the same boolean handling as
     * containsKey.
     */
    public boolean isEmpty() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_isEmpty_6, null, 9136275027625107786L);
                return ((Boolean) $result).booleanValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote key set, following the same no-argument path as entrySet with operation
     * number 7.
     */
    public RemoteSet keySet() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_keySet_7, null, 2888083243233677597L);
                return ((RemoteSet) $result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                ref.invoke(call);
                RemoteSet $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((RemoteSet) in.readObject());
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Stores a key/value pair remotely and returns the object the remote put yields; the fallback
     * writes the key before the value, matching the parameter order in the put signature.
     */
    public Object put(Object $param_Object_1, Object $param_Object_2) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_put_8, new Object[] { $param_Object_1, $param_Object_2 }, 343023290247182271L);
                return ($result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_Object_1);
                    out.writeObject($param_Object_2);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                Object $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (in.readObject());
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a whole RemoteMap to be merged remotely; no result is read back, so the fallback path
     * ends with done right after invoke.
     */
    public void putAll(RemoteMap $param_RemoteMap_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_putAll_9, new Object[] { $param_RemoteMap_1 }, -3758495658954934825L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The map goes out as one object through writeObject, not entry by entry.
                    out.writeObject($param_RemoteMap_1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Removes a key remotely and returns the reply uncast, as operation 10.
     */
    public Object remove(Object $param_Object_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_remove_10, new Object[] { $param_Object_1 }, 7236030930369834760L);
                return ($result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_Object_1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                Object $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (in.readObject());
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote map's size: the new path unboxes an Integer and the fallback reads an int
     * directly.
     */
    public int size() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_size_11, null, 4495240443643581991L);
                // Unboxing throws NullPointerException if the reply is null, and that
                // RuntimeException reaches the caller unchanged.
                return ((Integer) $result).intValue();
            } else {
                RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
                ref.invoke(call);
                int $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote values as a RemoteCollection, as operation 12, the last entry in
     * operations.
     */
    public RemoteCollection values() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_values_12, null, 3170587921046721884L);
                return ((RemoteCollection) $result);
            } else {
                RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
                ref.invoke(call);
                RemoteCollection $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = ((RemoteCollection) in.readObject());
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
