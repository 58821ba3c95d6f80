/*
 * Edits a student's name in a mode taken from the KEY_FROM_TYPE extra: Chinese-only, English-only,
 * or by default either. The mode picks the hint and the check run by saveName. In Chinese mode it
 * also makes getContentText drop every space, which both validation and the returned value then
 * see. On a valid save the trimmed text is returned under KEY_CONTENT with RESULT_OK and the
 * screen closes; otherwise a toast states the rule.
 */
package com.alvivel.axt.activity.teacher.members.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtStringUtils;

import org.apache.commons.lang3.StringUtils;

public class StudentRenameActivity extends UserRenameActivity {

    /**
     * Selects the validation mode; DEFAULT accepts Chinese or English.
     */
    public enum FromType {DEFAULT,FORM_ENGLISH_NAME,FORM_CHINESE_NAME}

    private FromType fromType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edit.addTextChangedListener(new StudentRenameActivity.TextWatcherListener());
        // Any mode other than Chinese, including a null fromType, gets the English hint.
        if(FromType.FORM_CHINESE_NAME == fromType){
            edit.setHint(getString(R.string.please_input_chinese));
        }else {
            edit.setHint(getString(R.string.please_input_english));
        }
        // The filter is keyed on the screen title, not on fromType. When the title equals the
        // english_name string, typing is limited to ASCII letters and the space.
        if (title.equals(getString(R.string.english_name))) {
            edit.setKeyListener(new NumberKeyListener() {
                @Override
                public int getInputType() {
                    return 32;
                }

                @Override
                protected char[] getAcceptedChars() {
                    return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray();
                }
            });

        }
    }

    @Override
    protected void saveName(final View view) {
        // Repeated clicks within DEFAULT_MULTICLICK_PERIOD are ignored.
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        if (StringUtils.isBlank(getContentText())) {
            DialogUtil.showToast(getString(R.string.name_must_not_be_empty));
        } else {
            boolean isValid = true;
            // Chinese and English modes return early after their toast. Only the default mode
            // reaches isValid, which starts true and is overwritten only in that branch.
            if(FromType.FORM_CHINESE_NAME == fromType){
                if(!AxtStringUtils.isValidateChinese(getContentText())){
                    DialogUtil.showToast(getString(R.string.please_input_chinese));
                    return;
                }
            }else if(FromType.FORM_ENGLISH_NAME == fromType){
                if(!AxtStringUtils.isValidateEnglish(getContentText())){
                    DialogUtil.showToast(getString(R.string.please_input_english));
                    return;
                }
            }else {
                isValid = AxtStringUtils.isValidateChineseOrEnglish(getContentText());
            }
            if(isValid) {
                Intent intent = new Intent();
                // For input "  x y  ", Chinese mode returns "xy" because spaces were already
                // removed. Other modes return "x y", trimmed only at the ends.
                intent.putExtra(KEY_CONTENT, StringUtils.trim(getContentText()));
                setResult(RESULT_OK, intent);
                finish();
            }else {
                DialogUtil.showToast(getString(R.string.please_input_chinese_or_english));
            }
        }
    }

    @Override
    protected String getContentText() {
        if(FromType.FORM_CHINESE_NAME == fromType){
           // StringUtils.remove deletes every plain space character, but not tabs or other
           // whitespace.
           return StringUtils.remove(super.getContentText()," ") ;
        }
        return super.getContentText();
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        // A missing or null extra falls back to DEFAULT.
        fromType =  (FromType) getIntent().getExtras().getSerializable("KEY_FROM_TYPE");
        if(fromType == null){
            fromType = FromType.DEFAULT;
        }
    }

    protected class TextWatcherListener implements TextWatcher {



        @Override
        public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // The right button is enabled only while the content is non-empty after the mode's
            // space handling and trim.
            boolean hasText = !getContentText().trim().isEmpty();
            setRightButtonEnabled(hasText);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
