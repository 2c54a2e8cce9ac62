package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import mandala.rami.ResultUpdater;
import mandala.util.Syslog;

/**
 * RMI remote object that forwards result and callee thread updates
 * to a local ResultUpdater.
 */

class RMIResultUpdaterImpl extends UnicastRemoteObject implements RMIResultUpdaterOp {

    private ResultUpdater resultUpdater;

    static Syslog syslog = RMIActiveMap.getSyslog();

    /**
   * Create a new remote updater exported over RMI that delegates to the
   * given local ResultUpdater.
   */
  public RMIResultUpdaterImpl(ResultUpdater resultUpdater) throws RemoteException {
    super();
    this.resultUpdater = resultUpdater;
  }
  
  /**
   * Set the result on the local ResultUpdater, then unexport this object
   * from a separate thread after a short delay so the current call can
   * still return.
   */
  public void setResult(Object result, Throwable throwable) throws RemoteException {
    // The result is passed on before the unexport thread starts, so the local updater receives it
    // even if unexporting later fails.
    if (syslog.DEBUG)
      syslog.debug("RMIFutureServerBasicImpl.setResult(" + result + ", " + throwable + ")");
    resultUpdater.setResult(result, throwable);
    (new Thread(new Runnable() {
        public void run() {
          try {
            // Waits a second so the reply to this remote call can go out before the object stops
            // accepting calls; true forces unexport even if calls are still running.
            Thread.sleep(1000);
            UnicastRemoteObject.unexportObject(RMIResultUpdaterImpl.this, true);
          } catch (Exception e) {
            syslog.warning(e);
          }
        }
      })).start();
  }

  
  /**
   * Wrap the remote callee thread and pass it to the local ResultUpdater.
   */
  public void setCalleeThread(RMIThreadOp callee) throws RemoteException {
    if (syslog.DEBUG)
      syslog.debug("RMIFutureServerBasicImpl.setCalleeThread(" + callee + ")");
    resultUpdater.setCalleeThread(new RMIThread(callee));
  }

}
