package mandala.jacob.remote.gpf.udp;

import java.util.Set;

/**
 * Remote Set
 */
class UDPSetWrapper extends UDPCollectionWrapper implements Set {

    /**
     * Link to a new local collection
     * 
     * @param collection local collection
     */
    UDPSetWrapper(Set collection) {
        // Hands the set up as the wrapped collection.
        super(collection);
    }

    public String toString() {
        return UDPSetWrapper.class.getName() + "[{" + super.toString() + "}]";
    }
}
