/*
 * Phone login validates the input and sends it through an AuthHelper obtained under the LOGIN
 * event, with LOGIN_ERROR as its error event. The outcome comes back through the @OnEvent methods
 * loginSucc and loginError. Third-party login first authorizes through LoginHandler.
 * OpenUserLoginListener then pulls the token and user id from the result and calls
 * loginByTokenType with the same event pair, so both paths end in loginSucc or loginError.
 * onActivityResult forwards results to LoginHandler so the platform's single sign-on can finish.
 */
package com.alvivel.axt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.account.BindMobileActivity;
import com.alvivel.axt.activity.base.account.ExchangeTokenService;
import com.alvivel.axt.activity.base.account.LoginRegisterBaseActivity;
import com.alvivel.axt.activity.base.account.RegisterNowActivity;
import com.alvivel.axt.activity.base.account.ResetPasswordGetVerifyCodeActivity;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.openuser.LoginHandler;
import com.alvivel.axt.openuser.OnLoginListener;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Login with phone number and password, or with a WeChat, QQ or Weibo account. A successful login
 * stores the session and opens the client's home screen, or the screen that completes the user's
 * info when the user has not finished it; a third-party login whose user has no mobile opens the
 * screen that binds one.
 */
public class LoginActivity extends LoginRegisterBaseActivity {
    private static final String LOGIN = "LOGIN";
    private static final String LOGIN_ERROR = "LOGIN_ERROR";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.edit_phone_number) EditText editPhoneNumber;
    @BindView(R.id.edit_password) EditTextForPasswordWithEyes editPassword;
    @BindView(R.id.login_button) Button loginBtn;
    @BindView(R.id.text_phone_num) TextView textPhoneNumber;
    @BindView(R.id.text_password) TextView textPassword;
    @BindView(R.id.login_by_wechat) ImageView loginByWechat;
    @BindView(R.id.login_by_qq) ImageView loginByQq;
    @BindView(R.id.login_by_weibo) ImageView loginByWeibo;
    @BindView(R.id.select_host_for_debug) LinearLayout selectHost;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.parent_layout) LinearLayout loginScroll;
    @BindView(R.id.share_test) TextView shareTest;
    @BindView(R.id.set_host_port) TextView setHostPort;
    @BindView(R.id.debug_layout) RelativeLayout debugLayout;
    @BindView(R.id.line_phone_num) View linePhoneNum;
    @BindView(R.id.line_password) View linePassword;

    /**
     * Posted when the user leaves the app; screens of the register flow finish on it.
     */
    public static class ExitAppEvent {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        setTitleMiddleText(R.string.login);
        ViewUtil.setGone(lib_title_left_layout);
        editPassword.init(R.drawable.icon_eyeopen_gray, R.drawable.icon_eyeclose_gray);
        // The debug layout, with host and port selection, stays visible only in debug mode.
        if (!AxtApplication.isDebugMode()) {
            ViewUtil.setGone(debugLayout);
        }
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventViewMultipleClick runs on the tapped view before each login attempt, as
                // in the other click handlers.
                preventViewMultipleClick(v);
                login();
            }
        });
    }

    /**
     * The phone is checked before the password, and only the first failure shows an alert.
     */
    void login() {
        String phone = editPhoneNumber.getText().toString();
        String password = editPassword.getEditTextStr();
        // Only the first failing check shows an alert. For example, an invalid phone shows the
        // phone alert even when the password is empty.
        if (!Validator.isPhoneNo(phone)) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.please_input_phone));
        } else if (Validator.isEmpty(password)) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.please_input_password));
        } else {
            // The dialog cannot be cancelled; loginSucc or loginError hides it.
            showProgressDialogNotCancelable(getString(R.string.processing_please_wait));
            // Getting the helper under LOGIN sends its success to loginSucc, and the error event
            // sends failures to loginError.
            AuthHelper helper = getHelper(LOGIN, AuthHelper.class);
            helper.setErrorCallbackEvent(LOGIN_ERROR);
            helper.loginByPhone(phone, password);
        }
    }

    @OnEvent(LOGIN)
    public void loginSucc(UserDTO userDTO) {
        hideProgressDialog();
        // StringUtils.isEmpty is true for both null and "". On this path the session is not stored
        // here.
        if (StringUtils.isEmpty(userDTO.getUser().getMobilePhone())) {
            // A third-party login whose user has no mobile binds one first; the bind screen opens
            // the session and goes on to the password, the info or the home screen.
            getActivityJumper().to(BindMobileActivity.class).jump();
            finish();
            return;
        }
        // The session is stored before push information is sent, the token exchange service starts
        // and navigation happens.
        User.setCurrentUserSession(userDTO);
        AxtSharePreferenceUtil.sendInformationForPushMessage(true);
        ExchangeTokenService.startExchangeTokenService(this);
        // A user whose info is finished goes home; otherwise the info completion screen opens with
        // the same UserDTO.
        if (userDTO.isStatusFinished()) {
            jumpToHomePage();
        } else {
            jumpToInfoCompleteActivity(userDTO);
        }
        // Finishing removes the login screen from the back stack, so pressing back does not return
        // to it.
        finish();
    }

    /**
     * 401 means a wrong phone number or password; other errors go to the common handling.
     */
    @OnEvent(LOGIN_ERROR)
    public void loginError(HelperError error) {
        hideProgressDialog();
        // Only HTTP 401 shows the wrong-credentials alert; any other code goes to
        // toastNetworkError.
        if (error.getHTTPCode() == 401) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.login_fail_please_check));
        } else {
            toastNetworkError(error);
        }
    }

    @OnClick(R.id.login_by_wechat)
    void loginByWechat(View view) {
        loginByOpenUser(view, SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.login_by_qq)
    void loginByQQ(View view) {
        loginByOpenUser(view, SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.login_by_weibo)
    void loginByWeibo(View view) {
        loginByOpenUser(view, SHARE_MEDIA.SINA);
    }

    /**
     * Any platform other than WEIXIN and QQ goes to the Sina login.
     */
    private void loginByOpenUser(View view, SHARE_MEDIA platform) {
        preventViewMultipleClick(view);
        DialogUtil.showToast(getString(R.string.third_party_authorizing));
        OpenUserLoginListener listener = new OpenUserLoginListener();
        if (platform == SHARE_MEDIA.WEIXIN) {
            LoginHandler.getInstance().LoginWeixin(this, listener);
        } else if (platform == SHARE_MEDIA.QQ) {
            LoginHandler.getInstance().loginQQ(this, listener);
        } else {
            LoginHandler.getInstance().loginSina(this, listener);
        }
    }

    @OnClick(R.id.forget_password)
    void forgetPassword(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(ResetPasswordGetVerifyCodeActivity.class).jump();
    }

    @OnClick(R.id.register_now)
    void register(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(RegisterNowActivity.class).jump();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; LoginHandler then finishes a pending single
        // sign-on with it.
        super.onActivityResult(requestCode, resultCode, data);
        LoginHandler.getInstance().onActivityResultWhenSSO(this, requestCode, resultCode, data);
    }

    /**
     * Turns an OAuth result into a login by that platform's token. WeChat gives its id as "openid",
     * QQ and Weibo as "uid".
     */
    class OpenUserLoginListener implements OnLoginListener {
        @Override
        public void onSuccess(SHARE_MEDIA share_media, Map rawData) {
            // A null platform or null data is treated as a failed authorization.
            if (share_media == null || rawData == null) {
                onFail(share_media);
                return;
            }
            String accessToken = (String) rawData.get("access_token");
            String uid;
            int type;
            // QZONE is handled like QQ. Any platform not matched here, such as WEIXIN, reads
            // "openid" and logs in as WeChat.
            if (share_media == SHARE_MEDIA.QZONE || share_media == SHARE_MEDIA.QQ) {
                uid = (String) rawData.get("uid");
                type = AuthHelper.TYPE_QQ;
            } else if (share_media == SHARE_MEDIA.SINA) {
                uid = (String) rawData.get("uid");
                type = AuthHelper.TYPE_WEIBO;
            } else {
                uid = (String) rawData.get("openid");
                type = AuthHelper.TYPE_WECHAT;
            }
            // isNotBlank rejects null, empty and whitespace-only values, so both the token and the
            // id must have text.
            if (StringUtils.isNotBlank(accessToken) && StringUtils.isNotBlank(uid)) {
                showProgressDialogNotCancelable(getString(R.string.processing_please_wait));
                AuthHelper helper = getHelper(LOGIN, AuthHelper.class);
                helper.setErrorCallbackEvent(LOGIN_ERROR);
                helper.loginByTokenType(uid, accessToken, type);
            } else {
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.oauth_login_getInfo_failed));
            }
        }

        @Override
        public void onFail(SHARE_MEDIA share_media) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.oauth_login_failed));
        }

        @Override
        public void onError(Throwable throwable, SHARE_MEDIA share_media) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.oauth_login_failed));
        }

        /**
         * Cancelling and starting authorization show nothing, so a cancelled login leaves the
         * screen as it was.
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    }
}
