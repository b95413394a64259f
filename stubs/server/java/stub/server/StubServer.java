/*
 * Stand-in for the app's freight server, which can't be had here. It serves the paths that
 * net/PhNetWork, net/TypeNetWork and net/UserNetWork call, on a loopback address, with a plain
 * HTTP/1.1 loop over a ServerSocket (which also routes a path sent with a doubled slash, such as
 * "//usertype") and Gson. Every reply is computed from the form the app posts and from the tables,
 * which start from seed.json (lookups, stations, tenders, prices, listings and one verified user of
 * each member type) and keep what the app sends while the server runs.
 * Run alone: see README.md. The core paths are here; each part of the app adds its own in a
 * *Routes class of this package.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public interface Route {
        JsonElement handle(Map<String, String> p);
    }

    static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject db;
    private ServerSocket socket;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        CoreRoutes.register(this);
        AccountRoutes.register(this);
        PublishRoutes.register(this);
        MineRoutes.register(this);
        BrowseRoutes.register(this);
        FindRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        final StubServer s = new StubServer();
        s.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!s.socket.isClosed()) {
                try {
                    final Socket c = s.socket.accept();
                    new Thread(() -> s.serve(c)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in server");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A table of the data, created empty when absent. */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** One request a connection: the request line, the headers, a Content-Length body; then close. */
    private void serve(Socket c) {
        try (Socket conn = c) {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                if (h.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(h.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            String target = request.length > 1 ? request[1] : "/";
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
            Map<String, String> p = new HashMap<>();
            parseForm(q < 0 ? null : target.substring(q + 1), p);
            parseForm(new String(body, StandardCharsets.UTF_8), p);
            Route route = routes.get(path);
            String reply;
            if (route == null) {
                reply = codeReply("404").toString();
            } else {
                synchronized (this) {
                    reply = String.valueOf(route.handle(p));
                }
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            OutputStream os = conn.getOutputStream();
            os.write(("HTTP/1.1 " + (route == null ? "404 Not Found" : "200 OK")
                    + "\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, v);
        }
    }

    // ---- helpers shared by the route classes ----

    public static JsonObject codeReply(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    static JsonObject ok(boolean success) {
        return codeReply(success ? "1" : "0");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first row of the table whose field equals the value. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A fresh id for the table: one more than the largest numeric id in it. */
    String nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (RuntimeException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Removes the rows whose field equals the value; true when one was removed. */
    boolean remove(String table, String field, String value) {
        JsonArray rows = table(table);
        boolean removed = false;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(str(rows.get(i).getAsJsonObject(), field))) {
                rows.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * The publish calls: code "-1" adds the row (a new id, owned by the sender), code "1" replaces
     * the row with the row's id. Answers a code-reply.
     */
    JsonObject save(String table, String json, String code) {
        JsonObject row = parse(json);
        if (row == null) {
            return codeReply("1603");
        }
        if ("-1".equals(code)) {
            row.addProperty("id", nextId(table));
            table(table).add(row);
            return ok(true);
        }
        if ("1".equals(code)) {
            JsonArray rows = table(table);
            for (int i = 0; i < rows.size(); i++) {
                if (str(row, "id") != null && str(row, "id").equals(str(rows.get(i).getAsJsonObject(), "id"))) {
                    rows.set(i, row);
                    return ok(true);
                }
            }
        }
        return ok(false);
    }

    /** Rows start..end (end exclusive) of a list, newest first. */
    static JsonArray page(List<JsonObject> rows, String start, String end) {
        int i = toInt(start, 0), k = toInt(end, rows.size());
        JsonArray out = new JsonArray();
        for (int n = Math.max(i, 0); n < Math.min(k, rows.size()); n++) {
            out.add(rows.get(rows.size() - 1 - n));
        }
        return out;
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A location filter that means "no filter". */
    static boolean anyPlace(String v) {
        return v == null || v.isEmpty() || "null".equals(v) || "全国".equals(v) || "全省".equals(v) || "全市".equals(v);
    }

    /**
     * The listing queries (getcar, gettruck, getexpert): code "1" the rows of user id (ownerField),
     * otherwise every row; then the origin and destination names and the label lists (typeField
     * against carType, car_length against lengthType, time against dateType); then the window i..k.
     */
    JsonArray listing(String table, String ownerField, String typeField, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject r = dated(e.getAsJsonObject());
            if ("1".equals(p.get("code")) && !String.valueOf(p.get("id")).equals(str(r, ownerField))) {
                continue;
            }
            if (!place(r, "out_type_province_id", p.get("out_province"))
                    || !place(r, "out_type_city_id", p.get("out_city"))
                    || !place(r, "out_type_country_id", p.get("out_country"))
                    || !place(r, "des_type_province_id", p.get("des_province"))
                    || !place(r, "des_type_city_id", p.get("des_city"))
                    || !place(r, "des_type_country_id", p.get("des_country"))) {
                continue;
            }
            if (typeField != null && !labels(p.get("carType")).isEmpty()
                    && !labels(p.get("carType")).contains(str(r, typeField))) {
                continue;
            }
            if (!lengthMatches(r, labels(p.get("lengthType"))) || !dateMatches(r, labels(p.get("dateType")))) {
                continue;
            }
            rows.add(r);
        }
        return page(rows, p.get("i"), p.get("k"));
    }

    /**
     * A copy of the row whose dates (time, last_send_time) read as the server's datetime columns
     * give them, "yyyy-MM-dd HH:mm:ss": the list adapters cut the day from the first 11 characters.
     */
    private static JsonObject dated(JsonObject r) {
        JsonObject out = r.deepCopy();
        for (String field : new String[]{"time", "last_send_time"}) {
            String v = str(r, field);
            if (v != null && v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                try {
                    Date d = new SimpleDateFormat("yyyy-M-d").parse(v);
                    out.addProperty(field, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
                } catch (ParseException ignored) {
                }
            }
        }
        return out;
    }

    private static boolean place(JsonObject r, String field, String wanted) {
        return anyPlace(wanted) || wanted.equals(str(r, field));
    }

    static List<String> labels(String json) {
        List<String> out = new ArrayList<>();
        if (json == null || json.isEmpty() || "null".equals(json)) {
            return out;
        }
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                out.add(e.getAsString().trim());
            }
        } catch (RuntimeException ignored) {
        }
        return out;
    }

    private static boolean lengthMatches(JsonObject r, List<String> lengths) {
        if (lengths.isEmpty()) {
            return true;
        }
        String len = str(r, "car_length");
        for (String l : lengths) {
            if (len != null && l.replace("米", "").trim().equals(len.replace("米", "").trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean dateMatches(JsonObject r, List<String> dates) {
        if (dates.isEmpty()) {
            return true;
        }
        String time = str(r, "time");
        if (time == null || time.length() < 10) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = f.format(c.getTime());
        c.add(Calendar.DATE, 1);
        String tomorrow = f.format(c.getTime());
        c.add(Calendar.DATE, 6);
        String week = f.format(c.getTime());
        String day = time.substring(0, 10);
        for (String d : dates) {
            if (("今天".equals(d) && day.equals(today)) || ("明天".equals(d) && day.equals(tomorrow))
                    || ("一周内".equals(d) && day.compareTo(today) >= 0 && day.compareTo(week) <= 0)) {
                return true;
            }
        }
        return false;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.url());
        Thread.currentThread().join();
    }
}
