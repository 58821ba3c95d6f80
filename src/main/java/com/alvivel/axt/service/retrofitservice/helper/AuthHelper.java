/*
 * Issues login, verification-code, password-reset and logout requests through the base helper's
 * sendRequest. Login requests go to the HTTPS service. Each sends the credentials plus the client
 * name, device id and current language, along with a role code fixed when the class loads. Logout
 * uses the plain service and marks the current session invalid before passing the result on
 * through dispatch.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtUtil;

import java.util.HashMap;
import java.util.Map;

public class AuthHelper extends AxtBaseHelper {
    /**
     * Type codes accepted by loginByTokenType to choose the third-party login endpoint.
     */
    static public final int TYPE_QQ = 17;
    static public final int TYPE_WEIBO = 18;
    static public final int TYPE_WECHAT = 19;
    /**
     * Read once when the class loads, so later changes to the device id, client type or client
     * kind are not picked up.
     */
    static public String MAC = Device.getDeviceId();
    static public String CLIENT_TYPE = AxtApplication.getClientType();
    private static final int TEACHER_ROLE = 1;
    private static final int PARENT_ROLE = 2;
    /**
     * Role code sent with every login: 1 for the teacher client, 2 otherwise.
     */
    static public int ROLE = AxtApplication.isTeacherClient() ? TEACHER_ROLE : PARENT_ROLE;

    public void loginByPhone(String userNmae, String pwd) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile_phone", userNmae);
        data.put("client_mac", MAC);
        data.put("password", pwd);
        data.put("client_name", CLIENT_TYPE);
        data.put("language", AxtUtil.getCurrentLanguageSetting());
        sendRequest(getHttpsApiService().loginByPhone(data, ROLE, true));
    }

    public void loginByToken(String uid, String secureToken) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("secure_token", secureToken);
        data.put("client_name", CLIENT_TYPE);
        data.put("client_mac", MAC);
        data.put("language", AxtUtil.getCurrentLanguageSetting());
        sendRequest(getHttpsApiService().loginByToken(data, ROLE, true));
    }

    /**
     * Any type other than the three codes sends no request.
     */
    public void loginByTokenType(String uid, String access_token, int type) {
        if (type == TYPE_QQ) {
            sendRequest(getHttpsApiService().loginByQQ(setDataMap(uid, access_token, CLIENT_TYPE, MAC,
                    AxtUtil.getCurrentLanguageSetting()), ROLE, true));
        } else if (type == TYPE_WECHAT) {
            sendRequest(getHttpsApiService().loginByWeichat(setDataMap(uid, access_token, CLIENT_TYPE, MAC,
                    AxtUtil.getCurrentLanguageSetting()), ROLE, true));
        } else if (type == TYPE_WEIBO) {
            sendRequest(getHttpsApiService().loginByWeiBo(setDataMap(uid, access_token, CLIENT_TYPE, MAC,
                    AxtUtil.getCurrentLanguageSetting()), ROLE, true));
        }
    }

    /**
     * Builds the body shared by the third-party logins; each provider gets the same five keys.
     */
    private Map<String, String> setDataMap(String uid, String accessToken, String clientName, String clientMac, String language) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("access_token", accessToken);
        data.put("client_name", clientName);
        data.put("client_mac", clientMac);
        data.put("language", language);
        return data;
    }

    public void getVerifyCode(String mobileNumber) {
        sendRequest(getHttpsApiService().getVerifyCode(mobileNumber));
    }

    public void logout() {
        // The client id stored in shared preferences is what the logout request identifies.
        sendRequest(getApiService().logout(AxtSharePreferenceUtil.getValueByKey("client_id")), new HelperInnerCallback() {

            @Override
            public void call(Object data) {
                AxtSession session = AxtApplication.getCurrentSession();
                // The session is fetched, flagged invalid and stored back before the result is
                // dispatched.
                session.setIsValid(false);
                AxtApplication.setCurrentSession(session);
                dispatch(data);
            }
        });
    }

    public void forgetPassword(String mobile) {
        sendRequest(getHttpsApiService().forgetPassword(mobile));
    }

}
