/*
 * Lets the user edit an address of up to 50 characters and returns it. handleBundleData supplies
 * the starting address from KEY_USER_ADDRESS, and onCreate pre-fills it with the cursor at the
 * end. The count callback from EditTextWithCountInput keeps the counter label and the save button
 * in step with the text. Tapping the right title item returns the text under NEW_ADDRESS with
 * RESULT_OK and closes the screen.
 */
package com.alvivel.axt.activity.teacher.members.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.viewpager.EditTextWithCountInputLeftCount;

import org.apache.commons.lang3.StringUtils;

public class UserChangeAddressActivity extends MainFrameActivity{
    public final static String KEY_CONTENT = "KEY_CONTENT";
    public final static int REQUEST_CODE = 1;
    public final static String NEW_ADDRESS = "NEW_ADDRESS";
    public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";
    public static final String KEY_EDITOR_PAGE_TITLE = "KEY_EDITOR_PAGE_TITLE";

    /**
     * Upper bound on the address length and the denominator of the counter label.
     */
    private static final int MAXLENGTH = 50;
    private String address;

    @BindView(R.id.edit)
    EditTextWithCountInput editText;

    @BindView(R.id.text_num)
    TextView text_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_user_change_area);

        // Starts disabled when the field is empty or blank; the count callback then takes over.
        if (StringUtils.isBlank(editText.getText().toString())) {
            setRightButtonEnabled(false);
        }
        editText.setMaxLength(MAXLENGTH, new EditTextWithCountInputLeftCount() {
            @Override
            public void leftCount(int leftCount) {
                // leftCount is characters still free, so used equals 50 minus leftCount: 42 left
                // shows "8/50". Save is enabled once at least one character is used.
                text_num.setText((MAXLENGTH - leftCount) + "/" + MAXLENGTH);
                if (leftCount < MAXLENGTH) {
                    setRightButtonEnabled(true);
                } else {
                    setRightButtonEnabled(false);
                }
            }
        });
        if(address != null){
            editText.setText(address);
        }
        // Places the cursor after the pre-filled address, or at 0 when there is none.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    protected void handleBundleData() {
        address = getIntent().getStringExtra("KEY_USER_ADDRESS");
    }

    @Override
    protected void setTopTitleBar() {
        setLeftTitleToCancel();
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_middle_text.setText(R.string.change_address);
        lib_title_right_text.setText(R.string.save);
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void clickRightTitle(final View view) {
        preventViewMultipleClick(view);
        Intent intent = new Intent();
        // The text is returned exactly as typed, without trimming.
        intent.putExtra(NEW_ADDRESS, getContentText());
        setResult(RESULT_OK, intent);
        finish();
    }

    private String getContentText() {
        return editText.getText().toString();
    }
}
