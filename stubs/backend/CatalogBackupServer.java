/*
 * Stand-in for the catalog backup server, which can't be had here: an HTTP server on this
 * machine's loopback, written from ProductCatalogApi, that registers terminals and keeps the
 * catalog uploaded for each, in memory.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public final class CatalogBackupServer {

    private final HttpServer server;
    private final Map<String, JsonObject> terminals = new HashMap<>();

    private CatalogBackupServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/terminals", this::handle);
    }

    /**
     * Starts on a free loopback port.
     */
    public static CatalogBackupServer start() throws IOException {
        CatalogBackupServer backupServer = new CatalogBackupServer();
        backupServer.server.start();
        return backupServer;
    }

    /**
     * The base URL to hand to the client.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * POST registers a terminal under a new id; GET answers a terminal, with the catalog uploaded
     * for it; PUT stores the uploaded text as its catalog.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        JsonObject terminal = path.length == 5 ? terminals.get(path[4]) : null;

        if (path.length == 4 && method.equals("POST")) {
            JsonObject created = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            created.addProperty("id", UUID.randomUUID().toString());
            terminals.put(created.get("id").getAsString(), created);
            OrderBackend.send(exchange, 200, created);
        } else if (terminal == null) {
            OrderBackend.send(exchange, 404, null);
        } else if (method.equals("GET")) {
            OrderBackend.send(exchange, 200, terminal);
        } else if (method.equals("PUT")) {
            terminal.addProperty("catalog", new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            OrderBackend.send(exchange, 200, terminal);
        } else {
            OrderBackend.send(exchange, 400, null);
        }
    }
}
