/*
 * Runs a UDP service that decodes each incoming datagram as an array of MethodInvocation objects
 * and hands every invocation to a thread pool, wrapped in a Runnable that a subclass builds.
 * Either constructor starts the pool, opens the socket, reads its buffer sizes and then starts a
 * daemon receive loop, so the loop is running once construction returns. The receive loop,
 * sendObject and receiveObject all share one socket. The datagram passed to a service carries the
 * sender's address, so a subclass can reply by handing that same packet to sendObject.
 */
package mandala.jacob.remote.gpf.udp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import mandala.jacob.remote.gpf.CommonProperties;
import mandala.jacob.remote.gpf.MethodInvocation;
import mandala.util.Syslog;
import mandala.util.ThreadPool;

abstract class AbstractUDPServer {

     final DatagramSocket socket;
     Syslog syslog;
     /**
      * Read from the socket's own send buffer setting; used as the initial stream capacity and as
      * the size limit above which sendObject logs a warning.
      */
     int maxSendBufferSize;
     /**
      * Read from the socket's receive buffer setting; every received datagram gets a fresh array
      * of this size, and longer datagrams are cut to fit.
      */
     int maxReceiveBufferSize;

    final ThreadPool threadPool = new ThreadPool("AbstractUDPServer");

    AbstractUDPServer(Syslog syslog) throws SocketException {
        // The pool is started before the receive loop exists, so the first decoded invocation can
        // be executed at once.
        this.threadPool.start();
        this.socket = new DatagramSocket();
        init(syslog);
    }

    AbstractUDPServer(int port, Syslog syslog) throws SocketException {
        this.threadPool.start();
        this.socket = new DatagramSocket(port);
        init(syslog);
    }

    /**
     * Must run after the socket is created, because it reads the buffer sizes the receive loop
     * needs before the loop starts.
     */
    private void init(Syslog syslog) throws SocketException {
        this.syslog = syslog;
        this.maxSendBufferSize = this.socket.getSendBufferSize();
        this.maxReceiveBufferSize = this.socket.getReceiveBufferSize();
        serve();
    }

    int getPort() {
        return this.socket.getLocalPort();
    }

    void sendObject(DatagramPacket datagram, Object object) throws IOException {
        ObjectOutputStream os = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(this.maxSendBufferSize);
            BufferedOutputStream bos = new BufferedOutputStream(baos);
            os = new ObjectOutputStream(bos);
            os.writeObject(object);
            // The flush pushes bytes held by the buffered and object streams into baos; without it
            // toByteArray could return an incomplete stream.
            os.flush();
            os.reset();
            byte[] buf = baos.toByteArray();
            // An oversized payload is only logged; the packet is still handed to the socket, which
            // decides whether it can send it.
            if (buf.length > this.maxSendBufferSize) {
                this.syslog.warning(
                    new StringBuffer().
                        append("Ouch! buf > socket (").
                        append(buf.length).
                        append(" > ").
                        append(this.maxSendBufferSize).
                        append(")").
                        toString()
                );
            }

            // setData replaces the payload with offset 0 and the array's length, but keeps the
            // packet's target address and port.
            datagram.setData(buf);
            this.socket.send(datagram);
        }
        finally {
            if (os != null) {
                os.close();
            }
        }
    }

    Object receiveObject(DatagramPacket datagram) throws IOException, ClassNotFoundException {
        ObjectInputStream is = null;
        try {
            // Blocks until a datagram arrives, then fills the packet with the sender's address and
            // port.
            this.socket.receive(datagram);
            // The whole backing array is read, not just the received length; readObject stops at
            // the end of the serialized object, so the unused tail is ignored.
            BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(datagram.getData()));
            is = new ObjectInputStream(bis);
            // The filter is set before readObject, so it applies to every class in the incoming
            // graph.
            is.setObjectInputFilter(CommonProperties.SERIAL_FILTER);
            return is.readObject();
        }
        finally {
            if (is != null) {
                is.close();
            }
        }
    }

    private void serve() {
        Thread thread = new Thread(){
            public void run() {
                try {
                    for (;;) {
                        try {
                            // A new buffer and packet are made on each pass because the packet
                            // goes to pool tasks that may still be using it while the next
                            // datagram is received.
                            byte[] data = new byte[AbstractUDPServer.this.maxReceiveBufferSize];
                            DatagramPacket datagram = new DatagramPacket(data, data.length);
                            // A payload that is not an Object[], or an element that is not a
                            // MethodInvocation, raises a ClassCastException that the handler below
                            // logs.
                            Object[] objects = (Object[])receiveObject(datagram);
                            for (int i = 0; i < objects.length; i++) {
                                MethodInvocation invocation = (MethodInvocation)objects[i];
                                threadPool.execute(
                                    newService(datagram, invocation)
                                );
                            }
                        }
                        catch (Exception e) {
                            // Any failure on one datagram is logged and the loop moves on to the
                            // next datagram.
                            syslog.exception(e, "Hum an exception occurs!");
                        }
                    }
                }
                finally {
                    // The loop never ends normally, so the socket is closed only when an Error
                    // escapes the inner catch.
                    AbstractUDPServer.this.socket.close();
                }
            }
        };
        // As a daemon, the receive thread does not keep the JVM alive by itself.
        thread.setDaemon(true);
        thread.start();
    }

    abstract Runnable newService(final DatagramPacket datagram, final MethodInvocation invocation);

}
