/*
 * Edits one text field of a class: its description when the class's editDesc flag is set, and its
 * name otherwise. A live counter is checked against a maximum length taken from the class.
 * onCreate picks the source text and the limit, and then TextWatcherListener reacts to each change
 * by updating the counter, its colour, the class field and the done button. The class object is
 * the shared state: the watcher writes every edit into it, and RightTitleListener sends that same
 * object to ClazzHelper.updateClazz under the "UPDATE_CLAZZ" key after showing a progress dialog.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.service.ClazzHelper;

public class ClazzTextEditorNewActivity extends BaseClazzActivity<ClazzHelper> {
    public static final String KEY_EDITOR_PAGE_TITLE = "KEY_EDITOR_PAGE_TITLE";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";
    public static final int REQUEST_CODE = 1;

    @BindView(R.id.edit)
    EditText edit;

    @BindView(R.id.text_num)
    TextView text_num;

    private String textToEdit;
    private int maxLength;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);

        ButterKnife.bind(this);
        // Without a class there is nothing to edit or save, so the screen closes.
        if (getTClazz() == null) {
            finish();
            return;
        }
        if (getTClazz() != null && getTClazz().editDesc) {
            textToEdit = getTClazz().getTeachingDesc();
            maxLength = getTClazz().descMaxLength;
        } else {
            textToEdit = getTClazz().getName();
            maxLength = getTClazz().titleMaxLength;
        }
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.done);
        lib_title_right_layout.setOnClickListener(new RightTitleListener());

        // Shows the counter for the field before the text is set; the watcher added below
        // refreshes it when setText fires onTextChanged.
        text_num.setText(edit.getText().toString().length() + "/" + maxLength);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        // The watcher is added before setText, so the initial text goes through the same checks,
        // sets the button state and is written back to the class.
        edit.addTextChangedListener(new TextWatcherListener());
        // With null text the field stays empty and no change event fires, so the counter keeps its
        // first value and the button is left as it was.
        if (textToEdit != null) {
            edit.setText(textToEdit);
        }
        edit.setSelection(edit.getText().toString().length());
    }


    private String getContentText() {
        return edit.getText().toString();
    }

    class RightTitleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showProgressDialog("");
            // No text is read here: the class already holds the edited text, because the watcher
            // writes each change into it.
            getHelper("UPDATE_CLAZZ", ClazzHelper.class).updateClazz(getTClazz());
        }
    }

    class TextWatcherListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            boolean btnEnable = true;
            boolean numColorChange = false;
            String content = getContentText();
            // Checks run in order: whitespace-only text or text over the limit disables the button
            // and turns the counter red. Example for the last case: with maxLength 20, 16
            // characters leave 4, which is red but enabled, while 15 leave 5 and stay black; with
            // maxLength 10 the near-limit warning never applies.
            int contentLength = getContentText().length();
            int black = getResources().getColor(R.color.black);
            int red = getResources().getColor(R.color.red);
            if (content.trim().isEmpty()) {
                btnEnable = false;
                numColorChange = true;
            } else if (contentLength > maxLength) {
                btnEnable = false;
                numColorChange = true;
            } else if (maxLength > 15 && ((maxLength - contentLength) < 5)) {
                // Warn in red when close to the limit of longer fields
                numColorChange = true;
            }
            text_num.setText(content.length() + "/" + maxLength);
            int color = numColorChange ? red : black;
            text_num.setTextColor(color);
            // Stores the text on every change, even when it is blank or too long; only the done
            // button's enabled state keeps such text from being sent.
            if (getTClazz().editDesc) {
                getTClazz().setDesc(edit.getText().toString());
            } else {
                getTClazz().setClazzName(edit.getText().toString());
            }

            setRightButtonEnabled(btnEnable);

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }


    }
}
