/*
 * Makes a FutureFactory remotely usable as a Serializable object. It hands
 * AbstractFutureFactoryWrapper the shared TCP exporter, together with a null exception handler.
 */
package mandala.jacob.remote.gpf.tcp;

import java.io.Serializable;

import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.gpf.AbstractFutureFactoryWrapper;
import mandala.rami.impl.FutureFactory;
import mandala.util.ExceptionHandler;

/**
 * wrapper for FutureFactory objects served over TCP.
 */

public class TCPFutureFactoryWrapper
    extends AbstractFutureFactoryWrapper
    implements RemoteActiveMap.RemoteFutureFactory, Serializable {
  /**
   * The static value is null, so no exception handler is passed to the base class.
   */
  static final ExceptionHandler exceptionHandler = null;
    
  public TCPFutureFactoryWrapper(FutureFactory futureFactory) {
    super(TCPExporter.exporter, exceptionHandler, futureFactory);
  }
  
}
