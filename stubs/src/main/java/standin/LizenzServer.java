/*
 * Stand-in for the vendor's licence server, which answers the back office's time-licence request
 * (getLizenzExpireDateServiceAction: customers_number, invoice_number, frmVersion, code). It holds
 * no licences, so it refuses every request: it reads the parameters (query or form body), keeps
 * them, and answers "error: ..." naming what is missing or which customer/invoice has no licence.
 * HTTP on 127.0.0.1 only. Start it by hand with
 *   java -cp stubs/target/classes standin.LizenzServer [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LizenzServer implements AutoCloseable {

    private final HttpServer server;
    private final List<Map<String, String>> requests = new ArrayList<>();

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public LizenzServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse((query == null ? "" : query) + "&" + body);
        synchronized (this) {
            requests.add(params);
        }
        String answer;
        if (params.getOrDefault("code", "").isEmpty()) {
            answer = "error: no device code";
        } else if (params.getOrDefault("customers_number", "").isEmpty() || params.getOrDefault("invoice_number", "").isEmpty()) {
            answer = "error: customer or invoice number missing";
        } else {
            answer = "error: no licence for customer " + params.get("customers_number") + ", invoice " + params.get("invoice_number");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) params.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The parameters of each request received so far. */
    public synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new LizenzServer(port);
        System.out.println("Licence server stand-in (refuses all) on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
