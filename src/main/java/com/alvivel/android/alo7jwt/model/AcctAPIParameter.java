/*
 * Collects the fields of an account request; each setter stores one value and returns the same
 * object, so a whole request is built as one chain such as new
 * AcctAPIParameter().username(name).password(pw).
 */
package com.alvivel.android.alo7jwt.model;

/**
 * Request body of the account API calls, filled through chained setters and sent as JSON by Gson;
 * fields left unset are not sent.
 */
public class AcctAPIParameter {
    /**
     * Gson writes each field under its own name, so renaming a field changes the key the server
     * receives.
     */
    private String username;
    private String userType;
    private String serviceName;
    private String deviceId;
    private String password;
    private String smsCode;
    private String mobilePhone;
    private String refreshToken;
    private String accessToken;
    private String tokenId;
    private String businessCode;

    /**
     * Each setter overwrites the value set before; passing null clears it, so the field is left
     * out of the request again.
     */
    public AcctAPIParameter username(String username) {
        this.username = username;
        return this;
    }

    public AcctAPIParameter userType(String userType) {
        this.userType = userType;
        return this;
    }

    public AcctAPIParameter serviceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public AcctAPIParameter deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public AcctAPIParameter password(String password) {
        this.password = password;
        return this;
    }

    public AcctAPIParameter smsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public AcctAPIParameter mobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
        return this;
    }

    public AcctAPIParameter refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public AcctAPIParameter accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public AcctAPIParameter tokenId(String tokenId) {
        this.tokenId = tokenId;
        return this;
    }

    public AcctAPIParameter businessCode(String businessCode) {
        this.businessCode = businessCode;
        return this;
    }
}
