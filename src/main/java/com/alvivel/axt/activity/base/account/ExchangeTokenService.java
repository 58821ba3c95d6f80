/*
 * Exchanges the current user's stored secure token for a new token in the background, then stops
 * itself. Callers use startExchangeTokenService, which starts the service only for a non-parent
 * client whose user has an id and a secure token but no saved access token. onCreate then runs the
 * exchange on an IO thread, observes the result on the main thread, and calls stopSelf on either
 * completion or error.
 */
package com.alvivel.axt.activity.base.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import at.rags.morpheus.JsonApiObject;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.alo7jwt.util.JWTUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.model.User;
import com.google.common.base.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ExchangeTokenService extends Service {

    public ExchangeTokenService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be used through startService; any attempt to bind to it throws
        // here.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        User user = AxtApplication.getCurrentUser();
        // The user can be gone between the start request and service creation, so the service
        // stops at once rather than calling the exchange with no user.
        if (user == null) {
            this.stopSelf();
            return;
        }
        JWTHandler.exchangeTpuserToken(User.decodeSecureToken(user.secure_token), user.getId(), "axt-api").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JsonApiObject>() {
                    @Override
                    public void onNext(JsonApiObject value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExchangeTokenService.this.stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        ExchangeTokenService.this.stopSelf();
                    }
                });
    }

    public static void startExchangeTokenService(Context mainActivity) {
        if (AxtApplication.isParentClient()) {
            return;
        }
        User user = AxtApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        if (Strings.isNullOrEmpty(user.getId())) {
            return;
        }
        if (Strings.isNullOrEmpty(user.secure_token)) {
            return;
        }
        // If an access token is already saved, no exchange is needed, so nothing is started.
        String at = JWTUtil.getSavedAccessToken();
        if (!Strings.isNullOrEmpty(at)) {
            return;
        }
        Context context = mainActivity.getApplicationContext();
        Intent intent = new Intent(context, ExchangeTokenService.class);
        mainActivity.startService(intent);
    }
}
