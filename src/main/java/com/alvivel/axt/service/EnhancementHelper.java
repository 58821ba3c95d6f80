package com.alvivel.axt.service;

/**
 * The Rx EnhancementHelper, under the name the older screens import.
 */
public class EnhancementHelper extends com.alvivel.axt.service.retrofitservice.helper.EnhancementHelper {
}
