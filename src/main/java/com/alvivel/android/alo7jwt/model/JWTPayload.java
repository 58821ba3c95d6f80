package com.alvivel.android.alo7jwt.model;

/**
 * The claims of a JWT payload that are read: exp, the expiry time in seconds since the epoch.
 */
public class JWTPayload {
    private long exp;

    public long getExp() {
        return exp;
    }
}
