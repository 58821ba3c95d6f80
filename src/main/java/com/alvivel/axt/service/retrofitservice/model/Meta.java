/*
 * A data map whose values are read as strings, with a missing or null value giving an empty
 * string.
 */
package com.alvivel.axt.service.retrofitservice.model;

import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.model.DataMap;

@HostRootKey(collectionRootKey = "metas", rootKey = "meta")
public class Meta extends DataMap {

    public String getValueByKey(String key) {
        return get(key) == null ? "" : get(key).toString();
    }
}
