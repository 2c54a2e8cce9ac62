/*
 * Makes a FutureFactory remotely usable as a Serializable object. It passes the shared UDP
 * exporter and a null exception handler to AbstractFutureFactoryWrapper.
 */
package mandala.jacob.remote.gpf.udp;

import java.io.Serializable;

import mandala.jacob.remote.RemoteActiveMap;
import mandala.jacob.remote.gpf.AbstractFutureFactoryWrapper;
import mandala.rami.impl.FutureFactory;
import mandala.util.ExceptionHandler;

/**
 * wrapper for FutureFactory objects served over UDP.
 */

public class UDPFutureFactoryWrapper
    extends AbstractFutureFactoryWrapper
    implements RemoteActiveMap.RemoteFutureFactory, Serializable {
  /**
   * Always null, so the base class receives no exception handler.
   */
  static final ExceptionHandler exceptionHandler = null;
    
  public UDPFutureFactoryWrapper(FutureFactory futureFactory) {
    super(UDPExporter.exporter, exceptionHandler, futureFactory);
  }
  
}
