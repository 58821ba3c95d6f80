package com.alvivel.axt.service;

/**
 * The Rx EnhancementProxyHelper, under the name the older screens import.
 */
public class EnhancementProxyHelper extends com.alvivel.axt.service.retrofitservice.helper.EnhancementProxyHelper {

    public EnhancementProxyHelper(EnhancementHelper helper) {
        super(helper);
    }
}
