package com.alvivel.axt.service;

/**
 * The Rx FavResourceHelper, under the name the older screens import.
 */
public class FavResourceHelper extends com.alvivel.axt.service.retrofitservice.helper.FavResourceHelper {
}
