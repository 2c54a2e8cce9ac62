package mandala.jacob.remote.gpf.tcp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedList;

import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

/**
 * Client of a TCP server. A connection carries one call at a time; it is
 * opened on first use and kept for the next call. A call made while the
 * others are busy, such as one the server makes back to this JVM in the
 * middle of a call, gets a connection of its own.
 */
class TCPClient implements Client {

    final InetAddress host;
    final int port;

    /**
     * connections waiting for a call, not sent with the client
     */
    private transient LinkedList idle;

    TCPClient(InetAddress host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * @see mandala.jacob.remote.gpf.Client#remoteInvocation(MethodInvocation)
     */
    public InvocationResult remoteInvocation(MethodInvocation mi) throws TransportException {
        Connection connection = null;
        try {
            // A new socket is opened inside the synchronized take, so other calls on this client
            // wait for the connect.
            connection = take();
            connection.oos.writeObject(mi);
            connection.oos.flush();
            // reset makes the stream forget written objects, so the next call sends mi in full,
            // changes included, and the handle table does not keep growing.
            connection.oos.reset();
            InvocationResult ir = (InvocationResult)connection.ois.readObject();
            // A connection goes back only after a whole answer is read, so a pooled one never has
            // a reply pending.
            giveBack(connection);
            return ir;
        } catch (Exception e) {
            // A failed connection is closed and never returned, so the next call opens a fresh
            // one. If take itself failed, connection is still null.
            if (connection != null) connection.close();
            throw new TransportException(e);
        }
    }

    private synchronized Connection take() throws IOException {
        // Created lazily because idle is transient and is null in a deserialized client.
        if (idle == null) idle = new LinkedList();
        // removeFirst with addFirst reuses the most recently returned connection first.
        return idle.isEmpty() ? new Connection() : (Connection)idle.removeFirst();
    }

    private synchronized void giveBack(Connection connection) {
        // Runs only after take, so idle is already set.
        idle.addFirst(connection);
    }

    /**
     * One socket and its streams.
     */
    class Connection {
        final Socket socket;
        final ObjectOutputStream oos;
        final ObjectInputStream ois;

        Connection() throws IOException {
            socket = new Socket(host, port);
            socket.setTcpNoDelay(true);
            oos = new ObjectOutputStream(socket.getOutputStream());
            // Same reason as the server side: the header is sent before the input stream waits for
            // the peer's.
            oos.flush();
            ois = new ObjectInputStream(socket.getInputStream());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ioe) {
                // already closed
            }
        }
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        return TCPClient.class.getName()+"[host : "+host+", port : "+port+"]";
    }
}
