/*
 * Request for the QRCode model that matches the qrcode string.
 */
package com.alvivel.axt.event.qrcode;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.QRCode;

public class PraiseQRCodeRequest extends AbstractEvent<QRCode> {
    public String qrcode;
}
