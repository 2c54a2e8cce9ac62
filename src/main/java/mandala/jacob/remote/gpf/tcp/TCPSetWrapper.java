package mandala.jacob.remote.gpf.tcp;

import java.util.Set;

/**
 * Set wrapper served by a TCP server.
 * @see TCPSet
 */
class TCPSetWrapper extends TCPCollectionWrapper implements Set {
    /**
     * Set adds no methods beyond Collection, so TCPCollectionWrapper serves every call.
     */
    TCPSetWrapper(Set set) {
		super(set);
    }
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return TCPSetWrapper.class.getName() + "[{" + super.toString() + "}]";
    }
}
