/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager;
 * each method looks the service up again on every call.
 */
package com.alvivel.axt.im.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {
    public static void hideInput(Context context, EditText et_sendmessage) {
        InputMethodManager imm= (InputMethodManager)context.getSystemService(Context
            .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
    }

    public static void showInput(Context context, EditText et_sendmessage) {
        InputMethodManager imm= (InputMethodManager)context.getSystemService(Context
            .INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
    }
}
