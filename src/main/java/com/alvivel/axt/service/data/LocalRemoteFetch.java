/*
 * Shows stored data first and then remote data through a helper, in one of two modes. In SIMPLE
 * mode a Callable loads local data on the helper's DB path, the remote request is queued and local
 * data is dispatched; the remote callback then writes differences through the helper's manager,
 * replaces localData and dispatches it as remote. In COMPLEX mode a caller-supplied OrderProcessor
 * runs the remote steps, and by default its last step dispatches the given localData as remote
 * while its error callback forwards an error. Flags set before run() choose whether dispatches are
 * wrapped with a local/remote marker and whether the local dispatch is skipped.
 */
package com.alvivel.axt.service.data;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.BaseManager;
import com.alvivel.axt.ext.app.data.local.ManagerCenter;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalRemoteFetch<T, H extends BaseHelper> {
    private H helper;

    private RequestObject requestObject;
    private Callable<T> localCallable;

    /**
     * Called with localData just before each remote dispatch. Its return value is ignored.
     */
    private Function<T, Void> beforeDispatchRemoteHandler;

    private T localData;
    /**
     * When true, both dispatches send a HelperDataWrapper marked local or remote instead of the
     * bare data.
     */
    private boolean isDataWrap = false;
    private boolean skipLocalDispatch = false;

    public enum FETCH_TYPE {
        SIMPLE, COMPLEX
    }

    private FETCH_TYPE fetcyType = FETCH_TYPE.SIMPLE;
    private OrderProcessor orderProcessor;

    /**
     * Defaults are installed only when the processor has none, so a caller's own last step or
     * error callback takes precedence. requestObject and localCallable stay null here, which is
     * fine because only the SIMPLE path uses them.
     */
    public LocalRemoteFetch(H thehelper, T localData, OrderProcessor processor) {
        this.helper = thehelper;
        this.localData = localData;
        this.orderProcessor = processor;
        if (!this.orderProcessor.hasLast()) {
            this.orderProcessor.last(new Runnable() {
                @Override
                public void run() {
                    dispatchRemote();
                }
            });
        }
        if (!this.orderProcessor.hasErrorCallback()) {
            this.orderProcessor.onError(new Runnable() {
                @Override
                public void run() {
                    // With keepOnIfError or a non-fatal error the run may end on a success, so
                    // the error is the last one among the results, not the last result.
                    helper.dispatchError((HelperError) Iterables.getLast(orderProcessor.getErrors()));
                }
            });
        }
        this.fetcyType = FETCH_TYPE.COMPLEX;
    }

    public LocalRemoteFetch(H helper, Callable<T> localCallable, RequestObject requestObject) {
        this.helper = helper;
        this.localCallable = localCallable;
        this.requestObject = requestObject;
        this.fetcyType = FETCH_TYPE.SIMPLE;
    }

    /**
     * Returns true when the two objects are equal and nothing is written. Otherwise the remote
     * object is stored and the method returns false.
     */
    public static <MG extends BaseManager, MD extends BaseModel> boolean diffRemote2DB(MG mg, MD localData,
                                                                                       MD remoteData) {
        boolean hasExist = false;
        if (!mg.objectsEqual(localData, remoteData)) {
            mg.createOrUpdate(remoteData);
            hasExist = false;
        } else {
            hasExist = true;
        }
        return hasExist;
    }

    public static <MD extends BaseModel> boolean diffRemote2DB(
            MD localData,
            MD remoteData) {
        // The manager is looked up from localData's runtime class, so localData must not be null.
        BaseManager mg = ManagerCenter.getManager(localData.getClass());
        return diffRemote2DB(mg, localData, remoteData);
    }

    /**
     * Returns whatever diffList produced, after passing it to createOrUpdateListCascade. Equal
     * lists return an immutable empty list and write nothing.
     */
    public static <MG extends BaseManager, MD extends BaseModel> List<MD> diffRemote2DB(
            MG mg,
            List<MD> localData,
            List<MD> remoteData) {

        List<MD> removeList = null;

        if (!mg.objectsEqual(localData, remoteData)) {
            removeList = mg.diffList(localData, remoteData);
            mg.createOrUpdateListCascade(removeList);
        } else {
            removeList = Collections.emptyList();
        }
        return removeList;
    }

    public LocalRemoteFetch<T, H> setDataWrap() {
        isDataWrap = true;
        return this;
    }

    public LocalRemoteFetch<T, H> setNoDataWrap() {
        isDataWrap = false;
        return this;
    }

    public LocalRemoteFetch<T, H> onlyDispatchRemote() {
        this.skipLocalDispatch = true;
        return this;
    }

    /**
     * In COMPLEX mode the processor run is handed to helper.exec before the local dispatch is
     * called. In SIMPLE mode loading and queuing happen inside getLocal.
     */
    public LocalRemoteFetch<T, H> run() {
        if (FETCH_TYPE.COMPLEX.equals(fetcyType)) {
            helper.exec(new Runnable() {
                @Override
                public void run() {
                    orderProcessor.run();
                }
            });
            dispatchLocal();
        } else {
            getLocal();
        }
        return this;
    }

    private HelperDataWrapper<T> getDataWrapper(boolean isRemote) {
        // Both variants wrap the current localData. In SIMPLE mode that is already the remote
        // result when the remote wrapper is built, and the variants differ only by their marker.
        HelperDataWrapper<T> result = new HelperDataWrapper<T>(localData);
        if (isRemote) {
            result.setRemote();
        } else {
            result.setLocal();
        }

        return result;
    }

    private void dispatchLocal() {
        if (!skipLocalDispatch) {
            if (isDataWrap) {
                helper.dispatch(getLocalDataWrapper());
            } else {
                helper.dispatch(localData);
            }
        }
    }

    private void dispatchRemote() {
        if (beforeDispatchRemoteHandler != null) {
            beforeDispatchRemoteHandler.apply(localData);
        }

        if (isDataWrap) {
            helper.dispatch(getRemoteDataWrapper());
        } else {
            helper.dispatch(localData);
        }
    }

    public void setBeforeDispatchRemoteHandler(Function<T, Void> function) {
        this.beforeDispatchRemoteHandler = function;
    }

    private HelperDataWrapper<T> getLocalDataWrapper() {
        return getDataWrapper(false);
    }

    private HelperDataWrapper<T> getRemoteDataWrapper() {
        return getDataWrapper(true);
    }

    protected void getLocal() {
        helper.executeDBNoDispatch(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Local data must be assigned before the remote request is queued, because
                // remoteCallback compares against it.
                localData = localCallable.call();

                helper.exec(new Runnable() {
                    @Override
                    public void run() {
                        getRemote();
                    }
                });
                dispatchLocal();

                // The value goes back to executeDBNoDispatch; dispatching has already been done by
                // dispatchLocal.
                return localData;
            }
        });
    }

    protected void remoteCallback(T remoteData) {
        // Only SIMPLE mode reacts, because in COMPLEX mode the processor's last step dispatches
        // instead. T must be a BaseModel or a List of them, or the casts below fail.
        if (fetcyType.equals(FETCH_TYPE.SIMPLE)) {
            BaseManager mg = helper.getManager();
            if (remoteData instanceof List) {
                List<BaseModel> localList = (List<BaseModel>) localData;
                List<BaseModel> remoteList = (List<BaseModel>) remoteData;
                if (!mg.objectsEqual(localList, remoteList)) {
                    diffRemote2DB(mg, localList, remoteList);
                }
            } else {
                BaseModel local = (BaseModel) localData;
                BaseModel remote = (BaseModel) remoteData;
                if (!mg.objectsEqual(local, remote)) {
                    diffRemote2DB(mg, local, remote);
                }
            }

            // Replacing localData makes the remote dispatch and its wrapper carry the remote data.
            localData = remoteData;
            dispatchRemote();
        }
    }

    protected void getRemote() {
        // requestObject is set only by the SIMPLE constructor, and this method is reached only
        // from getLocal.
        helper.dispatchRemoteEvent(requestObject, new HelperInnerCallback<T>() {
            @Override
            public void call(T remote) {
                remoteCallback(remote);
            }
        });
    }
}
