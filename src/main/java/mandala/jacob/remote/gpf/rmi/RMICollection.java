package mandala.jacob.remote.gpf.rmi;

import java.util.Collection;
import java.util.Properties;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.CommonProperties;
import mandala.jacob.remote.gpf.RemoteCollectionProxy;
import mandala.util.ExceptionHandler;

/**
 * The RMI proxy for the remote collection server.
 */

class RMICollection extends RemoteCollectionProxy {

  // A string used to specify the fully qualified name of the type of
  // collection being exported.
  private static final String COLLECTION_PROPERTY_VALUE = "collection.class";
  // The default collection class that we'll use if an alternate class is
  // not provided.
  private static final String DEFAULT_COLLECTION_CLASS = 
   java.util.Vector.class.getName();
  // Descriptions of specific RMI properties needed in addition to the ones
  // provided in the CommonProperties class.
  private static final String CLASS_PROPERTY_LIST =
    "\t" + COLLECTION_PROPERTY_VALUE + "=class (default: " +
    DEFAULT_COLLECTION_CLASS + ")\n";
  /**
   * Both help strings are passed together to CommonProperties.getPropertyUsage in
   * getPropertiesHelp.
   */
  private static final String CLASS_PROPERTY_DOC =
    "\t'class' is the fully qualified name of a Collection class\n";
  
  /**
   * Creates a proxy for the specified collection.
   * @param collection the local collection
   * @param c the RMIClient that handles I/O for this proxy.
   */
  RMICollection(Collection collection, Client c) {
    this(collection, c, AbstractRemote.getDefaultExceptionHandler());
  }
  
  /** used by the client-side to create a proxy for this server. */
  RMICollection(
    Collection collection, Client c, ExceptionHandler exceptionHandler) {
    // Every RMI proxy shares the single RMIExporter.exporter instance.
    super(collection, c, RMIExporter.exporter, exceptionHandler);
  }
  
  /**
   * Creates a RMICollection, including a RMIClient for handling I/O on this
   * collection.
   * 
   * @param collection the collection to serve
   * @return a remote proxy object
   */
  static RMICollection newServer(Collection collection)
    throws Exception {
  	// The server gets the collection wrapped in RMICollectionWrapper, so remote calls take the
  	// wrapper's lock. The proxy keeps the unwrapped collection. Each call builds a new server, so
  	// serving one collection twice gives two separate endpoints.
  	RMIClientImpl server = new RMIClientImpl(
  	  new RMICollectionWrapper(collection), syslog);
  	return newInstance(collection, server);
  }
  
  /**
   * Creates a RMICollection, including a RMIClient for handling I/O on this
   * collection, using the specified local port number.
   * 
   * @param collection the collection to serve
   * @param port the port number to use.
   * @return a remote proxy object
   */  
  static RMICollection newServer(Collection collection, int port)
    throws Exception {
  	// Same as the one-argument form, but exports on the given local port.
  	RMIClientImpl server = new RMIClientImpl(
  	  new RMICollectionWrapper(collection), port, syslog);
  	return newInstance(collection, server);
  }
  
  // Creates a RMICollection, instantiating the proxy with an RMIClient
  // for processing I/O.
  private static RMICollection newInstance(Collection collection, RMIClientImpl server) 
    throws Exception {
    return new RMICollection(collection, new RMIClient(server));
  }
  
  /** return a textual representation of the proxy. */
  public String toString() {
    return RMICollection.class.getName() + "{" + super.toString() + "}]";
  }

  /**
   * return the list of property settings needed for this Collection proxy
   */
  static String getPropertiesHelp() {
    return 
      CommonProperties.getPropertyUsage(CLASS_PROPERTY_LIST, 
                                        CLASS_PROPERTY_DOC);
  }

  /**
   * returns an instance of the Collection object we should use to
   * create this proxy.
   */
  static Collection getObjectToServe(Properties file) {
    // check to see if user specified a class, otherwise use Vector
    String collectionClassName = DEFAULT_COLLECTION_CLASS;
    // The key is "collection.class". When it is absent, java.util.Vector is used.
    String userChoice = file.getProperty(COLLECTION_PROPERTY_VALUE);
    if(userChoice != null) {
      collectionClassName = userChoice;
    }
    // try to create an instance of the Collection request
    try {
      // The named class needs an accessible no-argument constructor and must implement Collection,
      // or this step throws.
      return (Collection)Class.forName(collectionClassName).newInstance();
    }
    catch (Exception e) {
      // Any failure, such as an unknown class, no usable constructor or a non-Collection type, is
      // logged and gives null. Callers must check for null.
      syslog.error(e);
      return null;
    }
  }  
}
