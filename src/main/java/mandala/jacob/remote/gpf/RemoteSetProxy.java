package mandala.jacob.remote.gpf;

import java.util.Set;

import mandala.jacob.remote.RemoteSet;
import mandala.util.ExceptionHandler;

/**
 * Remote set proxy class: a remote collection whose served object is a Set.
 */
public abstract class RemoteSetProxy extends RemoteCollectionProxy implements RemoteSet {

    /**
     * The set goes to the collection superclass together with the client, exporter and exception
     * handler.
     */
    public RemoteSetProxy(Set set,Client client,Exporter exporter,ExceptionHandler exceptionHandler) {
        super(set,client,exporter,exceptionHandler);
    }

    public String toString() {
        return RemoteSetProxy.class.getName()+"{"+super.toString()+"}]";
    }
}
