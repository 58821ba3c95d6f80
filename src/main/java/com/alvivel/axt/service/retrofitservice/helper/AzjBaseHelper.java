/*
 * Supplies one cached API service, shared through a static field, for both plain and HTTPS calls,
 * and changes how errors reach the screen. Errors are logged, then handled on the UI thread. If
 * there is no error callback event and the target is a main frame activity, that activity reacts
 * itself; otherwise the normal error dispatch runs.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.service.retrofitservice.retrofit.AzjApiService;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;

import retrofit2.Retrofit;

public class AzjBaseHelper extends BaseHelper<AzjApiService> {

    private static Retrofit azjRetrofit = RetrofitManager.getAzjHttpRetroFit();
    private static AzjApiService azjApiService = null;

    @Override
    protected AzjApiService getApiService() {
        if (azjApiService == null) {
            azjApiService = azjRetrofit.create(AzjApiService.class);
        }
        return azjApiService;
    }

    @Override
    protected AzjApiService getHttpsApiService() {
        // Both service accessors return the same instance.
        return getApiService();
    }

    @Override
    protected void dispatchError(final HelperError he) {
        LOGGER.error("error message " + he.getMessage());
        // Read before posting to the UI thread, so the runnable uses the event as it was when the
        // error arrived.
        final String event = getErrorCallbackEvent();
        AXT.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event == null && getTargetObject() != null && (getTargetObject() instanceof MainFrameActivity)) {
                    // A not-Azj-user error only hides the progress dialog; other errors show the
                    // network error toast.
                    if (he.isNotAzjUser()) {
                        ((MainFrameActivity) (getTargetObject())).hideProgressDialog();
                    } else {
                        ((MainFrameActivity) (getTargetObject())).toastNetworkError(he);
                    }
                } else {
                    dispatchErrorCall(event, he);
                }
            }
        });
    }
}
