/*
 * Stand-in for the BlitzConnect import service (the calls blitzconnect/modul/BlitzConnectModul makes):
 * on 127.0.0.1 it answers GET /kasse/checkKey/<connectorId> with true or false (whether the file
 * holds data for that connector) and GET /api/kasse/<list>?connectorId=<id> with the JSON the
 * master-data file given at start holds under "<id>.<list>" (a properties file, e.g.
 * K1.get-tax=[...], K1.get-categories-global=[...], K1.get-product-global=[...]); 404 otherwise.
 * Start it by hand with
 *   java -cp stubs/target/classes standin.BlitzConnectServer blitzconnect.properties [port]
 * and point the back office's setting BLITZCONNECT_URL at http://127.0.0.1:<port>.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class BlitzConnectServer implements AutoCloseable {

    private final HttpServer server;

    public BlitzConnectServer(String masterDataFile, int port) throws IOException {
        Properties data = new Properties();
        try (Reader in = new FileReader(masterDataFile, StandardCharsets.UTF_8)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String answer = null;
            if (path.startsWith("/kasse/checkKey/")) {
                String prefix = path.substring("/kasse/checkKey/".length()) + ".";
                answer = String.valueOf(data.stringPropertyNames().stream().anyMatch(name -> name.startsWith(prefix)));
            } else if (path.startsWith("/api/kasse/") && query != null && query.startsWith("connectorId=")) {
                answer = data.getProperty(query.substring("connectorId=".length()) + "." + path.substring("/api/kasse/".length()));
            }
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8002;
        new BlitzConnectServer(args[0], port);
        System.out.println("BlitzConnect stand-in on 127.0.0.1:" + port);
    }
}
