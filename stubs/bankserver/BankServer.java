// Bank server stand-in: the bank's mobile web service (/mobws/...) that the app talks to, served on
// 127.0.0.1 with the JDK's built-in HTTP server. Its state lives in Bank.
package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers /mobws/&lt;action&gt; calls, e.g. POST /mobws/json/login. Parameters are read from the query
 * string and from url-encoded form, JSON or multipart bodies. Every answer is HTTP 200 with
 * {"response":{"result":code,"message":text,"object":{...}}}.
 */
public class BankServer {

    public static final int DEFAULT_PORT = 18080;

    /**
     * One action of the service. It returns the answer's "object" (or null), or throws a BankError
     * for a non-OK result.
     */
    public interface Action {
        JsonElement run(Call call) throws BankError;
    }

    /**
     * A non-OK answer: result code, message and an optional object.
     */
    public static class BankError extends Exception {
        public final int code;
        public final JsonObject object;

        public BankError(int code, String message) {
            this(code, message, null);
        }

        public BankError(int code, String message, JsonObject object) {
            super(message);
            this.code = code;
            this.object = object;
        }
    }

    /**
     * One received call: its action (path after /mobws/), its parameters, the JSON body and an
     * uploaded file if any, and the live session of the caller for actions that need one.
     */
    public static class Call {
        public final String action;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public JsonObject json;
        public String fileName;
        public byte[] file;
        public Bank.Session session;
        /**
         * The answer's message for an OK result.
         */
        public String message;
        /**
         * A file the action answers with instead of the envelope (file/download).
         */
        public byte[] answerFile;

        Call(String action) {
            this.action = action;
        }

        /**
         * First value of the parameter; "" when it is missing.
         */
        public String get(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        public List<String> getAll(String name) {
            List<String> values = params.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        public boolean has(String name) {
            return !get(name).isEmpty();
        }

        void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private final Map<String, Action> actions = new HashMap<>();
    private final Set<String> withoutSession = new HashSet<>();
    public Bank bank;
    private HttpServer server;

    public BankServer(Bank bank) {
        this.bank = bank;
        bank.register(this);
    }

    /**
     * Serves a bank as clients.json seeds it again, e.g. for the next test's fresh device.
     */
    public synchronized void reset() throws IOException {
        actions.clear();
        withoutSession.clear();
        bank = Bank.load();
        bank.register(this);
    }

    /**
     * Starts a server with the clients of clients.json on 127.0.0.1; port 0 takes any free port.
     */
    public static BankServer start(int port) throws IOException {
        BankServer result = new BankServer(Bank.load());
        result.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        result.server.createContext("/mobws/", result::handle);
        result.server.start();
        return result;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Adds an action; needsSession actions answer SESSION_EXPIRED without a live sessionId.
     */
    public void on(String action, boolean needsSession, Action handler) {
        actions.put(action, handler);
        if (!needsSession) {
            withoutSession.add(action);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject response = new JsonObject();
        try {
            Call call = read(exchange);
            Action action = actions.get(call.action);
            if (action == null) {
                throw new BankError(Bank.SERVICE_UNAVAILABLE, "Сервис временно недоступен");
            }
            if (!withoutSession.contains(call.action)) {
                call.session = bank.session(call.get("sessionId"));
                if (call.session == null) {
                    throw new BankError(Bank.SESSION_EXPIRED, "Сеанс работы завершён. Войдите заново.");
                }
            }
            JsonElement object = action.run(call);
            if (call.answerFile != null) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, call.answerFile.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(call.answerFile);
                }
                return;
            }
            response.addProperty("result", Bank.OK);
            if (call.message != null) {
                response.addProperty("message", call.message);
            }
            if (object != null) {
                response.add("object", object);
            }
        } catch (BankError e) {
            response.addProperty("result", e.code);
            response.addProperty("message", e.getMessage());
            if (e.object != null) {
                response.add("object", e.object);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = new JsonObject();
            response.addProperty("result", Bank.SERVICE_UNAVAILABLE);
            response.addProperty("message", "Внутренняя ошибка сервера");
        }
        JsonObject envelope = new JsonObject();
        envelope.add("response", response);
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        // The decoded path: "json/tariffInformation%20" arrives as "json/tariffInformation ".
        String path = exchange.getRequestURI().getPath();
        Call call = new Call(path.substring("/mobws/".length()).trim());
        addPairs(call, exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addPairs(call, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/json") && body.length > 0) {
            call.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : call.json.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    call.add(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            addParts(call, body, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()));
        }
        return call;
    }

    private static void addPairs(Call call, String pairs) {
        if (pairs == null) {
            return;
        }
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            call.add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits a multipart body; a part with a filename is the uploaded file (its name URL-decoded),
     * the other parts are parameters. Bytes are kept one to one through ISO-8859-1.
     */
    private static void addParts(Call call, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                call.fileName = URLDecoder.decode(fileName, StandardCharsets.UTF_8);
                call.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                call.add(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Runs the server on the given port (18080 by default) until the process is killed.
     */
    public static void main(String[] args) throws IOException {
        BankServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Bank server stand-in on http://127.0.0.1:" + server.getPort() + "/mobws/");
    }
}
