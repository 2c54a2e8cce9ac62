package mandala.jacob.remote.gpf.rmi;

import java.util.Set;

/**
 * Mark an Set object as available for remote method invocation
 * using the RMI protocol.  
 *
 * @see     RMIExporter
 */
class RMISetWrapper extends RMICollectionWrapper implements Set {

    //
    // Constructors
    //

    /**
     * Construct a new wrapper around the given Set object.
     *
     * @param set BusinessLogic object to be served.
     */
    RMISetWrapper(Set set)
    {
        // All behaviour comes from RMICollectionWrapper. Implementing Set adds no methods; it only
        // lets the wrapper be passed where a Set is required.
        super(set);
    }

    /**
     * Return a string representation of this object.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Produces the form "mandala.jacob.remote.gpf.rmi.RMISetWrapper[{...}]", with the
        // collection wrapper's own text inside the braces.
        buf.append(RMISetWrapper.class.getName())
            .append("[{")
            .append( super.toString() )
            .append("}]");
        return buf.toString();
    }
}
