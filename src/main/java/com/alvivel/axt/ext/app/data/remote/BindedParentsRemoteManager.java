/*
 * Builds and dispatches the request for a student's bound parents. The request is a list of
 * BindedParent chained under Student with the given passport id, then under BindedParent with "~",
 * with skipSyncDB and a root key.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.BindedParent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.BaseHelper;

public class BindedParentsRemoteManager extends BaseRemoteManager {
    public BindedParentsRemoteManager(BaseHelper helper) {
        super(helper);
    }

    public RequestObject<BindedParent> getRequestObjectGetBindedParents(String passportId) {
        return RequestObject.make(BindedParent.class).of(Student.class, passportId).of(BindedParent.class, "~").list().skipSyncDB().setWithRootKey(true);
    }

    /**
     * Dispatches with whatever callbacks the base manager holds at the moment.
     */
    public void parentGetBindedParents(String passportId) {
        dispatchRemoteWithRequestObject(getRequestObjectGetBindedParents(passportId));
    }
}
