/*
 * Stand-in for the app's HTTP API, a server that cannot be had here. It listens on 127.0.0.1 and
 * answers the paths the app calls with JSON in the shape the beans read (code "1" on success,
 * another code and msg on failure), computed from the request and from api-data.json beside this
 * file. It also serves the images and game files that the data points at. The JDK's HTTP server
 * runs it; start it with: java -cp target/classes:<gson jar> standin.ApiServer [port] (the README
 * gives the Maven command). A path's repeated slashes read as one, as web servers do: the JDK's
 * server finds no handler for a path that starts "//", so the port the app talks to is a front
 * that mends each request line and hands the connection on to that server, one request each.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** The port when none is given. */
    public static final int DEFAULT_PORT = 18080;

    /** One path's answer to a request. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /**
     * A request's path, its parameters (query, form body and a multipart body's fields), the files
     * of a multipart body by field name, and its Range header.
     */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files = new HashMap<>();
        public final String range;

        Request(String path, Map<String, String> params, String range) {
            this.path = path;
            this.params = params;
            this.range = range;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int defaultValue) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /** A raw answer: bytes with their content type and status. */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();
        /** When set, the body goes out a chunk of this many bytes at a time, as over a slow line. */
        int chunk;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final Gson GSON = new Gson();
    private static final int CHUNK_DELAY_MS = 40;
    private final HttpServer server;
    private final ServerSocket front;
    private final ExecutorService relays = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new HashMap<>();

    public ApiServer(int port) throws IOException {
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + front.getLocalPort() + "/";
        data = loadData(baseUrl);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        new Store(this).register();
    }

    private static JsonObject loadData(String baseUrl) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("api-data.json");
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The server's address, ending in "/": what the app's api.base.url is set to. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The data the answers are computed from; changes show in the next answers. */
    public JsonObject data() {
        return data;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A handler for every path that starts with prefix. */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    public ApiServer start() {
        server.start();
        relays.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    relays.execute(() -> relay(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        relays.shutdownNow();
    }

    /**
     * Hands one request on to the server: its request line with the path's repeated slashes made
     * one, and "Connection: close", so that the server ends the connection after its answer.
     */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
                line.write(b);
            }
            String[] parts = line.toString("ISO-8859-1").trim().split(" ", 3);
            if (parts.length == 3) {
                int query = parts[1].indexOf('?') < 0 ? parts[1].length() : parts[1].indexOf('?');
                parts[1] = parts[1].substring(0, query).replaceAll("/{2,}", "/") + parts[1].substring(query);
            }
            OutputStream out = back.getOutputStream();
            out.write((String.join(" ", parts) + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            relays.execute(() -> copy(in, out));
            copy(back.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
            // the app or the server closed the connection
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            Request request = new Request(path, params, exchange.getRequestHeaders().getFirst("Range"));
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                for (Map.Entry<String, Handler> entry : prefixRoutes.entrySet()) {
                    if (path.startsWith(entry.getKey())) {
                        handler = entry.getValue();
                    }
                }
            }
            Object answer;
            if (handler == null) {
                answer = new Raw(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                answer = handler.handle(request);
            }
            if (answer instanceof Raw) {
                send(exchange, (Raw) answer);
            } else {
                String json = answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer);
                send(exchange, new Raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.getResponseHeaders().set("Connection", "close");
        for (Map.Entry<String, String> header : raw.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(raw.status, raw.body.length);
        OutputStream out = exchange.getResponseBody();
        if (raw.chunk > 0) {
            for (int from = 0; from < raw.body.length; from += raw.chunk) {
                out.write(raw.body, from, Math.min(raw.chunk, raw.body.length - from));
                out.flush();
                try {
                    Thread.sleep(CHUNK_DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } else {
            out.write(raw.body);
        }
        out.close();
    }

    /** A multipart body's parts: a file's bytes under its field name, any other field's text. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start < 0 || !name.find() || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, start).contains("filename=")) {
                request.files.put(name.group(1), content);
            } else {
                request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
        ApiServer server = new ApiServer(port).start();
        System.out.println("API stand-in at " + server.baseUrl());
    }
}
