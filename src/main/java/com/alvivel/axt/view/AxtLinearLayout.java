/*
 * Base LinearLayout for views tied to a BaseModel subtype. It has shared helpers to show or hide
 * itself and to turn a request error into a toast. displayModel has an empty body here.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.UpdateUtil;

public class AxtLinearLayout<T extends BaseModel> extends LinearLayout {

    protected Context context;

    public AxtLinearLayout(Context context) {
        this(context, null);
    }

    public AxtLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AxtLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void displayModel(T model){}

    /**
     * Server errors show the HTTP 503 message. A forced upgrade opens the update prompt and
     * returns without a toast. Any other error is matched by exception class name or text: a
     * timeout gets the timeout message, and everything else, an unknown host included, gets the
     * network loading message.
     */
    public void defaultToastError(IHelperError helperError){
        String error = null;
        Exception e = helperError.getHttpException();
        if(helperError.isServerError()){
            error = context.getString(R.string.http_503);
        }else if (helperError.isForceUpgrade()) {
            UpdateUtil.showForceUpdate(context);
            return;
        } else {
            // On this branch the exception must be non-null, since both its class and its text are
            // read.
            if (e.getClass().getCanonicalName().contains("TimeoutException")
                    || e.toString().contains("TimeoutException")) {
                error = context.getString(R.string.connection_timeout);
            } else if (e.getClass().getCanonicalName().contains("UnknownHostException")
                    || e.toString().contains("UnknownHostException")) {
                error = context.getString(R.string.loading_error_from_net);
            }else {
                error = context.getString(R.string.loading_error_from_net);
            }
        }

        if(!Validator.isEmpty(error)){
            AxtDialogUtil.showErrorToastWithImage(error);
        }
    }

    public void invisible(){
        ViewUtil.setInVisible(this);
    }

    public void visible(){
       ViewUtil.setVisible(this);
    }

    public void gone(){
        ViewUtil.setGone(this);
    }
}
