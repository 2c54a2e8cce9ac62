package mandala.jacob.remote.gpf.tcp;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.util.Syslog;
import mandala.util.ThreadPool;

/**
 * Simple TCP transport ServerSocket.
 * This server serves a single object: every incoming method invocation
 * is applied to that object. For a server dealing with many objects
 * see TCPSharedServer.
 * @see TCPExporter
 * @see TCPSharedServer
 */
class TCPServer extends AbstractTCPServer {

    /**
     * One pool is shared by every TCPServer and started once, when the class loads.
     */
    final static ThreadPool threadPool = new ThreadPool("TCPService");

    static {
		threadPool.start();
	}
    
    final Object object;

    ThreadPool getThreadPool() { return threadPool; }

    /**
	 * ctor
     *
	 * @exception Exception
	 */
    TCPServer(Object object, Syslog syslog) throws Exception {
        // Passes port 0 on; callers read the port in use back through getPort(), as TCPSet does.
        this(object, 0, syslog);
    }
    /**
	 * surchaged ctor
     *
	 * @param port
	 * @exception Exception
	 */
    TCPServer(Object object, int port, Syslog syslog) throws Exception {
        super(port, syslog);
        this.object = object;
    }

    /**
	 * create a TCPService to serve client
     *
	 * @param socket
	 */
    AbstractService newService(Socket socket) {
        return new Service(socket);
    }
    /**
	 * Service class
	 */
	class Service extends AbstractService {

		/**
		 * internal variable loop: set to false to end the service
		 * execution.
		 */
		private boolean loopAgain = true;

		Service(Socket socket) {
            super(socket);
		}

		public void serveClient() {
			while(loopAgain) {
                MethodInvocation mi;
				try {
                    // Each request is one MethodInvocation, always applied to the single served
                    // object.
                    mi = (MethodInvocation)ois.readObject();
				} catch (EOFException eofe) {
                    // EOF means the client closed its stream, so the loop ends quietly.
                    if(syslog.DEBUG) syslog.debug("TCPSharedService(): EOF detected --> closing!");
					loopAgain = false;
					continue;
				} catch (IOException ioe) {
                    syslog.exception(ioe, "Hum an exception occurs!");
					loopAgain = false;
					continue;
				} catch (ClassNotFoundException cne) {
					// A class missing on this side is treated as fatal instead of ending only this
					// connection.
					throw new Error("Ouch! Can't find a normally known class!", cne);
				}
                if(syslog.DEBUG) syslog.debug("TCPService(): received("+mi+")");

                InvocationResult ir = mi.invoke(object);

                if(syslog.DEBUG) syslog.debug("TCPService(): responding("+ir+")");
                // The invocation has already run here. If writing fails the loop ends, and the
                // caller never sees this result.
                try {
                    oos.writeObject(ir);
                    oos.flush();
                    // reset clears the stream's back-reference table, so a later write sends the
                    // current state of reused objects and old results are not kept reachable.
                    oos.reset();
                } catch (IOException exception) {
                    syslog.exception(exception, "Hum an exception occurs!");
                    loopAgain = false;
                }
			}
			// that's it,
			// close the connection on exit
			close();
		}
	}
}
