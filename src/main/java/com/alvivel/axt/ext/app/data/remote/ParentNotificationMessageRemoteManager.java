/*
 * Builds and dispatches parent notification requests: fetching system messages from a since id and
 * agreeing to a child joining a class. Every request nests NotificationMessage under Parent with
 * no parent id. syncSystemMessages overrides the base notification manager so that it dispatches
 * the parent variant.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.service.BaseHelper;

public class ParentNotificationMessageRemoteManager extends BaseNotificationRemoteManager {

    /**
     * The custom action and the query key share the same text but are kept as separate constants.
     */
    private static final String CUSTOM_ACTION_AGREE = "agree";
    private static final String PARAM_AGREE = "agree";

    public ParentNotificationMessageRemoteManager(BaseHelper helper) {
        super(helper);
    }

    public RequestObject createRequest2GetParentSystemMessages(boolean isNew,int sinceId){
       // Adds is_new to the since-id request; setWithRootKey(true) is already set there and is
       // applied again here.
       return createRequest2GetParentSystemMessages(sinceId).queryParam("is_new",isNew).setWithRootKey(true);
    }

    public RequestObject createRequest2GetParentSystemMessages(int sinceId){
        // since_id goes as a query parameter on a list request under the system action.
        return RequestObject.make(NotificationMessage.class)
                .of(Parent.class)
                .setCustomAction("system")
                .queryParam("since_id",sinceId)
                .list()
                .setWithRootKey(true);
    }

    @Override
    public void syncSystemMessages(int sinceId) {
        dispatchRemoteWithRequestObject(createRequest2GetParentSystemMessages(sinceId));
    }

    public void agreeChildJoinClazz(NotificationMessage notificationMessage){
        dispatchRemoteWithRequestObject(createRequest2AgreeJoinClazz(notificationMessage));
    }

    public RequestObject createRequest2AgreeJoinClazz(NotificationMessage notificationMessage){
        // The message is attached as the model and sent with agree=true under the agree action,
        // ending with update().
        RequestObject requestObject = RequestObject.make(NotificationMessage.class)
                .of(Parent.class)
                .model(notificationMessage)
                .queryParam(PARAM_AGREE,true)
                .setCustomAction(CUSTOM_ACTION_AGREE)
                .update();
        return requestObject;
    }


}
