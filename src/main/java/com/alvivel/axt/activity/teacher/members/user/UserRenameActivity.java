/*
 * Edits a user name and returns it trimmed. handleBundleData loads the current name from
 * KEY_USER_NAME. onCreate pre-fills the field, puts the cursor at the end, and enables save only
 * when the name is non-empty. saveName rejects a blank entry with a toast, or returns the trimmed
 * text under KEY_CONTENT with RESULT_OK.
 */
package com.alvivel.axt.activity.teacher.members.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;

import org.apache.commons.lang3.StringUtils;

public class UserRenameActivity extends BaseEditTextActivity {
    /**
     * Starts empty, but handleBundleData replaces it with the extra, which is null when absent.
     */
    String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化
        setRightButtonEnabled(StringUtils.isNotEmpty(name));
        edit.setText(name);
        edit.setSelection(getContentText().length());
        edit.addTextChangedListener(new TextWatcherListener());
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        name = getIntent().getStringExtra("KEY_USER_NAME");
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        setLeftTitleToCancel();
        lib_title_right_text.setText(R.string.save);
        ViewUtil.setVisible(lib_title_right_layout);
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void saveName(final View view) {
        // Repeated taps within DEFAULT_MULTICLICK_PERIOD are ignored.
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        if (StringUtils.isBlank(getContentText())) {
            DialogUtil.showToast(getString(R.string.name_must_not_be_empty));
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_CONTENT, StringUtils.trim(getContentText()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
