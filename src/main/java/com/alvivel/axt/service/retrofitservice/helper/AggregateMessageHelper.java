/*
 * Fetches aggregate messages from the HTTPS API and, when the reply holds any, tags them with the
 * passport id, marks which are new against the stored copy and saves them before dispatching the
 * list. The one-argument overload passes a null passport id.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.List;

public class AggregateMessageHelper extends AxtBaseHelper {

    public void getAggregateMessage(String updateTime) {
        getAggregateMessage(updateTime, null);
    }

    public void getAggregateMessage(final String updateTime, final String passportId) {
        sendRequest(getHttpsApiService().getAggregateMessage("~",updateTime, passportId), new HelperInnerCallback<List<AggregateMessage>>() {
            @Override
            public void call(List<AggregateMessage> aggregateMessages) {
                if (CollectionUtils.isNotEmpty(aggregateMessages)) {
                    AggregateMessageManager manager = AggregateMessageManager.getInstance();
                    // The stored messages are read before restoreMessages saves the reply, so the
                    // new-message marking compares against the state from before this response.
                    List<AggregateMessage> localMessages = manager.queryForAll();
                    AggregateMessage.setPidToAggregateMessage(passportId,aggregateMessages);
                    manager.setMarkNewMessages(aggregateMessages, localMessages);
                    manager.restoreMessages(aggregateMessages);
                }
                // Runs for null or empty replies as well, so listeners hear back even when nothing
                // was stored.
                dispatch(aggregateMessages);
            }
        });
    }
}
