/*
 * Collects a school name and, when the right title-bar item is tapped, returns it trimmed to the
 * caller with RESULT_OK under KEY_CONTENT; blank input shows a toast instead. Unlike the
 * class-name screen, the field starts empty.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;

import org.apache.commons.lang3.StringUtils;

public class SetNewSchoolNameActivity extends BaseEditTextActivity {
    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_left_text.setText(R.string.cancel);
        lib_title_right_text.setText(R.string.save);
        ViewUtil.setVisible(lib_title_right_layout);
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void saveSchoolName(View v) {
        ViewUtil.preventViewMultipleClick(v,1000);
        // Checks the raw field text, so whitespace-only input counts as blank.
        if(StringUtils.isBlank(edit.getText())) {
            DialogUtil.showToast(getString(R.string.school_name_must_not_be_empty));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_CONTENT, StringUtils.trim(getContentText()));
        setResult(RESULT_OK,intent);
        finish();
    }
}
