/*
 * Static access point for app-wide services: a Gson configured for Persistable models, a lazily
 * created main-thread Handler, and the database connection source with a TransactionManager built
 * on it. It also handles startup registration of data managers and event subscribers from
 * class-name lists in assets. The cached handler, connection source and transaction manager are
 * created on first use and cleared by reset(), so the next access re-reads them from the current
 * session. Errors are both logged and dispatched on EventCenter as GeneralError events.
 */
package com.alvivel.axt.ext.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.AssetsUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.config.Identify;
import com.alvivel.axt.ext.app.config.IdentifyParent;
import com.alvivel.axt.ext.app.config.IdentifyTeacher;
import com.alvivel.axt.ext.app.data.DefaultRemoteModelStorage;
import com.alvivel.axt.ext.app.data.IonWrapper;
import com.alvivel.axt.ext.app.data.local.BaseManager;
import com.alvivel.axt.ext.app.data.local.DataManager;
import com.alvivel.axt.ext.app.data.local.ManagerCenter;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.error.GeneralError;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.ext.lib.route.DefaultRoute;
import com.alvivel.axt.ext.lib.route.RemoteProperties;
import com.alvivel.axt.ext.lib.route.Route;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.ext.lib.storage.RemoteModelStorage;
import com.alvivel.axt.ext.lib.storage.helper.DateDeserializer;
import com.alvivel.axt.lib.gson.ExposeSkip;
import com.alvivel.axt.lib.gson.SerializeIdToObject;
import com.alvivel.axt.lib.gson.SerializePolymorphism;
import com.alvivel.axt.lib.gson.SerializedMethod;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.Service;
import com.github.julman99.gsonfire.GsonFireBuilder;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class AXT {
    private static final Logger LOGGER;
    private static Handler mainThreadHandler;
    private static TransactionManager transactionManager;
    private static final Gson gson;
    private static ConnectionSource connectionSource;
    private static boolean initialized;
    /**
     * Subscriber instances created by initializeSubscribers; reset() empties this list.
     */
    private static List<Object> registeredObject;

    private AXT() {
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * A route to the current base url (Service.Url), e.g. "http://host/api" gives
     * "http://host/api/v26/users/1".
     */
    public static Route getDefaultRoute() {
        return new DefaultRoute(new RemoteProperties(Route.RemoteProtocol.HTTP,
                StringUtils.substringAfter(Service.Url.getBaseUrlCurrent(), "://")));
    }

    public static RemoteModelStorage getRemoteModelStorage() {
        Context context = AxtApplication.getContext();
        return new DefaultRemoteModelStorage(context, getDefaultRoute(), new IonWrapper(context, null));
    }

    public static Ion getIon(Context context) {
        return Ion.getDefault(context);
    }

    /**
     * The role resources of this client.
     */
    public static Identify getID() {
        // A new instance is returned on each call, chosen by whether this build is the teacher
        // client.
        return AxtApplication.isTeacherClient() ? new IdentifyTeacher() : new IdentifyParent();
    }

    public static synchronized Handler getMainThreadHandler() {
        if(mainThreadHandler == null) {
            // Bound to the main looper, so anything posted through it runs on the UI thread.
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }

        return mainThreadHandler;
    }

    public static synchronized TransactionManager getTransactionManager() {
        if(transactionManager == null) {
            // Built once from the connection source current at that moment; a later
            // setConnectionSource call does not reach it until reset() clears it.
            transactionManager = new TransactionManager(getConnectionSource());
        }

        return transactionManager;
    }

    public static void reset() {
        // Clears cached state so later getters rebuild from the current session; initialized is
        // cleared so the next initialize() registers managers again.
        connectionSource = null;
        transactionManager = null;
        mainThreadHandler = null;
        initialized = false;
        registeredObject.clear();
        BaseManager.clear();
    }

    public static ConnectionSource getConnectionSource() {
        if(connectionSource == null) {
            // Requires a current session; the source stays cached until reset() or
            // setConnectionSource replaces it.
            connectionSource = AxtApplication.getCurrentSession().getDatabaseHelper().getConnectionSource();
        }

        return connectionSource;
    }

    public static void setConnectionSource(ConnectionSource connectionSource) {
        AXT.connectionSource = connectionSource;
    }

    public static <E> E databaseTransaction(Callable<E> work) throws SQLException {
        // Runs work inside one database transaction and returns its result; a SQLException from
        // the transaction reaches the caller.
        return getTransactionManager().callInTransaction(work);
    }

    public static boolean databaseSilentTransaction(Callable work) {
        try {
            // The work's result is discarded; only success or failure is reported.
            getTransactionManager().callInTransaction(work);
            return true;
        } catch (SQLException e) {
            // A SQLException becomes a DATABASE GeneralError, logged and dispatched, and the
            // method returns false instead of throwing.
            dispatchGeneralError(GeneralError.Type.DATABASE, e, "Fail to run database transaction");
            return false;
        }
    }

    public static void runOnUiThread(Runnable command) {
        // post only queues the command, so it runs later even when called from the main thread.
        getMainThreadHandler().post(command);
    }

    public static synchronized void initialize() {
        // reset() runs first, dropping the cached connection, transaction manager and handler;
        // then data managers are registered before the model id-name cache is built.
        reset();
        if(!initialized) {
            initializeDataManagers();
            initializeModelNameIdNameCache();
            initialized = true;
        }
    }

    public static String getCurrentUserId() {
        // A missing session or user causes a NullPointerException.
        return AxtApplication.getCurrentSession().getUser().getId();
    }

    public static Teacher getCurrentTeacher() {
        return TeacherManager.getInstance().getByUserId(getCurrentUserId());
    }

    public static void initializeSubscribers() {
        Iterator<String> lines = AssetsUtil.readLines("com.alvivel.axt.ext.app.subscriber").iterator();

        while(lines.hasNext()) {
            String line = lines.next();

            try {
                // Each asset line must be a fully qualified class name. Abstract classes and
                // interfaces are skipped. Every other class is created through its no-argument
                // constructor, registered with EventCenter and kept in registeredObject.
                Class subscriber = Class.forName(line);
                if(!Modifier.isAbstract(subscriber.getModifiers())) {
                    Object instance = subscriber.newInstance();
                    EventCenter.register(instance);
                    registeredObject.add(instance);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure stops the loop with a RuntimeException, leaving subscribers
                // registered before it in place.
                throw new RuntimeException("Error occured on init managers", e);
            }
        }

    }

    public static void initializeDataManagers() {
        Iterator<String> lines = AssetsUtil.readLines("com.alvivel.axt.ext.app.data.local").iterator();

        while(lines.hasNext()) {
            String line = lines.next();

            try {
                Class base = DataManager.class;
                Class candidate = Class.forName(line);
                // Only concrete DataManager subclasses are registered, and as classes rather than
                // instances; DataManager itself and unrelated classes are skipped without error.
                if(base.isAssignableFrom(candidate) && DataManager.class != candidate && !Modifier.isAbstract(candidate.getModifiers())) {
                    ManagerCenter.register(candidate);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                // Only an unknown class name aborts this loop.
                throw new RuntimeException("Error occured on init managers", e);
            }
        }

    }

    private static void initializeModelNameIdNameCache() {
        Service.initModelIdNameCache();
    }

    public static void dispatchGeneralError(GeneralError.Type type, Throwable rootCause) {
        dispatchGeneralError(type, rootCause, null);
    }

    public static void dispatchGeneralError(GeneralError.Type type, Throwable rootCause, String logMessage) {
        // With the two-argument overload logMessage is null, and the GeneralError carries that
        // null.
        LOGGER.error(logMessage, rootCause);
        EventCenter.dispatch(new GeneralError(type, rootCause, logMessage));
    }

    public static boolean hasJWTToken() {
        // True only for a saved token that is neither null nor empty.
        return StringUtils.isNotEmpty(JWTHandler.getSavedAccessToken());
    }

    static {
        LOGGER = LoggerFactory.getLogger(AXT.class);
        // Registers the Persistable post-processors, enables serialization of exposed method
        // results, and handles Date and any subclass through DateDeserializer via a type-hierarchy
        // adapter.
        gson = (new GsonFireBuilder()).enableExposeMethodResult().registerPostProcessor(Persistable.class, new ExposeSkip.ExposeSkipPostProcessor()).registerPostProcessor(Persistable.class, new SerializedMethod.SerializedMethodPostProcessor()).registerPostProcessor(Persistable.class, new SerializeIdToObject.SerializeId2ObjPostProcessor()).registerPostProcessor(Persistable.class, new SerializePolymorphism.SerializePolymorphismPostProcessor()).registerPostProcessor(Persistable.class, new SerializePolymorphism.SerializePolymorphismToMethodPostProcessor()).createGsonBuilder().registerTypeHierarchyAdapter(Date.class, new DateDeserializer()).create();
        connectionSource = null;
        initialized = false;
        registeredObject = new LinkedList<>();
    }
}
