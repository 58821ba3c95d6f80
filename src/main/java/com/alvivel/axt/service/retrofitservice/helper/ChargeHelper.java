/*
 * Loads the charge price tiers, serving them from the local price table when it has rows and
 * otherwise fetching them from the API, caching them and dispatching them sorted by duration.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.PriceInfoManager;
import com.alvivel.axt.model.Charge;
import com.alvivel.axt.model.PriceInfo;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.List;

import retrofit2.Call;

public class ChargeHelper extends AxtBaseHelper {
    public void getChargePriceInfo() {
        final PriceInfoManager priceInfoManager = PriceInfoManager.getInstance();
        final List<PriceInfo> priceList = priceInfoManager.queryForAll();
        // A cache hit returns early, so no network request is made.
        if (CollectionUtils.isNotEmpty(priceList)) {
            dispatch(PriceInfo.sortByDuration(priceList));
            return;
        }
        Call call = getApiService().getChargePriceInfo();
        sendRequest(call, new HelperInnerCallback<Charge>() {
            @Override
            public void call(Charge charge) {
                List<PriceInfo> priceInfos = charge.getPriceInfos();
                // An empty response leaves the cached table untouched and dispatches nothing.
                if (CollectionUtils.isNotEmpty(priceInfos)) {
                    // Clearing before inserting keeps stale tiers from mixing with the new list.
                    priceInfoManager.clearTable();
                    priceInfoManager.createList(priceInfos);
                    dispatch(PriceInfo.sortByDuration(priceInfos));
                }
            }
        });
    }
}
