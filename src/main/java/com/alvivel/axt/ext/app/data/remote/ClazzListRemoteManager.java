/*
 * Builds a list request for Clazz chained under ParentChildren with a child's passport id, with
 * skipSyncDB and a root key, and dispatches it through the base manager. The builder is public, so
 * the request can also be obtained without dispatching it.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ParentChildren;
import com.alvivel.axt.service.BaseHelper;

public class ClazzListRemoteManager extends BaseRemoteManager {
    public ClazzListRemoteManager(BaseHelper helper) {
        super(helper);
    }

    public RequestObject<Clazz> createRequestObject2GetClazzsByChildPassportId(
            String passportId) {
        return RequestObject.make(Clazz.class).of(ParentChildren.class, passportId)
                .list()
                .skipSyncDB()
                .setWithRootKey(true);
    }

    public void getClazzByChildPassportId(String passportId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzsByChildPassportId(passportId));
    }
}
