// Stand-in for the app's two servers, http://transit.example/api/v2/sync (data updates) and
// http://api.example/api/v1/ (device registration, the maker's other apps), which cannot be had
// here. A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers from its
// data file (stubs/server-data.json):
//   GET  /api/v2/sync?lastUpdate=yyyy-MM-dd HH:mm:ss  the rows changed after lastUpdate, and the
//        newest change date as the new lastUpdate
//   GET  /maps/<file>                                 a map image the data file names, from its folder
//   POST /api/v1/device                               keeps the posted device details
//   GET  /api/v1/apps?os=1&appId=N (or &except=N)     the apps of the data file other than N
// The app is pointed at it with the system properties metro.api.url and metro.sync.url.
package co.ixrinex.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer server;
    private final File dataFile;
    private final List<JsonObject> devicePosts = Collections.synchronizedList(new ArrayList<JsonObject>());

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port, File dataFile) throws IOException {
        return new StandInServer(port, dataFile);
    }

    private StandInServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base the app's metro.api.url takes, e.g. http://127.0.0.1:8089/api/v1/. */
    public String getApiUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/v1/";
    }

    /** The address the app's metro.sync.url takes. */
    public String getSyncUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/v2/sync";
    }

    /** The bodies posted to /api/v1/device, oldest first. */
    public List<JsonObject> getDevicePosts() {
        synchronized (devicePosts) {
            return new ArrayList<>(devicePosts);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException, ParseException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();

        if ("GET".equals(method) && path.equals("/api/v2/sync")) {
            sendJson(exchange, sync(data.getAsJsonObject("sync"), query.get("lastUpdate")));
        } else if ("GET".equals(method) && path.startsWith("/maps/")) {
            File image = new File(dataFile.getParentFile(), path.substring("/maps/".length()));
            if (image.isFile() && image.getParentFile().equals(dataFile.getParentFile())) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } else if ("POST".equals(method) && path.equals("/api/v1/device")) {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            devicePosts.add(JsonParser.parseString(body).getAsJsonObject());
            sendJson(exchange, new JsonObject());
        } else if ("GET".equals(method) && path.equals("/api/v1/apps")) {
            String except = query.containsKey("appId") ? query.get("appId") : query.get("except");
            JsonArray apps = new JsonArray();
            for (JsonElement app : data.getAsJsonArray("apps")) {
                if (!app.getAsJsonObject().get("id").getAsString().equals(except)) {
                    apps.add(app);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("apps", apps);
            sendJson(exchange, answer);
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * Each list of the sync data keeps the rows whose "updated" is after lastUpdate; the answer's
     * lastUpdate is the newest "updated" of all rows (lastUpdate itself when nothing is newer).
     */
    private JsonObject sync(JsonObject syncData, String lastUpdateText) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        Date lastUpdate = lastUpdateText == null ? new Date(0) : format.parse(lastUpdateText);
        Date newest = lastUpdate;
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> list : syncData.entrySet()) {
            JsonArray changed = new JsonArray();
            for (JsonElement element : list.getValue().getAsJsonArray()) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                Date updated = format.parse(row.remove("updated").getAsString());
                if (list.getKey().equals("maps")) {
                    absolute(row, "imageUrl");
                    absolute(row, "placeholderUrl");
                }
                if (updated.after(lastUpdate)) {
                    changed.add(row);
                }
                if (updated.after(newest)) {
                    newest = updated;
                }
            }
            answer.add(list.getKey(), changed);
        }
        answer.addProperty("lastUpdate", format.format(newest));
        return answer;
    }

    private void absolute(JsonObject row, String key) {
        if (row.has(key) && row.get(key).getAsString().startsWith("/")) {
            row.addProperty(key, "http://127.0.0.1:" + getPort() + row.get(key).getAsString());
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /**
     * Runs the stand-in by hand: arguments [port (default 8089)] [data file (default
     * stubs/server-data.json)]. Start the app with -Dmetro.api.url=http://127.0.0.1:PORT/api/v1/
     * and -Dmetro.sync.url=http://127.0.0.1:PORT/api/v2/sync.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data.json");
        StandInServer server = start(port, data);
        System.out.println("Server stand-in on " + server.getApiUrl() + " and " + server.getSyncUrl()
                + ", data " + data.getAbsolutePath());
    }
}
