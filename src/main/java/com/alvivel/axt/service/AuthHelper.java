/*
 * Builds authentication requests for phone, token and third-party login, SMS verification codes,
 * logout and password reset. Each request is sent through BaseHelper's remote dispatch, so results
 * reach this helper's listeners. The static values for device id, client type and role are
 * computed once when the class loads. Logout also marks the current session invalid when its
 * callback runs.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.remote.OauthRemoteManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.util.AuthForRoute;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;

public class AuthHelper extends BaseHelper<User> {

  /**
   * Values for the type argument of loginByTokenType.
   */
  public static final int TYPE_QQ = 17;
  public static final int TYPE_WEIBO = 18;
  public static final int TYPE_WECHAT = 19;

  /**
   * Holds the value of Device.getDeviceId() and is read once at class load; being public and
   * non-final, any code can reassign it.
   */
  public static String MAC = Device.getDeviceId();

  public static String CLIENT_TYPE = AxtApplication.getClientType();
  private static final int TEACHER_ROLE = 1;
  private static final int PARENT_ROLE = 2;

  /**
   * 1 on a teacher client, 2 on any other client, fixed at class load.
   */
  public static int ROLE = AxtApplication.isTeacherClient() ? TEACHER_ROLE : PARENT_ROLE;

  public void loginByPhone(String phone, String password) {
    dispatchRemoteEvent(OauthRemoteManager.createRequestObject2LoginByPhone(phone, password));
  }

  public void loginByToken(String personId, String accessToken) {
    dispatchRemoteEvent(OauthRemoteManager.createRequestObject2LoginByToken(personId, accessToken));
  }

  /**
   * type is expected to be one of the TYPE_ constants above.
   */
  public void loginByTokenType(String userId, String accessToken, int type) {
    dispatchRemoteEvent(OauthRemoteManager.createRequestObject2LoginByThirdParty(userId, accessToken, type));
  }

  /**
   * Skips global error handling and the local database sync, uses HTTPS, and parses the reply into
   * a DataMap, so callers must handle errors themselves.
   */
  public void getVerifyCode(String mobile) {
    RequestObject requestObject =
      RequestObject.make(AuthForRoute.class).setCustomAction("register_sms")
                   .addJsonPrarm("mobile_phone", mobile).setResultClass(DataMap.class)
                   .skipGlobalHandleError().skipSyncDB().setHttps().verify();
    dispatchRemoteEvent(requestObject);
  }

  public void logout() {
    // The token sent to the server is the value stored under the "client_id" shared preference.
    RequestObject requestObject =
      RequestObject.make(AuthForRoute.class).setCustomAction("logout").addJsonPrarm(
        "token",
        AxtSharePreferenceUtil.getValueByKey("client_id")).skipSyncDB().verify()
                   .setResultClass(DataMap.class).skipGlobalHandleError();

    dispatchRemoteEvent(requestObject, new HelperInnerCallback() {
      @Override
      public void call(Object obj) {

        // The session is invalidated and stored back before dispatching, so listeners already see
        // the logged-out session.
        AxtSession session = AxtApplication.getCurrentSession();
        session.setIsValid(false);
        AxtApplication.setCurrentSession(session);
        AuthHelper.this.dispatch(obj);
      }
    });
  }

  public void forgetPassword(String phoneNum) {

    // Same request settings as getVerifyCode, but for the "forget_password" action.
    RequestObject requestObject =
      RequestObject.make(AuthForRoute.class).setCustomAction("forget_password")
                   .addJsonPrarm("mobile_phone", phoneNum).setResultClass(DataMap.class)
                   .skipSyncDB().skipGlobalHandleError().setHttps().verify();
    dispatchRemoteEvent(requestObject);

  }
}
