/*
 * Shows a downloaded PDF. After the base class reports the download has finished, the local file
 * at filePath is loaded into the bound PdfView.
 */
package com.alvivel.axt.activity.base;

import android.os.Bundle;

import butterknife.BindView;

import com.alvivel.android.pdfreader.PdfView;
import com.alvivel.axt.R;
import com.alvivel.axt.im.activity.FilePreviewActivity;

import java.io.File;

public class PdfViewActivity extends FilePreviewActivity {

    @BindView(R.id.pdf_view)
    protected PdfView mPdfView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pdf_view);
    }

    @Override
    protected void onDownloadFileSuccess() {
        mPdfView.loadFromFile(new File(filePath));
    }
}
