/*
 * Stand-in for the app's API server (api.example), which can't be had here: a small HTTP server
 * on the JDK's own com.sun.net.httpserver that answers every path of shared/API.md from the data
 * files in stubs/data. It checks each body's signature, searches the product catalogue, numbers
 * devices, compares versions and keeps feedback in a file; nothing is a canned answer.
 *
 * By hand: java stubs/ApiServer.java PORT   (from the project's root; 0 takes a free port)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class ApiServer {
    /** The app's AppConfig.appSecret, which signs every body. */
    static final String SECRET = "YOUR_APP_SECRET";
    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final Path data;
    public final Path feedbackFile;
    private final Map<String, Integer> pids = new HashMap<>();

    public ApiServer(int port, Path data) throws IOException {
        this.data = data;
        this.feedbackFile = Files.createTempFile("pricesmart-feedback", ".txt");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address that ApiClient.baseUrl takes. */
    public String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!signed(form)) {
                send(exchange, 403, "<body><status>0</status></body>");
            } else if (path.equals("system/urlRedirect.php")) {
                exchange.getResponseHeaders().add("Location", form.get("url"));
                send(exchange, 302, "");
            } else {
                String answer = answer(path, form);
                send(exchange, answer == null ? 404 : 200, answer == null ? "<body><status>0</status></body>" : answer);
            }
        } catch (Exception e) {
            send(exchange, 500, "<body><status>0</status></body>");
        }
    }

    private String answer(String path, Map<String, String> form) throws IOException {
        switch (path) {
            case "price/keywordsSearch.php":
                return search(form.get("shopid"), form.getOrDefault("keyword", ""), Integer.parseInt(form.getOrDefault("page", "1")));
            case "price/shopList.php":
                return file("shopList.xml");
            case "system/jsItems.php":
                return file("jsItems.xml");
            case "system/refererItems.php":
                return file("refererItems.xml");
            case "system/urlItems.php":
                return file("urlItems.xml");
            case "system/event.php":
                return event(form);
            case "system/versionCheck.php":
                return versionCheck(form.getOrDefault("version", ""));
            case "system/feedback.php":
                Files.writeString(feedbackFile, form.get("contact") + "\t" + form.get("content") + "\n",
                        StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                return "<body><status>1</status></body>";
            default:
                // content/X.php is the page kept as data/X.xml (home, brands and categories).
                if (path.startsWith("content/") && path.endsWith(".php") && !path.contains("..")) {
                    return file(path.substring("content/".length(), path.length() - 4) + ".xml");
                }
                return null;
        }
    }

    private String file(String name) throws IOException {
        Path file = data.resolve(name);
        return Files.exists(file) ? Files.readString(file, StandardCharsets.UTF_8) : null;
    }

    /** The catalogue's products of one shop whose name holds the keyword, a page of ten. */
    private String search(String shop, String keyword, int page) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("products.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (!line.startsWith("#") && f[0].equals(shop) && f[1].contains(keyword)) {
                found.add(f);
            }
        }
        StringBuilder xml = new StringBuilder("<body>");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            String[] f = found.get(i);
            xml.append("<product><name>").append(escape(f[1])).append("</name><price>").append(escape(f[2]))
                    .append("</price><isImagePrice>").append(f[3]).append("</isImagePrice><buyUrl>").append(escape(f[4]))
                    .append("</buyUrl><thumb>").append(escape(f[5])).append("</thumb></product>");
        }
        return xml.append("</body>").toString();
    }

    /** Status 1 for a well-formed event, with the pid of the sending device. */
    private synchronized String event(Map<String, String> form) {
        boolean wellFormed = form.getOrDefault("createTime", "").matches("\\d+") && form.containsKey("level1")
                && form.containsKey("level2") && form.containsKey("level3") && form.containsKey("level4");
        String udid = form.getOrDefault("sys_UDID", "");
        Integer pid = pids.computeIfAbsent(udid, u -> 10000 + pids.size() + 1);
        return "<body><status>" + (wellFormed ? 1 : 0) + "</status><pid>" + pid + "</pid></body>";
    }

    private String versionCheck(String version) throws IOException {
        Properties latest = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(data.resolve("version.properties").toFile()), StandardCharsets.UTF_8)) {
            latest.load(in);
        }
        String newest = latest.getProperty("latestVersion");
        return "<body><latestVersion>" + newest + "</latestVersion><whattsNew>" + escape(latest.getProperty("whattsNew"))
                + "</whattsNew><alertUser>" + (older(version, newest) ? 1 : 0) + "</alertUser><downloadUrl>"
                + escape(latest.getProperty("downloadUrl")) + "</downloadUrl></body>";
    }

    /** Compares dotted versions part by part: 1.0 is older than 1.0.1 and 1.10. */
    static boolean older(String version, String newest) {
        String[] a = version.split("\\."), b = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** The app's rule: upper-case MD5 of the keys and values in key order, then the secret. */
    private static boolean signed(Map<String, String> form) throws Exception {
        String signature = form.remove("sys_signature");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        text.append(SECRET);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString().equals(signature);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, Paths.get("stubs", "data"));
        System.out.println("API stand-in at " + server.base() + " (feedback kept in " + server.feedbackFile + ")");
    }
}
