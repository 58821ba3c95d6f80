/*
 * Confirms a courseware login from a scanned QR code. When the user taps login, the scanned code
 * from the launching intent is resolved to its target, and the saved JWT tokens are sent so that
 * target is signed in. The request chain runs on the IO scheduler and its result comes back on the
 * main thread. The screen closes after either success or failure.
 */
package com.alvivel.axt.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.alo7jwt.util.JWTUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.BaseAppCompatActivity;
import com.alvivel.axt.model.dto.QrCodeInfoDTO;
import com.alvivel.axt.service.retrofitservice.helper.ThirdLoginHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

import retrofit2.HttpException;

public class CoursewareLoginActivity extends BaseAppCompatActivity {

    private ThirdLoginHelper helper;
    /**
     * Blocks overlapping requests: it is false while a login is in flight and is set back to true
     * in both outcomes.
     */
    private boolean isLoginFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturebook_login);
        ButterKnife.bind(this);
        helper = new ThirdLoginHelper();
    }

    @OnClick(R.id.login_view)
    void login() {
        if (!isLoginFinish) {
            return;
        }
        showProgressDialog();
        isLoginFinish = false;
        // The QR text is expected under "key_result" in the intent that started this screen.
        String qrcode = getIntent().getStringExtra("key_result");
        String accessToken = JWTUtil.getSavedAccessToken();
        String refreshToken = JWTUtil.getSavedRefreshToken();
        // The expiration time is multiplied by 1000 because Joda's DateTime takes epoch
        // milliseconds; for example, 100 becomes 100000 ms.
        DateTime expire = new DateTime(JWTUtil.getAccessTokenExpirationTime(accessToken) * 1000);

        Disposable disposable = helper.getQrCodeInfo(qrcode)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(new Function<QrCodeInfoDTO, CompletableSource>() {
                    @Override
                    public CompletableSource apply(QrCodeInfoDTO infoDTO) throws Exception {
                        // A missing info object is turned into an error, so the failure path below
                        // handles it like any failed request.
                        if (infoDTO != null) {
                            return helper.loginByQrCode(
                                    infoDTO.getTargetUrl(),
                                    accessToken,
                                    refreshToken,
                                    expire,
                                    infoDTO.getAppInstanceId());
                        }
                        return Completable.error(new Throwable("emptyModel"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        isLoginFinish = true;
                        hideProgressDialog();
                        AxtDialogUtil.showToast(getString(R.string.login_success));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoginFinish = true;
                        if (e instanceof HttpException) {
                            // A 403 reply is shown as an expired QR code; every other error goes
                            // to the shared handler.
                            if (((HttpException) e).response().code() == 403) {
                                AxtDialogUtil.showToast(getString(R.string.qrcode_expired));
                            } else {
                                httpExceptionHandler.handleHttpError(e);
                            }
                        } else {
                            httpExceptionHandler.handleHttpError(e);
                        }
                        hideProgressDialog();
                        e.printStackTrace();
                        finish();
                    }
                });
        // Kept in the inherited container along with the activity's other subscriptions.
        disposableContainer.add(disposable);
    }

    @OnClick({R.id.close_view, R.id.cancel_login})
    void close() {
        onBackPressed();
    }
}
