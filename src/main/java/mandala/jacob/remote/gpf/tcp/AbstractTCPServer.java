package mandala.jacob.remote.gpf.tcp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import mandala.jacob.remote.gpf.CommonProperties;
import mandala.util.Syslog;
import mandala.util.ThreadPool;

/**
 * Accepts TCP connections on a daemon thread and serves each one with
 * a service run on the concrete server's thread pool.
 * @see TCPServer
 * @see TCPSharedServer
 */
abstract class AbstractTCPServer {

    final Syslog syslog;

    final ServerSocket serverSocket;

    /**
     * ctor
     *
     * @param port the port to listen to, 0 for any free one
     * @exception Exception
     */
    AbstractTCPServer(int port, Syslog syslog) throws Exception {
        this.syslog = syslog;
        // Binds at once, so getPort is valid when the constructor returns, and a port in use
        // throws here.
        this.serverSocket = new ServerSocket(port);
        // The loop ends only on an IOException, for instance when serverSocket is closed. That
        // exception is logged and no more connections are accepted.
        Thread thread = new Thread("AbstractTCPServer") {
            public void run() {
                try {
                    for(;;) {
                        Socket socket = serverSocket.accept();
                        if(syslog.DEBUG) syslog.debug("AbstractTCPServer(): accepted("+socket+")");
                        // Each connection gets its own service on the pool, so a slow client does
                        // not hold up accept.
                        getThreadPool().execute(newService(socket));
                    }
                } catch (IOException ioe) {
                    syslog.exception(ioe, "Hum an exception occurs!");
                }
            }
        };
        // Daemon, so the listener never keeps the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * With port 0, this gives the port actually bound.
     */
    int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * create a service to serve the client on the other end of socket
     */
    abstract AbstractService newService(Socket socket);

    /**
     * the pool the services run on
     */
    abstract ThreadPool getThreadPool();

    /**
     * Serves one connection: each side makes its ObjectOutputStream
     * first, then its ObjectInputStream, so neither waits for the other.
     */
    abstract class AbstractService implements Runnable {

        final Socket socket;
        ObjectInputStream ois;
        ObjectOutputStream oos;

        AbstractService(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                // answers go out at once, not held back for the next ACK
                socket.setTcpNoDelay(true);
                // The flush sends the stream header now. The peer's ObjectInputStream constructor
                // blocks until it reads one, so without it both sides could wait forever.
                oos = new ObjectOutputStream(socket.getOutputStream());
                oos.flush();
                ois = new ObjectInputStream(socket.getInputStream());
                // Every object read from this client is checked against the shared serial filter.
                ois.setObjectInputFilter(CommonProperties.SERIAL_FILTER);
            } catch (IOException ioe) {
                // A setup failure closes the socket and skips serveClient.
                syslog.exception(ioe, "Hum an exception occurs!");
                close();
                return;
            }
            serveClient();
        }

        /**
         * read invocations and answer them until the connection ends
         */
        public abstract void serveClient();

        void close() {
            try {
                socket.close();
            } catch (IOException ioe) {
                syslog.exception(ioe, "Hum an exception occurs!");
            }
        }
    }
}
