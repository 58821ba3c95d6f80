package com.alvivel.axt.event.kibana.model;

import java.util.HashMap;

/**
 * One log record (device, app, user and event sections), as posted to EventCenter and serialized
 * by Gson.
 */
public class KibanaLogMap extends HashMap<String, Object> {
}
