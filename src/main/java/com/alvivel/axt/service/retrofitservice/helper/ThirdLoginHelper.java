/*
 * Supports QR-code login through third-party credentials. Both methods return RxJava types
 * directly instead of dispatching, so the caller subscribes and handles the results.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.model.dto.QrCodeInfoDTO;

import io.reactivex.Completable;
import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONStringer;

public class ThirdLoginHelper extends AxtBaseHelper {

    public Observable<QrCodeInfoDTO> getQrCodeInfo(String qrCode) {
        return getHttpsApiService().getQrCodeInfo(qrCode);
    }

    public Completable loginByQrCode(String qrCode, String thirdPartToken, String openId, DateTime expectedTime, String appUuid) {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            // Writes a JSON object: thirdPartToken goes under accessToken, openId under
            // refreshToken, expectedTime under refreshTokenExpiresAt and appUuid under
            // appInstanceId.
            jsonStringer.object().key("accessToken").value(thirdPartToken).key("refreshToken").value(openId).key(
                "refreshTokenExpiresAt").value(expectedTime).key("appInstanceId").value(appUuid).endObject();
        } catch (JSONException e) {
            // On a JSONException the trace is printed, and the request is still built from
            // whatever the stringer holds.
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json");
        String body = jsonStringer.toString();
        // The JSON text is sent as a raw application/json body, not as form fields.
        RequestBody requestBody = RequestBody.create(mediaType, body);
        return getHttpsApiService().loginByQrCode(qrCode, requestBody);
    }
}
