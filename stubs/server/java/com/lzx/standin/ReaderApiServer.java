package com.lzx.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the reader API server (the maker's server cannot be had): an HTTP server on this
 * machine that answers the reader's endpoints from the data files in stubs/server/data and keeps
 * users, shelves, collections, orders and feedback in memory while it runs (ReaderStore).
 *
 * Every reply carries both envelopes the app reads: errcode/errmsg (0 is success) and code/msg
 * ("0000" is success), with the payload under "data".
 *
 * Run it with: mvn -q test-compile exec:java (see README), or start it from a test.
 */
public class ReaderApiServer {
    public static final int DEFAULT_PORT = 18080;

    /**
     * A failure the API reports in its envelope.
     */
    public static class ApiError extends RuntimeException {
        final int errcode;
        final String code;

        public ApiError(int errcode, String code, String message) {
            super(message);
            this.errcode = errcode;
            this.code = code;
        }
    }

    interface Endpoint {
        Object handle(Map<String, String> params) throws IOException;
    }

    private final HttpServer server;
    private final ReaderStore store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();

    public ReaderApiServer(int port, File dataDir) throws IOException {
        store = new ReaderStore(dataDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        ReaderEndpoints.register(this, store);
    }

    public static ReaderApiServer start(int port) throws IOException {
        ReaderApiServer api = new ReaderApiServer(port, new File(System.getProperty("reader.data", "stubs/server/data")));
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    public ReaderStore store() {
        return store;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Reader API stand-in listening on http://127.0.0.1:" + port);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/chapter/")) {
                reply(exchange, 200, "text/plain; charset=utf-8", store.chapterText(path.substring("/chapter/".length())));
                return;
            }
            if (path.startsWith("/avatar/")) {
                byte[] image = store.user(path.substring("/avatar/".length()).replace(".jpg", "")).avatarImage;
                if (image == null) {
                    reply(exchange, 404, "text/plain", "no avatar");
                } else {
                    reply(exchange, 200, "image/jpeg", image);
                }
                return;
            }
            if (path.startsWith("/cover/")) {
                reply(exchange, 200, "image/png", placeholderImage(path));
                return;
            }
            if (path.startsWith("/apk/")) {
                // the offered version's package, a placeholder file that downloads like one
                reply(exchange, 200, "application/vnd.android.package-archive", ("placeholder " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/pay/")) {
                reply(exchange, 200, "text/html; charset=utf-8", "<html><body><p>支付暂不可用</p></body></html>");
                return;
            }
            if (path.endsWith(".html")) {
                reply(exchange, 200, "text/html; charset=utf-8", "<html><body><p>" + path + "</p></body></html>");
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                reply(exchange, 404, "text/plain", "no such endpoint: " + path);
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                Object data = endpoint.handle(params(exchange));
                envelope.addProperty("errcode", 0);
                envelope.addProperty("errmsg", "ok");
                envelope.addProperty("code", "0000");
                envelope.addProperty("msg", "ok");
                JsonElement tree = gson.toJsonTree(data);
                absoluteImages(tree, "http://" + exchange.getRequestHeaders().getFirst("Host"));
                envelope.add("data", tree);
            } catch (ApiError e) {
                envelope.addProperty("errcode", e.errcode);
                envelope.addProperty("errmsg", e.getMessage());
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
            }
            reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope));
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * The query string, a form body, or a JSON body (its top level and what it holds under "data").
     */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("_base", "http://" + exchange.getRequestHeaders().getFirst("Host"));
        decode(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !body.isEmpty()) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            flatten(json, params);
            if (json.has("data") && json.get("data").isJsonObject()) {
                flatten(json.getAsJsonObject("data"), params);
            }
        } else {
            decode(body, params);
        }
        return params;
    }

    private static void flatten(JsonObject json, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive()) {
                params.put(entry.getKey(), value.getAsString());
            } else if (value.isJsonArray()) {
                StringBuilder joined = new StringBuilder();
                for (JsonElement item : (JsonArray) value) {
                    joined.append(joined.length() == 0 ? "" : ",").append(item.getAsString());
                }
                params.put(entry.getKey(), joined.toString());
            }
        }
    }

    private static void decode(String raw, Map<String, String> params) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * The data's image addresses ("/cover/1001.png") are answered absolute, on this server's host.
     */
    private static void absoluteImages(JsonElement element, String base) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                absoluteImages(item, base);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if ((entry.getKey().equals("coverUrl") || entry.getKey().equals("imgUrl"))
                        && value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(base + value.getAsString()));
                } else {
                    absoluteImages(value, base);
                }
            }
        }
    }

    /**
     * A plain cover-shaped PNG in one solid colour, chosen by the image's name.
     */
    private static byte[] placeholderImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((float) (Math.abs((long) name.hashCode()) * 0.618034 % 1), 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
