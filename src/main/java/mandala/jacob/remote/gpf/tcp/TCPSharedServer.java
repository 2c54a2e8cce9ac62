package mandala.jacob.remote.gpf.tcp;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.util.Syslog;
import mandala.util.ThreadPool;

/**
 * Simple TCP transport ServerSocket.
 * This server is able to serve many objects; each incoming
 * TargetedMethodInvocation carries the identifier of the object
 * it is aimed at.
 * @see TCPExporter
 * @see TCPServer
 */
class TCPSharedServer extends AbstractTCPServer {

	/**
	 * One pool is shared by all TCPSharedServer instances and started once, on class load.
	 */
	final static ThreadPool threadPool = new ThreadPool("TCPSharedService");
    
	/**
	 * Maps target ids to served objects; always accessed while synchronized on the map itself.
	 */
	final Map targets = new HashMap();

    ThreadPool getThreadPool() { return threadPool; }

    static {
				threadPool.start();
			}
		    
    /**
	 * ctor
    *
	 * @exception Exception
	 */
    TCPSharedServer(Syslog syslog) throws Exception {
        this(0, syslog);
    }
    /**
	 * surchaged ctor
    *
	 * @param port
	 * @exception Exception
	 */
    TCPSharedServer(int port, Syslog syslog) throws Exception {
        super(port, syslog);
    }
    /**
     * method that affiliate an object to a given identifier
     */
    void add(Serializable targetId, Object object) {
        synchronized(targets) {
            // A second add with an equal id replaces the earlier object.
            targets.put(targetId, object);
        }
    }
	/**
	 * to create a TCPService to serve client
	 *
	 * @param socket related to a client
	 */
    AbstractService newService(Socket socket) {
        return new SharedService(socket);
    }
    /**
     * Service class
     */
	class SharedService extends AbstractService {
		/**
		 * internal variable loop: set to false to end the service
		 * execution.
		 */
		boolean loopAgain = true;

		SharedService(Socket socket) {
            super(socket);
		}
		/**
		 * @see AbstractService#serveClient()
		 */
		public void serveClient() {
			while(loopAgain) {
                TargetedMethodInvocation mi;
				// read the incoming client request
				try {
                    // Each request must be a TargetedMethodInvocation so that its target can be
                    // looked up.
                    mi = (TargetedMethodInvocation)ois.readObject();
				}
				catch(EOFException eofe) {
                    if(syslog.DEBUG) syslog.debug("TCPSharedService(): EOF detected --> closing!");
					loopAgain = false;
					continue;
				}
				catch (IOException ioe) {
                    syslog.exception(ioe, "Hum an exception occurs!");
					loopAgain = false;
					continue;
				}
				catch (ClassNotFoundException cne) {
					throw new Error("Ouch! Can't find a normally known class!", cne);
				}
				// look up the object the invocation is aimed at
                Object object;
                // The lock covers only the lookup, so invocations run outside it. An unregistered
                // id yields null, which is passed to invoke unchanged.
                synchronized(targets) {
                    object = targets.get(mi.target);
                }
                if(syslog.DEBUG) syslog.debug("TCPSharedService(): received("+mi+")");

                InvocationResult ir = mi.invoke(object);

                if(syslog.DEBUG) syslog.debug("TCPSharedService(): responding("+ir+")");
                // invoke has already run. A write failure ends only this connection, and the
                // caller never gets this result.
                try {
                    oos.writeObject(ir);
                    oos.flush();
                    // reset stops later replies from being sent as back-references to objects
                    // written earlier, so each reply carries current state.
                    oos.reset();
                } catch (IOException exception) {
                    syslog.exception(exception, "Hum an exception occurs!");
                    loopAgain = false;
                }
            }
			// that's it,
			// close the connection on exit loop
			close();
		}
	}
}
