/*
 * Describes a client registration record routed under the infos path, holding role, user id,
 * token, client version and platform, with snake_case JSON keys for the user id and client
 * version. Setters return this so they can be chained after getInstance, which builds a record
 * preset with this platform and the current client kind.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.model.BaseModel;
import com.google.gson.annotations.SerializedName;

@RouteInfo(path = "infos")
public class Information extends BaseModel<String> {
    public static final String PLATFORM = "android";
    public static final String TEACHER_ROLE = "1";
    public static final String PARENT_ROLE = "2";
    public static final String CLIENT_ID = "client_id";
    public static final String IS_SEND_CLIENT_ID_SUCC = "send_client_id_succ";

    private String id;

    // 1: 老师端， 2：家长端
    private String role;

    @SerializedName("user_id")
    private String userId;

    private String token;

    @SerializedName("client_version")
    private String clientVersion;

    private String platform;

    @Override
    public String getId() {
        return this.id;
    }

    public Information setId(String id) {
        this.id = id;
        return this;
    }

    public String getRole() {
        return role;
    }

    public Information setRole(String role) {
        this.role = role;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Information setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Information setToken(String token) {
        this.token = token;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public Information setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public Information setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Builds a new object on each call. Only platform and role are set, with role chosen from the
     * application's client kind, so id, user id, token and client version stay null until the
     * caller sets them.
     */
    public static Information getInstance() {
        Information information = new Information();
        information.setPlatform(PLATFORM);
        if (AxtApplication.isTeacherClient()) {
            information.setRole(TEACHER_ROLE);
        } else {
            information.setRole(PARENT_ROLE);
        }
        return information;
    }
}
