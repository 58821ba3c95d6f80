/*
 * Shared base for the remote managers. It holds a BaseHelper, a success callback and an error
 * callback, and dispatchRemoteWithRequestObject passes a built RequestObject to the helper
 * together with both callbacks. Subclasses build requests and then dispatch them through that
 * method, so callbacks must be set before dispatching to apply to a request.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.remote.OrderProcessor;

public class BaseRemoteManager {
    public static final String IDS = "ids";
    public static final String CUSTOM_ACTION_BATCH = "batch";
    public static final String QUERY_PARAM_PASSPORT_ID = "passport_id";
    public static final String QUERY_PARAM_LINKS = "links";
    public static final String QUERY_PARAM_COMMENTS = "comments";
    public static final String QUERY_PARAM_PER_PAGE = "per_page";


    /**
     * Raw-typed success callback; it stays null until setCallback is called and is passed to the
     * helper as it is.
     */
    private HelperInnerCallback callback;
    private HelperInnerCallback<HelperError> errorCallBack;
    private BaseHelper helper;

    public BaseRemoteManager(BaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Sets embedContent as the links query parameter and returns whatever queryParam returns, so
     * the call can sit inside a builder chain.
     */
    public static RequestObject embedded(RequestObject ro, String embedContent) {
        return ro.queryParam(QUERY_PARAM_LINKS, embedContent);
    }

    public HelperInnerCallback getCallback() {
        return callback;
    }

    public void setCallback(HelperInnerCallback callback) {
        this.callback = callback;
    }

    public HelperInnerCallback<HelperError> getErrorCallBack() {
        return errorCallBack;
    }

    public void setErrorCallBack(HelperInnerCallback<HelperError> errorCallBack) {
        this.errorCallBack = errorCallBack;
    }

    public BaseHelper getHelper() {
        return helper;
    }

    public void setHelper(BaseHelper helper) {
        this.helper = helper;
    }

    /**
     * The callback fields are read at call time, so changing them later affects only later
     * dispatches.
     */
    public void dispatchRemoteWithRequestObject(RequestObject requestObject) {
        helper.dispatchRemoteEvent(requestObject, callback, errorCallBack);
    }

    /**
     * Each call creates a new OrderProcessor bound to the current helper.
     */
    protected OrderProcessor createOrderProcessor() {
        return new OrderProcessor(helper);
    }
}
