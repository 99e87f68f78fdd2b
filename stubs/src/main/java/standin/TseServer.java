/*
 * Stand-in for the TSE signing server (the fiscal signing unit's HTTP service the POS app calls in
 * fiskal/tse/modul/TSETransactionModul): POST /tseInit, /swissBitInit, /tseExecuteTransaction,
 * /swissBitExecuteTransaction and GET /tseStatus, JSON in and out. It keeps a transaction and a
 * signature counter; a signature is the SHA-256 over counter, client id, date and process data of
 * the request. Start it by hand with
 *   java -cp stubs/target/classes standin.TseServer [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TseServer implements AutoCloseable {

    public static final String SERIAL_NUMBER = "STANDIN-TSE-0001";

    private final HttpServer server;
    private int transactionCounter;
    private boolean initialized;

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public TseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized int getTransactionCounter() {
        return transactionCounter;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        switch (path) {
        case "/tseInit":
            initialized = true;
            answer = status();
            break;
        case "/tseStatus":
            answer = status();
            break;
        case "/swissBitInit":
            initialized = true;
            answer = "{\"IsInitialized\":true,\"HasValidTime\":true,\"PassedSelfTest\":true,\"Exception\":\"\","
                    + "\"SignatureAlgorithm\":\"ecdsa-plain-SHA256\",\"PublicKey\":\"\"}";
            break;
        case "/tseExecuteTransaction":
        case "/swissBitExecuteTransaction":
            answer = transaction(request);
            break;
        default:
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String status() {
        return "{\"Exception\":null,\"SerialNumber\":\"" + SERIAL_NUMBER + "\",\"TransactionCounter\":" + transactionCounter
                + ",\"SignatureCounter\":" + transactionCounter + ",\"SignatureAlgorithm\":\"ecdsa-plain-SHA256\"}";
    }

    /** Signs the request: Result 1 when no init came first or the request holds no process data. */
    private String transaction(String request) {
        String processData = field(request, "ProcessData");
        if (!initialized || processData == null || processData.isEmpty()) {
            return "{\"Result\":1,\"SignatureValue\":\"\"}";
        }
        transactionCounter++;
        String clientId = field(request, "ClientId");
        String date = field(request, "TransactionDate");
        long logTime = (date == null ? System.currentTimeMillis() : Long.parseLong(date)) / 1000;
        String signature;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((transactionCounter + "|" + clientId + "|" + logTime + "|" + processData)
                    .getBytes(StandardCharsets.UTF_8));
            signature = Base64.getEncoder().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "{\"TransaktionId\":" + transactionCounter + ",\"Result\":0,\"SignatureCounter\":" + transactionCounter
                + ",\"LogTime\":" + logTime + ",\"SerialNumber\":\"" + SERIAL_NUMBER + "\",\"SignatureValue\":\""
                + signature + "\"}";
    }

    /** The value of a JSON field of the request (string or number), or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.]+)").matcher(json);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8005;
        new TseServer(port);
        System.out.println("TSE stand-in on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
