/*
 * Stand-in for the app's backend (which cannot be had): a real HTTP server on 127.0.0.1 that keeps
 * accounts and tokens (Accounts) and what the app stores (JsonStore). Routes are added per path
 * with on()/open(); any other /api/... path is served from the JSON store as a collection
 * (GET list, POST create, GET/PUT/PATCH/DELETE one object by id).
 * Start: new Backend().start() in a test, or `mvn -o -q -pl stubs/backend exec:java` (optional
 * argument: the port), which prints the URL to point the app's api_base setting at.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class Backend implements AutoCloseable {

    /** One request as a handler sees it. */
    public static final class Call {
        public final String method, path;
        public final Map<String, String> query;
        public final JsonObject body;
        /** The signed-in account (null on open routes). */
        public final String userId;
        /** The values of the pattern's {placeholders}, in order. */
        public final List<String> params = new ArrayList<>();
        public final RecordedRequest request;

        Call(String method, String path, Map<String, String> query, JsonObject body, String userId, RecordedRequest request) {
            this.method = method; this.path = path; this.query = query; this.body = body; this.userId = userId; this.request = request;
        }

        public String param(int i) { return params.get(i); }
    }

    public interface Handler { MockResponse handle(Call call) throws Exception; }

    private record Route(String method, String[] pattern, boolean open, Handler handler) {}

    public final Accounts accounts = new Accounts(Backend.class.getResourceAsStream("/accounts.json"));
    public final JsonStore store = new JsonStore();
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    /** The presigned upload host; its bytes are in uploads.blobs. */
    public final UploadTarget uploads = new UploadTarget();
    /** The original-file relay (https://media-relay.example). */
    public final RelayHost relay = new RelayHost();
    /** The radar and wind servers of the GPS map. */
    final WeatherHost weather = new WeatherHost();
    /** The media hosts (https://media.example, https://app.example), answering as this server does. */
    final MediaHost media = new MediaHost();
    /** The geocoding and place search host. */
    final PlaceHost places = new PlaceHost();

    public Backend() {
        AuthRoutes.register(this);
        GoogleRoutes.register(this);
        GpsRoutes.register(this);
        HomeRoutes.register(this);
        DriveRoutes.register(this);
        PhotosRoutes.register(this);
        CalendarRoutes.register(this);
        SettingsRoutes.register(this);
        LifeRoutes.register(this);
        StoriesRoutes.register(this);
        MusicRoutes.register(this);
        MovieDetailsRoutes.register(this);
        ChatRoutes.register(this);
        AdultRoutes.register(this);
        PenRoutes.register(this);
        SharedRoutes.register(this);
        ThingsRoutes.register(this);
        FootageRoutes.register(this);
        PassRoutes.register(this);
    }

    /** Adds a route that needs a live access token; {x} in [pattern] matches one path segment. */
    public Backend on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), false, handler));
        return this;
    }

    /** Adds a route that takes no token. */
    public Backend open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), true, handler));
        return this;
    }

    public Backend start(int port) throws IOException {
        Dispatcher dispatcher = new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                try {
                    return serve(request);
                } catch (Exception e) {
                    return error(500, "server_error", String.valueOf(e));
                }
            }
        };
        server.setDispatcher(dispatcher);
        server.start(InetAddress.getByName("127.0.0.1"), port);
        uploads.start();
        relay.start();
        weather.start();
        media.start(dispatcher);
        places.start();
        installKeyStore();
        return this;
    }

    public Backend start() throws IOException { return start(0); }

    /** The base URL (no trailing slash) for the app's api_base setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    @Override public void close() throws IOException { server.shutdown(); uploads.close(); relay.close(); weather.close(); media.close(); places.close(); }

    /** With the host stand-ins, the Android keystore's (stubs/android, in the app's class path under tests and the
     *  start runner; absent when this server runs alone). */
    private static void installKeyStore() {
        try {
            Class.forName("app.renvatia.stub.android.AndroidKeyStoreStandIn", true, Thread.currentThread().getContextClassLoader())
                .getMethod("install").invoke(null);
        } catch (ClassNotFoundException e) {
            // the server alone: no app, no keystore
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse serve(RecordedRequest request) throws Exception {
        String target = request.getPath();
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = new LinkedHashMap<>();
        if (q >= 0) for (String kv : target.substring(q + 1).split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            query.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
        String text = request.getBody().readUtf8();
        JsonElement parsed = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String auth = request.getHeader("Authorization");
        String userId = auth != null && auth.startsWith("Bearer ") ? accounts.userOf(auth.substring(7)) : null;

        String[] segs = path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(request.getMethod()) || r.pattern.length != segs.length) continue;
            Call call = new Call(request.getMethod(), path, query, body, r.open ? null : userId, request);
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                if (r.pattern[i].startsWith("{")) call.params.add(decode(segs[i]));
                else match = r.pattern[i].equals(segs[i]);
            }
            if (!match) continue;
            if (!r.open && userId == null) return error(401, "unauthorized", "Sign in again");
            return r.handler.handle(call);
        }
        if (!path.startsWith("/api/")) return error(404, "not_found", "No route " + path);
        if (userId == null) return error(401, "unauthorized", "Sign in again");
        return collection(request.getMethod(), path, body, userId);
    }

    /** The generic store: the path names a collection, or a collection and an object id. */
    private MockResponse collection(String method, String path, JsonObject body, String userId) {
        String parent = path.substring(0, path.lastIndexOf('/'));
        String id = decode(path.substring(path.lastIndexOf('/') + 1));
        switch (method) {
            case "GET": {
                // A path under a known collection names one object of it; any other path is a list.
                if (store.exists(userId, parent)) {
                    JsonObject o = store.get(userId, parent, id);
                    return o == null ? error(404, "not_found", "Not found") : json(wrap(singular(parent), o));
                }
                return json(wrap(last(path), store.list(userId, path)));
            }
            case "POST":
                return json(wrap(singular(path), store.create(userId, path, body)));
            case "PUT": case "PATCH": {
                JsonObject o = store.update(userId, parent, id, body, method.equals("PATCH"));
                return o == null ? error(404, "not_found", "Not found") : json(wrap(singular(parent), o));
            }
            case "DELETE":
                return store.remove(userId, parent, id) ? json(new JsonObject()) : error(404, "not_found", "Not found");
            default:
                return error(405, "method_not_allowed", method);
        }
    }

    private static String last(String path) { return path.substring(path.lastIndexOf('/') + 1); }

    /** "posts" -> "post", "categories" -> "category". */
    private static String singular(String path) {
        String n = last(path);
        if (n.endsWith("ies")) return n.substring(0, n.length() - 3) + "y";
        return n.endsWith("s") ? n.substring(0, n.length() - 1) : n;
    }

    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    public static MockResponse json(JsonElement body) {
        return new MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** An error reply as the app reads it: {error: code, message}. */
    public static MockResponse error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("message", message);
        return json(o).setResponseCode(status);
    }

    /** A number of [o] under [key], 0 when missing or null. */
    static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    /** The great-circle distance between two points, in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    public static void main(String[] args) throws Exception {
        Backend b = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + b.url());
        Thread.currentThread().join();
    }
}
