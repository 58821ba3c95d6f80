/*
 * Reads and updates a passport's parent-control settings through the API, caching server results
 * in the local parent-control store before dispatching them. Updating sends the type and a
 * control-right map. Fetching substitutes a default setting when the response has none.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.ParentControlManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.ParentControl;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.Map;

public class ParentControlHelper extends AxtBaseHelper {

    /**
     * The object returned by the server, not the request body, is what gets stored and dispatched.
     */
    public void updateParentControl(final String passportId, final String type, Map controlRight) {
        DataMap bodyParam = new DataMap();
        bodyParam.put("type", type);
        bodyParam.put("control_right", controlRight);
        sendRequest(getApiService().updateParentControl("~", passportId, bodyParam), new HelperInnerCallback<ParentControl>() {
            @Override
            public void call(ParentControl parentControl) {
                ParentControlManager.getInstance().createOrUpdate(parentControl);
                dispatch(parentControl);
            }
        });
    }

    public void getParentControl(final String passportId) {
        sendRequest(getApiService().getParentControl("~", passportId), new HelperInnerCallback<ParentControl>() {
            @Override
            public void call(ParentControl parentControl) {
              // With no control-right map, a default built for this passport is dispatched
              // instead, and that default is never written to the local store.
              if(parentControl.getControlRight() == null){//没有则使用默认设置
                  parentControl = ParentControl.createDefaultParentControl(passportId);
              }else{
                  ParentControlManager.getInstance().createOrUpdate(parentControl);
              }

                dispatch(parentControl);
            }
        });
    }
}
