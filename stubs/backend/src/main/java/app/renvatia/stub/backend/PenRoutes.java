/*
 * Stand-in for the app's backend (which cannot be had): the pages of the Pen notebooks. Pages sit in
 * the generic store's "/api/pen/pages" (so GET list and DELETE one come from it), each with its
 * notebook, its place in it and a revision. A page's ink is saved whole against the revision it was
 * based on (a stale one is refused with 409), or stroke by stroke: those strokes are written into (or
 * erased from) the ink that the page's load serves.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

final class PenRoutes {
    private PenRoutes() {}

    static final String PAGES = "/api/pen/pages";

    static void register(Backend b) {
        b.on("GET", "/api/pen/notebooks/{id}/pages", c -> {
            JsonArray out = new JsonArray();
            pagesOf(b, c.userId, c.param(0)).forEach(p -> out.add(info(p)));
            return Backend.json(Backend.wrap("pages", out));
        });
        b.on("POST", "/api/pen/notebooks/{id}/pages", c -> {
            if (b.store.get(c.userId, "/api/pen/notebooks", c.param(0)) == null) return Backend.error(404, "not_found", "No notebook");
            List<JsonObject> pages = pagesOf(b, c.userId, c.param(0));
            String after = c.body.has("after") && !c.body.get("after").isJsonNull() ? c.body.get("after").getAsString() : null;
            int at = pages.size();
            for (int i = 0; i < pages.size(); i++) if (pages.get(i).get("id").getAsString().equals(after)) at = i + 1;
            for (int i = at; i < pages.size(); i++) {
                JsonObject move = new JsonObject();
                move.addProperty("index", i + 1);
                b.store.update(c.userId, PAGES, pages.get(i).get("id").getAsString(), move, true);
            }
            JsonObject page = new JsonObject();
            page.addProperty("bookId", c.param(0));
            page.addProperty("index", at);
            page.addProperty("revision", 0);
            return Backend.json(Backend.wrap("page", info(b.store.create(c.userId, PAGES, page))));
        });
        b.on("GET", PAGES + "/{id}", c -> {
            JsonObject p = b.store.get(c.userId, PAGES, c.param(0));
            if (p == null) return Backend.error(404, "not_found", "No page");
            JsonObject out = Backend.wrap("page", info(p));
            if (p.has("data")) out.add("data", p.get("data"));
            return Backend.json(out);
        });
        b.on("PUT", PAGES + "/{id}", c -> {
            Map<String, JsonObject> all = b.store.collection(c.userId, PAGES);
            synchronized (all) {
                JsonObject p = all.get(c.param(0));
                if (p == null) return Backend.error(404, "not_found", "No page");
                int revision = p.get("revision").getAsInt();
                if (c.body.get("baseRevision").getAsInt() != revision) return Backend.error(409, "conflict", "The page changed");
                for (String k : new String[] {"data", "strokeCount", "thumb"}) if (c.body.has(k)) p.add(k, c.body.get(k));
                p.addProperty("revision", revision + 1);
                return Backend.json(Backend.wrap("page", info(p)));
            }
        });
        b.on("POST", PAGES + "/{id}/strokes", c -> {
            Map<String, JsonObject> all = b.store.collection(c.userId, PAGES);
            synchronized (all) {
                JsonObject p = all.get(c.param(0));
                if (p == null) return Backend.error(404, "not_found", "No page");
                Map<Long, byte[]> ink = ink(p);
                JsonArray saved = new JsonArray();
                for (Map.Entry<String, JsonElement> group : c.body.getAsJsonObject("strokes").entrySet()) {
                    for (JsonElement s : group.getValue().getAsJsonArray()) {
                        ink.put(s.getAsJsonObject().get("id").getAsLong(), record(s.getAsJsonObject()));
                        saved.add(s.getAsJsonObject().get("id"));
                    }
                }
                setInk(p, ink);
                JsonObject out = Backend.wrap("saved", saved);
                out.add("keep", keep(ink));
                return Backend.json(out);
            }
        });
        b.on("POST", PAGES + "/{id}/strokes/erase", c -> {
            Map<String, JsonObject> all = b.store.collection(c.userId, PAGES);
            synchronized (all) {
                JsonObject p = all.get(c.param(0));
                if (p == null) return Backend.error(404, "not_found", "No page");
                Map<Long, byte[]> ink = ink(p);
                for (JsonElement id : c.body.getAsJsonArray("ids")) ink.remove(id.getAsLong());
                setInk(p, ink);
                return Backend.json(Backend.wrap("keep", keep(ink)));
            }
        });
    }

    private static List<JsonObject> pagesOf(Backend b, String userId, String bookId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.store.list(userId, PAGES)) {
            if (bookId.equals(e.getAsJsonObject().get("bookId").getAsString())) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt(p -> p.get("index").getAsInt()));
        return out;
    }

    /** The page as the app lists it, without its ink. */
    private static JsonObject info(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "bookId", "index", "revision", "paper", "strokeCount"}) if (p.has(k)) o.add(k, p.get(k));
        return o;
    }

    /**
     * The page's ink, one record per stroke id in page order. "data" is the app's page format (Base64
     * of a zlib stream, big-endian): MAGIC "PEN1", version, stroke count, then per stroke its id, a
     * 19-byte header (brush, colour, size, features, tool type, noise seed, unit length) and its
     * inputs (x, y, ms, then pressure, tilt and orientation as the features say).
     */
    private static Map<Long, byte[]> ink(JsonObject p) throws IOException {
        Map<Long, byte[]> out = new LinkedHashMap<>();
        if (!p.has("data") || p.get("data").isJsonNull()) return out;
        byte[] data = Base64.getDecoder().decode(p.get("data").getAsString());
        if (data.length == 0) return out;
        try (DataInputStream d = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(data)))) {
            d.readInt();
            d.readShort();
            for (int n = d.readInt(); n > 0; n--) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream r = new DataOutputStream(bytes);
                long id = d.readLong();
                byte[] head = new byte[19];
                d.readFully(head);
                int features = head[9], count = d.readInt();
                byte[] inputs = new byte[count * (12 + (features & 1) + (features >> 1 & 1) + (features & 4) / 2)];
                d.readFully(inputs);
                r.writeLong(id);
                r.write(head);
                r.writeInt(count);
                r.write(inputs);
                out.put(id, bytes.toByteArray());
            }
        }
        return out;
    }

    /** Writes [ink] back as the page's data and stroke count. */
    private static void setInk(JsonObject p, Map<Long, byte[]> ink) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream d = new DataOutputStream(new DeflaterOutputStream(bytes))) {
            d.writeInt(0x50454E31);
            d.writeShort(1);
            d.writeInt(ink.size());
            for (byte[] r : ink.values()) d.write(r);
        }
        p.addProperty("data", Base64.getEncoder().encodeToString(bytes.toByteArray()));
        p.addProperty("strokeCount", ink.size());
    }

    /** A stroke as the app sends it (tool, colour, width, points) in the page format: no pressure, tilt or timing. */
    private static byte[] record(JsonObject s) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream r = new DataOutputStream(bytes);
        JsonArray pts = s.getAsJsonArray("pts");
        r.writeLong(s.get("id").getAsLong());
        r.writeByte(Math.max(0, List.of("pen", "marker", "highlighter").indexOf(s.get("tool").getAsString())));
        r.writeInt(s.get("color").getAsInt());
        r.writeFloat(s.get("width").getAsFloat());
        r.writeByte(0);
        r.writeByte(0);
        r.writeInt(0);
        r.writeFloat(0f);
        r.writeInt(pts.size());
        for (JsonElement pt : pts) {
            r.writeFloat(pt.getAsJsonArray().get(0).getAsFloat());
            r.writeFloat(pt.getAsJsonArray().get(1).getAsFloat());
            r.writeInt(0);
        }
        return bytes.toByteArray();
    }

    private static JsonArray keep(Map<Long, byte[]> ink) {
        JsonArray out = new JsonArray();
        ink.keySet().forEach(out::add);
        return out;
    }
}
