/*
 * Performs an HTTPRequestEvent's request synchronously on the calling thread: it first sends a
 * NetworkKibanaLogEvent with the URL, method and path, then reads or writes through the storage
 * from AXT.getRemoteModelStorage. Results go to local storage through the flushResultToDB
 * overloads only when the request's syncLocalDB flag is set, and are then handed to event.success;
 * any exception goes to event.error unwrapped.
 */
package com.alvivel.axt.ext.app.subscriber.background;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.event.kibananew.model.NetworkKibanaLogEvent;
import com.alvivel.axt.event.kibananew.utils.KibanaHttpMethodConverter;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.ActionType;
import com.alvivel.axt.ext.app.data.DataType;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.DataFlusher;
import com.alvivel.axt.ext.app.event.HTTPRequestEvent;
import com.alvivel.axt.ext.app.excetpion.AXTRuntimeException;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.ext.lib.storage.RemoteModelStorage;
import com.alvivel.axt.service.Service;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;

public class HTTPServiceSubscriber {
    private static final Logger LOGGER = LoggerFactory.getLogger(HTTPServiceSubscriber.class);

    @SuppressWarnings("unchecked")
    public <T extends Routeable> void onEventBackgroundThread(HTTPRequestEvent<T> event) {
        RemoteModelStorage remoteModelStorage = AXT.getRemoteModelStorage();
        RequestObject<T> requestObject = event.requestObject;
        ActionType actionType = requestObject.getActionType();
        LOGGER.debug("process remote stateful event with request object: {}", requestObject);
        try {

            // The log event is sent before the storage call, so it goes out whether or not the
            // request later succeeds; a failure building or sending it skips the request and
            // reports an error.
            NetworkKibanaLogEvent networkKibanaLogEvent = NetworkKibanaLogEvent.create().setUrl(requestObject.getUrl())
                    .setMethod(KibanaHttpMethodConverter.convertHttpMethod(requestObject.getActionType()));
            String path = Service.getUrlTemplate(requestObject.getUrl());
            networkKibanaLogEvent.setPath(path).send();

            switch (actionType) {
                case READ:
                    processRead(event, requestObject);
                    break;
                case CREATE:
                case UPDATE:
                case DELETE:
                // LIST writes go through asyncPersistList and block on get(), so this thread waits
                // for the result before flushing and reporting it.
                if(requestObject.getDataType() == DataType.LIST){
                    List<T> results = (List) remoteModelStorage.asyncPersistList(requestObject).get();
                    flushResultToDB(requestObject,results);
                    event.success(results);
                    break;
                }else{
                    T result;
                    result = remoteModelStorage.persist(requestObject);
                    // result is a single T, so the generic overload handles it and writes it only
                    // when it is Persistable.
                    flushResultToDB(requestObject,result);
                    event.success(result);
                    break;
                }
                default:
                    throw new AXTRuntimeException("Illegal ActionType: " + actionType);
            }
        } catch (Exception e) {
            // Unlike FetchSubscriber, the raw exception is passed on, and no activity error is
            // dispatched from here if error() itself throws.
            e.printStackTrace();
            LOGGER.error("Error on remote data operation:"+e.getMessage()+": "+requestObject.getUrl());

            try {
                event.error(e);
            } catch (Exception ee) {
                LOGGER.error("Error on handling error of remote data operation", ee);
            }
        }
    }

    /**
     * Unlike FetchSubscriber, both paths go through flushResultToDB, so local storage is touched
     * only when syncLocalDB is set.
     */
    private <T extends Routeable> void processRead(HTTPRequestEvent<T> event, RequestObject<T> requestObject) throws RemoteStorageException, SQLException {
        RemoteModelStorage remoteModelStorage = AXT.getRemoteModelStorage();
        T result;
        DataType dataType = requestObject.getDataType();
        switch (dataType) {
            case INSTANCE:
            case RESOURCE:
                result = remoteModelStorage.get(requestObject);
                flushResultToDB(requestObject,result);
                event.success(result);
                break;
            case LIST:
                LOGGER.error("the url is "+requestObject.getUrl());
                List<T> resultList = remoteModelStorage.getList(requestObject);
                flushResultToDB(requestObject,resultList);
                event.success(resultList);
                break;
            default:
                throw new AXTRuntimeException("Illegal DataType: " + dataType);
        }
    }

    /**
     * Example: an UPDATE with syncLocalDB true that returns a Persistable flushes it; the same
     * request as DELETE removes its local copy; a result that is not Persistable, or syncLocalDB
     * false, writes nothing.
     */
    private  <T>void flushResultToDB(RequestObject requestObject,T result)throws SQLException{
            if(syncLocalDB(requestObject) && result instanceof Persistable){
                Persistable persistable = (Persistable)result;
                if(requestObject.getActionType()== ActionType.DELETE){
                    DataFlusher.delete(persistable);
                }else{
                    DataFlusher.flush(persistable);
                }
            }
    }

    /**
     * Java picks this overload for List arguments because it is more specific than the generic
     * one. DELETE removes the local copy of each Persistable item, and other actions flush the list.
     */
    private  <T>void flushResultToDB(RequestObject requestObject,List<T> result)throws SQLException {
        // Nothing is written when syncLocalDB is false; on the flush path the whole list goes to
        // DataFlusher without a per-item Persistable check.
        if (syncLocalDB(requestObject)) {
            if (requestObject.getActionType() == ActionType.DELETE) {
                for (T item : result) {
                    if (item instanceof Persistable) {
                        DataFlusher.delete((Persistable) item);
                    }
                }
            } else {
                DataFlusher.flush(result);
            }
        }
    }


    /**
     * Both overloads consult this one place, which reads the flag straight from the request.
     */
    private boolean syncLocalDB(RequestObject requestObject){
        return  requestObject.syncLocalDB();
    }
}
