package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's PHP backend, which can't be had here: a small working server on
 * 127.0.0.1 that serves the scripts ApiService calls and keeps its accounts, distress calls and
 * violation reports in memory. The forecast service behind index.php can't be had either, so
 * index.php answers with the JSON it was sent. Replies are {success, message} unless a script
 * says otherwise.
 */
public final class PhpBackend implements AutoCloseable {

    /** One script: the request's body and content type in, the reply out (null: HTTP 404). */
    private interface Script {
        Object run(String body, String contentType);
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final List<JsonObject> distressCalls = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();

    /** Listens on the given port of 127.0.0.1; 0 picks a free one. */
    public PhpBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve("registracija.php", (body, type) -> register(json(body)));
        serve("login.php", (body, type) -> login(json(body)));
        serve("update_user.php", (body, type) -> update(json(body), true));
        serve("update_user_android.php", (body, type) -> update(json(body), false));
        serve("reset_password.php", (body, type) -> resetPassword(json(body)));
        serve("userinfo.php", (body, type) -> userInfo(form(body)));
        serve("distress_android.php", (body, type) -> distress("distress_android.php", json(body)));
        serve("distress_android_call.php", (body, type) -> distress("distress_android_call.php", json(body)));
        serve("violation.php", (body, type) -> report(body, type));
        serve("violationbezslike.php", (body, type) -> report(body, type));
        serve("index.php", (body, type) -> body);
        server.start();
    }

    /** The base URL to build Retrofit with. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(String script, Script handler) {
        server.createContext("/" + script, exchange -> {
            // ISO-8859-1 keeps every byte as one char, so a photo's size survives the parsing.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            respond(exchange, handler.run(body, exchange.getRequestHeaders().getFirst("Content-Type")));
        });
    }

    private void respond(HttpExchange exchange, Object reply) throws IOException {
        byte[] bytes = reply == null ? new byte[0] : reply instanceof String
                ? ((String) reply).getBytes(StandardCharsets.ISO_8859_1)
                : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject json(String body) {
        return gson.fromJson(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private static JsonObject reply(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }

    private Object register(JsonObject user) {
        String email = text(user, "email");
        if (accounts.containsKey(email)) {
            return reply(false, "The email " + email + " is already registered");
        }
        accounts.put(email, user);
        return reply(true, "Registered " + text(user, "username"));
    }

    private Object login(JsonObject request) {
        JsonObject account = accounts.get(text(request, "email"));
        if (account == null || !text(account, "password").equals(text(request, "password"))) {
            return reply(false, "Wrong email or password");
        }
        return reply(true, "Welcome " + text(account, "username"));
    }

    private Object update(JsonObject user, boolean withPassword) {
        JsonObject account = accounts.get(text(user, "email"));
        if (account == null) {
            return reply(false, "No account for " + text(user, "email"));
        }
        account.addProperty("username", text(user, "username"));
        account.addProperty("phonenumber", text(user, "phonenumber"));
        if (withPassword) {
            account.addProperty("password", text(user, "password"));
        }
        return reply(true, "Updated " + text(user, "email"));
    }

    private Object resetPassword(JsonObject request) {
        String email = text(request, "email");
        return accounts.containsKey(email)
                ? reply(true, "A reset link was sent to " + email)
                : reply(false, "No account for " + email);
    }

    private Object userInfo(Map<String, String> fields) {
        for (JsonObject account : accounts.values()) {
            if (text(account, "email").equals(fields.get("userEmail"))
                    && text(account, "phonenumber").equals(fields.get("phoneNumber"))) {
                JsonObject info = new JsonObject();
                for (String field : new String[] {"username", "email", "phonenumber"}) {
                    info.addProperty(field, text(account, field));
                }
                return info;
            }
        }
        return null;
    }

    private Object distress(String script, JsonObject call) {
        call.addProperty("script", script);
        distressCalls.add(call);
        return reply(true, "Distress call from " + text(call, "username") + " at " + text(call, "location") + " received");
    }

    /** Records a multipart violation report; a part with a file name is the photo. */
    private Object report(String body, String contentType) {
        Map<String, String> report = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String value = part.substring(headersEnd + 4, part.length() - 2);
            Matcher matcher = name.matcher(headers);
            if (headers.contains("filename=")) {
                report.put("photoBytes", String.valueOf(value.length()));
            } else if (matcher.find()) {
                report.put(matcher.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        reports.add(report);
        String message = "Report " + reports.size() + " from " + report.get("username") + " recorded"
                + (report.containsKey("photoBytes") ? ", photo of " + report.get("photoBytes") + " bytes" : "");
        return reply(true, message);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }
}
