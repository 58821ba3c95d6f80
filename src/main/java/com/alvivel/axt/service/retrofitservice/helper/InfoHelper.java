/*
 * Fetches IM signatures and user info over the HTTPS service. Both signature requests share one
 * path: it reads the signature value out of the Meta response and dispatches it to listeners.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.retrofitservice.model.Meta;

import io.reactivex.Single;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class InfoHelper extends AxtBaseHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(InfoHelper.class);
    public static final String SIGNATURE_TYPE_LOGIN = "login";
    public static final String SIGNATURE_TYPE_CONVERSATION = "conversation";

    public void getImLgoinSignature(String toLoginId, String type) {
        // Sends the same request with an empty purpose.
        getCreateImConversationSignature(toLoginId, type, "");
    }

    public void getCreateImConversationSignature(String toLoginId, String type, String purpose) {
        Call<Meta> call = getHttpsApiService().getIMSignatures(toLoginId, type, purpose);
        sendRequest(call, new HelperInnerCallback<Meta>() {
            @Override
            public void call(Meta meta) {
                // Only the signature entry of the Meta response is kept.
                String signature = meta.getValueByKey("signature");
                LOGGER.info("Get signature successfully.");
                dispatch(signature);
            }
        });
    }

    public Single<UserDTO> loginGetUserInfo(int role) {
        // Returns the Single without subscribing to it, so the caller decides when it runs and
        // handles its result.
        return getHttpsApiService().getUserInfo(role);
    }
}
