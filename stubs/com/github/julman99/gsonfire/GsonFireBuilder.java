/*
 * Only post-processors and exposed method results are supported here; gson-fire's own builder also
 * offers type selectors, pre-processors, hooks and date serialization policies, which this stub
 * does not have.
 */
package com.github.julman99.gsonfire;

import com.github.julman99.gsonfire.annotations.ExposeMethodResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for gson-fire's builder (the old com.github.julman99 package is not served). It makes a
 * GsonBuilder whose adapters wrap Gson's own: post-processors registered for a class run, in
 * registration order, on every object of that class or a subclass after it is read or written;
 * with exposing enabled, the results of @ExposeMethodResult methods are written into the JSON
 * object before the post-processors see it.
 */
public class GsonFireBuilder {

    private final Map<Class<?>, List<PostProcessor<?>>> postProcessors = new LinkedHashMap<>();
    private boolean exposeMethodResult;

    public GsonFireBuilder enableExposeMethodResult() {
        exposeMethodResult = true;
        return this;
    }

    public <T> GsonFireBuilder registerPostProcessor(Class<T> clazz, PostProcessor<? super T> postProcessor) {
        List<PostProcessor<?>> list = postProcessors.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            postProcessors.put(clazz, list);
        }
        list.add(postProcessor);
        return this;
    }

    public GsonBuilder createGsonBuilder() {
        return new GsonBuilder().registerTypeAdapterFactory(
                new FireTypeAdapterFactory(new LinkedHashMap<>(postProcessors), exposeMethodResult));
    }

    private static class FireTypeAdapterFactory implements TypeAdapterFactory {
        private final Map<Class<?>, List<PostProcessor<?>>> postProcessors;
        private final boolean exposeMethodResult;
        private final Map<Class<?>, List<Method>> exposedMethods = new ConcurrentHashMap<>();

        FireTypeAdapterFactory(Map<Class<?>, List<PostProcessor<?>>> postProcessors, boolean exposeMethodResult) {
            this.postProcessors = postProcessors;
            this.exposeMethodResult = exposeMethodResult;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> rawType = type.getRawType();
            List<PostProcessor<?>> processors = new ArrayList<>();
            for (Map.Entry<Class<?>, List<PostProcessor<?>>> entry : postProcessors.entrySet()) {
                if (entry.getKey().isAssignableFrom(rawType)) {
                    processors.addAll(entry.getValue());
                }
            }
            List<Method> methods = exposeMethodResult ? exposedMethodsOf(rawType) : new ArrayList<Method>();
            if (processors.isEmpty() && methods.isEmpty()) {
                return null;
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new FireTypeAdapter<>(gson, delegate, processors, methods);
        }

        private List<Method> exposedMethodsOf(Class<?> clazz) {
            List<Method> methods = exposedMethods.get(clazz);
            if (methods == null) {
                methods = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Method method : c.getDeclaredMethods()) {
                        if (method.getAnnotation(ExposeMethodResult.class) != null
                                && method.getParameterTypes().length == 0
                                && !Modifier.isStatic(method.getModifiers())
                                && !isOverridden(methods, method)) {
                            method.setAccessible(true);
                            methods.add(method);
                        }
                    }
                }
                exposedMethods.put(clazz, methods);
            }
            return methods;
        }

        private static boolean isOverridden(List<Method> found, Method method) {
            for (Method m : found) {
                if (m.getName().equals(method.getName())) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class FireTypeAdapter<T> extends TypeAdapter<T> {
        private final Gson gson;
        private final TypeAdapter<T> delegate;
        private final List<PostProcessor<?>> processors;
        private final List<Method> exposedMethods;

        FireTypeAdapter(Gson gson, TypeAdapter<T> delegate, List<PostProcessor<?>> processors, List<Method> exposedMethods) {
            this.gson = gson;
            this.delegate = delegate;
            this.processors = processors;
            this.exposedMethods = exposedMethods;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                delegate.write(out, null);
                return;
            }
            JsonElement tree = delegate.toJsonTree(value);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                for (Method method : exposedMethods) {
                    object.add(method.getAnnotation(ExposeMethodResult.class).value(),
                            gson.toJsonTree(invoke(method, value)));
                }
            }
            for (PostProcessor processor : processors) {
                processor.postSerialize(tree, value, gson);
            }
            gson.getAdapter(JsonElement.class).write(out, tree);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T read(JsonReader in) throws IOException {
            JsonElement tree = gson.getAdapter(JsonElement.class).read(in);
            T result = delegate.fromJsonTree(tree);
            if (result != null) {
                for (PostProcessor processor : processors) {
                    processor.postDeserialize(result, tree, gson);
                }
            }
            return result;
        }

        private static Object invoke(Method method, Object target) {
            try {
                return method.invoke(target);
            } catch (IllegalAccessException e) {
                throw new JsonIOException(e);
            } catch (InvocationTargetException e) {
                throw new JsonIOException(e.getCause());
            }
        }
    }
}
