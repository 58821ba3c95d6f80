/*
 * Builds request URLs for routeable model classes and instances. Subclasses supply the segment for
 * a class (buildResourceUrl) and for one instance (buildInstanceUrl). buildFullUrl joins three
 * parts in order: the versioned base from RemoteProperties, the segments of an optional owner
 * context, and the target segment. A context is an ordered list of class-to-id entries, either
 * walked from RouteInfo annotations by buildDefaultConext or assembled by the caller through
 * buildConext. Two static concurrent caches, RouteInfo per class and owner Field per class, are
 * shared by every route instance.
 */
package com.alvivel.axt.ext.lib.route;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

public abstract class AbstractRoute implements Route {

    private final static Logger LOGGER = LoggerFactory.getLogger(AbstractRoute.class);
    /**
     * Holds only classes that carry RouteInfo; a class without the annotation is never stored, so
     * it is checked again on every lookup.
     */
    private static Map<Class<? extends Routeable>, RouteInfo> routeInfoCache = Maps.newConcurrentMap();

    /**
     * Keyed by class alone, so the first Routeable-typed owner field cached for a class is
     * returned for any property name later asked of that class.
     */
    private static Map<Class<? extends Routeable>, Field> ownerFieldCache = new ConcurrentHashMap<Class<? extends Routeable>, Field>();

    /**
     * Source of the base URL and protocol; buildFullUrl throws IllegalArgumentException when it is
     * null.
     */
    private RemoteProperties properties;

    public AbstractRoute(RemoteProperties properties) {
        this.properties = properties;
    }

    /**
     * Looks the name up among fields declared directly on the runtime class, not inherited ones.
     * Only a field whose type is Routeable is made accessible and cached; any other is returned as
     * is. A missing field is logged and rethrown as RuntimeException.
     */
    private static Field getOwnerField(Routeable obj, String property) {
        Class<? extends Routeable> objClass = obj.getClass();
        Field ownerField = ownerFieldCache.get(objClass);
        if (ownerField == null) {
            try {
                ownerField = objClass.getDeclaredField(property);
                if (Routeable.class.isAssignableFrom(ownerField.getType())) {
                    ownerField.setAccessible(true);
                    ownerFieldCache.put(objClass, ownerField);// cache it
                }
            } catch (NoSuchFieldException e) {
                LOGGER.error("Error on getOwnerField: " + property, e);
                throw new RuntimeException(e);
            }

        }
        return ownerField;
    }


    private static Object getOwner(Class<? extends Routeable> objClass) {
        return getOwner(objClass, null);
    }

    private static Object getOwner(Routeable obj) {
        return getOwner(obj.getClass(), obj);
    }

    /**
     * Returns one of three things: the value read from obj's owner field, the annotation's
     * ownerClass as a Class object, or null when the class has no RouteInfo or its ownerClass is
     * DEFAULT or a subtype of it. Without an instance only ownerClass can apply. A null result
     * ends the walk in buildDefaultConext.
     */
    private static Object getOwner(Class<? extends Routeable> objClass, Routeable obj) {
        RouteInfo routeInfo = routeInfoCache.get(objClass);
        if (routeInfo == null) {// CHECK cache
            if (objClass.isAnnotationPresent(RouteInfo.class)) {
                routeInfo = objClass.getAnnotation(RouteInfo.class);
                routeInfoCache.put(objClass, routeInfo);
            }
        }

        Object ownerObj = null;
        if (routeInfo != null) {
            String ownerProperty = routeInfo.ownerProperty();
            Class<? extends Routeable> ownerClass = routeInfo.ownerClass();
            // A non-empty ownerProperty takes precedence over ownerClass when an instance is given.
            if (!ownerProperty.isEmpty() && obj != null) {
                Field ownerField = getOwnerField(obj, ownerProperty);
                try {
                    ownerObj = ownerField.get(obj);
                } catch (IllegalAccessException e) {
                    // The failure is only printed; ownerObj stays null, so the owner chain ends
                    // here.
                    e.printStackTrace();
                }
            } else {
                // only if owner class is not DEFAULT.class
                if (!RouteInfo.DEFAULT.class.isAssignableFrom(ownerClass))
                    ownerObj = ownerClass;
            }
        }
        return ownerObj;
    }

