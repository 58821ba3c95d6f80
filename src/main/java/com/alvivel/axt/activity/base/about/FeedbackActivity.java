/*
 * Lets the user type feedback and submit it from the title bar. On each edit the watcher counts
 * the characters against a limit of 200 and colors the counter. It enables the submit button only
 * for non-blank text within that limit. Submitting asks an InformationHelper, obtained under the
 * POST_FEEDBACK_SUCC key, to post the text. feedbackSucc, tagged with that same key, shows a
 * success toast and closes the screen half a second later.
 */
package com.alvivel.axt.activity.base.about;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

import org.apache.commons.lang3.StringUtils;

public class FeedbackActivity extends MainFrameActivity {

    public static final String POST_FEEDBACK_SUCC = "POST_FEEDBACK_SUCC";

    public static final int REQUEST_CODE = 1;


    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.text_num)
    TextView text_num;


    private final static int MAXLENGTH = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_feedback);


        // The counter starts from any text already in the field, before the watcher is attached.
        text_num.setText(edit.getText().toString().length() + "/" + MAXLENGTH);
        // Replaces the layout's filters with a practically unlimited length cap. Text past
        // MAXLENGTH can then be typed and is flagged by the watcher instead of being cut off.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
        edit.addTextChangedListener(new TextWatcherListener());
        edit.setSelection(edit.getText().toString().length());
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_right_text.setText(R.string.submit);
        lib_title_middle_text.setText(R.string.feedback);
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void clickRightTitle(View view) {
        preventViewMultipleClick(view);

        InformationHelper informationHelper = HelperCenter.get(InformationHelper.class, this, POST_FEEDBACK_SUCC);
        String content = edit.getText().toString();
        // Blank or whitespace-only text is not sent, so nothing is posted for it.
        if (!StringUtils.isBlank(content)) {
            informationHelper.postFeedBack(1, content);
        }
    }

    @OnEvent(POST_FEEDBACK_SUCC)
    public void feedbackSucc(DataMap dataMap) {
        AxtDialogUtil.showSuccToastWithImage(getString(R.string.submit_succ));
        Handler handler = new Handler();
        // Closing waits 500 ms on a Handler so the toast is shown before finish runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }

    private String getContentText() {
        return edit.getText().toString();
    }

    class TextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String content = getContentText();
            int length = getContentText().length();

            int defaultColor = getResources().getColor(R.color.black);
            int errorColor = getResources().getColor(R.color.red);

            boolean isBlank = content.trim().isEmpty();
            // enable is always the inverse of error. For example, 201 characters show "201/200" in
            // red with submit disabled, and three spaces show "3/200" in red. Exactly 200
            // non-blank characters show black with submit enabled.
            boolean enable = isBlank || length > MAXLENGTH ? false : true;
            boolean error = isBlank || length > MAXLENGTH ? true : false;


            text_num.setText(new StringBuffer().append(content.length()).append("/").append(MAXLENGTH).toString());

            text_num.setTextColor(error ? errorColor : defaultColor);

            setRightButtonEnabled(enable);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
