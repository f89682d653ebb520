/*
 * Plain stand-in for the geocoding and place search host the app names (https://api.mapbox.com): an HTTPS
 * server on 127.0.0.1 that the JVM's default proxy setting tunnels that host to (as WeatherHost does;
 * certificate from UploadTarget's trusted authority). It answers from a small places file that ships with it
 * (resources/places.json: names with coordinates and a category): the ride header's reverse geocoding
 * (the nearest place), and Travel's search: forward search and suggestions (names holding the words, nearest
 * the asked proximity first), retrieve by id, reverse (the nearest place), and a category near a point, in a
 * box or along a route (polyline6; places within 2 km of it). Any other path (the static map image) is 404.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class PlaceHost implements AutoCloseable {
    static final String HOST = "api.mapbox.com";
    private static final String SEARCH = "/search/searchbox/v1/";
    private final MockWebServer server = new MockWebServer();
    private final List<JsonObject> places = new ArrayList<>();

    /** Starts after WeatherHost, whose proxy setting it extends with the place host. */
    PlaceHost start() throws IOException {
        try (InputStreamReader in = new InputStreamReader(PlaceHost.class.getResourceAsStream("/places.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) places.add(e.getAsJsonObject());
        }
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(new HeldCertificate.Builder().signedBy(UploadTarget.AUTHORITY)
                .addSubjectAlternativeName(HOST).build(), UploadTarget.AUTHORITY.certificate()).build().sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) return RelayHost.tunnel();
                return serve(request.getRequestUrl());
            }
            @Override public MockResponse peek() { return RelayHost.tunnel(); }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Proxy self = RelayHost.proxyTo(server);
        RelayHost.route(Set.of(HOST), () -> self, ProxySelector.getDefault());
        return this;
    }

    /**
     * Every query parameter other than proximity, limit, q, latitude, longitude, bbox and route is
     * ignored here. That includes access_token, which Mapbox requires and without a valid one
     * refuses the request, and filters such as language, country and types, which Mapbox applies.
     */
    private MockResponse serve(HttpUrl url) {
        String path = url.encodedPath();
        if (path.startsWith("/geocoding/v5/mapbox.places/") && path.endsWith(".json")) {
            String[] lngLat = path.substring(28, path.length() - 5).split(",");
            double lng = Double.parseDouble(lngLat[0]), lat = Double.parseDouble(lngLat[1]);
            JsonArray out = new JsonArray();
            // This reverse geocoding answers at most one feature, and that feature holds only
            // place_name. The Mapbox reverse answer lists several features of different types,
            // each with geometry and more fields.
            nearest(p -> true, lat, lng).stream().limit(1).forEach(p -> {
                JsonObject f = new JsonObject();
                f.addProperty("place_name", p.get("name").getAsString() + ", " + p.get("address").getAsString());
                out.add(f);
            });
            return Backend.json(Backend.wrap("features", out));
        }
        if (!path.startsWith(SEARCH)) return new MockResponse().setResponseCode(404);
        String op = path.substring(SEARCH.length());
        double[] near = lngLat(url.queryParameter("proximity"));
        int limit = url.queryParameter("limit") == null ? 10 : Integer.parseInt(url.queryParameter("limit"));
        if (op.equals("forward") || op.equals("suggest")) {
            String q = String.valueOf(url.queryParameter("q")).toLowerCase(Locale.ROOT);
            // A place matches by a plain lower-case substring test on its name and address, with
            // none of the fuzzy, relevance-ranked matching of Mapbox search. The order comes from
            // distance alone, or, when no proximity is given, from whether the name starts with
            // the query.
            List<JsonObject> found = nearest(p -> (p.get("name").getAsString() + " " + p.get("address").getAsString())
                .toLowerCase(Locale.ROOT).contains(q), near == null ? 0 : near[1], near == null ? 0 : near[0]);
            if (near == null) found.sort(Comparator.comparing(p -> !p.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(q)));
            if (op.equals("forward")) return features(found, limit);
            JsonArray out = new JsonArray();
            // Suggestions here need no session_token, although the Mapbox Search Box API asks for
            // one on suggest and retrieve calls.
            for (JsonObject p : found.subList(0, Math.min(limit, found.size()))) {
                JsonObject s = properties(p);
                if (near != null) s.addProperty("distance", Math.round(Backend.metres(near[1], near[0], lat(p), lng(p))));
                out.add(s);
            }
            return Backend.json(Backend.wrap("suggestions", out));
        }
        if (op.startsWith("retrieve/")) {
            String id = op.substring(9);
            return features(nearest(p -> p.get("id").getAsString().equals(id), 0, 0), 1);
        }
        if (op.equals("reverse")) {
            double lat = Double.parseDouble(url.queryParameter("latitude")), lng = Double.parseDouble(url.queryParameter("longitude"));
            return features(nearest(p -> true, lat, lng), 1);
        }
        if (op.startsWith("category/")) {
            String cat = op.substring(9);
            Predicate<JsonObject> match = p -> p.get("category").getAsString().equals(cat);
            String bbox = url.queryParameter("bbox"), route = url.queryParameter("route");
            double[] from = near;
            if (bbox != null) {
                String[] b = bbox.split(",");
                double minLng = Double.parseDouble(b[0]), minLat = Double.parseDouble(b[1]), maxLng = Double.parseDouble(b[2]), maxLat = Double.parseDouble(b[3]);
                match = match.and(p -> lat(p) >= minLat && lat(p) <= maxLat && lng(p) >= minLng && lng(p) <= maxLng);
            }
            if (route != null) {
                List<double[]> line = polyline6(route);
                match = match.and(p -> line.stream().anyMatch(pt -> Backend.metres(pt[0], pt[1], lat(p), lng(p)) <= 2_000));
                from = new double[] {line.get(0)[1], line.get(0)[0]};
            }
            return features(nearest(match, from == null ? 0 : from[1], from == null ? 0 : from[0]), limit);
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The places that [match], nearest to (lat, lng) first. */
    private List<JsonObject> nearest(Predicate<JsonObject> match, double lat, double lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : places) if (match.test(p)) out.add(p);
        out.sort(Comparator.comparingDouble(p -> Backend.metres(lat, lng, lat(p), lng(p))));
        return out;
    }

    private static MockResponse features(List<JsonObject> found, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject f = new JsonObject(), geometry = new JsonObject();
            JsonArray coordinates = new JsonArray();
            coordinates.add(lng(p));
            coordinates.add(lat(p));
            geometry.addProperty("type", "Point");
            geometry.add("coordinates", coordinates);
            f.addProperty("type", "Feature");
            f.add("geometry", geometry);
            f.add("properties", properties(p));
            out.add(f);
        }
        return Backend.json(Backend.wrap("features", out));
    }

    private static JsonObject properties(JsonObject p) {
        JsonObject o = new JsonObject();
        JsonArray categories = new JsonArray();
        categories.add(p.get("category").getAsString());
        o.addProperty("mapbox_id", p.get("id").getAsString());
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("full_address", p.get("address").getAsString());
        o.add("poi_category", categories);
        return o;
    }

    private static double lat(JsonObject p) { return p.get("lat").getAsDouble(); }
    private static double lng(JsonObject p) { return p.get("lng").getAsDouble(); }

    /** "lng,lat" as {lng, lat}, or null. */
    private static double[] lngLat(String s) {
        if (s == null) return null;
        String[] v = s.split(",");
        return new double[] {Double.parseDouble(v[0]), Double.parseDouble(v[1])};
    }

    /** A Google encoded polyline with 6 decimals, as {lat, lng} points. */
    private static List<double[]> polyline6(String s) {
        List<double[]> out = new ArrayList<>();
        int i = 0;
        long lat = 0, lng = 0;
        while (i < s.length()) {
            long[] v = new long[2];
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0, b;
                do { b = s.charAt(i++) - 63; result |= (long) (b & 0x1f) << shift; shift += 5; } while (b >= 0x20);
                v[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += v[0];
            lng += v[1];
            out.add(new double[] {lat / 1e6, lng / 1e6});
        }
        return out;
    }

    @Override public void close() throws IOException { server.shutdown(); }
}
