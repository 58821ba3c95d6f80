/*
 * Map of the logged-in user's uid and mobile, created fresh in each toLogMap call only when a
 * current user exists; the getters need their values set first.
 */
package com.alvivel.axt.event.kibananew.model;

public class KibanaUser extends KibanaLogMapNew {
    private static final  String USER_UID = "uid";
    private static final  String USER_MOBILE = "mobile";

    public String getUid () {
        Object value = get(USER_UID);
        return  value.toString();
    }

    public KibanaUser setUid(String uid) {
        this.put(USER_UID, uid);
        return this;
    }

    public String getMobile() {
        Object value = get(USER_MOBILE);
        return  value.toString();
    }

    public KibanaUser setMobile(String mobile) {
        this.put(USER_MOBILE, mobile);
        return this;
    }


}
