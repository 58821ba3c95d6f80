/*
 * Fetches Resource models by a list of ids and dispatches the request through the base manager.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.BaseHelper;

import java.util.List;

public class ResourceRemoteManager extends BaseRemoteManager {

    public ResourceRemoteManager(final BaseHelper helper) {
        super(helper);
    }

    public void getAllByIds(List<String> resourceIds) {
        // The whole id list is sent as one ids query parameter, and root-key wrapping is set
        // before list().
        RequestObject requestObject = RequestObject.make(Resource.class).queryParam("ids",
                resourceIds).setWithRootKey(true).list();

        dispatchRemoteWithRequestObject(requestObject);
    }
}
