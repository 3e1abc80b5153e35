// Stand-in for the store API behind GetApi.BASE_URL and the Specs loyalty API: a small HTTP
// server that answers the requests APICallSingleton and SpecsAPICallSingleton make, from the
// accounts and stores in store-data.json beside this file.
package storeapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StoreApiServer {

    private final JsonObject data;
    private final HttpServer server;
    private final Map<Integer, Integer> notificationOpens = new ConcurrentHashMap<>();

    private StoreApiServer(int port) throws IOException {
        InputStream in = StoreApiServer.class.getResourceAsStream("store-data.json");
        data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on the port, 0 for a free one, of 127.0.0.1. */
    public static StoreApiServer start(int port) throws IOException {
        StoreApiServer storeApi = new StoreApiServer(port);
        storeApi.server.start();
        return storeApi;
    }

    /** The API root to put in GetApi.BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How often the notification was reported opened. */
    public int notificationOpens(int notificationId) {
        return notificationOpens.getOrDefault(notificationId, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        JsonObject body = exchange.getRequestMethod().equals("POST")
                ? new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : null;
        JsonElement reply;
        int status = 200;
        switch (path) {
            case "/Customer/Login":
                reply = customerLogin(body);
                break;
            case "/Store/GetGCPKeys":
                reply = data.get("gcpKeys");
                break;
            case "/Store/GetHome":
                reply = findBy("stores", "StoreId", queryParam(query, "StoreId"));
                break;
            case "/Notification/Track":
                notificationOpens.merge(body.get("NotificationId").getAsInt(), 1, Integer::sum);
                reply = new JsonObject();
                reply.getAsJsonObject().addProperty("IsSuccess", true);
                break;
            case "/Specs/Login":
                reply = specsLogin(body);
                break;
            default:
                reply = null;
        }
        if (reply == null) {
            status = 404;
            reply = new JsonObject();
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryParam(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && nameValue[0].equals(name)) {
                return nameValue[1];
            }
        }
        return "";
    }

    private JsonObject findBy(String list, String field, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** An account whose email matches and whose password matches too, unless only the email is asked for. */
    private JsonObject account(JsonObject body, String emailField, String passwordField, boolean checkPassword) {
        String email = body.has(emailField) ? body.get(emailField).getAsString() : "";
        JsonObject account = findBy("accounts", "email", email);
        if (account == null || !checkPassword) {
            return account;
        }
        String password = body.has(passwordField) ? body.get(passwordField).getAsString() : "";
        return account.get("password").getAsString().equals(password) ? account : null;
    }

    /** Email ("E") and Specs ("LT") logins need the password; a Facebook login ("F") the email alone. */
    private JsonObject customerLogin(JsonObject body) {
        boolean facebook = body.has("LoginType") && body.get("LoginType").getAsString().equals("F");
        JsonObject account = account(body, "EmailId", "Password", !facebook);
        JsonObject reply = new JsonObject();
        reply.addProperty("IsAccess", account != null);
        reply.addProperty("UserId", account == null ? 0 : account.get("userId").getAsInt());
        reply.addProperty("StoreId", account == null ? 0 : account.get("storeId").getAsInt());
        reply.addProperty("Message", account == null ? "Invalid email or password" : "Success");
        return reply;
    }

    /** The account's key-club data; the inner data is left out when no member matches. */
    private JsonObject specsLogin(JsonObject body) {
        JsonObject account = account(body, "email", "password", true);
        JsonObject data = new JsonObject();
        if (account != null) {
            JsonObject member = new JsonObject();
            member.addProperty("keyClubNumber", account.get("keyClubNumber").getAsInt());
            data.add("data", member);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", account != null);
        reply.add("data", data);
        return reply;
    }

    /** Runs on its own: the port is the first argument (8080 when none). */
    public static void main(String[] args) throws IOException {
        StoreApiServer storeApi = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store API stand-in at " + storeApi.url());
    }
}
