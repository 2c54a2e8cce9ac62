package mandala.jacob.remote.gpf.udp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import mandala.jacob.remote.TransportException;
import mandala.jacob.remote.gpf.Client;
import mandala.jacob.remote.gpf.InvocationResult;
import mandala.jacob.remote.gpf.MethodInvocation;

/*
 * Client Side
 */
class UDPClient implements Client {

    final InetAddress host;
    final int port;

    /**
     * @param host server host
     * @param port server port
     */
    UDPClient(InetAddress host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Sends the invocation in one datagram from a socket of its own,
     * connected to the server, and waits there for the result with the
     * invocation's id. A closed server port surfaces as an IOException.
     * Nothing is sent twice: a second delivery would run the call twice.
     */
    public InvocationResult remoteInvocation(MethodInvocation invocation) throws TransportException {
        DatagramSocket socket = null;
        try {
            // Each call gets a fresh socket, so replies meant for other calls never arrive here.
            // The finally block closes it.
            socket = new DatagramSocket();
            // Connecting limits sending and receiving to the server's address and port.
            socket.connect(this.host, this.port);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(new Object[] {invocation});
            // Closing the stream flushes it, so the byte array holds the whole invocation.
            os.close();
            byte[] buf = baos.toByteArray();
            // The whole serialized invocation has to fit in this one datagram.
            socket.send(new DatagramPacket(buf, buf.length));
            // A reply longer than this buffer is cut to fit and then fails to deserialize.
            byte[] data = new byte[socket.getReceiveBufferSize()];
            for (;;) {
                // A new packet is made each pass so that its length starts again at the full
                // buffer.
                DatagramPacket datagram = new DatagramPacket(data, data.length);
                socket.receive(datagram);
                ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(datagram.getData(), 0, datagram.getLength()));
                InvocationResult result = (InvocationResult)is.readObject();
                // Results carrying another id are dropped. No timeout is set on the socket, so
                // this waits until a match arrives or an error is raised.
                if (result.id == invocation.id) {
                    return result;
                }
            }
        }
        catch (Exception e) {
            // Every failure, including a bad cast or an unknown class in the reply, comes out as a
            // TransportException.
            throw new TransportException(e);
        }
        finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public String toString() {
        return UDPClient.class.getName() + "[host : " + this.host + ", port : " + this.port + "]";
    }
}
