/*
 * Shows whether the mobile, WeChat, Weibo and QQ accounts are bound to the current user and starts
 * binding for the ones that are not. onCreate first paints the rows from locally cached statuses,
 * then asks InformationHelper for fresh ones, which arrive in getAccountStatusSucc through the
 * GET_ACCOUNT_STATUS_SUCC event. Tapping an unbound third-party row runs an OAuth login through
 * LoginHandler. OpenUserLoginListener then sends the returned id and access token to the server,
 * and the result comes back on the bind success or failure event. onActivityResult has to hand
 * results to LoginHandler, or the SSO login never calls the listener back.
 */
package com.alvivel.axt.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.base.account.BindMobileFromAccountBindActivity;
import com.alvivel.axt.ext.app.data.local.AccountStatusManager;
import com.alvivel.axt.model.AccountStatus;
import com.alvivel.axt.openuser.LoginHandler;
import com.alvivel.axt.openuser.OnLoginListener;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.ViewLeftRoundImageRightArrow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BaseAccountBindActivity extends MainFrameActivity {

    private static final String GET_ACCOUNT_STATUS_SUCC = "GET_ACCOUNT_STATUS_SUCC";
    private static final String BIND_THIRD_PARTY_ACCOUNT_SUCC = "BIND_THIRD_PARTY_ACCOUNT_SUCC";
    private static final String BIND_THIRD_PARTY_ACCOUNT_FAILED = "BIND_THIRD_PARTY_ACCOUNT_FAILED";

    @BindView(R.id.bind_mobile_layout)
    protected ViewLeftRoundImageRightArrow bindMobileLayout;

    @BindView(R.id.bind_wechat_layout)
    protected ViewLeftRoundImageRightArrow bindWechatLayout;

    @BindView(R.id.bind_weibo_layout)
    protected ViewLeftRoundImageRightArrow bindWeiboLayout;

    @BindView(R.id.bind_qq_layout)
    protected ViewLeftRoundImageRightArrow bindQQLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass sets the layout here, and the @BindView fields are used on the next
        // lines, so they must be filled by the time this call returns.
        super.onCreate(savedInstanceState, R.layout.activity_bind_account);
        bindMobileLayout.setRoundImage(R.drawable.icon_phone_blue);
        bindWechatLayout.setRoundImage(R.drawable.icon_wechat);
        bindWeiboLayout.setRoundImage(R.drawable.icon_wechat_circle);
        bindQQLayout.setRoundImage(R.drawable.icon_shareqq_blue);
        // Cached statuses fill the rows right away so the screen is not blank; the network result
        // later repaints the same rows.
        displayBindStatuses(AccountStatusManager.getInstance().queryForAll());
        InformationHelper informationHelper = HelperCenter.get(InformationHelper.class, this, GET_ACCOUNT_STATUS_SUCC);
        informationHelper.getAccountStatuses();
        // Outside the app variant that isAlo7App reports, only the mobile and WeChat rows stay
        // visible.
        if (!AxtApplication.isAlo7App()) {
            ViewUtil.setGone(bindWeiboLayout);
            ViewUtil.setGone(bindQQLayout);
        }
        // Hidden again in getAccountStatusSucc when the fresh statuses arrive.
        showProgressDialogCancelByTimeout("");
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.account_bind);
    }

    @OnClick(R.id.bind_mobile_layout)
    protected void bindMobile(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(BindMobileFromAccountBindActivity.class).jump();
    }

    @OnClick(R.id.bind_wechat_layout)
    protected void bindWechat(View view) {
        // The install check comes first, so with WeChat missing the user only gets a toast and the
        // click guard and space check are skipped.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            preventViewMultipleClick(view);
            // A false result from checkRomSpace stops the bind before any authorizing toast or
            // login starts.
            if (!checkRomSpace()) {
                return;
            }
            DialogUtil.showToast(getString(R.string.third_party_authorizing));
            LoginHandler.getInstance().LoginWeixin(this, new OpenUserLoginListener());
        }else {
            DialogUtil.showToast(getString(R.string.no_wechat));
        }
    }

    @OnClick(R.id.bind_weibo_layout)
    protected void bindWeibo(View view) {
        preventViewMultipleClick(view);
        if (!checkRomSpace()) {
            return;
        }
        DialogUtil.showToast(getString(R.string.third_party_authorizing));
        LoginHandler.getInstance().loginSina(this, new OpenUserLoginListener());
    }

    @OnClick(R.id.bind_qq_layout)
    protected void bindQQ(View view) {
        // Unlike WeChat, QQ runs the click guard and space check before it checks that QQ is
        // installed.
        preventViewMultipleClick(view);
        if (!checkRomSpace()) {
            return;
        }
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            DialogUtil.showToast(getString(R.string.third_party_authorizing));
            LoginHandler.getInstance().loginQQ(this, new OpenUserLoginListener());
        }else {
            DialogUtil.showToast(getString(R.string.please_install_qq_first));
        }
    }

    @OnEvent(GET_ACCOUNT_STATUS_SUCC)
    void getAccountStatusSucc(List<AccountStatus> statusList) {
        hideProgressDialog();
        displayBindStatuses(statusList);
    }

    /**
     * A null or empty list leaves every row as it is, and unknown platforms are skipped. If a
     * platform appears twice, the later entry wins because each one repaints the row.
     */
    protected void displayBindStatuses(List<AccountStatus> statusList) {
        if (CollectionUtils.isNotEmpty(statusList)) {
            for (AccountStatus accountStatus : statusList) {
                switch (accountStatus.getPlatform()) {
                    case "mobile":
                        // The mobile row shows the user's phone number instead of the generic
                        // bound text, so a current session with a user is needed here.
                        setBindItemStatus(bindMobileLayout, accountStatus.isBinded(), AxtApplication.getCurrentSession().getUser().getMobilePhone());
                        break;
                    case "qq":
                        setBindItemStatus(bindQQLayout, accountStatus.isBinded());
                        break;
                    case "wechat":
                        setBindItemStatus(bindWechatLayout, accountStatus.isBinded());
                        break;
                    case "weibo":
                        setBindItemStatus(bindWeiboLayout, accountStatus.isBinded());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setBindItemStatus(ViewLeftRoundImageRightArrow bindItemLayout, boolean bind) {
        setBindItemStatus(bindItemLayout, bind, "");
    }

    /**
     * A bound row shows the text, hides its arrow and drops its click listener so it cannot start
     * another bind. An unbound row shows the not-bound text and the arrow and accepts clicks
     * again.
     */
    private void setBindItemStatus(ViewLeftRoundImageRightArrow bindItemLayout, boolean bind, String bindText) {
        if (bind) {
            // The two-argument overload passes "", so every third-party row, and a bound mobile
            // row with a blank phone number, falls back to the binded string.
            if (StringUtils.isBlank(bindText)) {
                bindText = getString(R.string.binded);
            }
            bindItemLayout.setRightText(bindText);
            bindItemLayout.displayArrow(false);
            bindItemLayout.setClickable(false);
            bindItemLayout.setOnClickListener(null);
        } else {
            bindItemLayout.setRightText(getString(R.string.not_bind));
            bindItemLayout.displayArrow(true);
            // The ViewBinding class has already put a click listener on each row, so on the first
            // paint this keeps it. A fallback listener is added only after a bound state has
            // cleared the listener, and it is never stacked.
            if (!bindItemLayout.hasOnClickListeners()) {
                bindItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBindItemClick(v);
                    }
                });
            }
            bindItemLayout.setClickable(true);
        }
    }

    private void onBindItemClick(View view) {
        if (view == bindMobileLayout) {
            bindMobile(view);
        } else if (view == bindWechatLayout) {
            bindWechat(view);
        } else if (view == bindWeiboLayout) {
            bindWeibo(view);
        } else if (view == bindQQLayout) {
            bindQQ(view);
        }
    }

    /**
     * The server answers a bind with the whole status list, so repainting flips the newly bound
     * row to bound.
     */
    @OnEvent(BIND_THIRD_PARTY_ACCOUNT_SUCC)
    void bindThirdPartySucc(List<AccountStatus> statusList) {
        hideProgressDialog();
        AxtDialogUtil.showSuccToastWithImage(getString(R.string.bind_success));
        displayBindStatuses(statusList);
    }

    @OnEvent(BIND_THIRD_PARTY_ACCOUNT_FAILED)
    void bindThirdPartyFailed(HelperError helperError) {
        hideProgressDialog();
        // Only the HTTP status picks the message: 403 and 409 have their own texts, and every
        // other code gets the generic failure text.
        switch (helperError.getHTTPCode()) {
            //第三方账号已注册过
            case 403:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.third_party_account_has_been_registered));
                break;

            //第三方账号已绑定过
            case 409:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.third_party_account_has_bond_this_third_party));
                break;
            default:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.bind_failed));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with a request code above 1 that carry data show the non-cancelable wait
        // dialog. Codes 0 and 1, or a null Intent, skip it.
        if (requestCode > 1 && data != null) {
            showProgressDialogNotCancelable(getString(R.string.oauth_login_please_wait));
        }
        // Forwarded in every case, whether or not the dialog was shown, so the login SDK can
        // finish and call OpenUserLoginListener.
        LoginHandler.getInstance().onActivityResultWhenSSO(this, requestCode, resultCode, data);
    }

    /**
     * Each bind click creates a new listener, which receives the outcome of a single login
     * attempt.
     */
    class OpenUserLoginListener implements OnLoginListener {
        @Override
        public void onSuccess(SHARE_MEDIA share_media, Map rawData) {
            // Each path below either hides this dialog itself or leaves it to the bind success or
            // failure handler.
            showProgressDialogCancelByTimeout("");
            if (share_media == null || rawData == null) {
                onFail(share_media);
                return;
            }
            // QZONE and QQ are both bound as "qq". Any platform other than these and SINA takes
            // the WeChat branch.
            if (share_media == SHARE_MEDIA.QZONE || share_media == SHARE_MEDIA.QQ) {
                Log.e("platform", "QQ");
                onSuccessQQ(rawData);
            } else if (share_media == SHARE_MEDIA.SINA) {
                Log.e("platform", "SINA");
                onSuccessSina(rawData);
            } else {
                Log.e("platform", "weChat");
                onSuccessWechat(rawData);
            }
        }

        private void onSuccessSina(Map rawData) {
            // Sina and QQ read the id from "uid", while WeChat reads "openid". The cast requires a
            // String value.
            String uid = (String) rawData.get("uid");
            bindAccount(uid, "weibo", rawData);
        }

        private void onSuccessQQ(Map rawData) {
            String openId = (String) rawData.get("uid");
            bindAccount(openId, "qq", rawData);
        }

        private void onSuccessWechat(Map rawData) {
            String openId = (String) rawData.get("openid");
            bindAccount(openId, "wechat", rawData);

        }

        /**
         * The token and the id must both be non-blank before anything is sent. Otherwise the user
         * gets an error toast and the dialog is closed.
         */
        private void bindAccount(String uId, String platform, Map rawData) {
            String accessToken = (String) rawData.get("access_token");
            if (StringUtils.isNotBlank(accessToken) && StringUtils.isNotBlank(uId)) {
                InformationHelper helper = getHelper(BIND_THIRD_PARTY_ACCOUNT_SUCC, InformationHelper.class);
                // The error event is set before the request goes out, so a failure reaches
                // bindThirdPartyFailed rather than being lost.
                helper.setErrorCallbackEvent(BIND_THIRD_PARTY_ACCOUNT_FAILED);
                helper.bindThirtPartyAccounts(uId, platform, accessToken);
            } else {
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.oauth_login_getInfo_failed));
                hideProgressDialog();
            }
        }

        @Override public void onFail(SHARE_MEDIA share_media) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.bind_failed));
            hideProgressDialog();
        }

        @Override public void onError(Throwable throwable, SHARE_MEDIA share_media) {
            // The throwable's message is appended directly after the bind-failed text.
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.bind_failed) + throwable.getMessage());
            hideProgressDialog();
        }

        @Override public void onCancel(SHARE_MEDIA share_media) {
            // A cancel while offline is reported as a network error instead of a user cancel.
            if (!Device.isNetworkConnected()) {
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
            } else {
                DialogUtil.showToast(getString(R.string.cancel_bind));
            }
            hideProgressDialog();
        }

        /**
         * Nothing to do here; the progress dialog is shown only once onSuccess starts the server
         * bind.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    }
}
