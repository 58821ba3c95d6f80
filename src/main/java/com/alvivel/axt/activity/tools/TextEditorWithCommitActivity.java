/*
 * Single-field editor for a student's Chinese or English name or a parent's name or email, saved
 * to the server. getBundle, called from setTopTitleBar, reads the title, notice, length limit, the
 * KEY_FLAG mode and the matching Student or User. onCreate fills the editor from
 * KEY_TEXT_BEFORE_EDIT. The save button calls updateStudent or updateParent, and the helper's
 * reply arrives at the matching @OnEvent method, which returns the updated model in the result
 * intent and finishes. The text watcher keeps the counter, colours and save button in step with
 * the input.
 */
package com.alvivel.axt.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

public class TextEditorWithCommitActivity extends MainFrameActivity {
    @BindView(R.id.edit) EditText edit;
    @BindView(R.id.text_num) TextView text_num;
    @BindView(R.id.notice) TextView notice;

    String title = "";
    String noticeText = "";
    /**
     * getBundle overwrites this with the KEY_EDITOR_MAXLENGTH extra. Bundle.getInt yields 0 when
     * that key is absent, so 20 only holds until getBundle runs.
     */
    int maxLength = 20;
    /**
     * Only getBundle assigns this, so onCreate and the listeners depend on setTopTitleBar having
     * run first.
     */
    Bundle bundle;
    public static final String KEY_IS_CHINESENAME = "KEY_IS_CHINESENAME";
    public static final String KEY_IS_PARENT_NAME = "\u00a0KEY_IS_PARENT_NAME";
    public static final String KEY_EDITOR_NOTICE = "KEY_EDITOR_NOTICE";
    public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";
    public static final String KEY_TEXT_BEFORE_EDIT = "KEY_TEXT_BEFORE_EDIT";
    public static final String KEY_EDITOR_PAGE_TITLE = "KEY_EDITOR_PAGE_TITLE";
    public static final String KEY_FLAG = "KEY_FLAG";
    public static final String FLAG_UPDATE_STUDENT = "FLAG_UPDATE_STUDENT";
    public static final String FLAG_UPDATE_PARENT = "FLAG_UPDATE_PARENT";
    private String flag;
    private Student student;
    private User user;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        ButterKnife.bind(this);
        lib_title_right_layout.setOnClickListener(new RightTitleListener());
        // Replaces all filters, so typing past maxLength is allowed. Only the red counter and the
        // disabled save button enforce the limit.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
        // The watcher is added before setText, so filling in the initial text also sets the
        // counter colour and the save button state.
        edit.addTextChangedListener(new TextWatcherListener());
        notice.setText(noticeText);
        String textBeforEdit = bundle.getString(KEY_TEXT_BEFORE_EDIT);
        edit.setText(textBeforEdit == null ? "" : textBeforEdit);
        // For example, "Tom" with maxLength 20 shows "3/20".
        text_num.setText(edit.getText().toString().length() + "/" + maxLength);
        edit.setSelection(edit.getText().length());
    }

    @Override
    protected void setTopTitleBar() {
        getBundle();
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.save);
        lib_title_middle_text.setText(title);
        setLeftTitleToCancel();
    }

    private void getBundle() {
        bundle = getIntent().getExtras();
        title = bundle.getString(KEY_EDITOR_PAGE_TITLE);
        noticeText = bundle.getString(KEY_EDITOR_NOTICE);
        maxLength = bundle.getInt(KEY_EDITOR_MAXLENGTH);

        flag = bundle.getString(KEY_FLAG);

        // KEY_FLAG must be present. With any value other than the two flags, no model is loaded
        // and saving does nothing.
        if (flag.equals(FLAG_UPDATE_STUDENT)) {
            student = (Student) bundle.get("KEY_STUDENT");
        } else if (flag.equals(FLAG_UPDATE_PARENT)) {
            user = (User) bundle.get("KEY_USER");
        }


    }

    class RightTitleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Blocks repeated taps within DEFAULT_MULTICLICK_PERIOD so the update is not sent
            // twice.
            ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
            if(Device.isNetworkConnected()){
                if (flag.equals(FLAG_UPDATE_STUDENT)) {
                    updateStudent();
                } else if (flag.equals(FLAG_UPDATE_PARENT)) {
                    updateParent();
                }
            }else{
                AxtDialogUtil
                        .showErrorToastWithImage(getString(R.string.loading_error_from_net));
            }

        }
    }

    private void updateParent() {
        // This boolean extra chooses which User field gets the text. A missing extra reads as
        // false, so the email is updated.
        if (bundle.getBoolean(KEY_IS_PARENT_NAME)) {
            user.setName(getContentText());
        } else {
            user.setEmail(getContentText());
        }

        // The tag, including its trailing space, must match the @OnEvent value on
        // setFlagUpdateParent for the reply to arrive there.
        InformationHelper informationHelper = getHelper("UPDATE_PARENT_INFO ", InformationHelper.class);
        informationHelper.setErrorCallbackEvent("UPDATE_PARENT_INFO_ERR");
        informationHelper.updateUserBaseinfo(user.getName(),
                user.getGender() == null ? null : Integer.valueOf(user.getGender()), user.getEmail());
        showProgressDialog();
    }

    /**
     * Receives the updated user, returns it to the caller under KEY_USER with RESULT_OK, and
     * closes the editor.
     */
    @OnEvent("UPDATE_PARENT_INFO ")
    public void setFlagUpdateParent(User user) {
        hideProgressDialog();

        Intent intent = new Intent();
        intent.putExtra("KEY_USER", user);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateStudent() {
        // A missing extra reads as false, so the English name is set.
        if (bundle.getBoolean(KEY_IS_CHINESENAME)) {
            student.setChineseName(getContentText());

        } else {
            student.setEnglishName(getContentText());
        }
        // The UPDATE_CHILD_INFO tag routes the reply to setUpdateChildInfo, which hides the dialog
        // shown next.
        getHelper("UPDATE_CHILD_INFO", ParentHelper.class).updateChildById(student);
        showProgressDialog();
    }

    @OnEvent("UPDATE_CHILD_INFO")
    public void setUpdateChildInfo(Student studentUpdated) {
        hideProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("KEY_STUDENT", studentUpdated);

        setResult(RESULT_OK, intent);
        finish();
    }

    private String getContentText() {
        return edit.getText().toString();
    }

    /**
     *  输入框文字判断监听
     *
     */
    class TextWatcherListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String contentText = getContentText();
            int length = getContentText().length();
            int colorBlack = getResources().getColor(R.color.black);
            int colorRed = getResources().getColor(R.color.red);

            // Text is valid when it has something besides whitespace and its length, spaces
            // included, is within maxLength. For example, with maxLength 20, both "   " and a
            // 21-character name are wrong.
            boolean isTextCorrect = !contentText.trim().isEmpty() && length <= maxLength;
            boolean isTextWrong = contentText.trim().isEmpty() || length > maxLength;

            text_num.setText(contentText.length() + "/" + maxLength); //设置字数提示
            // Wrong input turns both the counter and the notice red.
            text_num.setTextColor(isTextWrong ? colorRed : colorBlack);
            notice.setTextColor(isTextWrong ? colorRed : colorBlack);

            setRightButtonEnabled(isTextCorrect); //设置保存按钮状态

            // On the email page, save is also disabled unless the text matches this pattern. The
            // local part is letters and digits joined by single dots or underscores and may end in
            // one. Then come an @, dotted domain labels that may each contain one hyphen, and a
            // final part of two or more letters, e.g. "a.b@mail-x.com".
            if (bundle.getString(KEY_EDITOR_PAGE_TITLE).equals(getString(R.string.email))
                        //使用邮箱正则匹配 检测邮箱正确性
                        && !contentText.matches("^([a-z0-9A-Z]+([_\\.][a-z0-9A-Z]+)*[_\\.]?)@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
                    setRightButtonEnabled(false);
                }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