    /**
     * Walks the owner chain upward from routeable, which itself is never added. Outermost owner
     * comes first. Stops when getOwner returns null. A cyclic owner chain would never end.
     */
    public static List<Entry<Class<? extends Routeable>, Object>> buildDefaultConext(Routeable routeable) {
        Object owner = routeable;
        List<Entry<Class<? extends Routeable>, Object>> conext = Lists.newArrayList();
        while (owner != null) {
            if (owner instanceof Routeable) {
                owner = getOwner((Routeable) owner);
            } else if (owner instanceof Class) {
                owner = getOwner((Class<? extends Routeable>) owner);
            }
            // TODO: Maybe Owner is not in route map, should check it
            if (owner != null) {
                Class<? extends Routeable> clazz = null;
                // ID_NONE marks an entry without an instance, which buildFullUrl renders through
                // buildResourceUrl; a Class owner, or a Routeable that is not Persistable, keeps
                // this marker.
                Object id = ID_NONE;
                // model
                if (owner instanceof Routeable) {
                    clazz = (Class<? extends Routeable>) owner.getClass();
                    if (owner instanceof Persistable) {
                        Persistable ownerObj = (Persistable) owner;
                        id = ownerObj.getId();
                    }

                }
                // class
                else if (owner instanceof Class) {
                    clazz = (Class<? extends Routeable>) owner;
                }
                // Prepending puts the outermost owner first. Example: an instance whose owner
                // field holds a parent with id 4, where the parent's annotation names an
                // ownerClass without RouteInfo, ends as [ownerClass with ID_NONE, parent with 4].
                conext.add(0, new AbstractMap.SimpleEntry<Class<? extends Routeable>, Object>(clazz, id));
            }
        }
        return conext;
    }


    /**
     * Each object contributes its runtime class and getId() value in argument order. No arguments
     * give an empty collection; only a null array is rejected.
     */
    public static <T extends Persistable & Routeable> Collection<Entry<Class<? extends Routeable>, Object>> buildConext(T... obj) {
        if (obj == null) {
            throw new IllegalArgumentException("objects is null");
        }
        Collection<Entry<Class<? extends Routeable>, Object>> data = new LinkedList<Entry<Class<? extends Routeable>, Object>>();
        for(T object:obj){
            Class<? extends Routeable> clazz = (Class) object.getClass() ;
            Object id = object.getId();
            data.add(new AbstractMap.SimpleEntry<Class<? extends Routeable>, Object>(clazz, id));
        }
        return data;
    }

    /**
     * Takes alternating class and id arguments. Each even position must be a Class assignable to
     * Routeable, and the value after it is kept unchanged as its id, null and ID_NONE included.
     * Example: (classA, 7, classB, ID_NONE) yields an instance segment for 7 followed by a
     * resource segment for classB.
     */
    public static Collection<Entry<Class<? extends Routeable>, Object>> buildConext(Object... obj) {
        if (obj == null) {
            throw new IllegalArgumentException("objects is null");
        }
        int len = obj.length;
        // Checked before any entry is built, so each class has an id at the next index.
        if (len % 2 != 0) {
            throw new IllegalArgumentException("objects length must be even");
        }

        Collection<Entry<Class<? extends Routeable>, Object>> data = new LinkedList<Entry<Class<? extends Routeable>, Object>>();
        Entry<Class<? extends Routeable>, Object> entry = null;
        for (int i = 0; i < len; i++) {
            Object object = obj[i];
            if (i % 2 == 0) {// clazz
                Class<Routeable> clazz = null;
                if (object instanceof Class) {
                    clazz = (Class) object;
                    if (!Routeable.class.isAssignableFrom(clazz)) {
                        clazz = null;
                    }
                }
                if (clazz == null) {
                    throw new IllegalArgumentException("need a class Routeable");
                }
                // The entry is added only once its id is read at the following odd index, which
                // keeps the pairs in argument order.
                entry = new AbstractMap.SimpleEntry<Class<? extends Routeable>, Object>(clazz, null);
            } else {// id
                entry.setValue(object);
                data.add(entry);
            }
        }
        return data;
    }

