/*
 * Shows the phone-number entry screen: onCreate inflates its layout, binds its views and sets the
 * inherited title text from a string resource.
 */
package com.alvivel.axt.activity.settings.accountbind;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class AskForVerifyCodeActivity extends MainFrameActivity {

    public static final String PHONE_NUM = "PHONE_NUM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_verify_code);
        // ButterKnife.bind must run after setContentView, because it looks up views in the layout
        // that call inflates.
        ButterKnife.bind(this);

        lib_title_middle_text.setText(R.string.input_phone_number);

    }


    class AskVerifyCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);


        }

    }
}
