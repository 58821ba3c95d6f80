/*
 * Builds, without sending, a teacher update that applies the shared custom action to one honor and
 * expects a DataMap in return.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Honor;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.BaseHelper;

public class HonorRemoteManager extends BaseRemoteManager {

    public HonorRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    public static RequestObject createRequest2MarkHonorShare(String honorId) {
        // The honor id is passed to make() directly instead of through a later instance() call.
        RequestObject requestObject = RequestObject.make(Honor.class, honorId)
                                                   .of(Teacher.class)
                                                   .setResultClass(DataMap.class)
                                                   .setCustomAction("shared")
                                                   .skipSyncDB()
                                                   .update();
        return requestObject;
    }
}
