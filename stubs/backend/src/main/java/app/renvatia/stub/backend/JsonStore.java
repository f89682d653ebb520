/*
 * Stand-in for the app's backend (which cannot be had): a JSON store that keeps, per account,
 * collections of objects by id, filled only from what the app sends.
 */
package app.renvatia.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class JsonStore {
    private final Map<String, Map<String, JsonObject>> collections = new ConcurrentHashMap<>();

    /** The account's collection [name] (e.g. "/api/life/posts"), created empty on first use. */
    public Map<String, JsonObject> collection(String userId, String name) {
        return collections.computeIfAbsent(userId + " " + name, k -> new LinkedHashMap<>());
    }

    public boolean exists(String userId, String name) { return collections.containsKey(userId + " " + name); }

    public JsonArray list(String userId, String name) {
        Map<String, JsonObject> c = collection(userId, name);
        synchronized (c) {
            JsonArray out = new JsonArray();
            c.values().forEach(o -> out.add(o.deepCopy()));
            return out;
        }
    }

    public JsonObject get(String userId, String name, String id) {
        Map<String, JsonObject> c = collection(userId, name);
        synchronized (c) {
            JsonObject o = c.get(id);
            return o == null ? null : o.deepCopy();
        }
    }

    /** Stores [obj] under its own "id" (a new one when it has none) and returns the stored copy. */
    public JsonObject create(String userId, String name, JsonObject obj) {
        JsonObject o = obj.deepCopy();
        JsonElement id = o.get("id");
        if (id == null || id.isJsonNull() || id.getAsString().isEmpty()) o.addProperty("id", UUID.randomUUID().toString());
        Map<String, JsonObject> c = collection(userId, name);
        synchronized (c) { c.put(o.get("id").getAsString(), o); }
        return o.deepCopy();
    }

    /** Replaces (merge = false) or updates (merge = true) an object; null when there is none. */
    public JsonObject update(String userId, String name, String id, JsonObject fields, boolean merge) {
        Map<String, JsonObject> c = collection(userId, name);
        synchronized (c) {
            JsonObject old = c.get(id);
            if (old == null) return null;
            JsonObject o = merge ? old : new JsonObject();
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
            o.addProperty("id", id);
            c.put(id, o);
            return o.deepCopy();
        }
    }

    /** The object [id] of collection [name] of whichever account holds it; null when none does. */
    public JsonObject find(String name, String id) {
        for (Map.Entry<String, Map<String, JsonObject>> e : collections.entrySet())
            if (e.getKey().endsWith(" " + name)) { JsonObject o = get(e.getKey().substring(0, e.getKey().length() - name.length() - 1), name, id); if (o != null) return o; }
        return null;
    }

    public boolean remove(String userId, String name, String id) {
        Map<String, JsonObject> c = collection(userId, name);
        synchronized (c) { return c.remove(id) != null; }
    }
}
