/*
 * Performs a RemoteRequestEvent's request synchronously on the calling thread against the storage
 * from AXT.getRemoteModelStorage and reports back through the event. Reads go through processRead
 * and writes through persist; a Persistable result is flushed to local storage with DataFlusher,
 * or for DELETE removed from it, before the event's success is called. Any exception ends in
 * event.error, wrapped in a StatefulEventError.
 */
package com.alvivel.axt.ext.app.subscriber.background;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.ActionType;
import com.alvivel.axt.ext.app.data.DataType;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.DataFlusher;
import com.alvivel.axt.ext.app.error.StatefulEventError;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.ext.app.event.RemoteRequestEvent;
import com.alvivel.axt.ext.app.excetpion.AXTRuntimeException;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.ext.lib.storage.RemoteModelStorage;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;

public class FetchSubscriber {
    private static final Logger LOGGER = LoggerFactory.getLogger(FetchSubscriber.class);

    @SuppressWarnings("unchecked")
    public <T extends Routeable> void onEventBackgroundThread(RemoteRequestEvent<T> event) {
        RemoteModelStorage remoteModelStorage = AXT.getRemoteModelStorage();
        RequestObject<T> requestObject = event.requestObject;
        ActionType actionType = requestObject.getActionType();
        LOGGER.debug("process remote stateful event with request object: {}", requestObject);
        try {
            T result;
            // An unknown action throws AXTRuntimeException, which the catch below turns into an
            // error outcome like any storage failure.
            switch (actionType) {
                case READ:
                    processRead(event, requestObject);
                    break;
                case CREATE:
                    // The flush finishes before success is called, so callbacks run inline see
                    // local storage already updated; a result that is not Persistable skips the
                    // flush but still succeeds.
                    result = remoteModelStorage.persist(requestObject);
                    if (result instanceof Persistable) {
                        DataFlusher.flush((Persistable) result);
                    }
                    event.success(result);
                    break;
                case UPDATE:
                    result = remoteModelStorage.persist(requestObject);
                    if (result instanceof Persistable) {
                        DataFlusher.flush((Persistable) result);
                    }
                    event.success(result);
                    break;
                case DELETE:
                    // DELETE still takes the returned object and removes that object's local copy
                    // instead of flushing it.
                    result = remoteModelStorage.persist(requestObject);
                    if (result instanceof Persistable) {
                        Persistable persistable = (Persistable) result;
                        if (actionType == ActionType.DELETE) {
                            DataFlusher.delete(persistable);
                        } else {
                            DataFlusher.flush(persistable);
                        }
                    }
                    event.success(result);
                    break;
                default:
                    throw new AXTRuntimeException("Illegal ActionType: " + actionType);
            }
        } catch (Exception e) {
            LOGGER.error("Error on remote data operation", e);

            try {
                event.error(new StatefulEventError(event, e));
            } catch (Exception ee) {
                LOGGER.error("Error on handling error of remote data operation", ee);
                EventCenter.dispatch(event.buildActivityError());
            }
        }
    }

    /**
     * INSTANCE and RESOURCE share the single-object path; LIST flushes the whole list with no
     * Persistable check, then reports it with success(List).
     */
    private <T extends Routeable> void processRead(RemoteRequestEvent<T> event, RequestObject<T> requestObject) throws RemoteStorageException, SQLException {
        RemoteModelStorage remoteModelStorage = AXT.getRemoteModelStorage();
        T result;
        DataType dataType = requestObject.getDataType();
        switch (dataType) {
            case INSTANCE:
            case RESOURCE:
                result = remoteModelStorage.get(requestObject);
                if (result instanceof Persistable) {
                    DataFlusher.flush((Persistable) result);
                }
                event.success(result);
                break;
            case LIST:
                List<T> resultList = remoteModelStorage.getList(requestObject);
                DataFlusher.flush(resultList);
                event.success(resultList);
                break;
            default:
                throw new AXTRuntimeException("Illegal DataType: " + dataType);
        }
    }
}
