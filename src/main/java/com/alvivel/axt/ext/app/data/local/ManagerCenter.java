/*
 * Maps model classes to manager classes and caches one manager instance per requested model class.
 * register fills the class mapping. getManager walks up a class's superclasses to find its manager
 * class, runs AXT.initializeDataManagers when nothing is registered yet, and builds the manager by
 * reflection.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.lib.util.GenericsUtils;
import com.alvivel.axt.model.BaseModel;
import com.google.common.collect.Maps;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.slf4j.Logger;

public class ManagerCenter {
    private static final Logger LOGGER = LoggerFactory.getLogger(ManagerCenter.class);
    private static Map<Class, Class<DataManager>> managerClassMapping = Maps.newConcurrentMap();
    private static Map<Class, DataManager> managerMapping = Maps.newConcurrentMap();

    /**
     * Requires a public getInstance method, or throws RuntimeException. The key is the manager's
     * first type argument, and re-registering a model replaces the earlier entry.
     */
    public static void register(Class<DataManager> managerClass) {
        Class persistableClass = GenericsUtils.getFirstParameterizedType(managerClass);
        LOGGER.debug("register {} with {}", managerClass.getSimpleName(), persistableClass.getSimpleName());
        try {
            managerClass.getMethod("getInstance");
        } catch (NoSuchMethodException e) {
            LOGGER.error("Error on register manager: " + managerClass.getSimpleName(), e);
            throw new RuntimeException("Error occured on ManagerCenter register for " + managerClass.getName(), e);
        }
        managerClassMapping.put(persistableClass, managerClass);
    }

    /**
     * Clears only cached instances; registrations stay.
     */
    public static void reset() {
        managerMapping = Maps.newConcurrentMap();
    }


    public static <T extends BaseManager> T getManager(final Class persistableClass) {
        T result = (T) managerMapping.get(persistableClass);
        if (result == null || result.isExpired()) {
            Class queryClass = persistableClass;
            Class<DataManager> managerClass = getManagerClass(queryClass);

            if (managerClass == null) {
                // An empty mapping means managers were never registered, so registration runs and
                // the lookup is retried once; any other miss throws.
                if (managerClassMapping.isEmpty()) {
                    AXT.initializeDataManagers();

                    queryClass = persistableClass;
                    managerClass = getManagerClass(queryClass);

                    if (managerClass == null) {
                        handleError(persistableClass);
                    }
                } else {
                    handleError(persistableClass);
                }
            }

            try {
                // queryClass.getClass() is Class itself, so this finds a constructor taking one
                // Class argument, at any visibility. It passes the requested class, not the
                // ancestor that matched.
                Constructor<DataManager> constructor = managerClass.getDeclaredConstructor(queryClass.getClass());
                result = (T) constructor.newInstance(queryClass);
            } catch (Exception e) {
                LOGGER.error("Error on getManager with: " + persistableClass.getSimpleName(), e);
                throw new RuntimeException("Error occured on ManagerCenter getManager for " + persistableClass.getName(), e);
            }

            managerMapping.put(persistableClass, result);
        }

        LOGGER.debug("getManager {} with {}", result, persistableClass.getSimpleName());
        return result;
    }

    private static Class<DataManager> getManagerClass(Class queryClass) {
        Class<DataManager> managerClass = null;

        // Stops before BaseModel, so BaseModel itself is never looked up.
        for (; queryClass != BaseModel.class; queryClass = queryClass.getSuperclass()) {
            managerClass = managerClassMapping.get(queryClass);
            if (managerClass != null) {
                break;
            }
        }
        return managerClass;
    }

    private static void handleError(final Class persistableClass) {
        String errorMessage = "No manager for: " + persistableClass.getSimpleName();
        LOGGER.error(errorMessage);
        throw new RuntimeException(errorMessage);
    }

}
