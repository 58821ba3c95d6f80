/*
 * Plain HashMap from log keys to values, named so it can be passed to Gson as KibanaLogMap.class
 * and dispatched as its own type.
 */
package com.alvivel.axt.event.kibana;

import java.util.HashMap;

public class KibanaLogMap extends HashMap<String, Object> {

}
