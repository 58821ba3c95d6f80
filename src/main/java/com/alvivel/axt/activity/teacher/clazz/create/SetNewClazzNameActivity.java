/*
 * Shows an editable class name, prefilled from the launching intent, and returns the trimmed text
 * to the caller with RESULT_OK under KEY_CONTENT when the right title-bar item is tapped. The
 * title bar gets a cancel item on the left and a save label on the right.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;

import org.apache.commons.lang3.StringUtils;

public class SetNewClazzNameActivity extends BaseEditTextActivity {
    /**
     * Set from the "KEY_CLAZZ_NAME" extra in handleBundleData; null when the extra is absent.
     */
    String clazzName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void setTextLength() {
        edit.setImeOptions(1);
        edit.setMaxLength(maxLength,null,true);
    }

    private void initView() {
        // A null or whitespace-only name leaves the field empty.
        if(!StringUtils.isBlank(clazzName)){
            edit.setText(clazzName);
            // Places the cursor after the prefilled text.
            edit.setSelection(getContentText().length());
        }
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        setLeftTitleToCancel();
        lib_title_right_text.setText(R.string.save);
        ViewUtil.setVisible(lib_title_right_layout);
    }

    @Override
    protected void handleBundleData(){
        super.handleBundleData();
        clazzName = getIntent().getStringExtra("KEY_CLAZZ_NAME");
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void saveClazzName(View v) {
        ViewUtil.preventViewMultipleClick(v,1000);
        // Whitespace-only input such as "   " shows a toast and keeps the screen open without
        // setting a result.
        if(StringUtils.isBlank(getContentText())) {
            DialogUtil.showToast(getString(R.string.clazz_name_must_not_be_empty));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_CONTENT, StringUtils.trim(getContentText()));
        setResult(RESULT_OK,intent);
        finish();
    }
}
