/*
 * Stand-in for an EC card terminal speaking ZVT over TCP (what the POS app's zvt/command classes talk
 * to). Per connection it reads one command APDU (class, instruction, length, data) and answers as a
 * terminal does:
 *   06 00 registration     -> 80 00 00, completion 06 0F 00
 *   06 01 authorisation    -> 80 00 00, status information 04 0F (result 00, the amount asked for,
 *                             trace and receipt number, date, time, card data), waits for 80 00 00, completion 06 0F 00;
 *                             an amount of 0 is refused with 06 1E 01 6C
 *   06 B0 abort            -> 80 00 00
 * Start it by hand with
 *   java -cp stubs/target/classes standin.ZvtTerminal [port]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

public class ZvtTerminal implements AutoCloseable {

    public static final String CARD_NAME = "girocard";
    public static final String PAN = "6726000012345678";
    public static final String TERMINAL_ID = "52500001";
    public static final String VU_NUMBER = "455600000012345";
    public static final String EXPIRY = "2812";

    private final ServerSocket server;
    private int traceNumber;
    private long lastAmountCents = -1;
    private final StringBuilder commands = new StringBuilder();

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public ZvtTerminal(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ZvtTerminal:" + getPort());
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The amount in cent of the last authorisation, -1 before one. */
    public synchronized long getLastAmountCents() {
        return lastAmountCents;
    }

    /** The commands received, as "06 01" etc., one a line. */
    public synchronized String getCommands() {
        return commands.toString();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                answer(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
            } catch (IOException e) {
                // closed, or the cash register broke off: keep listening while open
            }
        }
    }

    private void answer(DataInputStream in, OutputStream out) throws IOException {
        int cls = in.readUnsignedByte(), ins = in.readUnsignedByte();
        int length = in.readUnsignedByte();
        if (length == 0xFF) {
            length = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        synchronized (this) {
            commands.append(String.format("%02X %02X%n", cls, ins));
        }
        if (cls != 0x06) {
            out.write(new byte[] { (byte) 0x84, (byte) 0x83, 0 });
            return;
        }
        out.write(new byte[] { (byte) 0x80, 0, 0 });
        out.flush();
        if (ins == 0x00) {
            out.write(new byte[] { 6, 0x0F, 0 });
        } else if (ins == 0x01) {
            long cents = amount(data);
            synchronized (this) {
                lastAmountCents = cents;
            }
            if (cents <= 0) {
                out.write(new byte[] { 6, 0x1E, 1, 0x6C });
                return;
            }
            out.write(statusInformation(cents));
            out.flush();
            byte[] ack = new byte[3];
            in.readFully(ack);
            out.write(new byte[] { 6, 0x0F, 0 });
        }
        out.flush();
    }

    /** Bitmap 04 of the authorisation: 6 BCD bytes, the amount in cent. */
    private static long amount(byte[] data) {
        for (int i = 0; i + 6 < data.length + 1; i++) {
            if (data[i] == 0x04 && i + 7 <= data.length) {
                StringBuilder digits = new StringBuilder();
                for (int j = i + 1; j < i + 7; j++) {
                    digits.append(String.format("%02X", data[j] & 0xFF));
                }
                return Long.parseLong(digits.toString());
            }
        }
        return 0;
    }

    private synchronized byte[] statusInformation(long cents) {
        traceNumber++;
        LocalDateTime now = LocalDateTime.now();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x27);
        b.write(0x00);
        b.write(0x0E);
        bcd(b, EXPIRY);
        b.write(0x0C);
        bcd(b, String.format("%02d%02d%02d", now.getHour(), now.getMinute(), now.getSecond()));
        b.write(0x0D);
        bcd(b, String.format("%02d%02d", now.getMonthValue(), now.getDayOfMonth()));
        b.write(0x04);
        bcd(b, String.format("%012d", cents));
        b.write(0x0B);
        bcd(b, String.format("%06d", traceNumber));
        b.write(0x87);
        bcd(b, String.format("%04d", traceNumber));
        b.write(0x29);
        bcd(b, TERMINAL_ID);
        b.write(0x2A);
        b.write(VU_NUMBER.getBytes(StandardCharsets.US_ASCII), 0, 15);
        b.write(0x3B);
        b.write(String.format("%08d", traceNumber).getBytes(StandardCharsets.US_ASCII), 0, 8);
        b.write(0x19);
        b.write(0x60);
        b.write(0x22);
        llvar(b, bcdBytes(PAN));
        b.write(0x8B);
        llvar(b, CARD_NAME.getBytes(StandardCharsets.US_ASCII));
        byte[] body = b.toByteArray();
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        apdu.write(0x04);
        apdu.write(0x0F);
        apdu.write(body.length);
        apdu.write(body, 0, body.length);
        return apdu.toByteArray();
    }

    private static void bcd(ByteArrayOutputStream b, String digits) {
        byte[] bytes = bcdBytes(digits);
        b.write(bytes, 0, bytes.length);
    }

    private static byte[] bcdBytes(String digits) {
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** LLVAR: the length as two digits F0-F9, then the bytes. */
    private static void llvar(ByteArrayOutputStream b, byte[] bytes) {
        b.write(0xF0 | (bytes.length / 10));
        b.write(0xF0 | (bytes.length % 10));
        b.write(bytes, 0, bytes.length);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5577;
        new ZvtTerminal(port);
        System.out.println("ZVT terminal stand-in on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
