/*
 * Remote view of the thread that runs a call. It offers the java.lang.Thread operations a caller
 * may apply to that thread, each able to throw RemoteException.
 */
package mandala.jacob.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote contract of a served ThreadOp.
 */
interface RMIThreadOp extends Remote {
    int getPriority() throws RemoteException;

    String getName() throws RemoteException;

    void interrupt() throws RemoteException;

    boolean isAlive() throws RemoteException;

    boolean isDaemon() throws RemoteException;

    boolean isInterrupted() throws RemoteException;

    /**
     * The joins declare InterruptedException as well as RemoteException, matching Thread.join.
     */
    void join() throws RemoteException, InterruptedException;

    void join(long millis) throws RemoteException, InterruptedException;

    void join(long millis, int nanos) throws RemoteException, InterruptedException;

    void run() throws RemoteException;

    void setContextClassLoader(ClassLoader cl) throws RemoteException;

    ClassLoader getContextClassLoader() throws RemoteException;

    void setDaemon(boolean on) throws RemoteException;

    void setName(String name) throws RemoteException;

    void setPriority(int newPriority) throws RemoteException;

    void start() throws RemoteException;

    void checkAccess() throws RemoteException;
}
