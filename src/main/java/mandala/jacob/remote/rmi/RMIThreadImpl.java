/*
 * Server-side RMIThreadOp that is exported through UnicastRemoteObject and forwards each remote
 * call to a wrapped ThreadOp, logging the call first when debug output is on. It is built either
 * around a given ThreadOp or around ThreadImpl.currentThread(), and RMIThread.newServer creates
 * one to place behind its client adapter. Apart from the log lines and the constructor's null
 * check it adds no behaviour, so results and exceptions come straight from the ThreadOp.
 */
package mandala.jacob.remote.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import mandala.util.Syslog;
import mandala.util.ThreadImpl;
import mandala.util.ThreadOp;

class RMIThreadImpl extends UnicastRemoteObject implements RMIThreadOp {
   
    /**
     * Never null after construction; every remote method forwards to it.
     */
    private ThreadOp thread;
    /**
     * Shares the log of RMIActiveMap, so debug output from this class is switched by the same
     * DEBUG flag.
     */
    private static Syslog syslog = RMIActiveMap.getSyslog();
    
    /**
     * Creates a new <code>RMIThreadImpl</code> instance around the current thread.
     * 
     * @throws RemoteException if something goes wrong
     */
    public RMIThreadImpl() throws RemoteException {
        // The ThreadOp is captured once, at construction, and not re-read on later calls.
        this(ThreadImpl.currentThread());
    }
    
    /**
     * Creates a new <code>RMIThreadImpl</code> instance around
     * the given Thread object.
     * @param thread a ThreadOp instance.
     * @throws RemoteException if something goes wrong
     */
    public RMIThreadImpl(ThreadOp thread) throws RemoteException {
        // The no-argument UnicastRemoteObject constructor exports this object on an anonymous
        // port, which is where a RemoteException can arise.
        super();
        if( thread == null ) throw new IllegalArgumentException("thread can't be null");
        this.thread = thread;
    }

    public int getPriority() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.getPriority()");
        return thread.getPriority();
    }
    
    public String getName() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.getName()");
        return thread.getName();
    }

    public void interrupt() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.interrupt()");
        thread.interrupt();
    }

    public boolean isAlive() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.isAlive()");
        return thread.isAlive();
    }
    
    public boolean isDaemon() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.isDaemon()");
        return thread.isDaemon();
    }
    
    public boolean isInterrupted() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.isInterrupted()");
        return thread.isInterrupted();
    }

    public void join() throws RemoteException, InterruptedException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.join()");
        // The remote call blocks until the target's join returns; InterruptedException is declared
        // so it can travel back to the remote caller.
        thread.join();
    }
    
    public void join(long millis) throws RemoteException, InterruptedException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.join(" + millis + ")");
        thread.join(millis);
    }
    
    public void join(long millis, int nanos) throws RemoteException, InterruptedException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.join(" + millis + ")");
        thread.join(millis, nanos);
    }
    
    public void run() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.run()");
        thread.run();
    }
    
    public void setContextClassLoader(ClassLoader cl) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.setContextClassLoader(" + cl + ")");
        // The loader arrives as the caller passed it and is forwarded unchanged.
        thread.setContextClassLoader(cl);
    }
    
    public ClassLoader getContextClassLoader() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.getContextClassLoader()");
        return thread.getContextClassLoader();
    }
    
    public void setDaemon(boolean on) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.setDaemon(" + on + ")");
        thread.setDaemon(on);
    }
    
    public void setName(String name) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.setName(" + name + ")");
        thread.setName(name);
    }
    
    public void setPriority(int newPriority) throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.setPriority(" + newPriority + ")");
        thread.setPriority(newPriority);
    }
    
    public void start() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.start()");
        thread.start();
    }
    
    public void checkAccess() throws RemoteException {
        if( syslog.DEBUG ) syslog.debug("RMIThreadImpl.checkAccess()");
        thread.checkAccess();
    }
    
    public String toString() {
        return
            RMIThreadImpl.class.getName() +
            "[thread : " +
            thread.toString() +
            "]";
    }
    
    /**
     * 
     * @return the local string representation of this object
     * @throws RemoteException
     */
    public String remoteToString() throws RemoteException {
        // Gives a holder of a remote reference this server-side string, which a stub's own
        // toString does not include.
        return toString();
    }
}
