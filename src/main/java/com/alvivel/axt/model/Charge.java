/*
 * Wraps the PriceInfo list that Gson reads from the price_infos key, routed under charge. It has
 * no table annotation, and getId returns null, so it carries no identity of its own.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@RouteInfo(path = "charge")
@HostRootKey(collectionRootKey = "price_infos", rootKey = "price_info")
public class Charge extends BaseModel<String> {

    @SerializedName("price_infos")
    private List<PriceInfo> priceInfos;

    private static final String KEY_PRICE_INFOS = "price_infos";

    @Override
    public String getId() {
        return null;
    }

    public List<PriceInfo> getPriceInfos() {
        return priceInfos;
    }

    public void setPriceInfos(List<PriceInfo> priceInfos) {
        this.priceInfos = priceInfos;
    }
}
