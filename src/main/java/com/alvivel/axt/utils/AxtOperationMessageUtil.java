/*
 * Shows the locally stored top operation message at once, then asks the server for a fresh one for
 * the current client type. The local message is posted as an OperationMessageResponse with no
 * error, which GlobalSubscriber turns into a delayed message window when the message is non-null.
 */
package com.alvivel.axt.utils;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.OperationMessageResponse;
import com.alvivel.axt.ext.app.data.local.OperationMessageManager;
import com.alvivel.axt.model.OperationMessage;
import com.alvivel.axt.service.retrofitservice.helper.OperationMessageHelper;

public class AxtOperationMessageUtil {

    public static void getPopupOperationMessageAndFetchRemote() {
        OperationMessage operationMessage = OperationMessageManager.getInstance().getTopDisplayOperationMessage();
        CommonApplication.getEventBus().post(new OperationMessageResponse(operationMessage, null));

        if (AxtApplication.isParentClient()) {
            // Both branches bind the helper to this class with the "succ" tag; only the request
            // method differs.
            OperationMessageHelper helper = HelperCenter.get(OperationMessageHelper.class, AxtOperationMessageUtil.class, "succ");
            helper.getParentOperationMessage();
        } else {
            OperationMessageHelper helper = HelperCenter.get(OperationMessageHelper.class, AxtOperationMessageUtil.class, "succ");
            helper.getTeacherOperationMessage();
        }
    }
}
