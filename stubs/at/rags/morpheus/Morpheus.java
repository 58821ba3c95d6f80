/*
 * parse reads "included" first and turns each entry into a Resource of the class Deserializer maps
 * its type to: attributes come through Gson, then id, type, meta and links are set. Only then does
 * it build the data resources, so link can fill each relationship field with the matching included
 * resource, or with a bare type-and-id resource when none matches. createJson walks each
 * resource's class chain below Resource. It writes Resource fields and non-empty lists of
 * resources as relationships and the rest as attributes. It writes only data and meta, and a
 * single resource as an object rather than an array.
 */
package at.rags.morpheus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Morpheus JSON:API library (not served by Maven Central): parses a JSON:API
 * document into Resource objects of the classes registered with {@link Deserializer} (attributes
 * into fields, relationships resolved from "included" into fields of the same name) and writes
 * JsonApiObjects back as JSON:API.
 */
public class Morpheus {
    private static final java.lang.reflect.Type MAP = new TypeToken<Map<String, Object>>() { }.getType();
    private final Gson gson = new Gson();

    public JsonApiObject parse(String json) throws Exception {
        JsonObject doc = JsonParser.parseString(json).getAsJsonObject();
        JsonApiObject result = new JsonApiObject();
        List<Resource> included = new ArrayList<>();
        if (doc.has("included")) {
            for (JsonElement e : doc.getAsJsonArray("included")) {
                included.add(toResource(e.getAsJsonObject()));
            }
            result.setIncluded(included);
        }
        List<Resource> resources = new ArrayList<>();
        List<JsonObject> raw = new ArrayList<>();
        JsonElement data = doc.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                raw.add(e.getAsJsonObject());
            }
        } else if (data != null && data.isJsonObject()) {
            raw.add(data.getAsJsonObject());
        }
        for (JsonObject o : raw) {
            Resource r = toResource(o);
            link(r, o, included);
            resources.add(r);
        }
        result.setResources(resources);
        if (doc.has("meta")) {
            result.setMeta(gson.<Map<String, Object>>fromJson(doc.get("meta"), MAP));
        }
        if (doc.has("links")) {
            result.setLinks(gson.<Map<String, Object>>fromJson(doc.get("links"), MAP));
        }
        if (doc.has("errors")) {
            List<Map<String, Object>> errors = new ArrayList<>();
            for (JsonElement e : doc.getAsJsonArray("errors")) {
                errors.add(gson.<Map<String, Object>>fromJson(e, MAP));
            }
            result.setErrors(errors);
        }
        return result;
    }

    private Resource toResource(JsonObject o) {
        String type = o.has("type") ? o.get("type").getAsString() : null;
        Class<? extends Resource> c = Deserializer.classForType(type);
        JsonObject attributes = o.has("attributes") ? o.getAsJsonObject("attributes") : new JsonObject();
        Resource r = gson.fromJson(attributes, c);
        r.setId(o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsString() : null);
        r.setType(type);
        if (o.has("meta")) {
            r.setMeta(gson.<Map<String, Object>>fromJson(o.get("meta"), MAP));
        }
        if (o.has("links")) {
            r.setLinks(gson.<Map<String, Object>>fromJson(o.get("links"), MAP));
        }
        return r;
    }

    private void link(Resource r, JsonObject o, List<Resource> included) throws IllegalAccessException {
        if (!o.has("relationships")) {
            return;
        }
        for (Map.Entry<String, JsonElement> rel : o.getAsJsonObject("relationships").entrySet()) {
            Field f = findField(r.getClass(), rel.getKey());
            JsonElement data = rel.getValue().getAsJsonObject().get("data");
            if (f == null || data == null || data.isJsonNull()) {
                continue;
            }
            f.setAccessible(true);
            if (data.isJsonArray()) {
                List<Resource> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray()) {
                    list.add(find(e.getAsJsonObject(), included));
                }
                f.set(r, list);
            } else {
                f.set(r, find(data.getAsJsonObject(), included));
            }
        }
    }

    private Resource find(JsonObject ref, List<Resource> included) {
        String type = ref.get("type").getAsString();
        String id = ref.get("id").getAsString();
        for (Resource r : included) {
            if (type.equals(r.getType()) && id.equals(r.getId())) {
                return r;
            }
        }
        Resource stub = toResource(ref);
        return stub;
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public String createJson(JsonApiObject object, boolean serializeNull) {
        Gson out = serializeNull ? new GsonBuilder().serializeNulls().create() : gson;
        JsonObject doc = new JsonObject();
        List<Resource> resources = object.getResources();
        if (resources != null && resources.size() == 1) {
            doc.add("data", toJson(resources.get(0), out));
        } else if (resources != null) {
            JsonArray array = new JsonArray();
            for (Resource r : resources) {
                array.add(toJson(r, out));
            }
            doc.add("data", array);
        }
        if (object.getMeta() != null) {
            doc.add("meta", out.toJsonTree(object.getMeta()));
        }
        return out.toJson(doc);
    }

    private JsonObject toJson(Resource r, Gson out) {
        JsonObject o = new JsonObject();
        o.addProperty("type", r.getType() != null ? r.getType() : Deserializer.typeForClass(r.getClass()));
        if (r.getId() != null) {
            o.addProperty("id", r.getId());
        }
        JsonObject attributes = new JsonObject();
        JsonObject relationships = new JsonObject();
        for (Class<?> c = r.getClass(); c != Resource.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                Object v;
                try {
                    v = f.get(r);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (v instanceof Resource) {
                    JsonObject rel = new JsonObject();
                    rel.add("data", reference((Resource) v));
                    relationships.add(f.getName(), rel);
                } else if (v instanceof Collection && !((Collection<?>) v).isEmpty()
                        && ((Collection<?>) v).iterator().next() instanceof Resource) {
                    JsonArray refs = new JsonArray();
                    for (Object item : (Collection<?>) v) {
                        refs.add(reference((Resource) item));
                    }
                    JsonObject rel = new JsonObject();
                    rel.add("data", refs);
                    relationships.add(f.getName(), rel);
                } else if (v != null || out.serializeNulls()) {
                    attributes.add(f.getName(), v == null ? JsonNull.INSTANCE : out.toJsonTree(v));
                }
            }
        }
        o.add("attributes", attributes);
        if (relationships.size() > 0) {
            o.add("relationships", relationships);
        }
        return o;
    }

    private static JsonObject reference(Resource r) {
        JsonObject ref = new JsonObject();
        ref.addProperty("type", r.getType() != null ? r.getType() : Deserializer.typeForClass(r.getClass()));
        ref.addProperty("id", r.getId());
        return ref;
    }
}
