/*
 * Stand-in for the master-data REST server the back office imports from (dbimport/modul/RESTModul):
 * answers GET /ConfigComplete, /getTaxes, /getCategories and /getProducts on 127.0.0.1 with the
 * JSON it holds under those names in the master-data file given at start (a properties file:
 * ConfigComplete={...}, getTaxes=[...], ...). A name the file lacks answers 404. Start it by hand with
 *   java -cp stubs/target/classes standin.MasterDataServer masterdata.properties [port]
 * (the back office calls port 8001 of the address typed into its import dialog).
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

public class MasterDataServer implements AutoCloseable {

    private final HttpServer server;

    public MasterDataServer(String masterDataFile, int port) throws IOException {
        Properties data = new Properties();
        try (Reader in = new FileReader(masterDataFile, StandardCharsets.UTF_8)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String json = data.getProperty(exchange.getRequestURI().getPath().substring(1));
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8001;
        new MasterDataServer(args[0], port);
        System.out.println("Master-data server on 127.0.0.1:" + port);
    }
}
