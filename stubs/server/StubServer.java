/*
 * Stand-in for the two web APIs the app calls, which can't be had here: the wallpaper search
 * (GET /v2/media/search?query=&orderBy=&pageNumber=&pageSize=, on api.flickr.com) and the daily-app
 * list (POST /api/get_app_list with the form field group_id, on apps.example), answered from
 * stubs/wallpapers.tsv and stubs/apps.tsv, and the images they name, from stubs/images/.
 * It listens on 127.0.0.1, HTTP on port 80 and HTTPS on 443 with the key store the build makes
 * (target/stub.p12); stubs/hosts, given as -Djdk.net.hosts.file, points both names here.
 * Alone, as root from the project folder after a build: java stubs/server/StubServer.java
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final List<HttpServer> running = new ArrayList<>();

    private final Path stubs;

    private StubServer(Path stubs) {
        this.stubs = stubs;
    }

    public static void main(String[] args) throws Exception {
        start(Path.of("stubs"), Path.of("target/stub.p12"));
        System.out.println("Stand-in servers on 127.0.0.1:80 and :443");
    }

    /** Starts both servers; a second call, with the ports already taken, leaves the first ones running. */
    public static void start(Path stubs, Path keyStore) throws Exception {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore.toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StubServer server = new StubServer(stubs);
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/v2/media/search", server::search);
            s.createContext("/api/get_app_list", server::appList);
            s.createContext("/images/", server::image);
            s.start();
            running.add(s);
        }
    }

    /** Stops both servers, as when the APIs can't be reached. */
    public static void stop() {
        for (HttpServer s : running) {
            s.stop(0);
        }
        running.clear();
    }

    /** The wallpapers of one category, as a JSON array of {title, description, sizes[{width, location}]}, one page of it. */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows("wallpapers.tsv")) {
            if (row[0].equalsIgnoreCase(query.getOrDefault("query", ""))) {
                found.add(row);
            }
        }
        int size = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        int from = Math.min(found.size(), Integer.parseInt(query.getOrDefault("pageNumber", "0")) * size);
        StringBuilder json = new StringBuilder("[");
        for (String[] row : found.subList(from, Math.min(found.size(), from + size))) {
            json.append(json.length() > 1 ? "," : "").append("{\"title\":").append(quote(row[1]))
                    .append(",\"description\":").append(quote(row[2])).append(",\"sizes\":[");
            String[] sizes = row[3].split(";");
            for (int i = 0; i < sizes.length; i++) {
                String[] widthAndLocation = sizes[i].split(" ");
                json.append(i > 0 ? "," : "").append("{\"width\":").append(Integer.parseInt(widthAndLocation[0]))
                        .append(",\"location\":").append(quote(widthAndLocation[1])).append("}");
            }
            json.append("]}");
        }
        send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"app_data":[{app_name, app_package_name, app_icon}]} for the posted group_id. */
    private void appList(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String group = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("group_id");
        StringBuilder json = new StringBuilder();
        for (String[] row : rows("apps.tsv")) {
            if (row[0].equals(group)) {
                json.append(json.length() > 0 ? "," : "").append("{\"app_name\":").append(quote(row[1]))
                        .append(",\"app_package_name\":").append(quote(row[2]))
                        .append(",\"app_icon\":").append(quote(row[3])).append("}");
            }
        }
        send(exchange, 200, "application/json", ("{\"app_data\":[" + json + "]}").getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = stubs.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(stubs.resolve(name), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
