/*
 * Wraps a loosely typed response as a map and reads values from its nested "meta" map; a missing
 * "meta" throws NullPointerException, as does an absent key in the toString getters.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouteInfo(path = "mapdata")
public class DataMap extends HashMap<Object, Object> implements Routeable {
    public String getUploadAccessToken(){
        return (String)((Map)(this.get("meta"))).get("access_token");
    }
    public String getQrcode(){
        // The cast assumes Gson parsed "meta" into a LinkedTreeMap; any other Map type throws
        // ClassCastException.
        return ((LinkedTreeMap) this.get("meta")).get("qrcode").toString();
    }
    public String getEntityId(){
        return ((LinkedTreeMap) this.get("meta")).get("entity_id").toString();
    }
    public String getEntityType(){
        return ((LinkedTreeMap) this.get("meta")).get("entity_type").toString();
    }

    public List<String> getAddFailedStudents() {
        return (List<String>) ((Map) this.get("meta")).get("passport_ids");
    }

    @Override
    public Object getId() {
        return null;
    }
}
