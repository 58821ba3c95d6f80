/*
 * Decides where the app goes at startup. An open-login deep link logs in with its app_key and
 * secret_body. A valid stored session either checks and refreshes its JWT access token or logs in
 * by the saved secure token. Anything else shows the once-per-version guide or, after one second,
 * the login screen. Login helpers report back through the @OnEvent handlers. With a JWT session,
 * updateUserInfo loads the user together with the school organization and plays a timed splash
 * sequence before login opens the home or profile-completion screen. The three Disposable fields
 * and the delayed jumper are released in onDestroy.
 */
package com.alvivel.axt.activity.base.entry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import at.rags.morpheus.JsonApiObject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.BaseFrameActivity;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.base.account.ExchangeTokenService;
import com.alvivel.axt.activity.parent.ParentGuideActivity;
import com.alvivel.axt.activity.parent.account.ParentCompleteUserInfoActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.account.TeacherCompleteUserInfoActivity;
import com.alvivel.axt.activity.teacher.guide.TeacherGuideActivity;
import com.alvivel.axt.activity.web.AiReportActivity;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.OrganizationManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.lib.util.UmengUtil;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Organization;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.AdvancedClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HttpExceptionHandler;
import com.alvivel.axt.service.retrofitservice.helper.IGlobalNetworkErrorProcessor;
import com.alvivel.axt.service.retrofitservice.helper.InfoHelper;
import com.alvivel.axt.service.retrofitservice.helper.LoginHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtPageUtil;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class SplashActivity extends BaseFrameActivity implements IGlobalNetworkErrorProcessor {

    /**
     * Delay in milliseconds before splashJumper opens the login screen, used when there is no
     * session and no guide to show.
     */
    private static final int pauseTime = 1000;
    /**
     * Seconds left on the access token below which checkToken starts a refresh: 24 * 60 * 60 =
     * 86400, one day. It is compared against a remaining time computed in seconds.
     */
    public static final long TOKEN_SILENCE_REFRESH_THRESHOLD = 24 * 60 * 60;
    /**
     * Within 60 * 60 = 3600 seconds of expiry, the refresh blocks the splash with a progress
     * dialog, and user info loads only after it succeeds. Between 3600 and 86400 seconds the
     * refresh runs in the background.
     */
    public static final long TOKEN_FORCE_REFRESH_THRESHOLD = 60 * 60;
    /**
     * Holds the token-refresh subscription from checkToken so onDestroy can cancel it.
     */
    private Disposable disposable;
    /**
     * Timer driving the splash sequence in updateUserInfo. The skip click, the image click and
     * onDestroy dispose it, so later ticks cannot call login again.
     */
    private Disposable rangeDisposable;
    private Disposable userInfoDisposable;

    @BindView(R.id.logo_image)
    ImageView logoImage;

    @BindView(R.id.skip_view)
    View skipView;

    @BindView(R.id.ad_view)
    ImageView adView;

    /**
     * Posted with the pauseTime delay when nothing else applies. onDestroy removes it so it cannot
     * fire after the activity is gone.
     */
    private Runnable splashJumper = new Runnable() {
        @Override
        public void run() {

            ActivityUtil.jump(SplashActivity.this, LoginActivity.class, -1, null, true);
            SplashActivity.this.finish();
            SplashActivity.this.overridePendingTransition(R.anim.activity_no_ani, R.anim.activity_no_ani);
        }
    };

    /**
     * Set only from a deep link whose host is "login". Both values must be non-empty for the
     * open-id login path.
     */
    private String appKey = null;
    private String secretBody = null;
    public static final String APP_KEY = "app_key";
    public static final String SECRET_BODY = "secret_body";

    public static final String CLIENT_MAC = "client_mac";

    public static final String CLIENT_NAME = "client_name";

    public static final String LANGUAGE = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView, so the splash window uses
        // the parent or teacher style.
        if (AxtApplication.isParentClient()) {
            setTheme(R.style.AppTheme_parent_splash);
        } else {
            setTheme(R.style.AppTheme_teacher_splash);
        }
        MobclickAgent.updateOnlineConfig(this);
        super.onCreate(savedInstanceState);
        Log.e("闪屏页", "我被执行");
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        if (AxtApplication.isDebugMode()) {
            UmengUtil.setUmengDebugMode(true);
        }

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A "login" deep link invalidates the stored session first, so an earlier session is not
        // kept alongside the incoming credentials.
        if (uri != null && "login".equals(uri.getHost())) {
            AxtSession axtSession = AxtApplication.getCurrentSession();
            axtSession.setIsValid(false);
            AxtApplication.setCurrentSession(axtSession);
            appKey = uri.getQueryParameter("app_key");
            secretBody = uri.getQueryParameter("secret_body");
        }
        // Branch order matters. Open-id credentials take precedence over a stored valid session,
        // and the guide or login fallback runs only when neither applies.
        if (StringUtils.isNotEmpty(appKey) && StringUtils.isNotEmpty(secretBody)) {
            Map<String, String> loginQueryMap = new HashMap<>();
            loginQueryMap.put(SECRET_BODY, secretBody);
            loginQueryMap.put(APP_KEY, appKey);
            loginQueryMap.put(CLIENT_NAME, AuthHelper.CLIENT_TYPE);
            loginQueryMap.put(CLIENT_MAC, AuthHelper.MAC);
            loginQueryMap.put(LANGUAGE, AxtUtil.getCurrentLanguageSetting());
            // The "LOGIN" tag matches the @OnEvent("LOGIN") handler login. Failures are routed to
            // "OTHER_LOGIN_ERROR", which shows a toast before opening the login screen.
            LoginHelper loginHelper = HelperCenter.get(LoginHelper.class, this, "LOGIN");
            loginHelper.setErrorCallbackEvent("OTHER_LOGIN_ERROR");
            loginHelper.loginByOpenId(loginQueryMap);
        } else if (AxtApplication.getCurrentSession().isValid()) {
            // With a saved JWT, checkToken validates or refreshes it. Otherwise the secure token
            // stored on the user is decoded and sent with the user id, and failures reach
            // setLoginError.
            if (AXT.hasJWTToken()) {
                checkToken();
            } else {
                AuthHelper authenticationHelper = HelperCenter.get(AuthHelper.class, this, "LOGIN");
                authenticationHelper.setErrorCallbackEvent("LOGIN_ERROR");
                authenticationHelper.loginByToken(AxtApplication.getCurrentSession().getUser().getId(), User.decodeSecureToken(AxtApplication.getCurrentSession().getUser().secure_token));
            }
        } else {
            if (guideCheck()) {
                updateGuide();
                Intent intentGuid;
                if (AxtApplication.isParentClient()) {
                    intentGuid = new Intent(this, ParentGuideActivity.class);
                } else {
                    intentGuid = new Intent(this, TeacherGuideActivity.class);
                }
                intentGuid.putExtras(getDataBundle());
                startActivity(intentGuid);
                finish();
            } else {
                AxtApplication.getHandler().postDelayed(splashJumper, pauseTime);
            }
        }
        // Started on every path, including the guide path that has already called finish.
        ExchangeTokenService.startExchangeTokenService(this);
    }

    /**
     * True while the guide flag for this role and version has not been stored. The default of
     * false means a fresh install shows the guide.
     */
    private boolean guideCheck() {
        if (AxtApplication.isTeacherClient()) {
            return !AxtConfiguration.get(getTeacherShowMaskKey(), false);
        } else {
            return !AxtConfiguration.get(getParentShowMaskKey(), false);
        }
    }

    /**
     * A launch URI with any host invalidates the session before its app_key and secret_body are
     * copied, so the guide screen can receive them. Without a URI the bundle is empty.
     */
    private Bundle getDataBundle() {
        Uri uri = getIntent().getData();
        Bundle data = new Bundle();
        if (uri != null) {
            AxtSession axtSession = AxtApplication.getCurrentSession();
            axtSession.setIsValid(false);
            AxtApplication.setCurrentSession(axtSession);
            data.putString("app_key", uri.getQueryParameter("app_key"));
            data.putString("secret_body", uri.getQueryParameter("secret_body"));
        }
        return data;
    }

    /**
     * Each key is the role prefix plus the version name. Example: version "4.2" gives
     * "AXT_PARENT4.2", so each new version shows the guide once.
     */
    private String getParentShowMaskKey() {
        return "AXT_PARENT" + CommonApplication.getVersionName();
    }

    private String getTeacherShowMaskKey() {
        return "AXT_TEACHER" + CommonApplication.getVersionName();
    }

    private void updateGuide() {
        AxtConfiguration.put(AxtApplication.isTeacherClient() ? getTeacherShowMaskKey() : getParentShowMaskKey(), true);
    }

    @SuppressLint("CheckResult")
    private void updateUserInfo() {
        // The locally cached organizations race a remote fetch. The remote result also refreshes
        // the cache: it keeps only the first organization, or clears the table when none come
        // back.
        Single<List<Organization>> local = OrganizationManager.getInstance()
                .asyncGetOrganization();

        Single<List<Organization>> remote = new AdvancedClazzHelper().getUserOrganization()
                .doOnSuccess(organizations -> {
                    if (organizations != null && organizations.size() > 0) {
                        OrganizationManager.getInstance().createOrUpdate(organizations.get(0));
                    } else {
                        OrganizationManager.getInstance().clearTable();
                    }
                })
                .onErrorReturn(t -> Lists.newArrayList());

        // merge passes on results as each source finishes. The filter drops empty lists, and first
        // takes the earliest non-empty one, or an empty list if both are empty. Example: an empty
        // cache and one remote organization yield that organization.
        Single<List<Organization>> localRemote = Single.merge(local, remote)
                .filter(organizations -> organizations.size() > 0)
                .first(Lists.newArrayList());

        Single<UserDTO> loginGetUserInfo = new InfoHelper().loginGetUserInfo(1);

        // The organization is kept only when exactly one is present; zero or several fall back to
        // the plain-logo sequence.
        userInfoDisposable = Single.zip(loginGetUserInfo, localRemote, (userDTO, organizations) -> {
            Organization organization = null;
            if (organizations != null && organizations.size() == 1) {
                organization = organizations.get(0);
            }

            return new Pair<>(userDTO, organization);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(pair -> {
                    // The zip result arrives on an io thread, so the timer moves to the main
                    // thread before touching views. intervalRange emits 0 to 5, one value per
                    // second, starting immediately.
                    rangeDisposable = Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(i -> {
                                // Without an organization, tick 0 shows the default logo and tick
                                // 2 calls login, about two seconds in. With one, tick 0 shows its
                                // HD logo, and tick 2 shows the startup image with a skip button.
                                // Tick 5 then calls login unless skip or the image was tapped
                                // first.
                                if (pair.second == null) {
                                    if (i == 0) {
                                        logoImage.setImageResource(R.drawable.alo7_logo);
                                    } else if (i == 2) {
                                        login(pair.first);
                                    }
                                } else {
                                    if (i == 0) {
                                        Glide.with(this).load(pair.second.getHdLogo()).into(logoImage);
                                    } else if (i == 2) {
                                        logoImage.setVisibility(View.INVISIBLE);
                                        Glide.with(this).load(pair.second.getSchoolStartupPageLogoUrl()).into(adView);
                                        skipView.setVisibility(View.VISIBLE);
                                        skipView.setOnClickListener(view -> {
                                            login(pair.first);
                                            if (rangeDisposable != null) {
                                                rangeDisposable.dispose();
                                            }
                                        });
                                        // Tapping the startup image stops the timer and runs
                                        // login, which opens the home screen and finishes this
                                        // activity. AiReportActivity then opens on top with the
                                        // organization's startup link.
                                        adView.setOnClickListener(view -> {
                                            if (rangeDisposable != null) {
                                                rangeDisposable.dispose();
                                            }
                                            login(pair.first);
                                            Intent intent = new Intent(this, AiReportActivity.class);
                                            intent.putExtra("WEB_URL", pair.second.getSchoolStartupPageLink());
                                            startActivity(intent);
                                        });
                                    } else if (i >= 5) {
                                        login(pair.first);
                                    }
                                }

                            });
                }, throwable -> {
                    // Only a user-info failure reaches here. After the HTTP error is handled, the
                    // user is sent to the login screen.
                    new HttpExceptionHandler(this).handleHttpError(throwable);
                    jumpLoginActivity();
                });
    }


    /**
     * Called by the timer, by the skip and image clicks, and by the "LOGIN" event. The session is
     * stored before the home screen opens.
     */
    @OnEvent("LOGIN")
    private void login(UserDTO userDTO) {
        User.setCurrentUserSession(userDTO);
        jumpToHomePage(userDTO);
        AxtSharePreferenceUtil.sendInformationForPushMessage(true);
    }

    @OnEvent("LOGIN_ERROR")
    public void setLoginError(HelperError error) {
        jumpLoginActivity();
    }

    @OnEvent("OTHER_LOGIN_ERROR")
    public void setOtherLoginError(HelperError error) {
        DialogUtil.showToast(getString(R.string.oauth_login_failed));
        jumpLoginActivity();
    }

    public void jumpLoginActivity() {
        ActivityUtil.jump(this, LoginActivity.class, -1, null, true);
        finish();
        overridePendingTransition(R.anim.activity_no_ani, R.anim.activity_no_ani);
    }

    /**
     * A finished profile goes to the role's tab home; otherwise the DTO is passed under "KEY_USER"
     * to the profile-completion screen. Parents with finished profiles first get their study
     * messages seeded.
     */
    private void jumpToHomePage(UserDTO user) {
        Bundle extras = new Bundle();
        extras.putSerializable("KEY_USER", user);

        if (AxtApplication.isParentClient()) {
            if (user.isStatusFinished()) {
                initStudyOnLineSystemMessages();
                ActivityUtil.jump(SplashActivity.this, ParentTabHomeActivity.class);
            } else {
                ActivityUtil.jump(this, ParentCompleteUserInfoActivity.class, extras);
            }
        } else {
            if (user.isStatusFinished()) {
                ActivityUtil.jump(SplashActivity.this, TeacherTabHomeActivity.class);
            } else {
                ActivityUtil.jump(this, TeacherCompleteUserInfoActivity.class, extras);
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash cannot be left while routing is in progress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void globalErrorHandler(IHelperError helperError) {

    }

    /**
     * Creates one how-to-study-online notification per self-created child, keyed by passport id.
     * An existing message is left alone, so repeated logins add no duplicates.
     */
    private void initStudyOnLineSystemMessages() {
        List<Student> students = ParentManager.getInstance().getSelfCreateChildren(AxtApplication.getCurrentUserRoleId());
        NotificationMessageManager messageManager = NotificationMessageManager.getInstance();
        if (CollectionUtils.isNotEmpty(students)) {
            for (Student student : students) {
                String messageId = NotificationMessage.makeStudyOnlineMessageId(student.getPassportId());
                final NotificationMessage msg = messageManager.queryForId(messageId);
                if (msg == null) {
                    NotificationMessage m = NotificationMessage.createHowToStudyOnLineMessage(student);
                    messageManager.create(m);
                }
            }

        }
    }

    private void checkToken() {

        User user = AxtApplication.getCurrentUser();
        // A missing user, an invalidated session or an empty user id cannot be refreshed, so the
        // user logs in again.
        if (user == null || !AxtApplication.getCurrentSession().isValid() || StringUtils.isEmpty(user.getId())) {
            jumpLoginActivity();
            return;
        }

        String accessToken = JWTHandler.getSavedAccessToken();
        String refreshToken = JWTHandler.getSavedRefreshToken();
        // An empty access token leaves nothing to refresh, so the local session is cleared before
        // going to login.
        if (!StringUtils.isNotEmpty(accessToken)) {
            AxtPageUtil.invalidateLocalSession();
            jumpLoginActivity();
            return;
        }

        long accessTokenExpirationTime = JWTHandler.getSavedAccessTokenExpirationTime();
        // Remaining lifetime in seconds is the saved expiry minus the current epoch milliseconds /
        // 1000. Example: 1800 s left is under both thresholds, giving a blocking refresh. 18000 s
        // left gives a background refresh, and 100000 s left skips refreshing.
        long accessTokenExpirationTimeIn = accessTokenExpirationTime - AxtDateTimeUtils.getNow().getMillis() / 1000;

        if (accessTokenExpirationTimeIn >= TOKEN_SILENCE_REFRESH_THRESHOLD) {
            updateUserInfo();
        } else {
            long refreshTokenExpirationTime = JWTHandler.getSavedRefreshTokenExpirationTime();
            long refreshTokenExpirationTimeIn = refreshTokenExpirationTime - AxtDateTimeUtils.getNow().getMillis() / 1000;
            // An expired refresh token cannot renew the access token, so the session is cleared.
            if (refreshTokenExpirationTimeIn <= 0) {
                AxtPageUtil.invalidateLocalSession();
                jumpLoginActivity();
                return;
            }
            boolean shouldForceRefresh = accessTokenExpirationTimeIn <= TOKEN_FORCE_REFRESH_THRESHOLD;
            if (shouldForceRefresh) {
                showProgressDialogNotCancelable("");
            }
            // retry(2) resubscribes up to twice, three attempts in all, before onError runs.
            JWTHandler.refreshAccessToken(refreshToken, accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(2)
                    .subscribe(new Observer<JsonApiObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(JsonApiObject jsonApiObject) {
                            hideProgressDialog();
                            if (shouldForceRefresh) {
                                SplashActivity.this.updateUserInfo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a forced refresh treats failure as fatal. A background refresh
                            // ignores it because user info is already loading with the current
                            // token.
                            if (shouldForceRefresh) {
                                hideProgressDialog();
                                AxtPageUtil.finishAllActivitiesAndGoToLogin(SplashActivity.this);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // In the background case user info loads straight away, without waiting for the
            // refresh.
            if (!shouldForceRefresh) {
                SplashActivity.this.updateUserInfo();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the deep-link credentials in the saved state under the same keys used in the
        // login query.
        outState.putString(APP_KEY, appKey);
        outState.putString(SECRET_BODY, secretBody);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the jumper and disposing all three subscriptions stops delayed navigation and
        // view updates after destruction.
        AxtApplication.getHandler().removeCallbacks(splashJumper);
        if (disposable != null) {
            disposable.dispose();
        }

        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }

        if (rangeDisposable != null) {
            rangeDisposable.dispose();
        }
    }
}
