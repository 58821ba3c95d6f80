/*
 * Builds and dispatches the app's authentication requests: password change, registration, password
 * reset, forgot-password, login by phone, by jump token or by third-party access token, the
 * bind-mobile SMS, mobile binding and setting a password after binding. Static factory methods
 * only assemble a RequestObject through a fluent chain of target model class, custom action, JSON
 * parameters, result class and flags. A few instance methods pass such an object to
 * dispatchRemoteWithRequestObject, inherited from BaseRemoteManager. Login and binding requests
 * take client MAC, client name and role from static AuthHelper fields, while registration reads
 * them from Device and AxtApplication.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Oauth;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.model.util.Auth2ForRoute;
import com.alvivel.axt.model.util.AuthForRoute;
import com.alvivel.axt.service.AuthHelper;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.utils.AxtUtil;

/**
 * Dispatch happens only in registerGetVerifyCode, bindMobile and setPswAfterBindMobile; every
 * other method just returns a request for the caller to send.
 */
public class OauthRemoteManager extends BaseRemoteManager {

    /**
     * JSON keys shared by several builders; keys such as new_password and secure_token are written
     * inline where they are used.
     */
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_CLIENT_NAME = "client_name";
    private static final String PARAM_CLIENT_MAC = "client_mac";
    private static final String PARAM_MOBILE_PHONE = "mobile_phone";
    private static final String PARAM_VERIFY_CODE = "verify_code";
    private static final String PARAM_ROLE = "role";
    private static final String PARAM_LANGUAGE = "language";

    public OauthRemoteManager(BaseHelper helper) {
        super(helper);
    }

    // 修改密码
    public static RequestObject createRequestObject2ChangePassword(String mobilePhone,
                                                                   String clientMac, String password, String clientName, String newPassword) {
        // Unlike registration, client MAC and client name come from the caller rather than from
        // Device or AuthHelper. The reply is read as User, and setWithRootKey(true) is applied
        // after verify(), as in the register-SMS request.
        return RequestObject.make(Oauth.class)
                .addJsonPrarm(PARAM_MOBILE_PHONE, mobilePhone)
                .addJsonPrarm(PARAM_CLIENT_MAC, clientMac)
                .addJsonPrarm(PARAM_PASSWORD, password)
                .addJsonPrarm(PARAM_CLIENT_NAME, clientName)
                .addJsonPrarm("new_password", newPassword)
                .setCustomAction("change_password")
                .setResultClass(User.class)
                .setHttps()
                .skipGlobalHandleError()
                .verify()
                .setWithRootKey(true);
    }

    // 注册
    public static RequestObject createRequestObject2Register(String mobilePhone,
                                                               String verifyCode, String password) {
        // Role is 1 when AxtApplication reports a teacher client and 2 otherwise, and the Device
        // id serves as client_mac. The reply is read as UserDTO with skipSyncDB() set, as in the
        // login builders.
        return RequestObject.make(Oauth.class)
                .setCustomAction("users")
                .addJsonPrarm(PARAM_MOBILE_PHONE, mobilePhone)
                .addJsonPrarm(PARAM_VERIFY_CODE, verifyCode).addJsonPrarm(PARAM_CLIENT_MAC, Device.getDeviceId())
                .addJsonPrarm(PARAM_PASSWORD, password)
                .addJsonPrarm(PARAM_CLIENT_NAME, AxtApplication.getClientType())
                .addJsonPrarm(PARAM_ROLE, AxtApplication.isTeacherClient() ? 1 : 2)
                .addJsonPrarm("additional_info", true)
                .setResultClass(UserDTO.class).skipGlobalHandleError().skipSyncDB().setHttps().verify();
    }

    // 重置密码
    public static RequestObject createRequestObject2ResetPassword(String mobilePhone,
                                                                  String verifyCode, String password) {
        // Needs the SMS verify code together with the new password. Unlike change-password it
        // sends no client fields, and the reply is read as a generic DataMap.
        return RequestObject.make(Oauth.class)
                .addJsonPrarm(PARAM_MOBILE_PHONE, mobilePhone)
                .addJsonPrarm(PARAM_VERIFY_CODE, verifyCode)
                .addJsonPrarm(PARAM_PASSWORD, password)
                .setCustomAction("reset_password")
                .setResultClass(DataMap.class)
                .setHttps()
                .skipGlobalHandleError()
                .verify();
    }

