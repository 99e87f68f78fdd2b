/*
 * Stand-in for a network printer or pole display (a device that can't be had here): a TCP listener on
 * this machine that keeps every byte it receives. Start it by hand with
 *   java -cp stubs/target/classes standin.PrinterListener [port]
 * and it prints what each connection sent.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PrinterListener implements AutoCloseable {

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int connections;

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public PrinterListener(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "PrinterListener:" + getPort());
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                byte[] bytes = in.readAllBytes();
                synchronized (this) {
                    received.write(bytes, 0, bytes.length);
                    connections++;
                    notifyAll();
                }
                onReceived(bytes);
            } catch (IOException e) {
                // closed, or the sender broke off: keep listening while open
            }
        }
    }

    /** Called with the bytes of each finished connection. */
    protected void onReceived(byte[] bytes) {
    }

    /** All bytes received so far. */
    public synchronized byte[] getReceived() {
        return received.toByteArray();
    }

    /** All bytes received so far, as ISO-8859-1 text. */
    public String getReceivedText() {
        return new String(getReceived(), StandardCharsets.ISO_8859_1);
    }

    /** Waits up to timeoutMs until at least count connections have ended; returns whether they did. */
    public synchronized boolean awaitConnections(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (connections < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return connections >= count;
    }

    public synchronized void clear() {
        received.reset();
        connections = 0;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        new PrinterListener(port) {
            @Override
            protected void onReceived(byte[] bytes) {
                System.out.println("--- " + bytes.length + " bytes ---");
                System.out.println(new String(bytes, StandardCharsets.ISO_8859_1));
            }
        };
        System.out.println("Printer listener on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
