/*
 * Client-side proxy that forwards each RMICollectionOp call across RMI through the RemoteRef `ref`
 * inherited from RemoteStub. The static initializer checks once whether RemoteRef offers the
 * method-based invoke. If it does, each method passes its cached reflective Method, its arguments
 * and a per-method hash, then unboxes the returned object. If it does not, each method uses the
 * stream protocol: it opens a call by index into `operations`, writes the arguments, invokes,
 * reads the typed return and releases the call. In both paths, runtime and remote exceptions pass
 * through unchanged and any other checked exception is wrapped in UnexpectedException.
 */
package mandala.jacob.remote.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import mandala.jacob.remote.RemoteCollection;
import mandala.jacob.remote.RemoteIterator;

public final class RMICollectionImpl_Stub
		extends RemoteStub implements RMICollectionOp, Remote {
	/**
	 * Only the stream protocol uses this table, and each method passes its own position in it to
	 * newCall (add is 0, toArray(Object[]) is 12). Reordering or inserting entries therefore
	 * changes which operation an existing index selects.
	 */
	private static final Operation[] operations = {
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
	 * Passed with the operation index on every stream-protocol newCall to identify this interface;
	 * the method-based path ignores it and sends a per-method hash instead.
	 */
	private static final long interfaceHash = -8851270721486711442L;
	
	/**
	 * The stub is itself serializable through RemoteStub, so this value must stay fixed for stubs
	 * written by one side to be read by the other.
	 */
	private static final long serialVersionUID = 2;
	
	/**
	 * Written once by the static initializer and read by every method to choose between the two
	 * call protocols.
	 */
	private static boolean useNewInvoke;
	/**
	 * Each $method field caches the interface method passed to ref.invoke. They are read only when
	 * useNewInvoke is true, so it does not matter that some stay null after a failed lookup.
	 */
	private static java.lang.reflect.Method $method_add_0;
	private static java.lang.reflect.Method $method_addAll_1;
	private static java.lang.reflect.Method $method_clear_2;
	private static java.lang.reflect.Method $method_contains_3;
	private static java.lang.reflect.Method $method_containsAll_4;
	private static java.lang.reflect.Method $method_isEmpty_5;
	private static java.lang.reflect.Method $method_iterator_6;
	private static java.lang.reflect.Method $method_remove_7;
	private static java.lang.reflect.Method $method_removeAll_8;
	private static java.lang.reflect.Method $method_retainAll_9;
	private static java.lang.reflect.Method $method_size_10;
	private static java.lang.reflect.Method $method_toArray_11;
	/**
	 * Both toArray overloads have the same name, so they need separate cached Methods (11 and 12)
	 * told apart by their parameter lists.
	 */
	private static java.lang.reflect.Method $method_toArray_12;
	
	static {
		// Use the method-based invoke protocol when RemoteRef supports it
		try {
			// Probing for the four-argument invoke is the feature test; a NoSuchMethodException
			// here skips every lookup below.
			RemoteRef.class.getMethod("invoke", new Class[] {
				Remote.class,
				java.lang.reflect.Method.class,
				Object[].class,
				Long.TYPE
			});
			// Set before the interface lookups, but any NoSuchMethodException from them also lands
			// in the catch and resets this flag to false.
			useNewInvoke = true;
			$method_add_0 = RMICollectionOp.class.getMethod("add", new Class[] {
				Object.class
			});
			$method_addAll_1 = RMICollectionOp.class.getMethod("addAll", new Class[] {
				RemoteCollection.class
			});
			$method_clear_2 = RMICollectionOp.class.getMethod("clear", new Class[] {});
			$method_contains_3 = RMICollectionOp.class.getMethod("contains", new Class[] {
				Object.class
			});
			$method_containsAll_4 = RMICollectionOp.class.getMethod("containsAll", new Class[] {
				RemoteCollection.class
			});
			$method_isEmpty_5 = RMICollectionOp.class.getMethod("isEmpty", new Class[] {});
			$method_iterator_6 = RMICollectionOp.class.getMethod("iterator", new Class[] {});
			$method_remove_7 = RMICollectionOp.class.getMethod("remove", new Class[] {
				Object.class
			});
			$method_removeAll_8 = RMICollectionOp.class.getMethod("removeAll", new Class[] {
				RemoteCollection.class
			});
			$method_retainAll_9 = RMICollectionOp.class.getMethod("retainAll", new Class[] {
				RemoteCollection.class
			});
			$method_size_10 = RMICollectionOp.class.getMethod("size", new Class[] {});
			$method_toArray_11 = RMICollectionOp.class.getMethod("toArray", new Class[] {});
			$method_toArray_12 = RMICollectionOp.class.getMethod("toArray", new Class[] {
				Object[].class
			});
	} catch (NoSuchMethodException e) {
			// Fallback: every method then builds calls from `operations` and interfaceHash instead
			// of the cached Methods.
			useNewInvoke = false;
		}
	}
	
	/**
	 * Leaves `ref` unset; RemoteObject's deserialization restores it, so a stub built this way is
	 * usable only after it has been read from a stream.
	 */
	public RMICollectionImpl_Stub() {
		super();
	}
	
	/**
	 * Binds the stub to the reference used for every call below.
	 */
	public RMICollectionImpl_Stub(RemoteRef ref) {
		super(ref);
	}
	
	/**
	 * The argument crosses the wire by serialization, so the remote side sees a copy, and a
	 * non-serializable argument fails during marshalling. In the method-based path the result
	 * comes back as a Boolean and is unboxed. In the stream path it is read as a raw boolean.
	 */
	public boolean add(Object $param_Object_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_add_0, new Object[] {
					$param_Object_1
				}, 7632703886422736073L);
				return ((Boolean) $result).booleanValue();
			} else {
				// Index 0 selects "boolean add(java.lang.Object)" in `operations`.
				RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_Object_1);
				} catch (IOException e) {
					// Only failures while writing arguments become MarshalException; those while
					// reading the reply become UnmarshalException, so callers can tell whether the
					// request was fully sent.
					throw new MarshalException("error marshalling arguments", e);
				}
				// Sends the marshalled request and waits for the reply before the return value can
				// be read.
				ref.invoke(call);
				boolean $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readBoolean();
				} catch (IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					// In finally so the call is released even when reading the return fails.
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
	 * Same two-path pattern as add, with operation index 1. The argument collection is written
	 * with writeObject, so it travels as whatever form its serialization produces.
	 */
	public boolean addAll(RemoteCollection $param_RemoteCollection_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_addAll_1, new Object[] {
					$param_RemoteCollection_1
				}, 4751733712357544620L);
				return ((Boolean) $result).booleanValue();
			} else {
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_RemoteCollection_1);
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
	 * Returns nothing, so both paths skip reading a reply. The method-based invoke receives null
	 * as its argument array because the method takes no parameters.
	 */
	public void clear()
			throws RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, $method_clear_2, null, -7475254351993695499L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				ref.invoke(call);
				// With no return to read, the call is released right after invoke instead of in a
				// finally block.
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
	 * Same pattern as add with operation index 3; the element to look for is sent by
	 * serialization, so the remote side compares against a copy.
	 */
	public boolean contains(Object $param_Object_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_contains_3, new Object[] {
					$param_Object_1
				}, 4308022705390780050L);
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
	 * Operation index 4; the whole argument collection is serialized into the request.
	 */
	public boolean containsAll(RemoteCollection $param_RemoteCollection_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_containsAll_4, new Object[] {
					$param_RemoteCollection_1
				}, -3055087464580781822L);
				return ((Boolean) $result).booleanValue();
			} else {
				RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_RemoteCollection_1);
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
	 * Takes no arguments, so the stream path goes straight from newCall to invoke without opening
	 * the output stream.
	 */
	public boolean isEmpty()
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_isEmpty_5, null, 9136275027625107786L);
				return ((Boolean) $result).booleanValue();
			} else {
				RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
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
	 * The reply is an object rather than a primitive, so the stream path uses readObject. That can
	 * also throw ClassNotFoundException when the returned class cannot be loaded locally, which is
	 * wrapped the same way as an I/O failure.
	 */
	public RemoteIterator iterator()
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_iterator_6, null, -1050613290291061285L);
				return ((RemoteIterator) $result);
			} else {
				RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
				ref.invoke(call);
				RemoteIterator $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = ((RemoteIterator) in.readObject());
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
	 * Operation index 7; returns the remote side's boolean unchanged.
	 */
	public boolean remove(Object $param_Object_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_remove_7, new Object[] {
					$param_Object_1
				}, 3188159413022239372L);
				return ((Boolean) $result).booleanValue();
			} else {
				RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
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
	 * Operation index 8; the argument collection is sent with the request.
	 */
	public boolean removeAll(RemoteCollection $param_RemoteCollection_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_removeAll_8, new Object[] {
					$param_RemoteCollection_1
				}, 5182313296048554617L);
				return ((Boolean) $result).booleanValue();
			} else {
				RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_RemoteCollection_1);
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
	 * Operation index 9.
	 */
	public boolean retainAll(RemoteCollection $param_RemoteCollection_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_retainAll_9, new Object[] {
					$param_RemoteCollection_1
				}, 8604371937365069643L);
				return ((Boolean) $result).booleanValue();
			} else {
				RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_RemoteCollection_1);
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
	 * The one int result: the method-based path unboxes an Integer, and the stream path reads a
	 * raw int with readInt.
	 */
	public int size()
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_size_10, null, 4495240443643581991L);
				return ((Integer) $result).intValue();
			} else {
				RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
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
	 * Operation index 11. The array is deserialized from the reply, so it is a new local array,
	 * and its elements must be loadable here or the call fails with UnmarshalException.
	 */
	public Object[] toArray()
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_toArray_11, null, -7159527076931040073L);
				return ((Object[]) $result);
			} else {
				RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
				ref.invoke(call);
				Object[] $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = ((Object[]) in.readObject());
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
	 * Operation index 12. The argument array is serialized and sent, and the result is a separate
	 * array read back from the reply. The caller's array is never filled in place, so callers must
	 * use the returned value.
	 */
	public Object[] toArray(Object[] $param_arrayOf_Object_1)
			throws RemoteException {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, $method_toArray_12, new Object[] {
					$param_arrayOf_Object_1
				}, -3156172227242813108L);
				return ((Object[]) $result);
			} else {
				RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject($param_arrayOf_Object_1);
				} catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				Object[] $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = ((Object[]) in.readObject());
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