    // 请求忘记密码
    public RequestObject createRequestObject2ForgetPassword(String mobilePhone) {
        // Ends with create() instead of verify() and sets neither setHttps() nor
        // skipGlobalHandleError(), so unlike the other builders it does not opt out of global
        // error handling.
        return RequestObject.make(Oauth.class)
                .addJsonPrarm(PARAM_MOBILE_PHONE, mobilePhone)
                .setCustomAction("forget_password").create();
    }

    // 通过手机号登录
    public static RequestObject createRequestObject2LoginByPhone(String phoneNum, String password) {
        // Targets AuthForRoute rather than Oauth and sends whatever MAC, client type and role the
        // static AuthHelper fields hold at call time, plus the current language setting.
        return RequestObject
                .make(AuthForRoute.class)
                .setCustomAction("login")
                .addJsonPrarm(PARAM_MOBILE_PHONE, phoneNum)
                .addJsonPrarm(PARAM_CLIENT_MAC, AuthHelper.MAC)
                .addJsonPrarm(PARAM_PASSWORD, password)
                .addJsonPrarm(PARAM_CLIENT_NAME, AuthHelper.CLIENT_TYPE)
                .addJsonPrarm(PARAM_ROLE, AuthHelper.ROLE)
                .addJsonPrarm("additional_info", true)
                .addJsonPrarm(PARAM_LANGUAGE, AxtUtil.getCurrentLanguageSetting())
                .setResultClass(UserDTO.class)
                .skipGlobalHandleError()
                .skipSyncDB()
                .setHttps().verify();
    }

    // 通过跳转口令登录
    public static RequestObject createRequestObject2LoginByToken(String userId, String secureToken) {
        // Logs in with a user id plus a secure token instead of a password. Apart from those two
        // fields it sends the same client, role, language and additional_info parameters as phone
        // login.
        return RequestObject.make(AuthForRoute.class)
                .setCustomAction("login_by_token")
                .addJsonPrarm(PARAM_LANGUAGE, AxtUtil.getCurrentLanguageSetting())
                .addJsonPrarm("uid",userId)
                .addJsonPrarm(PARAM_CLIENT_MAC, AuthHelper.MAC)
                .addJsonPrarm("secure_token",secureToken)
                .addJsonPrarm(PARAM_CLIENT_NAME,AuthHelper.CLIENT_TYPE)
                .addJsonPrarm(PARAM_ROLE, AuthHelper.ROLE)
                .addJsonPrarm("additional_info",true)
                .setResultClass(UserDTO.class).skipGlobalHandleError().setHttps()
                .skipSyncDB().verify();
    }

    // 通过第三方授权登录
    public static RequestObject createRequestObject2LoginByThirdParty(String userId, String accessToken, int type) {
        // An unmatched type leaves action as the empty string, which is still passed to
        // setCustomAction below.
        String action = "";
        // The case labels compile only because the AuthHelper type values are constants; for
        // example, a type equal to AuthHelper.TYPE_QQ selects qq_by_access_token.
        switch(type) {
            case AuthHelper.TYPE_WECHAT:
                action = "wechat_by_access_token";
                break;
            case AuthHelper.TYPE_WEIBO:
                action = "weibo_by_access_token";
                break;
            case AuthHelper.TYPE_QQ:
                action = "qq_by_access_token";
                break;
            default:
                break;
        }

        // Unlike phone and token login, this targets Auth2ForRoute, the same model used by the
        // bind-mobile and set-password requests that follow a third-party login.
        return RequestObject.make(Auth2ForRoute.class)
                .setCustomAction(action)
                .addJsonPrarm("uid", userId)
                .addJsonPrarm(PARAM_CLIENT_MAC, AuthHelper.MAC)
                .addJsonPrarm(PARAM_CLIENT_NAME, AuthHelper.CLIENT_TYPE)
                .addJsonPrarm(PARAM_ROLE, AuthHelper.ROLE)
                .addJsonPrarm(PARAM_LANGUAGE, AxtUtil.getCurrentLanguageSetting())
                .addJsonPrarm("access_token", accessToken)
                .addJsonPrarm("additional_info",true)
                .setResultClass(UserDTO.class)
                .skipGlobalHandleError()
                .setHttps()
                .skipSyncDB()
                .verify();
    }

