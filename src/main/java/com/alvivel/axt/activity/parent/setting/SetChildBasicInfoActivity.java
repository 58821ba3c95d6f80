/*
 * Lets a parent enter a new child's Chinese name, relationship and optional avatar, creates the
 * child on the server, then opens the class-binding screen. Tapping the avatar opens an image
 * picker; SetIconSubscriber receives the picked file and uploads it, and the upload-success event
 * stores the resource on the shared student. The next-step button checks name and relationship and
 * sends the student through ParentHelper. The create-success event replaces student with the
 * returned child before jumping on. Helper results arrive as events named by the string constants
 * and are handled by the @OnEvent methods.
 */
package com.alvivel.axt.activity.parent.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.subscriber.server.image.CreatePictureSubscriber;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SetChildBasicInfoActivity extends BaseParentActivity {

    @BindView(R.id.set_child_icon)
    ImageView setChildIcon;
    @BindView(R.id.set_child_chinese_name)
    EditText setChildChineseName;
    @BindView(R.id.choose_relationship)
    RightGrayArrowLinearLayout chooseRelationship;
    @BindView(R.id.relationship_text)
    TextView relationshipText;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.already_study_in_alo7)
    TextView alreadyStudeyInAlo7;
    /**
     * Draft child filled in by the icon upload and the next step, then replaced by the object the
     * create call returns.
     */
    protected Student student = new Student();
    public static final int REQUEST_CODE_JOIN_CLAZZ = 0x30;
    private static final String CREATE_CHILD_SUCC = "CREATE_CHILD_SUCC";
    private static final String CREATE_CHILD_FAILED = "CREATE_CHILD_FAILED";
    private static final String UPLOAD_ICON_SUCC = "UPLOAD_ICON_SUCC";
    private static final String UPLOAD_ICON_FAILED = "UPLOAD_ICON_FAILED";
    /**
     * 0 means no relationship has been chosen; otherwise relationshipType is the 1-based position
     * in relationships: 1 father, 2 mother, 3 other.
     */
    private static final int DEFAULT_RELATIONSHIP = 0;
    private int relationshipType;
    public static final String KEY_IS_NOT_JUMP_CHILD_INFO = "KEY_IS_NOT_JUMP_CHILD_INFO";
    private boolean isFromRegister;
    private boolean isFromLogin;
    /**
     * Static, and rebuilt from localized strings in every onCreate; the choice dialog and onResume
     * both read it.
     */
    private static String[] relationships = null;
    Bundle bd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_set_child_basic_infomation);
        setChildIcon.requestFocus();
        // getBoolean reads a missing flag as false, so both false means the screen was opened from
        // elsewhere.
        isFromRegister = getIntent().getExtras().getBoolean("KEY_IS_FROM_REGISTER");
        isFromLogin = getIntent().getExtras().getBoolean("JUMP_FROM_LOGIN");
        lib_title_middle_text.setText(R.string.child_info);
        bd = new Bundle();
        bd.putBoolean(KEY_IS_NOT_JUMP_CHILD_INFO, true);
        // Picker results reach this screen through this subscriber, which is given the activity as
        // its life argument.
        CommonApplication.getEventBus().register(new SetIconSubscriber(this));
        relationships = new String[]{getString(R.string.father), getString(R.string.mother), getString(R.string.other_relation)};
    }

    @OnClick(R.id.lib_title_left_layout)
    public void backToClazzStatus() {
        // Opened from elsewhere, it just closes; on the register or login path it stores
        // KEY_NOT_LOADING_DATA as true and then opens ParentHomeActivity with bd.
        if (!isFromRegister && !isFromLogin) {
            finish();
        } else {
            KeyValueCacheManager.getInstance().saveKeyAndValue("KEY_NOT_LOADING_DATA", true);
            ActivityUtil.jump(SetChildBasicInfoActivity.this, ParentHomeActivity.class, -1, bd);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) on the register or login path jumps home;
        // otherwise it closes the screen. Repeated back events are consumed and other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() != 0) {
                return true;
            }
            if (isFromRegister || isFromLogin) {
                // Unlike the title-bar back, this path does not store KEY_NOT_LOADING_DATA and
                // passes an extra true to jump.
                ActivityUtil.jump(SetChildBasicInfoActivity.this, ParentHomeActivity.class, -1, bd, true);
                return false;
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the label after returning; for example, type 2 shows relationships[1], the
        // mother string.
        if (relationshipType != DEFAULT_RELATIONSHIP)
            this.relationshipText.setText(relationships[relationshipType - 1]);
    }

    @OnClick(R.id.set_child_icon)
    public void setChildIcon() {
        // The activity's hashCode, as a string, is passed to the picker as an identifier.
        CreateImageUtil.showImagePicterDialog(this, true, false, String.valueOf(hashCode()));
    }

    @OnClick(R.id.already_study_in_alo7)
    public void goToAddChildStudiedInAlo7() {
        // Forwards this screen's own extras, so the register and login flags reach the verify
        // screen.
        ActivityUtil.jump(this, VerifyAlo7StudentActivity.class, this.getIntent().getExtras());
    }

    @OnClick(R.id.next_step)
    public void goToNextStep(View v) {
        // Guards against repeat taps with a 3500 period before any check runs.
        preventViewMultipleClick(v, 3500);
        String chineseName = this.setChildChineseName.getText().toString();
        // Checks run in order, name then relationship, and only one toast is shown; the request is
        // sent only when both pass.
        if (Validator.isEmpty(chineseName)) {
            DialogUtil.showToast(getString(R.string.please_set_chinese_name));
        } else if (relationshipType == DEFAULT_RELATIONSHIP) {
            DialogUtil.showToast(getString(R.string.please_choose_relationship));
        } else {
            this.student.setChineseName(chineseName);
            // Stored as the text of the 1-based type, for example "2" for mother.
            this.student.setRelationType(String.valueOf(relationshipType));
            ParentHelper helper = this.getHelper(CREATE_CHILD_SUCC, ParentHelper.class);
            // Set before the request starts, so a failure is routed to createChildFailed.
            helper.setErrorCallbackEvent(CREATE_CHILD_FAILED);
            helper.createChildWithoutPassportId(student);
            // Not cancelable: it stays until createChildSucc or createChildFailed hides it.
            showProgressDialogNotCancelable("");
        }
    }

    /**
     * Passes the returned student, FROM_ACTIVITY_CODE 1 and the register flag to
     * AddChildToClazzActivity.
     */
    protected void jumpToBindStudent() {
        this.getActivityJumper().add("KEY_STUDENT", student)
                .add("FROM_ACTIVITY_CODE", Integer.valueOf(1))
                .add("KEY_IS_FROM_REGISTER", isFromRegister)
                .to(AddChildToClazzActivity.class).jump();
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(getString(R.string.child_info));
    }


    @OnEvent(CREATE_CHILD_SUCC)
    public void createChildSucc(Student returnedChild) {
        hideProgressDialog();
        // Replaces the local draft, so the binding screen gets the object the server returned.
        student = returnedChild;
        jumpToBindStudent();
    }

    @OnEvent(CREATE_CHILD_FAILED)
    public void createChildFailed(HelperError error) {
        hideProgressDialog();
        toastNetworkError(error);
    }

    @OnEvent(UPLOAD_ICON_SUCC)
    public void uploadIconSucc(Resource resource) {
        hideProgressDialog();
        // The icon and its id are set on the draft student, so they go out with the later create
        // call.
        student.setIcon(resource);
        student.setIconId(resource.getId());
        // Shows the 120x120 thumbnail that getPictureSuccess asked the upload to make.
        ImageUtil.loadToImageViewAndFit(resource.getPhoto120x120(), setChildIcon);
    }

    @OnEvent(UPLOAD_ICON_FAILED)
    public void uploadIconFailed(HelperError error) {
        hideProgressDialog();
        DialogUtil.showToast(getString(R.string.upload_icon_failed));
    }

    class SetIconSubscriber extends CreatePictureSubscriber {
        SetIconSubscriber(Activity life) {
            super(life);
        }

        @Override
        protected void getPictureSuccess(File file) {
            List<String> makethumb = Arrays.asList("120x120");
            UploadHelper uploadHelper = SetChildBasicInfoActivity.this.getHelper(SetChildBasicInfoActivity.UPLOAD_ICON_SUCC, UploadHelper.class);
            uploadHelper.setErrorCallbackEvent(SetChildBasicInfoActivity.UPLOAD_ICON_FAILED);
            uploadHelper.uploadIcon(file, makethumb, null, null, false);
            SetChildBasicInfoActivity.this.showProgressDialog();
        }

        @Override
        protected void getPictureFailed(Create_image_response event) {
            // No progress dialog is open here, because it is only shown after a picture succeeds.
            DialogUtil.showToast(SetChildBasicInfoActivity.this.getString(R.string.operation_failed));
        }
    }

    @OnClick(R.id.choose_relationship)
    public void setRelationShipSelector(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        DialogUtil.showListDialog(SetChildBasicInfoActivity.this, getString(R.string.please_choose_relationship), relationships, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the 0-based list position; adding 1 keeps 0 free for none, so picking
                // mother (i = 1) stores 2.
                SetChildBasicInfoActivity.this.relationshipType = i + 1;
                SetChildBasicInfoActivity.this.relationshipText.setText(SetChildBasicInfoActivity.relationships[i]);
            }
        });

    }
}
