/*
 * Posts an Order as a JSON body to the account server's Alipay orders endpoint through Ion and
 * reports the outcome as an event. A response carrying request_params_string produces the success
 * event with that string. A request exception or a response without the key produces the error
 * event with a HelperError.
 */
package com.alvivel.axt.service;

import android.app.Activity;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.model.Order;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.slf4j.Logger;

public class AlipayOrderHelper extends BaseCustomHelper {

  private static final Logger LOGGER = LoggerFactory.getLogger(AlipayOrderHelper.class);

  private static final String ORDER_PATH = "/apis/iap/alipay/orders";

  private static final String REQUEST_PARAMS_STRING = "request_params_string";

  /**
   * Built once at class load from the "current_account_url" metadata, so later metadata changes do
   * not affect it.
   */
  private static final String ORDER_SIGNATURE_URL = AxtApplication.getMetaData("current_account_url") + ORDER_PATH;

  public AlipayOrderHelper(Activity activity, String succCallbackEvent, String errorCallbackEvent) {
    super(activity, succCallbackEvent, errorCallbackEvent);
  }

  public void send(final Order order) {

    // The request is asynchronous: send returns at once and dispatching happens later in
    // onCompleted.
    Ion.with(activity).load(ORDER_SIGNATURE_URL)
       .setJsonPojoBody(order).asJsonObject()
       .setCallback(new FutureCallback<JsonObject>() {
         @Override
         public void onCompleted(Exception e, JsonObject result) {

           // A transport or parse failure carries the original exception into the error event.
           if (e != null) {
             LOGGER.error("Get signed order failed: ", e);
             dispatch(errorCallbackEvent, new HelperError(null, e));
           } else if (result != null && result.get(REQUEST_PARAMS_STRING) != null) {
             // For {"request_params_string":"abc"} the success event receives "abc".
             String orderIno = result.get(REQUEST_PARAMS_STRING).getAsString();
             LOGGER.debug("Get signed order information successfully.");
             dispatch(succCallbackEvent, orderIno);
           } else {
             // Reached for a null result or a JSON object lacking the key, so the error event gets
             // a generic exception instead of the cause.
             LOGGER.debug("Get signed order failed.");
             dispatch(errorCallbackEvent,
                      new HelperError(null,
                                      new Exception("Failed to get signed order information.")));
           }

         }
       });
  }

}
