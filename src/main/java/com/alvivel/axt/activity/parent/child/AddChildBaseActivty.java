/*
 * Screen where a parent links a child account by entering its name or phone number and its
 * password. The intent extras set the register/login flags that decide where Back goes. Edits in
 * either field run checkButtonState, which enables the next button only for well-formed input.
 * Pressing the button runs addChild(), which rejects empty input and children this parent already
 * has locally, then hands off to the addChild hook. verifyStudentPasswordError turns the HTTP
 * status of a failed request into a message.
 */
package com.alvivel.axt.activity.parent.child;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.ParentStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.text.ViewForInputText;

public class AddChildBaseActivty extends MainFrameActivity {
    public static final String STUDENT = "STUDENT";
    public static final String PASSWORD = "password";
    public static final String PASSPORT_ID = "passport_id";

    @BindView(R.id.password)
    ViewForInputText viewPassword;
    @BindView(R.id.child_name_title)
    protected TextView childNameTitle;
    @BindView(R.id.child_name_edit_text)
    protected EditTextWithCountInput childNameEditText;
    /**
     * This field is not bound by ButterKnife; initView fills it from viewPassword. It is null
     * until initView has run.
     */
    public EditText passwordEdit;
    @BindView(R.id.next_step)
    Button next_step;
    @BindView(R.id.delete_account)
    ImageView deleteAccount;
    @BindView(R.id.delete_pwd)
    ImageView deletePwd;

    private boolean isFromRegister; //是否从注册页面来
    private boolean isFromLogin; //是否从登陆页面进
    Bundle bd;
    protected String fromWhere;
    /**
     * This is the hook that sends the add request. If it is still null, addChild() runs all its
     * checks and then sends nothing.
     */
    AddChild addChild;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_password);
        ButterKnife.bind(this);
        // Without extras, both flags stay false and fromWhere stays null, so Back simply finishes.
        if (getIntent().getExtras() != null) {
            isFromRegister = getIntent().getExtras().getBoolean("KEY_IS_FROM_REGISTER");
            isFromLogin = getIntent().getExtras().getBoolean("JUMP_FROM_LOGIN");
            fromWhere = getIntent().getStringExtra("KEY_FROM");
        }

        // initView must run after ButterKnife.bind, because it reads the bound views and the
        // password edit text inside viewPassword.
        initView();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.add_child);
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        setLeftTitleToCancel();
    }

    public void initView() {
        passwordEdit = viewPassword.getEdit();

        // The button starts disabled and gray; only checkButtonState, run from the text watchers,
        // can turn it green.
        next_step.setEnabled(false);
        next_step.setBackgroundResource(R.drawable.long_gray_btn);
        setConfirmButtonClickListener();

        // Both clear icons start hidden. Clearing a field with setText("") fires its watcher, so
        // the button state is re-checked and the button turns off.
        deleteAccount.setVisibility(View.GONE);
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childNameEditText.setText("");
            }
        });

        deletePwd.setVisibility(View.GONE);
        deletePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEdit.setText("");
            }
        });

        // Each edit to either field re-checks the button state, so the button always matches the
        // current contents of both fields.
        childNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonState();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonState();
            }
        });
    }

    protected void setConfirmButtonClickListener() {
        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is debounced before the checks run, so a double tap does not send the
                // request twice.
                preventViewMultipleClick(v);
                addChild();
            }
        });
    }


    @OnClick(R.id.lib_title_left_layout)
    public void backToClazzStatus() {

        // Coming from register or login, the user goes to the parent home tab.
        // KEY_NOT_LOADING_DATA is cached as true first. The hardware Back path in onKeyDown does
        // not set this flag.
        if (isFromRegister || isFromLogin) {
            KeyValueCacheManager.getInstance().saveKeyAndValue("KEY_NOT_LOADING_DATA", true);
            ActivityUtil.jump(AddChildBaseActivty.this, ParentTabHomeActivity.class, -1, bd);

        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of Back is handled; held-key repeats are ignored. The method
        // returns false for every key, including Back, so it never reports the event as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isFromRegister || isFromLogin) {
                ActivityUtil.jump(AddChildBaseActivty.this, ParentTabHomeActivity.class, -1, bd, true);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Checks run in this order: empty name, then empty password, each with its own alert. After
     * that it looks for a child already linked to the current user, and only when all checks pass
     * does it reach the hook.
     */
    void addChild() {
        String childName = childNameEditText.getText().toString();
        String password = passwordEdit.getText().toString();
        if (Validator.isEmpty(childName)) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.aile_input_notice));
            return;
        }
        if (Validator.isEmpty(password)) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.child_password_input_notice));
            return;
        }
        // A name that passes isALONum is itself the key for isChildExit. A phone number is first
        // looked up in the local Student table by mobile_phone, and that student's passport id is
        // checked instead. If no local student has that phone, the duplicate check is skipped and
        // the request goes ahead.
        if(AxtUtil.isALONum(childName) && ParentStudent.isChildExit(getCurrentUserId(), childName)){
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.was_created));
            return;
        }

        if (AxtUtil.isPhoneNum(childName)) {
            Student student = StudentManager.getInstance().queryFirstEq("mobile_phone", childName);
            if(student != null && ParentStudent.isChildExit(getCurrentUserId(), student.getPassportId())){
                DialogUtil.showAlert(getString(R.string.information), getString(R.string.was_created));
                return;
            }
        }

        if (addChild != null) {
            addChild.addChild(childName, password);
        }

    }

    /**
     * The button is enabled only when the name passes isALONum or isPhoneNum and the password
     * passes isPwd. For example, a name that fits neither form keeps the button gray whatever the
     * password is.
     */
    protected void checkButtonState() {
        String childName = childNameEditText.getText().toString();
        String password = passwordEdit.getText().toString();
        if ((!AxtUtil.isALONum(childName) && !AxtUtil.isPhoneNum(childName)) || !AxtUtil.isPwd(password)) {
            setBtnEnable(false);
        } else {
            setBtnEnable(true);
        }
    }

    /**
     * The enabled state and the background change together, so a gray button is always a disabled
     * one.
     */
    protected void setBtnEnable(boolean enable) {
        if (enable) {
            next_step.setEnabled(true);
            next_step.setBackgroundResource(R.drawable.long_green_btn);
        } else {
            next_step.setEnabled(false);
            next_step.setBackgroundResource(R.drawable.long_gray_btn);
        }
    }

    /**
     * The progress dialog is hidden before any message appears. 409, 401, 403 and 404 each get
     * their own message, and every other status, including 500, shows the generic network-error
     * toast.
     */
    public void verifyStudentPasswordError(HelperError error) {
        hideProgressDialog();
        switch (error.getHTTPCode()) {
            case 409:
                DialogUtil.showAlert("", getString(R.string.was_created));
                break;
            case 401:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.password_is_wrong_when_login));
                break;
            case 403:
                DialogUtil.showAlert("", getString(R.string.please_goto_complete_the_green_hand));
                break;
            case 404:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.child_not_fount));
                break;
            default:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
                break;
        }
    }
}
