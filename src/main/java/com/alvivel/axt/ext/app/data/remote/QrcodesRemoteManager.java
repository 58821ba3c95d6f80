/*
 * Builds QRCode requests and dispatches them through the helper-backed base manager: one asks the
 * "generate" action for an entity's code, and the other sends a code string to the "parse" action.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.service.BaseHelper;

public class QrcodesRemoteManager extends BaseRemoteManager {
    public QrcodesRemoteManager(BaseHelper helper) {
        super(helper);
    }

    /**
     * Entity type and id go as query params. The reply is parsed as DataMap, wrapped with a root
     * key and not synced to the local database.
     */
    public RequestObject createRequestObject2GenereateQrcode(QRCode qrCode) {
        return RequestObject.make(QRCode.class).setCustomAction("generate")
                .queryParam("entity_type", qrCode.getEntityType())
                .queryParam("entity_id", qrCode.getEntityId())
                .instance()
                .skipSyncDB().setResultClass(DataMap.class).setWithRootKey(true);
    }

    public void genereateQrcode(QRCode qrCode) {
        dispatchRemoteWithRequestObject(createRequestObject2GenereateQrcode(qrCode));
    }

    /**
     * Sends the QRCode's qrcode string to the "parse" action as a root-keyed single read that
     * skips local database sync.
     */
    public RequestObject createRequestObject2PraiseQRCode(QRCode qrCode) {
        return RequestObject.make(QRCode.class).setCustomAction("parse")
                .queryParam("qrcode", qrCode.getQrcode())
                .instance()
                .skipSyncDB().setWithRootKey(true);
    }

    public void praiseQRCode(QRCode qrCode) {
        dispatchRemoteWithRequestObject(createRequestObject2PraiseQRCode(qrCode));
    }
}
