/*
 * Dispatches a single-instance Charge request with the custom action price_infos and skipSyncDB,
 * using the base manager's callbacks.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Charge;
import com.alvivel.axt.service.BaseHelper;

public class ChargeRemoteManager extends BaseRemoteManager {

    public ChargeRemoteManager(BaseHelper helper) {
        super(helper);
    }

    public void getChargePriceInfo() {
        RequestObject ro = RequestObject.make(Charge.class).setCustomAction("price_infos").instance().skipSyncDB();
        dispatchRemoteWithRequestObject(ro);
    }
}
