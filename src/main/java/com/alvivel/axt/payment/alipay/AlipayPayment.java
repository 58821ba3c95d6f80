/*
 * Starts a payment on a background thread and reports its outcome on the thread that built this
 * object. `pay` runs the SDK's blocking `PayTask.pay` off that thread and posts the raw result
 * string to `mHandler`. The handler parses the string into a status code and shows a toast for
 * that status. Only a success code also dispatches `PAY_SUCCESS_EVENT`.
 */
package com.alvivel.axt.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDialogUtil;

import org.apache.commons.lang3.StringUtils;

public class AlipayPayment {

    private static final String PAYMENT_SUCCESS_CODE = "9000";

    private static final String PAYMENT_CHECKING_CODE = "8000";

    private static final String PAYMENT_USER_CANCEL = "6001";

    public static final String PAY_SUCCESS_EVENT = "PAY_SUCCESS_EVENT";

    private Activity activity;

    public AlipayPayment(Activity activity) {
        this.activity = activity;
    }

    public static AlipayPayment getAlipayment(Activity activity) {
        return new AlipayPayment(activity);
    }

    /**
     * Each call starts a new thread, so repeated calls run payments in parallel. `payInfo` goes to
     * the SDK as given.
     */
    public void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument `Handler` binds to the `Looper` of the thread that creates this object,
     * which must therefore have one. The result is handled as follows: "9000" shows a success
     * toast and dispatches the event, "6001" shows nothing, "8000" shows the checking toast, and
     * any other status, null included, shows the failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (StringUtils.equals(resultStatus, PAYMENT_SUCCESS_CODE)) {
                AxtDialogUtil.showSuccToastWithImage(activity.getString(R.string.payment_success));
                Dispatcher.dispatch(activity, PAY_SUCCESS_EVENT, Boolean.TRUE);
            } else if (!StringUtils.equals(resultStatus, PAYMENT_USER_CANCEL)) {
                if (StringUtils.equals(resultStatus, PAYMENT_CHECKING_CODE)) {
                    DialogUtil.showToast(activity.getString(R.string.payment_checking));
                } else {
                    AxtDialogUtil.showErrorToastWithImage(activity.getString(R.string.payment_failed));
                }
            }
        }
    };
}
