/*
 * Posts an order as a JSON body through Ion to the account server's orders path and reads back a
 * JSON object holding a signed parameter string. That string goes out under the success event
 * given at construction. A network error, a null result or a missing field each send a HelperError
 * under the error event. The call is asynchronous: send returns at once, and the outcome arrives
 * in the Ion callback.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.app.Activity;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.model.Order;
import com.alvivel.axt.service.BaseCustomHelper;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.slf4j.Logger;

public class AlipayOrderHelper extends BaseCustomHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(AlipayOrderHelper.class);
    private static final String ORDER_PATH = "/apis/iap/alipay/orders";
    /**
     * Key in the server's JSON reply whose string value is handed to success listeners.
     */
    private static final String REQUEST_PARAMS_STRING = "request_params_string";
    // 从传入的URL获取签名好的订单内容字符串
    private static final String ORDER_SIGNATURE_URL =
            AxtApplication.getMetaData("current_account_url") + ORDER_PATH;

    /**
     * The two event names become the dispatch keys for every outcome of send.
     */
    public AlipayOrderHelper(Activity activity, String succCallbackEvent, String errorCallbackEvent) {
        super(activity, succCallbackEvent, errorCallbackEvent);
    }

    public void send(Order order) {
        Builders.Any.F f =
                Ion.with(activity)
                        .load(ORDER_SIGNATURE_URL)
                        .setJsonPojoBody(order);
        // The callback gets either an exception or the parsed reply, and it decides which event is
        // sent.
        f.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (e != null) {
                    LOGGER.error("Get signed order failed: ", e);
                    AlipayOrderHelper.this.dispatch(errorCallbackEvent, new HelperError<>(e));
                } else if (result != null && result.get(REQUEST_PARAMS_STRING) != null) {
                    // Only reached when the key is present, so get does not return null here.
                    String orderInfo = result.get(REQUEST_PARAMS_STRING).getAsString();
                    LOGGER.debug("Get signed order information successfully.");
                    AlipayOrderHelper.this.dispatch(succCallbackEvent, orderInfo);
                } else {
                    // Covers a null reply or one without the key. A new Exception is wrapped so
                    // error listeners get the same HelperError type as in the network-failure
                    // branch.
                    LOGGER.debug("Get signed order failed.");
                    AlipayOrderHelper.this.dispatch(
                            errorCallbackEvent, new HelperError<>(
                                    new Exception("Failed to get signed order information.")));
                }
            }
        });
    }
}
