/*
 * Returns price info sorted by duration, reading the local table first and fetching from the
 * remote only when that table is empty. The lookup runs on the DB thread through exec.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.PriceInfoManager;
import com.alvivel.axt.ext.app.data.remote.ChargeRemoteManager;
import com.alvivel.axt.model.Charge;
import com.alvivel.axt.model.PriceInfo;

import java.util.List;

public class ChargeHelper extends BaseHelper<Charge> {

    public void getChargePriceInfo() {
        exec(new Runnable() {

            @Override
            public void run() {
                final PriceInfoManager priceInfoManager = PriceInfoManager.getInstance();
                List<PriceInfo> priceInfos = priceInfoManager.queryForAll();

                // A non-empty local table is dispatched directly and no request is sent.
                if (CollectionUtils.isNotEmpty(priceInfos)) {
                    dispatch(PriceInfo.sortByDuration(priceInfos));
                } else {
                    ChargeRemoteManager chargeRemoteManager = new ChargeRemoteManager(ChargeHelper.this);
                    chargeRemoteManager.setCallback(new HelperInnerCallback<Charge>() {
                        @Override
                        public void call(Charge charge) {
                            List<PriceInfo> remotePriceinfos = charge.getPriceInfos();
                            // An empty remote list leaves the local table unchanged and dispatches
                            // nothing; otherwise the table is cleared before the new rows are
                            // written, so it then holds only the remote set.
                            if (CollectionUtils.isNotEmpty(remotePriceinfos)) {
                                priceInfoManager.clearTable();
                                priceInfoManager.createList(remotePriceinfos);
                                dispatch(PriceInfo.sortByDuration(remotePriceinfos));
                            }
                        }
                    });
                    chargeRemoteManager.getChargePriceInfo();
                }
            }
        });

    }
}
