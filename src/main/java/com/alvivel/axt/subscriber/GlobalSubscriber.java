/*
 * Reacts to app-wide bus events. Failed requests marked for global handling are routed by HTTP
 * sub-code to a token relogin, an entity-not-found post, a forced update or a logout. Foreground
 * events refresh push, session and user data. Token relogin and the user-info refresh both end in
 * login or setLoginError; the @OnEvent tags LOGIN and LOGIN_ERROR tie these two methods to the
 * helper results. A successful login encodes the returned secure token, replaces the current
 * session and saves the user, parent and teacher records, while operation message responses open a
 * message window one second later in a cleared task.
 */
package com.alvivel.axt.subscriber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.HeartBeatService;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.event.ActivityOnPauseEvent;
import com.alvivel.android.lib.app.event.ActivityOnResumeEvent;
import com.alvivel.android.lib.app.event.AppOnForegroundEvent;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.OperationMessageWindowActivity;
import com.alvivel.axt.event.EntityNotFoundEvent;
import com.alvivel.axt.event.OperationMessageResponse;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.receiver.ProtectRunner;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.IGlobalNetworkErrorProcessor;
import com.alvivel.axt.service.retrofitservice.helper.InfoHelper;
import com.alvivel.axt.service.retrofitservice.helper.ResponseObserver;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.UpdateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSubscriber implements IGlobalNetworkErrorProcessor {

    /**
     * Static, so every instance shares it; each LOGIN success passes through it before the session
     * is rewritten.
     */
    private static ProtectRunner protectRunner = ProtectRunner.Of(5L);

    public static final String LOGIN = "LOGIN";
    /**
     * Error tag handed to AuthHelper through setErrorCallbackEvent, which routes failures to
     * setLoginError.
     */
    public static final String LOGIN_ERROR = "LOGIN_ERROR";
    static Context context = CommonApplication.getContext();

    /**
     * Event classes that skip global handling for 401 or 404; isInstanceOf checks each event
     * against them, and subclasses count as matches.
     */
    List<Class<?>> event_clazzes_must_ignored_by_401 = new ArrayList<Class<?>>();
    List<Class<?>> event_clazzes_must_ignored_by_404 = new ArrayList<Class<?>>();

    public void onEvent(Object o) {
    }

    /**
     * Only events whose statusCode is fail_maybe_handled_globally are acted on. statusCodeSub then
     * picks the handler, for example 410 forces an update, and any code other than 401, 404, 410
     * or 503 is only logged.
     */
    public void onEvent(AbstractEvent<?> event) {
        if (!needHandleGlobally(event)) {
            return;
        } else if (event.statusCodeSub == 401) {
            handleHttp_401(event);
        } else if (event.statusCodeSub == 410) {
            handleHttp_410(event);
        } else if (event.statusCodeSub == 404) {
            handleHttp_404(event);
        } else if (event.statusCodeSub == 503) {
            handleHttp_503(event);
        } else {
            LogUtil.e("没有找到HTTP code handler![" + event.statusCodeSub + "]");
        }
    }

    @OnEvent(LOGIN)
    public void login(final UserDTO userDTO) {
        // Runs the session rewrite through the shared protectRunner rather than calling
        // processSucc directly.
        protectRunner.run(new Runnable() {
            public void run() {
                processSucc(userDTO);
            }
        });
    }

    @OnEvent(LOGIN_ERROR)
    public void setLoginError(HelperError error) {
        // Only errors flagged as logout end the session, using the token-expired message; other
        // login errors are dropped.
        if (error.isLogout()) {
            AxtUtil.logout(AxtApplication.getContext().getString(R.string.global_error_http_401_login_token_expired_need_relogin));
        }
    }

    /**
     * Public and static so other paths can store a session the same way. The token is encoded
     * before the session is built, and loginByToken decodes it again before sending it.
     */
    public static void encodeUser(User user) {
        Log.e("用户信息：", user.toString());
        user.secure_token = User.encodeSecureToken(user.secure_token);
        AxtApplication.setCurrentSession(new AxtSession(user), true);
    }

    private void processSucc(UserDTO dto) {
        User user = dto.getUser();
        Parent parent = dto.getParent();
        Teacher teacher = dto.getTeacher();

        // Runs before the session and the records are written, so the writes go to the database as
        // it stands after any reset.
        AxtDataBaseHelper.resetDatabaseIfNecessary(user);

        GlobalSubscriber.encodeUser(user);

        // Parent and teacher may be absent from the DTO; each is saved only when present.
        if (teacher != null) TeacherManager.getInstance().createOrUpdate(teacher);
        if (parent != null) ParentManager.getInstance().createOrUpdate(parent);
        if (user != null) UserManager.getInstance().createOrUpdate(user);
    }

    private void handleHttp_401(AbstractEvent<?> event) {
        if (isInstanceOf(event, event_clazzes_must_ignored_by_401)) {
            return;
        }
        // 401 表示会话过期, 用token重新登录
        loginByToken();
    }

    private void handleHttp_404(AbstractEvent<?> event) {
        if (isInstanceOf(event, event_clazzes_must_ignored_by_404)) {
            return;
        }
        // A 404 becomes an EntityNotFoundEvent only when the extra data is a JSONObject holding
        // both entity_type and entity_id. If either key is missing, a JSONException is printed and
        // nothing is posted.
        Object extraObj = event.getExtraData();
        if (extraObj instanceof JSONObject) {
            JSONObject entityObj = (JSONObject) extraObj;
            try {
                String type = entityObj.getString("entity_type");
                String id = entityObj.getString("entity_id");
                EntityNotFoundEvent evt = new EntityNotFoundEvent();
                evt.entity_type = type;
                evt.entity_id = id;
                evt.originalJson = entityObj;
                CommonApplication.getEventBus().post(evt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleHttp_410(AbstractEvent<?> event) {
        // 410 表示客户端是旧的APP, 请求被拒绝, 需要去刷新APP
        UpdateUtil.showForceUpdate(AxtApplication.getContext());
    }

    private void handleHttp_503(AbstractEvent<?> event) {
        // 503 提示用户并退出登录
        AxtUtil.logout(AxtApplication.getContext().getString(R.string.http_503));
    }

    /**
     * Returns true when Obj is null or is an instance of any listed class, so an empty list
     * matches only null.
     */
    private boolean isInstanceOf(Object Obj, List<Class<?>> classes) {
        if (Obj == null) {
            return true;
        }
        for (Class<?> clazz : classes) {
            if (clazz.isInstance(Obj)) {
                return true;
            }
        }
        return false;
    }

    private boolean needHandleGlobally(AbstractEvent<?> event) {
        return event.statusCode == EventStatus.fail_maybe_handled_globally;
    }

    public void onEvent(AppOnForegroundEvent event) {
        // Third-party refresh needs a user plus either a JWT token or a valid session.
        if (AxtApplication.getCurrentSession().getUser() != null) {
            if (AXT.hasJWTToken() || AxtApplication.getCurrentSession().isValid()) {
                updateThirdPartyInfo();
            }
        }
        // With too little storage the user is logged out instead of refreshed. Otherwise a JWT
        // token leads to a user-info fetch, its absence leads to a token relogin, and the
        // heartbeat is restarted in both cases.
        if (AxtUtil.isEnoughRomSpace()) {
            if (AXT.hasJWTToken()) {
                updateUserInfo();
            } else {
                loginByToken();
            }
            HeartBeatService.restart();
        } else {
            AxtUtil.logout(AxtApplication.getContext().getString(R.string.error_message_not_enough_rom_space));
        }
    }

    private void updateThirdPartyInfo() {
        // update push clientId
        AxtSharePreferenceUtil.sendInformationForPushMessage(false);
        AxtApplication.onAXTSessionRecover();
        // reset flag
        AxtConfiguration.put("HAS_OPERATION_POPUP_THIS_TIME", false);
        AVImClientManager.updateConversationMuteInfo();
    }


    /**
     * Fetches on an IO thread and delivers the result on the main thread. Success reuses login, so
     * the user is stored exactly as after a token relogin, and failure reuses setLoginError.
     */
    private void updateUserInfo() {
        InfoHelper infoHelper = new InfoHelper();
        infoHelper.loginGetUserInfo(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<UserDTO>(GlobalSubscriber.this) {
                    @Override
                    public void onSuccess(final UserDTO dto) {
                        GlobalSubscriber.this.login(dto);
                    }

                    @Override
                    public void onFail(HelperError error) {
                        GlobalSubscriber.this.setLoginError(error);
                    }
                });
    }

    /**
     * Synchronized, so callers on this instance enter one at a time. It returns without a request
     * when the session is invalid, for example after invalidateLocalSession, and it decodes the
     * stored token because encodeUser saved it encoded.
     */
    synchronized private void loginByToken() {
        AxtSession session = AxtApplication.getCurrentSession();
        if (!session.isValid()) {
            return;
        }
        AuthHelper helper = HelperCenter.get(AuthHelper.class, GlobalSubscriber.this, LOGIN);
        helper.setErrorCallbackEvent(LOGIN_ERROR);
        helper.loginByToken(session.getUser().getId(), User.decodeSecureToken(session.getUser().secure_token));
    }

    @Override
    public void globalErrorHandler(IHelperError error) {

    }

    public void onEvent(ActivityOnResumeEvent event) {

    }

    public void onEvent(ActivityOnPauseEvent event) {

    }

    /**
     * Does nothing for a null event. With a message it opens the window; otherwise it logs the
     * helper error's HTTP code and message.
     */
    public void onEvent(OperationMessageResponse event) {
        if (event != null) {
            if (event.getOperationMessage() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_OPERATIONMESSAGE", event.getOperationMessage());
                // NEW_TASK is required to start an activity from the application context, and
                // CLEAR_TASK removes the activities already in that task.
                final Intent L_WelcomeIntent = new Intent();
                L_WelcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                L_WelcomeIntent.setClass(CommonApplication.getContext(),
                        OperationMessageWindowActivity.class);
                L_WelcomeIntent.putExtras(bundle);
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one; the start is delayed by 1000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        CommonApplication.getContext().startActivity(L_WelcomeIntent);
                    }
                }, 1000);
            } else if (event.getHelperError() != null) {
                Log.d("OperationMessage", StringUtils.join("Get operation message failed, error code ", event.getHelperError().getHTTPCode(), ", error message ", event.getHelperError().getMessage()));
            }
        }
    }

}
