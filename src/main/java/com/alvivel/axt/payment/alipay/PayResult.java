/*
 * Parses the raw Alipay answer once, in the constructor, by splitting it on semicolons and taking
 * each key={value} part. The getters only return the three parsed values.
 */
package com.alvivel.axt.payment.alipay;

import org.apache.commons.lang3.StringUtils;

/**
 * The answer of the Alipay client, "resultStatus={9000};memo={...};result={...}", split into its
 * parts.
 */
public class PayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (StringUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // For example, "memo={ok}" gives "ok". A part without "={" or a closing "}" gives
            // null.
            String value = StringUtils.substringBetween(part, "={", "}");
            // "resultStatus" is tested before "result" because it also starts with "result"; in
            // the other order it would be stored as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value;
            } else if (part.startsWith("memo")) {
                memo = value;
            } else if (part.startsWith("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
