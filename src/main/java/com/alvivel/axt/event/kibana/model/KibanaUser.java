/*
 * Stores the user's uid and mobile number as string entries of a KibanaLogMap under "uid" and
 * "mobile"; each setter returns this, so both can be set in one chained call.
 */
package com.alvivel.axt.event.kibana.model;

public class KibanaUser extends KibanaLogMap {
    private static final String USER_UID = "uid";

    private static final String USER_MOBILE = "mobile";

    public String getUid() {
        return get(USER_UID).toString();
    }

    public KibanaUser setUid(String uid) {
        put(USER_UID, uid);
        return this;
    }

    public String getMobile() {
        return get(USER_MOBILE).toString();
    }

    public KibanaUser setMobile(String mobile) {
        put(USER_MOBILE, mobile);
        return this;
    }
}
