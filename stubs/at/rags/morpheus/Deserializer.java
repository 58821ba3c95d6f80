package at.rags.morpheus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Morpheus JSON:API library: the registry that maps a JSON:API "type" to a
 * Resource class. A registered class serves a type when its simple name, lower-cased, equals the
 * type or ends with the type's singular ("users" -> AcctUser).
 */
public class Deserializer {
    private static final List<Class<? extends Resource>> registered = new ArrayList<>();

    public static synchronized void registerResourceClass(List<Class<? extends Resource>> classes) {
        for (Class<? extends Resource> c : classes) {
            if (!registered.contains(c)) {
                registered.add(c);
            }
        }
    }

    static synchronized Class<? extends Resource> classForType(String type) {
        if (type == null) {
            return Resource.class;
        }
        String t = type.toLowerCase(Locale.ROOT).replace("-", "").replace("_", "");
        String singular = t.endsWith("s") ? t.substring(0, t.length() - 1) : t;
        for (Class<? extends Resource> c : registered) {
            if (c.getSimpleName().toLowerCase(Locale.ROOT).equals(t)) {
                return c;
            }
        }
        for (Class<? extends Resource> c : registered) {
            if (!singular.isEmpty() && c.getSimpleName().toLowerCase(Locale.ROOT).endsWith(singular)) {
                return c;
            }
        }
        return Resource.class;
    }

    static String typeForClass(Class<?> c) {
        String n = c.getSimpleName();
        return Character.toLowerCase(n.charAt(0)) + n.substring(1) + "s";
    }
}
