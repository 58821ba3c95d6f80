/*
 * Sends model requests over HTTP through an IonWrapper and returns each one as a Guava future,
 * with blocking variants that wait on those futures. Every async method reads the URL from the
 * RequestObject and lets the wrapper build the request. It fills query, multipart, file or JSON
 * body parameters in processParameters, reads the response as a string with its headers, and hands
 * it to a ResponseFuture that completes the SettableFuture. Reads always use GET; persists use the
 * HTTP method of the request's action type. The blocking methods turn interruption and execution
 * failures into RemoteStorageException.
 */
package com.alvivel.axt.ext.app.data;

import android.content.Context;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.callback.RequestBuilderCallback;
import com.alvivel.axt.ext.app.model.JsonBodyCustomizable;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.ext.lib.route.Route;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.ext.lib.storage.RemoteModelStorage;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;

/**
 * ion based RemoteModelStorage.
 */
public class DefaultRemoteModelStorage implements RemoteModelStorage {

    /**
     * Not read by the request methods; only exposed through getContext and setContext.
     */
    private Context context;

    /**
     * Not read by the request methods, which take their URL from RequestObject.getUrl; only
     * exposed through the getter and setter.
     */
    private Route route;

    /**
     * Builds every request; replacing it through setIonWrapper affects only requests started
     * afterwards.
     */
    private IonWrapper ionWrapper;

