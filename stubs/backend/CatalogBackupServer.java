/*
 * Stand-in for the catalog backup server, which can't be had here: an HTTP server on this
 * machine's loopback, written from ProductCatalogApi, that registers terminals and keeps the
 * catalog uploaded for each, in memory.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public final class CatalogBackupServer extends LoopbackServer {

    private final Map<String, JsonObject> terminals = new HashMap<>();

    private CatalogBackupServer() throws IOException {
        super("/api/v1/terminals");
    }

    /**
     * Starts on a free loopback port.
     */
    public static CatalogBackupServer start() throws IOException {
        CatalogBackupServer backupServer = new CatalogBackupServer();
        backupServer.serve();
        return backupServer;
    }

    /**
     * POST registers a terminal under a new id; GET answers a terminal, with the catalog uploaded
     * for it; PUT stores the uploaded text as its catalog.
     */
    @Override
    synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        JsonObject terminal = path.length == 5 ? terminals.get(path[4]) : null;

        if (path.length == 4 && method.equals("POST")) {
            JsonObject created = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            created.addProperty("id", UUID.randomUUID().toString());
            terminals.put(created.get("id").getAsString(), created);
            send(exchange, 200, created);
        } else if (terminal == null) {
            send(exchange, 404, null);
        } else if (method.equals("GET")) {
            send(exchange, 200, terminal);
        } else if (method.equals("PUT")) {
            terminal.addProperty("catalog", new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            send(exchange, 200, terminal);
        } else {
            send(exchange, 400, null);
        }
    }
}
