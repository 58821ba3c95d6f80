/*
 * Full-screen overlay for entering a proxy host and port, added straight to the WindowManager
 * rather than to a view hierarchy. show adds it and dismiss removes it, and the isShowing flag
 * makes repeated calls do nothing. The confirm button saves into AxtConfiguration and closes.
 * Tapping the blank area closes without saving.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;

import org.apache.commons.lang3.StringUtils;

public class SetProxyHostPortView extends LinearLayout {


    View thisView;
    boolean isShowing;
    WindowManager mWindowManager;

    @BindView(R.id.host_edit_text)
    EditText hostEditText;
    @BindView(R.id.port_edit_text)
    EditText portEditText;


    public SetProxyHostPortView(Context context) {
        this(context, null);
    }

    public SetProxyHostPortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SetProxyHostPortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attach true, inflate returns this view, so thisView is the overlay itself.
        thisView = inflater.inflate(R.layout.view_set_host_port, this, true);
        // Binding lets the generated binding class find the edit texts and attach the two click
        // handlers.
        ButterKnife.bind(this);

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    }

    @OnClick(R.id.set_host_port_button)
    void setHostPort(View view) {
        // 8888 is used when the port field is blank.
        String port = "8888";

        // Only a non-blank host saves anything; with a blank host, a typed port is ignored. For
        // example, a host with a blank port stores that host and "8888".
        if (StringUtils.isNotBlank(hostEditText.getText().toString())) {
            AxtConfiguration.put("PROXY_HOST", hostEditText.getText().toString());
            if (StringUtils.isNotBlank(portEditText.getText().toString())) {
                port = portEditText.getText().toString();
            }
            AxtConfiguration.put("PROXY_PORT", port);
            System.out.println("Set proxy successfully. Host: " + hostEditText.getText().toString() + " port " + port);
        }
        // Every confirm tap closes the overlay, whether or not anything was saved.
        this.dismiss();
    }

    @OnClick(R.id.blank_view)
    void clickOutSide(View view) {
        this.dismiss();
    }

    public void show() {
        if (!isShowing) {
            // The window fills the screen, may extend past its limits, keeps the screen on, is
            // translucent and has no animation.
            WindowManager.LayoutParams paralmms = new WindowManager.LayoutParams();
            paralmms.height = WindowManager.LayoutParams.MATCH_PARENT;
            paralmms.width = WindowManager.LayoutParams.MATCH_PARENT;
            paralmms.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            paralmms.format = PixelFormat.TRANSLUCENT;
            paralmms.windowAnimations = 0;

            // WindowManager throws if a view is added twice, so isShowing must be set only after a
            // successful add.
            mWindowManager.addView(thisView, paralmms);
            isShowing = true;
        }
    }

    public void dismiss() {
        if (isShowing) {
            // Removing only while showing avoids asking WindowManager to remove a view it does not
            // hold.
            mWindowManager.removeView(thisView);
            isShowing = false;
        }
    }

}
