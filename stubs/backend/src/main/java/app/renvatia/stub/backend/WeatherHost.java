/*
 * Plain stand-in for the third-party weather servers the GPS map names (https://api.rainviewer.com, its tile
 * host, https://api.open-meteo.com): an HTTPS server on 127.0.0.1 that the JVM's default proxy setting tunnels
 * those hosts to (as RelayHost does; certificate from UploadTarget's trusted authority). It answers the radar
 * manifest with one frame every 10 minutes of the past hour, each tile as a plain translucent square, the
 * 850 hPa wind for each asked point and hour from a smooth field over latitude, longitude and time, and, from
 * such fields too, the current temperature and humidity (/v1/forecast?current=) and the ground's elevation
 * (/v1/elevation) of the ride header.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Set;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class WeatherHost implements AutoCloseable {
    static final String RADAR = "api.rainviewer.com", TILES = "tilecache.rainviewer.com", WIND = "api.open-meteo.com";
    private static final Set<String> HOSTS = Set.of(RADAR, TILES, WIND);
    private final MockWebServer server = new MockWebServer();

    /** Starts after RelayHost, whose proxy setting it extends with the weather hosts. */
    WeatherHost start() throws IOException {
        HeldCertificate.Builder cert = new HeldCertificate.Builder().signedBy(UploadTarget.AUTHORITY);
        HOSTS.forEach(cert::addSubjectAlternativeName);
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert.build(), UploadTarget.AUTHORITY.certificate()).build()
                .sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) return RelayHost.tunnel();
                HttpUrl url = request.getRequestUrl();
                if (url.encodedPath().equals("/v1/forecast")) // the map's wind, or the ride header's current weather
                    return String.valueOf(url.queryParameter("hourly")).contains("850hPa") ? wind(url)
                        : url.queryParameter("current") != null ? current(url) : new MockResponse().setResponseCode(404);
                if (url.encodedPath().equals("/v1/elevation")) return elevation(url);
                if (url.encodedPath().equals("/public/weather-maps.json")) return manifest();
                if (url.encodedPath().startsWith("/v2/radar/")) return tile();
                return new MockResponse().setResponseCode(404);
            }
            @Override public MockResponse peek() { return RelayHost.tunnel(); }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Proxy self = RelayHost.proxyTo(server);
        RelayHost.route(HOSTS, () -> self, ProxySelector.getDefault());
        return this;
    }

    private static MockResponse manifest() {
        long now = System.currentTimeMillis() / 1000 / 600 * 600;
        JsonArray past = new JsonArray();
        for (long t = now - 3000; t <= now; t += 600) {
            JsonObject f = new JsonObject();
            f.addProperty("time", t);
            f.addProperty("path", "/v2/radar/" + t);
            past.add(f);
        }
        JsonObject radar = new JsonObject();
        radar.add("past", past);
        JsonObject out = new JsonObject();
        out.addProperty("host", "https://" + TILES);
        out.add("radar", radar);
        return Backend.json(out);
    }

    private static MockResponse tile() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x3b, 0x82, 0xf6, 0x60));
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        Buffer out = new Buffer();
        try { javax.imageio.ImageIO.write(img, "png", out.outputStream()); } catch (IOException e) { throw new RuntimeException(e); }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(out);
    }

    /** One object per asked point (an array when several), as the forecast API answers. */
    private static MockResponse wind(HttpUrl url) {
        String[] lats = String.valueOf(url.queryParameter("latitude")).split(","), lngs = String.valueOf(url.queryParameter("longitude")).split(",");
        String start = url.queryParameter("start_hour");
        if (lats.length != lngs.length || start == null) return Backend.error(400, "bad_request", "latitude, longitude and start_hour are needed");
        long hour = java.time.LocalDateTime.parse(start).toEpochSecond(java.time.ZoneOffset.UTC);
        JsonArray all = new JsonArray();
        for (int i = 0; i < lats.length; i++) {
            double lat = Double.parseDouble(lats[i]), lng = Double.parseDouble(lngs[i]);
            JsonObject hourly = new JsonObject();
            JsonArray time = new JsonArray(), speed = new JsonArray(), dir = new JsonArray();
            time.add(hour);
            speed.add(Math.round((20 + 15 * Math.sin(Math.toRadians(lat * 7 + hour / 3600.0 * 15))) * 10) / 10.0);
            dir.add(Math.round(((lng * 11 + lat * 5 + hour / 3600.0 * 10) % 360 + 360) % 360));
            hourly.add("time", time);
            hourly.add("wind_speed_850hPa", speed);
            hourly.add("wind_direction_850hPa", dir);
            JsonObject point = new JsonObject();
            point.addProperty("latitude", lat);
            point.addProperty("longitude", lng);
            point.add("hourly", hourly);
            all.add(point);
        }
        return Backend.json(all.size() == 1 ? all.get(0) : all);
    }

    /** The asked point's temperature (°C) and relative humidity (%) now: warmer near the equator and in the afternoon. */
    private static MockResponse current(HttpUrl url) {
        double lat = Double.parseDouble(String.valueOf(url.queryParameter("latitude")));
        double lng = Double.parseDouble(String.valueOf(url.queryParameter("longitude")));
        double hour = (System.currentTimeMillis() / 3_600_000.0 + lng / 15) % 24; // local solar hour
        double day = Math.sin(Math.toRadians((hour - 9) * 15)); // highest at 15:00, lowest at 03:00
        JsonObject cur = new JsonObject();
        cur.addProperty("temperature_2m", Math.round((30 - Math.abs(lat) * 0.4 + 5 * day) * 10) / 10.0);
        cur.addProperty("relative_humidity_2m", (int) Math.round(65 - 20 * day));
        JsonObject out = new JsonObject();
        out.addProperty("latitude", lat);
        out.addProperty("longitude", lng);
        out.add("current", cur);
        return Backend.json(out);
    }

    /** The ground's height (m) at each asked point, from a smooth field that never drops below sea level. */
    private static MockResponse elevation(HttpUrl url) {
        String[] lats = String.valueOf(url.queryParameter("latitude")).split(","), lngs = String.valueOf(url.queryParameter("longitude")).split(",");
        if (lats.length != lngs.length) return Backend.error(400, "bad_request", "latitude and longitude differ in count");
        JsonArray heights = new JsonArray();
        for (int i = 0; i < lats.length; i++) {
            double lat = Double.parseDouble(lats[i]), lng = Double.parseDouble(lngs[i]);
            heights.add(Math.round(Math.max(0, 200 + 180 * Math.sin(Math.toRadians(lat * 40)) * Math.cos(Math.toRadians(lng * 40)))));
        }
        return Backend.json(Backend.wrap("elevation", heights));
    }

    @Override public void close() throws IOException { server.shutdown(); }
}
