/*
 * Sends the request that marks an honor as shared.
 */
package com.alvivel.axt.service.retrofitservice.helper;

public class HonorHelper extends AxtBaseHelper {

    public void markHonorShare(String honorId) {
        sendRequest(getApiService().markHonorShare("~", honorId));
    }

}