    /**
     * Cache from component class to its array class, filled on first use by getArrayClass.
     */
    private Map<Class, Class> arrayClasses = Maps.newConcurrentMap();

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultPersistableFetcher.class);

    public DefaultRemoteModelStorage(Context context, Route route, IonWrapper ionWrapper) {
        this.context = context;
        this.route = route;
        this.ionWrapper = ionWrapper;
    }

    /**
     * build internal array class.
     *
     * @param clazz the component class
     * @return the cached array class of the component class
     */
    private Class getArrayClass(Class clazz) {
        Class arrayClass = arrayClasses.get(clazz);
        if (arrayClass == null) {
            // Creates a zero-length array only to get its runtime class, e.g. Foo gives
            // Foo[].class.
            arrayClass = Array.newInstance(clazz, 0).getClass();
            arrayClasses.put(clazz, arrayClass);
        }
        return arrayClass;
    }

    /**
     * get the one instance in sync way.
     *
     * @param <E>
     * @return the fetched instance
     */
    @Override
    public <E extends Routeable> E get(RequestObject<E> requestObject)
            throws RemoteStorageException {
        try {
            // Blocks the calling thread until ResponseFuture settles the future of asyncGet.
            Object value = asyncGet(requestObject).get();
            LOGGER.error("get in defualt remote storyage the result is " + value.toString());
            // Unchecked cast; the value has whatever type ResponseFuture set on the future.
            return (E) value;
        }
        catch (InterruptedException e) {
            // get() clears the interrupt flag when it throws, so it is set again before wrapping,
            // letting callers further up still see the interrupt.
            Thread.currentThread().interrupt();
            throw new RemoteStorageException(e.getMessage(), e);
        }
        catch (ExecutionException e) {
            // Unwraps the ExecutionException so the RemoteStorageException carries the real
            // failure of the request, not the wrapper.
            throw new RemoteStorageException(e.getMessage(), e.getCause());
        }
    }

    /**
     * get the list from the storage
     *
     * @param <E>
     * @return the fetched list
     * @throws RemoteStorageException
     */
    @Override
    public <E extends Routeable> List<E> getList(
            RequestObject<E> requestObject) throws RemoteStorageException {
        try {
            // Same blocking pattern as get, waiting on asyncGetList.
            return asyncGetList(requestObject).get();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RemoteStorageException(e.getMessage(), e);
        }
        catch (ExecutionException e) {
            throw new RemoteStorageException(e.getMessage(), e.getCause());
        }
    }

    /**
     * process the persist for the incoming object in sync way.
     *
     * @param <E>
     * @return the persisted instance
     */
    @Override
    public <E extends Routeable> E persist(RequestObject<E> requestObject) throws RemoteStorageException {
        try {
            // Waits on asyncPersist, so the HTTP verb comes from the request's action type.
            return asyncPersist(requestObject).get();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RemoteStorageException(e.getMessage(), e);
        }
        catch (ExecutionException e) {
            throw new RemoteStorageException(e.getMessage(), e.getCause());
        }
    }

    /**
     * fetch one instance of the E type described by the request object.
     *
     * @param requestObject the request object
     * @return the future fetched instance
     * @throws RemoteStorageException
     */
    @Override
    public <E extends Routeable> ListenableFuture<E> asyncGet(final RequestObject<E> requestObject)
            throws RemoteStorageException {

        // The URL is taken as given; IonWrapper.build appends the format extension to it.
        final String url = requestObject.getUrl();
        final SettableFuture<E> future = SettableFuture.create();
        // Always GET, whatever the action type; this callback runs after IonWrapper's own callback
        // and cookie, so the parameters added here come last.
        this.ionWrapper.get(url, new RequestBuilderCallback() {
            @Override
            public com.koushikdutta.ion.builder.Builders.Any.B call(com.koushikdutta.ion.builder.Builders.Any.B requestBuilder) {
                processParameters(requestBuilder, requestObject);
                return requestBuilder;
            }
        }).asString().withResponse().setCallback(new ResponseFuture<E, String>(future, requestObject));
        // Returned right away and still pending; ResponseFuture completes it once Ion delivers the
        // string response with headers.
        return future;
    }

    /**
     * fetch the list of E type instance
     *
     * @param requestObject the request object
     * @return the future list of fetched instances
     * @throws RemoteStorageException
     */
    @Override
    public <E extends Routeable> ListenableFuture<List<E>> asyncGetList(final RequestObject<E> requestObject)
            throws RemoteStorageException {

        // Same as asyncGet except that the future, and so ResponseFuture, is typed for a List<E>
        // result.
        String url = requestObject.getUrl();
        final SettableFuture<List<E>> future = SettableFuture.create();
        this.ionWrapper.get(url, new RequestBuilderCallback() {
            @Override
            public com.koushikdutta.ion.builder.Builders.Any.B call(com.koushikdutta.ion.builder.Builders.Any.B requestBuilder) {
                processParameters(requestBuilder, requestObject);
                return requestBuilder;
            }
        }).asString().withResponse().setCallback(new ResponseFuture<List<E>, String>(future, requestObject));
        return future;
    }

    /**
     * request adapter.
     *
     * @param requestObject the request object
     * @return the future persisted instance
     * @throws RemoteStorageException
     */
    @Override
    public <E extends Routeable> ListenableFuture<E> asyncPersist(final RequestObject<E> requestObject)
            throws RemoteStorageException {

        final String url = requestObject.getUrl();
        final SettableFuture<E> future = SettableFuture.create();
        // The verb comes from the action type, e.g. an UPDATE request is sent as PUT and a CREATE
        // as POST.
        this.ionWrapper.build(requestObject.getActionType().getHttpMethod(), url, new RequestBuilderCallback() {
            @Override
            public com.koushikdutta.ion.builder.Builders.Any.B call(com.koushikdutta.ion.builder.Builders.Any.B requestBuilder) {
                processParameters(requestBuilder, requestObject);
                return requestBuilder;
            }
        }).asString().withResponse().setCallback(new ResponseFuture<E, String>(future, requestObject));
        return future;
    }

    /**
     * the list of persistable objects.
     *
     * @param requestObject the request object
     * @return the future list of persisted instances
     * @throws RemoteStorageException
     */
    @Override
    public <E extends Routeable> ListenableFuture<List<E>> asyncPersistList(final RequestObject<E> requestObject)
            throws RemoteStorageException {
        final String url = requestObject.getUrl();
        final SettableFuture<List<E>> future = SettableFuture.create();
        // Same as asyncPersist, with the future typed for a List<E> result.
        this.ionWrapper.build(requestObject.getActionType().getHttpMethod(), url, new RequestBuilderCallback() {
            @Override
            public com.koushikdutta.ion.builder.Builders.Any.B call(com.koushikdutta.ion.builder.Builders.Any.B requestBuilder) {
                processParameters(requestBuilder, requestObject);
                return requestBuilder;
            }
        }).asString().withResponse().setCallback(new ResponseFuture<List<E>, String>(future, requestObject));
        return future;
    }

    /**
     * adds the query parameters, as multipart parameters when files are uploaded.
     *
     * @param requestBuilder the request builder.
     */
    protected void setQueryParas(Builders.Any.B requestBuilder, RequestObject requestObject) {
        // A null parameter list adds nothing.
        List<Map.Entry<String, Object>> parameters = requestObject
                .getQueryParameters();
        if (parameters != null) {
            // When the request uploads files, every parameter goes into the multipart body instead
            // of the URL query.
            boolean isUploadFile = requestObject.hasUploadFile();

            for (Map.Entry<String, Object> entry : parameters) {
                Object value = entry.getValue();
                // String values are sent as they are; values that are not a String, List or Map
                // are skipped.
                if (value instanceof String) {
                    setRequestParams(requestBuilder, entry.getKey(), (String) value, isUploadFile);
                } else if (value instanceof List) {
                    // List values repeat the key with a [] suffix, e.g. tags [a, b] becomes
                    // tags[]=a and tags[]=b; Map elements are serialized to JSON with AXT's Gson
                    // and other element types are skipped.
                    String key = entry.getKey() + "[]";
                    for (Object val : (List)value) {
                        if (val instanceof String) {
                            setRequestParams(requestBuilder, key, (String) val, isUploadFile);
                        } else if (val instanceof Map) {
                            setRequestParams(requestBuilder, key, AXT.getGson().toJson(val), isUploadFile);
                        }
                    }

                } else if (value instanceof Map) {
                    // Map values become bracketed keys, e.g. filter {name: x} becomes
                    // filter[name]=x; each value is taken as a String.
                    Map<String, String> map = (Map<String, String>) value;
                    for (Map.Entry<String, String> pair : map.entrySet()) {
                        String key = entry.getKey() + "[" + pair.getKey() + "]";
                        String val = pair.getValue();
                        setRequestParams(requestBuilder, key, val, isUploadFile);
                    }
                }
            }
        }
    }

    /**
     * Sends one key/value pair as a multipart field when files are uploaded, otherwise as a URL
     * query parameter.
     */
    private void setRequestParams(Builders.Any.B requestBuilder, String key, String val, boolean isUploadFile) {
        if (isUploadFile) {
            requestBuilder.setMultipartParameter(key, val);
        }
        else {
            requestBuilder.addQuery(key, val);
        }
    }

    /**
     * the parameters building.
     *
     * @param requestBuilder the request builder.
     */
    protected void processParameters(Builders.Any.B requestBuilder, RequestObject requestObject) {
        // Query parameters are applied first on every request; the body then depends on whether
        // files are uploaded.
        setQueryParas(requestBuilder, requestObject);
        // With files, each map entry becomes a multipart file part named by its key, and neither
        // the JSON map nor the model is set as a body.
        if (requestObject.hasUploadFile()) {
            Map<String, File> fileMap = requestObject.getUploadFiles();
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                requestBuilder.setMultipartFile(entry.getKey(), entry.getValue());
            }
        }
        else {
            // Without files, the JSON map and then the model can each set a body, in that order.
            if (requestObject.hasJsonParam()) {
                requestBuilder.setJsonPojoBody(requestObject.getJsonMap());
            }
            if (requestObject.getModel() != null) {
                Routeable model = requestObject.getModel();
                // Models implementing JsonBodyCustomizable supply their own body string; any other
                // model is sent as a JSON POJO body using the Gson that IonWrapper.build installs
                // on Ion.
                if (model instanceof JsonBodyCustomizable) {
                    requestBuilder.setStringBody(((JsonBodyCustomizable) model).toJsonBodyString());
                }
                else {
                    requestBuilder.setJsonPojoBody(model);
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public IonWrapper getIonWrapper() {
        return ionWrapper;
    }

    public void setIonWrapper(IonWrapper ionWrapper) {
        this.ionWrapper = ionWrapper;
    }
}
