/*
 * Builds REST URL paths for routable classes: the resource path comes from RouteInfo.path, or else
 * from the pluralized snake_case class name. Instance URLs append "/id" unless the class is marked
 * singleton. Both lookups are cached per class in static concurrent maps that every instance
 * shares.
 */
package com.alvivel.axt.ext.lib.route;

import com.google.common.base.CaseFormat;
import com.google.common.collect.Maps;

import java.util.Map;

import org.jvnet.inflector.Noun;

public class DefaultRoute extends AbstractRoute {
    private static Map<Class<? extends Routeable>, String> pathCache = Maps.newConcurrentMap();
    private static Map<Class<? extends Routeable>, Boolean> isSingletonCache = Maps.newConcurrentMap();

    public DefaultRoute(RemoteProperties properties) {
        super(properties);
    }

    @Override
    protected String buildInstanceUrl(Class<? extends Routeable> clazz, Object id) {
        String url = buildResourceUrl(clazz);
		// When two threads miss together, both compute and store the same value.
		Boolean isSingleton = isSingletonCache.get(clazz);
		if (isSingleton == null) {
			// classes without RouteInfo are treated as non-singletons
			isSingleton = false;
			if (clazz.isAnnotationPresent(RouteInfo.class)) {
				RouteInfo routeInfo = clazz.getAnnotation(RouteInfo.class);
				isSingleton = routeInfo.isSingleton();
			}
			isSingletonCache.put(clazz, isSingleton);
		}
		// Example: a non-singleton with id 5 gives its path plus "/5", while Teacher, a singleton,
		// stays at /tinfos.
		if (!isSingleton && id != null) {
			url = url + "/" + id.toString();
		}
		return url;
    }

    @Override
    protected String buildResourceUrl(Class<? extends Routeable> clazz) {
        String path = pathCache.get(clazz);
        if (path == null) {
            String apiVersion = null;
            if (clazz.isAnnotationPresent(RouteInfo.class)) {
                RouteInfo routeInfo = clazz.getAnnotation(RouteInfo.class);
                apiVersion = "/v" + routeInfo.version();
                // An empty path falls back to the name-derived path below.
                if (!routeInfo.path().isEmpty()) {
                    path = "/" + routeInfo.path();
                }
            }

            if (path == null) {
                // Example: class Area becomes area, which is pluralized to the path /areas.
                path = "/" + Noun.pluralOf(CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, clazz.getSimpleName()));
            }

            pathCache.put(clazz, path);
        }
        return path;
    }

}