    // 第三方授权登录后，发送绑定手机验证码
    public static RequestObject createRequest2GetBindMobileSms(String phoneNumber){
        // Only the phone number is sent. The result class is set last, after verify(), and the
        // reply is read as DataMap.
        return RequestObject.make(Auth2ForRoute.class)
                .setCustomAction("mobile_sms")
                .addJsonPrarm(PARAM_MOBILE_PHONE, phoneNumber)
                .skipGlobalHandleError()
                .setHttps()
                .skipSyncDB()
                .verify()
                .setResultClass(DataMap.class);
    }

    /**
     * An instance method that uses no instance state; it builds the register-SMS request that
     * registerGetVerifyCode dispatches.
     */
    public RequestObject createRequestObject2RegisterGetVerifyCode(String mobilePhone) {
        return RequestObject.make(Oauth.class).addJsonPrarm(PARAM_MOBILE_PHONE, mobilePhone)
                .setCustomAction("register_sms")
                .setHttps()
                .skipGlobalHandleError()
                .verify()
                .setWithRootKey(true);
    }

    // 注册时获取验证码
    public void registerGetVerifyCode(String mobilePhone) {
        dispatchRemoteWithRequestObject(createRequestObject2RegisterGetVerifyCode(mobilePhone));

    }

    // 绑定手机；isSkipBind 为 true 时不带手机号和验证码，跳过绑定
    public RequestObject createRequest2BindMobile(String phoneNumber, String verifyCode, boolean isSkipBind) {
        // Client name, MAC, role and language are sent whether or not the bind is skipped.
        RequestObject requestObject = RequestObject.make(Auth2ForRoute.class).setCustomAction("bind_mobile")
                .addJsonPrarm(PARAM_CLIENT_NAME, AuthHelper.CLIENT_TYPE)
                .addJsonPrarm(PARAM_CLIENT_MAC, AuthHelper.MAC)
                .addJsonPrarm(PARAM_ROLE, AuthHelper.ROLE)
                .addJsonPrarm(PARAM_LANGUAGE, AxtUtil.getCurrentLanguageSetting());

        // With isSkipBind true, phoneNumber and verifyCode are never read, so the request carries
        // only the client and language fields.
        if (!isSkipBind) {
            requestObject
                .addJsonPrarm(PARAM_MOBILE_PHONE, phoneNumber)
                .addJsonPrarm(PARAM_VERIFY_CODE, verifyCode);
        }

        // Flags and the UserDTO result class are set on requestObject only after the optional
        // phone fields.
        requestObject.skipGlobalHandleError()
                .skipSyncDB()
                .setHttps()
                .verify()
                .setResultClass(UserDTO.class);
        return requestObject;
    }

    // 第三方授权登录后，手机绑定
    public void bindMobile(String phoneNumber, String verifyCode, boolean isSkipBind) {
        dispatchRemoteWithRequestObject(createRequest2BindMobile(phoneNumber, verifyCode, isSkipBind));

    }

    // 绑定手机后设置密码
    public void setPswAfterBindMobile(String password){
        // Sends only the password under Auth2ForRoute's set_password action. It ends with update()
        // where most builders use verify(), and the reply is read as DataMap.
        RequestObject requestObject = RequestObject.make(Auth2ForRoute.class).setCustomAction("set_password").addJsonPrarm(PARAM_PASSWORD,password);
        requestObject.skipGlobalHandleError().skipSyncDB()
                .update()
                .setResultClass(DataMap.class)
                .setHttps();

        dispatchRemoteWithRequestObject(requestObject);
    }
}
