/*
 * Sends a praise for a QR code to the server and posts a PraiseQRCodeResponse. The response
 * carries either the QRCode returned on PRAISE_QRCODE or the HelperError delivered on
 * PRAISE_QRCODE_ERROR. Requests meant for another subscriber are logged and skipped. No
 * destination subscriber is set on the reply.
 */
package com.alvivel.axt.subscriber.server.qrcode;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.qrcode.PraiseQRCodeRequest;
import com.alvivel.axt.event.qrcode.PraiseQRCodeResponse;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.QRCodeHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class PraiseQRCode extends BaseSubscriber {
    public static final String PRAISE_QRCODE = "PRAISE_QRCODE";
    public static final String PRAISE_QRCODE_ERROR = "PRAISE_QRCODE_ERROR";

    /**
     * final fixes only the reference; each callback overwrites this object's contents before
     * posting it.
     */
    final PraiseQRCodeResponse responseEvent = new PraiseQRCodeResponse();

    public void onEvent(PraiseQRCodeRequest requestEvent) {
        
        if(!requestEvent.belongTo(this)){
            LogUtil.d("事件skip："+requestEvent.toString()+","+requestEvent.belongTo(this));
            return;
        }
        
        QRCodeHelper qrCodeHelper = HelperCenter.get(QRCodeHelper.class, this, PRAISE_QRCODE);
        // Only the qrcode string from the request is wrapped in a new QRCode model for the call.
        qrCodeHelper.praiseQRCode(new QRCode().setQrcode(requestEvent.qrcode));
        qrCodeHelper.setErrorCallbackEvent(PRAISE_QRCODE_ERROR);
    }

    @OnEvent(PRAISE_QRCODE)
    public void praiseQrcode(QRCode qrCode) {
        postEvent(responseEvent.setDataToResponseEvent(qrCode));
    }

    @OnEvent(PRAISE_QRCODE_ERROR)
    public void praiseError(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }
}
