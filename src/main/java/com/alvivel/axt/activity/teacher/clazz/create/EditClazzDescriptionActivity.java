/*
 * Edits a class's description text and hands the updated class back to the screen that opened it.
 * The model comes from the intent, and its descMaxLength caps the editor. A counter shows the
 * remaining characters and disables saving at the limit. The save button writes the text into the
 * model and returns it with RESULT_OK under KEY_CLAZZ.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.viewpager.EditTextWithCountInputLeftCount;

import org.apache.commons.lang3.StringUtils;

public class EditClazzDescriptionActivity extends MainFrameActivity {
    public static final int REQUEST_CODE = 1;

    @BindView(R.id.edit)
    EditTextWithCountInput editTextWithCountInput;

    @BindView(R.id.text_num)
    TextView text_num;

    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";
    public static final String KEY_EDITOR_PAGE_TITLE = "KEY_EDITOR_PAGE_TITLE";

    private int maxLength;
    private Clazz currentClazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_text_editor);
        String content = currentClazz.getTeachingDesc();
        maxLength = currentClazz.descMaxLength;
        // The counter starts from the editor's text before the stored description is loaded. The
        // listener then keeps it as remaining/max: with a max of 200, a count of 50 gives 150/200,
        // and a count of 200 gives 0/200 with save disabled.
        text_num.setText(editTextWithCountInput.getText().toString().length() + "/" + maxLength);
        editTextWithCountInput.setMaxLength(maxLength,
        new EditTextWithCountInputLeftCount() {
            @Override
            public void leftCount(int count) {
                text_num.setText((maxLength - count) + "/" + maxLength);
                if (count < maxLength) {
                    setRightButtonEnabled(true);
                } else {
                    setRightButtonEnabled(false);
                }
            }
        });


        // The description is loaded after the length limit is set, and the cursor is then placed
        // after its last character.
        if (content != null) {
            editTextWithCountInput.setText(content);
        }
        editTextWithCountInput.setSelection(editTextWithCountInput.getText().toString().length());


    }
    @Override
    protected void handleBundleData() {
        currentClazz = getModelFromIntent(Clazz.class);
    }

    @Override
    protected void setTopTitleBar() {
        setLeftTitleToCancel();
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_right_text.setText(R.string.save);
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void clickRightTitle(View view) {
        preventViewMultipleClick(view);
        Intent data = new Intent();
        String content = editTextWithCountInput.getText().toString();
        // Blank or whitespace-only input is stored as an empty string; any other text is stored as
        // typed, without trimming.
        if (StringUtils.isNotBlank(content)) {
            currentClazz.setDesc(content);
        } else {
            currentClazz.setDesc(StringUtils.EMPTY);
        }

        // Returned under the key that the creating screen reads in its description branch.
        data.putExtra("KEY_CLAZZ", currentClazz);
        setResult(RESULT_OK, data);
        finish();
    }
}
