/*
 * Sends recharge-card requests through the HTTPS API service: one checks a card for a class, the
 * other redeems it for a student.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class RechargeHelper extends AxtBaseHelper {
    private static final String STUDENT_ID = "passport_id";
    private static final String RECHARGE_CARD = "recharge_card_password";

    public void verifyRechargeCard(String clazzId, String card) {
        sendRequest(getHttpsApiService().getChargeCardInfo("~", clazzId, card));
    }

    public void rechargeCard(String clazzId, String studentId, String card) {
        // ImmutableMap.of rejects null keys and values, so a null studentId or card throws here
        // before any request is sent.
        Map<String, String> params = ImmutableMap.of(STUDENT_ID, studentId, RECHARGE_CARD, card);
        sendRequest(getHttpsApiService().rechargeByCard("~", clazzId, params));
    }

}
