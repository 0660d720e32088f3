// Stand-in for the survey app's back-end server, which can't be had here: a small working HTTP+JSON server on loopback, doing the real work from a data file.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class SurveyServer {
    public static class User {
        public String userName, password, id, role, location, firstName, lastName, type;
    }

    public static class Data {
        public List<User> users;
        public List<Map<String, String>> notifiedAreas, categories;
        public String version, notifiedAreaVersion, categoryVersion;
    }

    // Answered as that HTTP status with {"message": ...}.
    private static class HttpError extends RuntimeException {
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    public Data data;
    private HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> records = new HashMap<>(); // user id -> Serverid -> record

    public static SurveyServer start(int port, String dataFile) throws IOException {
        SurveyServer s = new SurveyServer();
        s.data = s.gson.fromJson(Files.readString(Path.of(dataFile)), Data.class);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("SurveyServer listening on http://127.0.0.1:" + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int recordsOf(String userId) {
        return records.getOrDefault(userId, Map.of()).size();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject reply;
        try {
            reply = route(ex);
        } catch (HttpError e) {
            code = e.code;
            reply = obj("message", e.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            code = 400;
            reply = obj("message", "Invalid JSON: " + e.getMessage());
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private synchronized JsonObject route(HttpExchange ex) throws IOException {
        JsonObject reply = obj("Err", "N");
        switch (ex.getRequestMethod() + " " + ex.getRequestURI().getPath()) {
            case "GET /api/AppVersion":
                if (data.version != null) {
                    JsonObject v = obj("Version", data.version, "NotifiedArea", data.notifiedAreaVersion,
                            "CategoryofProperty", data.categoryVersion);
                    v.addProperty("AppVersionId", 1);
                    reply.add("version", v);
                }
                return reply;
            case "GET /api/NotifiedAreas":
                if (data.notifiedAreas == null) return obj("Err", "Y", "res", "No notified areas to serve");
                reply.add("NotifiedAreas", gson.toJsonTree(data.notifiedAreas));
                return reply;
            case "GET /api/PropertyCategories":
                if (data.categories == null) return obj("Err", "Y", "res", "No property categories to serve");
                reply.add("PropertyCategories", gson.toJsonTree(data.categories));
                return reply;
            case "POST /api/Login":
                JsonObject req = body(ex);
                for (User u : data.users) {
                    if (u.userName.equals(str(req, "UserName")) && u.password.equals(str(req, "Password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, u);
                        return obj("access_token", token, "Id", u.id, "Role", u.role, "Location", u.location,
                                "FirstName", u.firstName, "LastName", u.lastName, "Type", u.type);
                    }
                }
                throw new HttpError(401, "Invalid user name or password");
            case "GET /api/UserData":
                reply.addProperty("UserRecords", recordsOf(user(ex).id));
                return reply;
            case "POST /api/SaveOfflineData":
                User user = user(ex);
                JsonObject rec = body(ex);
                String problem = check(rec);
                if (problem != null) return obj("Err", "Y", "res", problem);
                records.computeIfAbsent(user.id, k -> new HashMap<>()).put(str(rec, "Serverid"), rec);
                return obj("Err", "N", "res", "Record saved");
            default:
                throw new HttpError(404, "Not found");
        }
    }

    // Why a survey record is refused, or null if it is fine.
    private String check(JsonObject rec) {
        if (str(rec, "Serverid") == null) return "Serverid is missing";
        if (!has(data.notifiedAreas, "NotifiedAreaId", str(rec, "NotifiedAreaId"))) return "Unknown notified area";
        if (!has(data.categories, "PropertyCategoryId", str(rec, "PropertyCategoryId"))) return "Unknown property category";
        String count = str(rec, "Numberofproperty");
        if (count == null || count.isBlank()) return "Number of property is missing";
        if (str(rec, "Latitude") == null || str(rec, "Longitude") == null) return "Location is missing";
        if (array(rec, "IndicatorsMasterSaveImages").size() == 0) return "At least one image is required";
        JsonArray owners = array(rec, "pH4OwnersDetails"), occupiers = array(rec, "pH4OccupiersDetails");
        if (owners.size() + occupiers.size() == 0) return "At least one owner or occupier is required";
        if (!cnicsOk(owners, "OwnerCNIC")) return "Invalid owner CNIC";
        if (!cnicsOk(occupiers, "OccupierCNIC")) return "Invalid occupier CNIC";
        return null;
    }

    private static boolean cnicsOk(JsonArray people, String key) {
        for (JsonElement p : people) {
            String cnic = p.isJsonObject() ? str(p.getAsJsonObject(), key) : null;
            if (cnic == null || !cnic.matches("\\d{13}")) return false;
        }
        return true;
    }

    private static boolean has(List<Map<String, String>> list, String key, String value) {
        return value != null && list.stream().anyMatch(m -> value.equals(m.get(key)));
    }

    private User user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User u = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (u == null) throw new HttpError(401, "Unauthorized");
        return u;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // Builds {k1: v1, k2: v2, ...} from string pairs.
    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }
}