    /**
     * Segments are joined by plain concatenation in buildFullUrl, so any separator must come from
     * these segments or from the base URL.
     */
    protected abstract String buildInstanceUrl(Class<? extends Routeable> clazz, Object id);

    protected abstract String buildResourceUrl(Class<? extends Routeable> clazz);

    @Override
    public <E extends Persistable & Routeable> String getInstanceUrl(E object) {
        return getInstanceUrl(object, buildDefaultConext(object));
    }

    @Override
    public <E extends Persistable & Routeable> String getInstanceUrl(E object, List<Entry<Class<? extends Routeable>, Object>> conext) {
        Routeable obj = object;
        return getInstanceUrl(obj.getClass(), obj.getId(), conext);
    }
    @Override
    public final String getInstanceUrl(Class<? extends Routeable> clazz, Object id) {
        return getInstanceUrl(clazz,id, null);
    }
    @Override
    public final String getInstanceUrl(Class<? extends Routeable> clazz, Object id,List<Entry<Class<? extends Routeable>, Object>> conext) {
        // Instance and resource URLs pass the same "/v26" part to toUrlWithVersion to form the
        // base.
        return buildFullUrl("/v26", buildInstanceUrl(clazz, id), conext);
    }


    @Override
    public final String getCollectionUrl(Class<? extends Routeable> clazz) {
        return getCollectionUrl(clazz, null);
    }

    @Override
    public final String getCollectionUrl(Class<? extends Routeable> clazz, List<Entry<Class<? extends Routeable>, Object>> conext) {
        return getResourceUrl(clazz, conext);
    }

    @Override
    public final String getResourceUrl(Class<? extends Routeable> clazz) {
        return getResourceUrl(clazz, null);
    }

    @Override
    public final String getResourceUrl(Class<? extends Routeable> clazz,List<Entry<Class<? extends Routeable>, Object>> conext) {
        return buildFullUrl("/v26", buildResourceUrl(clazz), conext);
    }

    /**
     * Produces base + owner segments + resourcePath. Example: context [(classA, ID_NONE), (classB,
     * 3)] with resourcePath buildInstanceUrl(classC, 9) gives toUrlWithVersion(urlPart) +
     * buildResourceUrl(classA) + buildInstanceUrl(classB, 3) + buildInstanceUrl(classC, 9). A null
     * or empty context leaves resourcePath unchanged.
     */
    protected String buildFullUrl(String urlPart, String resourcePath, List<Entry<Class<? extends Routeable>, Object>> conext) {
        if (properties == null) {
            throw new IllegalArgumentException("properties is required");
        }
        if (conext != null) {
            String ownerUrl = "";
            for (Entry<Class<? extends Routeable>, Object> owner : conext) {
                Object id = owner.getValue();
                // Compared by identity, so only the ID_NONE object itself selects a resource
                // segment; any other value, null included, goes to buildInstanceUrl.
                if (ID_NONE == id) {
                    ownerUrl += buildResourceUrl(owner.getKey());
                } else {
                    ownerUrl += buildInstanceUrl(owner.getKey(), id);
                }
            }
            resourcePath = ownerUrl + resourcePath;
        }
        return properties.toUrlWithVersion(urlPart) + resourcePath;
    }

    @Override
    public void enableHttps() {
        // Sets the protocol on the held RemoteProperties object; disableHttps sets it back to
        // HTTP.
        properties.setProtocol(RemoteProtocol.HTTPS);
    }

    @Override
    public void disableHttps() {
        properties.setProtocol(RemoteProtocol.HTTP);
    }


}
