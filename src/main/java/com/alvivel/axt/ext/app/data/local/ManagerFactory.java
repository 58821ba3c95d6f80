/*
 * Creates and caches one manager object per manager class, keyed by the class's full name in the
 * shared BaseManager.instances map. On the first request it reads the class's first generic type
 * argument as the model class, calls the manager's constructor that takes that model class, and
 * stores the result. Later calls return the cached object.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.ext.lib.util.GenericsUtils;

import java.lang.reflect.Constructor;

public class ManagerFactory {


    public static synchronized <E extends BaseManager> E getInstance(Class<E> clazz) {
        String clazzName = clazz.getName();

        BaseManager instance = BaseManager.instances.get(clazzName);
        if (instance == null) {
            Class modelClass = GenericsUtils.getFirstParameterizedType(clazz);

            try {
                // modelClass.getClass() is Class itself, so this finds a constructor with one
                // Class parameter, such as NotificationMessageManager(Class<NotificationMessage>),
                // and passes the model class to it.
                Class[] constructorParameters = new Class[]{modelClass.getClass()};
                Constructor constructor = clazz.getDeclaredConstructor(constructorParameters);
                instance = (E) constructor
                        .newInstance(new Object[]{modelClass});
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(
                        "Error occured on getInstance's instance build of BaseManager", e);
            }
            // When construction fails, the exception is thrown and nothing is cached.
            if (instance != null) {
                BaseManager.instances.put(clazzName, instance);
            }
        }
        return (E) instance;
    }
}
