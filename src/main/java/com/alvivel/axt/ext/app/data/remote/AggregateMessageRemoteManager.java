/*
 * Builds, without dispatching, a list request for AggregateMessage records chained under
 * NotificationMessage with a null id and then Parent, and adds up to two optional filters.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.service.BaseHelper;

import org.apache.commons.lang3.StringUtils;

public class AggregateMessageRemoteManager extends BaseRemoteManager {
    public AggregateMessageRemoteManager(BaseHelper helper) {
        super(helper);
    }

    public RequestObject getAggregateMessage(String type, String passportId) {
        RequestObject requestObject = RequestObject.make(AggregateMessage.class)
                .of(NotificationMessage.class, null)
                .of(Parent.class)
                .list()
                .skipSyncDB();
        // Each filter is added only when its argument is non-empty, so null or "" leaves that key
        // out; passportId goes in under the shared passport_id key and type goes in as
        // message_type.
        if (StringUtils.isNotEmpty(passportId)) {
            requestObject.queryParam(QUERY_PARAM_PASSPORT_ID, passportId);
        }
        if (StringUtils.isNotEmpty(type)) {
            requestObject.queryParam("message_type", type);
        }
        return requestObject;
    }
}
