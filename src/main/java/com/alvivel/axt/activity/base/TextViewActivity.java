/*
 * Once the FilePreviewActivity parent reports that the download succeeded, the whole file at
 * filePath is read as a string and shown in a TextView.
 */
package com.alvivel.axt.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.activity.FilePreviewActivity;

/**
 * Shows a downloaded text file as plain text.
 */
public class TextViewActivity extends FilePreviewActivity {

    @BindView(R.id.text_view)
    protected TextView mTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout that holds text_view is passed to the parent's onCreate.
        super.onCreate(savedInstanceState, R.layout.activity_text_view);
    }

    @Override
    protected void onDownloadFileSuccess() {
        // filePath comes from FilePreviewActivity, and the file's whole content is read here on
        // the callback's thread.
        mTextView.setText(IOUtil.readStringFromFile(filePath));
    }
}
