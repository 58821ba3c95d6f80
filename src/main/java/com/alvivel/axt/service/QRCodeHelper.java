/*
 * Creates QR codes on the server and caches each returned code locally under the entity id, and
 * also sends praise requests. Generation runs inside exec with a callback. Praise is sent on the
 * calling thread with no callback.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.remote.QrcodesRemoteManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;

public class QRCodeHelper extends BaseHelper<QRCode> {
    /**
     * This is the response key that holds the generated code text.
     */
    public static final String KEY_QRCODE = "qrcode";

    public void generateQRCode(final QRCode qrCode) {
        exec(new Runnable() {
            @Override
            public void run() {
                QrcodesRemoteManager qrcodesRemoteManager = new QrcodesRemoteManager(QRCodeHelper.this);
                qrcodesRemoteManager.setCallback(new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // The response must contain this key, because its value is used without a
                        // null check; the cached string is then keyed by qrCode.getEntityId().
                        String remoteCode = dataMap.get(KEY_QRCODE).toString();
                        KeyValueCacheManager manager = KeyValueCacheManager.getInstance();
                        manager.saveQRCode(qrCode.getEntityId(), remoteCode);
                        dispatch(dataMap);
                    }
                });
                qrcodesRemoteManager.dispatchRemoteWithRequestObject(qrcodesRemoteManager.createRequestObject2GenereateQrcode(qrCode));
            }
        });
    }

    /**
     * No callback is set here, so the result is not cached or dispatched by this method.
     */
    public void praiseQRCode(QRCode qrCode) {
        QrcodesRemoteManager qrcodesRemoteManager = new QrcodesRemoteManager(this);
        qrcodesRemoteManager.dispatchRemoteWithRequestObject(qrcodesRemoteManager.createRequestObject2PraiseQRCode(qrCode));
    }
}
