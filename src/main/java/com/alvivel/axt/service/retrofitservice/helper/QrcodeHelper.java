/*
 * Requests QR codes for an entity and caches each returned code string under the entity id before
 * dispatching the reply. It also sends a praise request for an existing code, with no callback.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.service.HelperInnerCallback;

/**
 * 二维码帮助接口.
 * 
 * 
 */
public class QrcodeHelper extends AxtBaseHelper {
	public static final String KEY_QRCODE = "qrcode";

	public void generateQrcode(QRCode qrCode) {

		// qrCode is captured by the inner callback, so it must not be reassigned in this method.
		sendRequest(getApiService().generateQrcode(qrCode.getEntityType(), qrCode.getEntityId()), new HelperInnerCallback<DataMap>() {
			@Override
			public void call(DataMap data) {
				String qrcode = data.getQrcode();
				KeyValueCacheManager.getInstance().saveQRCode(qrCode.getEntityId(), qrcode);
				dispatch(data);
			}
		});
	}

	public void praiseQRCode(QRCode code) {
		sendRequest(getApiService().praiseQRCode(code.getQrcode()));
	}
}
