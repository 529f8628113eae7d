/*
 * Stand-in for the order backend, which can't be had here: an HTTP server on this machine's
 * loopback, written from the client's calls in OrderManagementApi, that keeps the orders it is
 * sent in memory as the client's JSON and moves them as asked.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OrderBackend extends LoopbackServer {

    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Long> changedAt = new HashMap<>();
    private long lastChange;

    private OrderBackend() throws IOException {
        super("/api/v1/orders");
    }

    /**
     * Starts on a free loopback port.
     */
    public static OrderBackend start() throws IOException {
        OrderBackend backend = new OrderBackend();
        backend.serve();
        return backend;
    }

    @Override
    synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String id = path.length > 4 ? path[4] : null;
        JsonObject order = id == null ? null : orders.get(id);

        if (id == null && method.equals("GET")) {
            answerChangedOrders(exchange, query.getOrDefault("last_query_date", ""), query.get("terminal_number"));
        } else if (path.length == 5 && method.equals("POST") && (id.equals("entered") || id.equals("approved"))) {
            JsonObject created = body(exchange).getAsJsonObject();
            created.addProperty("status", id.toUpperCase());
            if (!created.has("transactions")) {
                created.add("transactions", new JsonArray());
            }
            orders.put(created.get("id").getAsString(), created);
            changed(created.get("id").getAsString());
            send(exchange, 200, created);
        } else if (order == null) {
            send(exchange, 404, null);
        } else if (path.length == 5 && method.equals("GET")) {
            send(exchange, 200, order);
        } else if (path.length == 5 && method.equals("PUT") && statusAfter(query.get("action"), order) != null) {
            order.addProperty("status", statusAfter(query.get("action"), order));
            changed(id);
            send(exchange, 204, null);
        } else if (path.length == 6 && path[5].equals("transactions") && method.equals("POST")) {
            JsonObject transaction = body(exchange).getAsJsonObject();
            JsonArray transactions = order.getAsJsonArray("transactions");
            for (int i = transactions.size() - 1; i >= 0; i--) {
                if (transactions.get(i).getAsJsonObject().get("id").equals(transaction.get("id"))) {
                    transactions.remove(i);
                }
            }
            transactions.add(transaction);
            changed(id);
            send(exchange, 200, transaction);
        } else {
            send(exchange, 400, null);
        }
    }

    /**
     * PLACE enters a draft and re-enters any other order; RELEASE_FOR_VERIFICATION marks it paid.
     */
    private static String statusAfter(String action, JsonObject order) {
        if ("PLACE".equals(action)) {
            return "DRAFT".equals(order.get("status").getAsString()) ? "ENTERED" : "RE_ENTERED";
        } else if ("RELEASE_FOR_VERIFICATION".equals(action)) {
            return "PAID";
        } else if ("APPROVE".equals(action)) {
            return "APPROVED";
        } else if ("CLOSE".equals(action)) {
            return "CLOSED";
        }
        return null;
    }

    /**
     * The orders changed after the given date (all of them when it is empty), only those with a
     * transaction from the terminal when one is given, and the date to ask from next time.
     */
    private void answerChangedOrders(HttpExchange exchange, String lastQueryDate, String terminal) throws IOException {
        long since = lastQueryDate.isEmpty() ? Long.MIN_VALUE : Instant.parse(lastQueryDate).toEpochMilli();
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, JsonObject> entry : orders.entrySet()) {
            if (changedAt.get(entry.getKey()) > since && (terminal == null || hasTerminal(entry.getValue(), terminal))) {
                answer.add(entry.getValue());
            }
        }
        exchange.getResponseHeaders().add("Last-Query-Date", Instant.ofEpochMilli(lastChange).toString());
        send(exchange, 200, answer);
    }

    private static boolean hasTerminal(JsonObject order, String terminal) {
        for (JsonElement transaction : order.getAsJsonArray("transactions")) {
            JsonElement value = transaction.getAsJsonObject().get("terminal");
            if (value != null && terminal.equals(value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every change gets a later instant than the one before, so none is missed by the next query.
     */
    private void changed(String id) {
        lastChange = Math.max(System.currentTimeMillis(), lastChange + 1);
        changedAt.put(id, lastChange);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static JsonElement body(HttpExchange exchange) {
        return new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
    }
}
