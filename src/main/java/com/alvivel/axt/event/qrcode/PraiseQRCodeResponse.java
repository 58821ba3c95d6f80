/*
 * Answer to a PraiseQRCodeRequest, typed to carry a QRCode.
 */
package com.alvivel.axt.event.qrcode;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.QRCode;

public class PraiseQRCodeResponse extends AbstractEvent<QRCode> {
}
