/*
 * A text editing screen gets its starting text, a notice, a maximum length and a page title from
 * intent extras, and shows a live "used/max" counter under the field. onCreate binds the views and
 * passes the extras to init, which sets up the title bar, the counter listener and the starting
 * text, in that order. The save button on the right of the title bar returns the trimmed text and
 * the page title with RESULT_OK. finish always hides the soft keyboard before closing.
 */
package com.alvivel.axt.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.system.Os;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.LegacyBaseClazzActivity;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.viewpager.EditTextWithCountInputLeftCount;
import com.google.common.base.Strings;

public class TextEditorWithoutCommitActivity extends LegacyBaseClazzActivity<ClazzHelper> {

    public static final String KEY_NOTICE = "KEY_NOTICE";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";
    public static final String KEY_EDITOR_PAGE_TITLE = "KEY_EDITOR_PAGE_TITLE";
    public static final int REQUEST_CODE = 1;
    @BindView(R.id.edit)
    EditTextWithCountInput edit;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.text_num)
    TextView text_num;
    String title = "";
    int maxLength = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_editor);

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        // init needs a non-null bundle, and getExtras returns null when the intent carries no
        // extras.
        init(bundle);

    }

    void initTitle(String pageTitle) {
        setLeftTitleToCancel();
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.save);
        lib_title_right_layout.setOnClickListener(new RightTitleListener());
        lib_title_middle_text.setText(pageTitle);
    }


    void init(Bundle bundle) {
        String content = bundle.getString(KEY_CONTENT);
        String briefInfo = bundle.getString(KEY_NOTICE);
        edit.setMaxLength(maxLength, new EditTextWithCountInputLeftCount() {
            @Override
            public void leftCount(int left) {
                text_num.setText((maxLength - left) + "/" + maxLength);
            }
        });
        // Bundle.getInt returns 0 when the key is absent, so a caller that leaves out this extra
        // gets a limit of 0 and a counter reading "n/0".
        maxLength = bundle.getInt(KEY_EDITOR_MAXLENGTH);

        initTitle(bundle.getString(KEY_EDITOR_PAGE_TITLE));

        // The save button's first state depends only on whether the passed content is null or
        // empty. From then on, the listener below controls it.
        setRightButtonEnabled(!Strings.isNullOrEmpty(content));
        text_num.setText(edit.getText().toString().length() + "/" + maxLength);
        notice.setText(briefInfo);
        edit.setMaxLength(maxLength, new EditTextWithCountInputLeftCount() {
            @Override
            public void leftCount(int left) {
                text_num.setText((maxLength - left) + "/" + maxLength);
                // With maxLength 50, left 50 shows "0/50" and disables save, and left 47 shows
                // "3/50" and enables it.
                if (left < maxLength) {
                    setRightButtonEnabled(true);
                } else {
                    setRightButtonEnabled(false);
                }
            }
        });
        if (content != null) {
            // If the content equals the clazz_info_uninput string, the field starts empty rather
            // than holding that text.
            edit.setText(content.equals(getString(R.string.clazz_info_uninput)) ? "" : content);
        }
        checkIsTitle();
    }

    /**
     * This must run after initTitle has set the middle text. When the title matches clazz_title,
     * the keyboard shows a Done action and the cursor moves past the last character of the loaded
     * text.
     */
    void checkIsTitle() {
        if (lib_title_middle_text.getText().toString().equals((getString(R.string.clazz_title)))) {
            edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edit.setSelection(edit.getText().toString().length());
        }
    }

    private String getContentText() {
        return edit.getText().toString();
    }

    class RightTitleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            // Spaces at both ends are trimmed, and the page title is sent back alongside the
            // content.
            data.putExtra(KEY_CONTENT, getContentText().trim());
            data.putExtra(KEY_EDITOR_PAGE_TITLE, TextEditorWithoutCommitActivity.this.lib_title_middle_text.getText().toString());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void finish() {
        // Every exit that goes through finish, including save, hides the keyboard tied to the edit
        // field's window.
        Os.getInputMethodManager().hideSoftInputFromWindow(edit.getWindowToken(), 0);
        super.finish();
    }
}
