package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment task (the SDK is not served by any registry). There is no
 * payment service, so pay() answers unpaid: status 4000 (payment failed), in Alipay's result
 * form "resultStatus={..};memo={..};result={..}". Only a test's own call to setPaidForTest may
 * make it answer 9000 (paid).
 */
public class PayTask {

    private static final String UNPAID = "resultStatus={4000};memo={no payment service};result={}";
    private static final String PAID = "resultStatus={9000};memo={};result={}";

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payments answer paid (true) or unpaid (false).
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo) {
        return paidForTest ? PAID : UNPAID;
    }
}
