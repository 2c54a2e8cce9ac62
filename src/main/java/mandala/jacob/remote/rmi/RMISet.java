package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Properties;
import java.util.Set;

import mandala.jacob.remote.AbstractRemote;
import mandala.jacob.remote.RemoteSet;
import mandala.jacob.remote.gpf.CommonProperties;
import mandala.util.ExceptionHandler;

/**
 * @see mandala.jacob.remote.RemoteSet
 */
public class RMISet extends RMICollection implements RemoteSet {

  private static final String SET_PROPERTY_VALUE = "set.class";
  private static final String DEFAULT_SET_CLASS = 
    java.util.HashSet.class.getName();
  private static final String CLASS_PROPERTY_LIST =
    "\t" + SET_PROPERTY_VALUE + "=class (default: " + 
    DEFAULT_SET_CLASS + ")\n";
  private static final String CLASS_PROPERTY_DOC =
    "\t'class' is the fully qualified name of a Set class\n";
  
  /**
   * Create instance wrapped around a local delegate, registered with the
   * given impl.
   */
  RMISet(Set set, RMISetOp rmiSet) {
    // Falls back to the exception handler shared through AbstractRemote.
    this(set, rmiSet, AbstractRemote.getDefaultExceptionHandler());
  }
  
  /**
   * Create instance wrapped around a local delegate, registered with the
   * given impl.
   */
  RMISet(Set set, RMISetOp rmiSet, ExceptionHandler eh) {
    super(set, rmiSet, eh);
  }

  /**
   * Create a RemoteSet wrapping a new local implementation.
   */
  public static RMISet newServer(Set set) throws RemoteException {
    RMISetOp rmiSet = new RMISetImpl(set);
    return getInstance(set, rmiSet);
  }
  
  /**
   * Creates a RemoteSet wrapping a new local implementation
   * exported on the given port.
   */
  public static RMISet newServer(Set set, int port) throws RemoteException {
    RMISetOp rmiSet = new RMISetImpl(set, port);
    return getInstance(set,rmiSet);
  }

  /**
   * Get a new RemoteSet instance wrapping the given local delegate,
   * registered with the given impl, also registering the resulting RemoteSet
   * with the singleton giver.
   */
  static RMISet getInstance(Set set, RMISetOp rmiSet) {
    RMISet result = new RMISet(set, rmiSet);
    // The pair is registered before the wrapper is returned, so singletonGiver knows it under its
    // impl.
    singletonGiver.register(rmiSet, result);
    return result;
  }

  /**
   * Get list of RMISet properties and a description of each.
   */ 
  static String getPropertiesHelp() {
    return CommonProperties.getPropertyUsage(CLASS_PROPERTY_LIST, 
                                                CLASS_PROPERTY_DOC);
  }
  
  /**
   * @see RMICollection#getObjectToServe
   */ 
  static Collection getObjectToServe(Properties properties) {
    // Without a set.class property HashSet is used; any other value must name a Set class with a
    // public no-argument constructor.
    String setClassName = DEFAULT_SET_CLASS;
    String property =  properties.getProperty(SET_PROPERTY_VALUE);
    if (property != null) {
      setClassName = property;
    }
    try {
      // Any failure, such as a missing class, a failing constructor or a class that is not a Set,
      // is logged and yields null, so callers must check for null.
      return (Set)(Class.forName(setClassName)).newInstance();
    } catch (Exception e) {
      syslog.error(e);
      return null;
    }
  }
  
  
  /**
   * Get the RMISetOp for this instance.
   */ 
  RMISetOp getRMISet() { return (RMISetOp)super.getRMICollection(); }

  public String toString() {
    return RMISet.class.getName() + "{" + super.toString() + "}";
  }
  
}
