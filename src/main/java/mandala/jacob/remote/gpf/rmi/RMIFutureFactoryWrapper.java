/*
 * A serializable FutureFactory wrapper that hands the base class the shared RMI exporter and a
 * fixed exception handler.
 */
package mandala.jacob.remote.gpf.rmi;

import java.io.Serializable;

import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.gpf.AbstractFutureFactoryWrapper;
import mandala.rami.impl.FutureFactory;
import mandala.util.ExceptionHandler;

/**
 * wrapper for FutureFactory objects served over RMI.
 */

public class RMIFutureFactoryWrapper
    extends AbstractFutureFactoryWrapper
    implements RemoteActiveMap.RemoteFutureFactory, Serializable {
  /**
   * Always null, so every instance passes this same null handler to the superclass constructor.
   */
  static final ExceptionHandler exceptionHandler = null;
    
  public RMIFutureFactoryWrapper(FutureFactory futureFactory) {
    super(RMIExporter.exporter, exceptionHandler, futureFactory);
  }
  
}
