package mandala.jacob.remote.rmi;

/**
 * Remote contract of a served Set: the collection's.
 */
interface RMISetOp extends RMICollectionOp {
}
