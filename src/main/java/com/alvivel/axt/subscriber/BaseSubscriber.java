/*
 * Base for subscribers that implement the lite dispatch activity interface. A network error from a
 * helper either logs the user out or becomes an error toast, chosen from the error flags and then
 * from the exception's class name or text. postEvent hands objects to the shared application event
 * bus. The versionStamp field is copied between the subscriber and an event in either direction.
 */
package com.alvivel.axt.subscriber;

import android.content.Context;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.UpdateUtil;

public class BaseSubscriber implements ILiteDispatchActivity {
    /**
     * Set only from an event by getVersionStamp, and written onto an event by setVersionStamp.
     */
    long versionStamp;

    @Override
    public void networkErrorHandler(IHelper helper, IHelperError error) {
        // A logout error ends the session with an empty argument and shows no toast.
        if (error.isLogout()) {
            AxtUtil.logout("");
        } else {
            toastNetworkError(error);
        }
    }

    @Override
    public void dispatch(String event) {

    }

    @Override
    public <F> void dispatch(String event, F... params) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public <E extends IHelper> E getHelper(String listeningEvent, Class<E> clazz) {
        return null;
    }

    @Override
    public boolean isActive() {
        return false;
    }


    /**
     * 网络请求错误的错误处理
     *
     * @param error
     */
    public void toastNetworkError(IHelperError error) {
        // The checks below match substrings of the canonical class name or of toString, so an
        // exception whose message names TimeoutException still counts as a timeout.
        Exception exception = error.getHttpException();
        String toastMessage = null;
        Context context = AxtApplication.getContext();

        // Order matters: server error wins over force upgrade, and both win over the exception
        // checks; force upgrade shows its dialog and leaves toastMessage null, so no toast
        // follows.
        if (error.isServerError()) {
            // 服务器问题
            toastMessage = context.getString(com.alvivel.axt.R.string.http_503);
        } else if (error.isForceUpgrade()) {
            // 弹出强制升级的对话框
            UpdateUtil.showForceUpdate(context);
        } else if (exception.getClass().getCanonicalName().contains("TimeoutException") || exception.toString().contains("TimeoutException")) {
            // 网络延时
            toastMessage = context.getString(com.alvivel.axt.R.string.connection_timeout);
        } else if (!exception.getClass().getCanonicalName().contains("UnknownHostException") && !exception.toString().contains("UnknownHostException")) {
            // 界面无法连接网络
            toastMessage = context.getString(com.alvivel.axt.R.string.loading_error_from_net);
        } else {
            // 网络问题
            toastMessage = context.getString(com.alvivel.axt.R.string.loading_error_from_net);
        }
        // Only a non-empty message is shown, which skips the force upgrade case.
        if (!Validator.isEmpty(toastMessage)) {
            AxtDialogUtil.showErrorToastWithImage(toastMessage);
        }
    }

    /**
     * 发送消息
     *
     * @param object
     */
    public void postEvent(Object object) {
        // Delivery goes to whatever subscribers are registered on CommonApplication's bus.
        CommonApplication.getEventBus().post(object);
    }

    public void setVersionStamp(AbstractEvent abstractEvent) {
        abstractEvent.versionStamp = this.versionStamp;
    }

    public void getVersionStamp(AbstractEvent abstractEvent) {
        this.versionStamp = abstractEvent.versionStamp;
    }
}
