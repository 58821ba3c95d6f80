/*
 * Fetches a model by id from a local ORMLite database through a DAO for its class and, when
 * nothing is found there, from a remote model storage. DAOs are created when first needed, with
 * their table created if it is absent, and cached in a map keyed by model class. Failures in
 * either lookup go to AXT.dispatchGeneralError instead of being thrown. As a result get returns
 * null when both lookups fail or find nothing.
 */
package com.alvivel.axt.ext.app.data;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.error.GeneralError;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.ext.lib.storage.PersistableFetcher;
import com.alvivel.axt.ext.lib.storage.RemoteModelStorage;
import com.google.common.collect.Maps;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Map;

import org.slf4j.Logger;

public class DefaultPersistableFetcher implements PersistableFetcher {

    private ConnectionSource connectionSource;

    private RemoteModelStorage remoteModelStorage;

    /**
     * DAO cache keyed by model class and filled by getDao; built with Guava's
     * Maps.newConcurrentMap.
     */
    private Map<Class<? extends Persistable>, Dao> daoMap = Maps.newConcurrentMap();

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultPersistableFetcher.class);

    public DefaultPersistableFetcher(ConnectionSource connectionSource, RemoteModelStorage remoteModelStorage) {
        this.connectionSource = connectionSource;
        this.remoteModelStorage = remoteModelStorage;
    }

    /**
     * Returns the cached DAO for clazz or creates one, making sure the table exists before the DAO
     * is cached, so any cached DAO has its table; on SQLException the trace is printed, nothing is
     * cached and the error is rethrown unchecked.
     */
    protected <T extends Persistable> Dao<T, Object> getDao(Class<T> clazz) {
        @SuppressWarnings("unchecked")
        Dao<T, Object> dao = daoMap.get(clazz);
        if (dao == null) {
            try {
                dao = DaoManager.createDao(connectionSource, clazz);
                TableUtils.createTableIfNotExists(connectionSource, clazz);
                daoMap.put(clazz, dao);
            }
            catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return dao;
    }


    /**
     * Looks up the instance in the local database and falls back to the remote storage.
     *
     * @param clazz the model class
     * @param id    the instance id
     * @param <E>   the model type
     * @return the instance, or null if it could not be found
     */
    @Override
    public <E extends Persistable & Routeable> E get(Class<E> clazz, Object id) {
        E result = null;
        LOGGER.debug("Fetch instance for class: {}, id: {}", clazz.getSimpleName(), id);
        try {
            // A SQLException here is reported but not rethrown, which leaves result null so the
            // remote lookup below still runs.
            result = getDao(clazz).queryForId(id);
        } catch (SQLException e) {
            AXT.dispatchGeneralError(GeneralError.Type.DATABASE, e, "Failed to query for Class: " + clazz.getSimpleName() + " and id: " + id.toString());
        }

        // The remote fallback runs only when no local row was found or the query failed; the
        // fetched instance is not written to the local table here.
        if (result == null) {
            try{
                // Builds an instance request for clazz and id and asks the remote storage for it.
                result = remoteModelStorage.get(RequestObject.make(clazz).instance(id));
            }
            catch (RemoteStorageException e) {
                // Remote failures are reported under the same DATABASE error type and leave result
                // null.
                AXT.dispatchGeneralError(GeneralError.Type.DATABASE, e, "Failed to request for Class: " + clazz.getSimpleName() + " and id: " + id.toString());
            }
        }
        return result;
    }
}
