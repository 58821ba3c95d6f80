/*
 * Preview screen that shows the file's name and a button that opens the file in another app. It
 * uses its own layout and title, and changes the button text once the download has succeeded.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.axt.R;

/**
 * 预览未知格式的文件，使用其它app打开
 */
public class UnknownFileActivity extends FilePreviewActivity {

    @BindView(R.id.file_name) protected TextView mFileNameTV;

    @BindView(R.id.open_with_other_app) protected Button mOpenWithOtherApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mFileNameTV is read right after this call, so the base onCreate must already have
        // inflated the given layout and bound the views.
        super.onCreate(savedInstanceState, R.layout.activity_unknown_file);
        mFileNameTV.setText(fileName);
    }

    @Override
    protected void onDownloadFileSuccess() {
        // The button text is only changed after the download has succeeded.
        mOpenWithOtherApp.setText(R.string.open_with_other_app);
    }

    @OnClick(R.id.open_with_other_app)
    public void onClick() {
        openFileWithOtherApp();
    }

    @Override
    protected boolean showOpenWithOtherApp() {
        // Answers false to the base class's showOpenWithOtherApp query; this screen has its own
        // button for that action.
        return false;
    }

    @Override
    protected void setTopTitleBar() {
        // Does not call super; only the middle title text is set.
        lib_title_middle_text.setText(R.string.file_preview);
    }
}
