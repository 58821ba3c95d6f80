/*
 * Shows a parent user's profile (avatar, name, phone, gender, email) and lets each item be edited,
 * starting from the User passed in the launching intent under KEY_USER. Name comes back from a
 * rename screen through onActivityResult, and gender comes from a list dialog; both are then sent
 * with updateParentInfo. Email is edited in a separate commit screen that is given the current
 * User. The avatar is picked as an image whose file path is uploaded through ParentHelper. Server
 * replies arrive as events named by the same constants used to obtain the helpers; the handlers
 * hide the progress dialog and redraw, and isRefresh records a change so the caller gets
 * RESULT_OK.
 */
package com.alvivel.axt.activity.parent.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;
import com.alvivel.axt.activity.tools.TextEditorWithCommitActivity;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.ParentStudent;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParentInfoActivity extends CreatePictureActivity {
    @BindView(R.id.phone_number)
    protected ViewDisplayInfoClickableNoArrow phoneNumber;
    @BindView(R.id.info_name)
    protected ViewDisplayInfoClickable infoName;
    @BindView(R.id.info_gender)
    protected ViewDisplayInfoClickable infoGender;
    @BindView(R.id.info_email)
    protected ViewDisplayInfoClickable infoEmail;
    @BindView(R.id.child_info_avatar)
    LinearLayout childInfoAvatar;
    /**
     * The profile being shown and edited; it is replaced whole when a newer User arrives from the
     * server or from another screen.
     */
    private User user;
    /**
     * Set once the avatar or user data has changed; processBeforeFinish reads it to decide whether
     * to report RESULT_OK.
     */
    private boolean isRefresh;
    @BindView(R.id.icon_child_info_avatar)
    ImageView iconChildInfoAvatar;

    /**
     * Request code that onActivityResult matches to read the new name from the rename screen.
     */
    public static final int REQUEST_NEW_NAME = 33;
    /**
     * Gender codes sent to the server and stored by the gender dialog: 1 is male, 2 is female.
     */
    public static final int FLAG_MALE = 1;
    public static final int FLAG_FEMALE = 2;
    public static final int MAX_NAME_LENGTH = 8;
    public static final int MAX_EMAIL_LENGTH = 50;
    /**
     * Event name the InformationHelper is told to use for failures in updateParentInfo.
     */
    public static final String UPDATE_PARENT_INFO_ERR = "UPDATE_PARENT_INFO_ERR";
    /**
     * Names both the helper in updateParentInfo and the success event handled by
     * setUpdateParentInfo, so changing it changes both together.
     */
    public static final String UPDATE_PARENT_INFO = "UPDATE_PARENT_INFO "; /** 有空格 */

    /**
     * Avatar counterpart of UPDATE_PARENT_INFO: it is the helper key in getPictureSuccess and the
     * event that updateIcon listens for.
     */
    public static final String UPDATEICON = "UPDATEICON";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_info);
        ButterKnife.bind(this);

        // getExtras() must not be empty here, so the launching intent has to carry the User under
        // KEY_USER.
        user = (User) getIntent().getExtras().get("KEY_USER");

        lib_title_middle_text.setText(R.string.base_info);
        displayUserInfo();
    }


    /**
     * Sends name, gender code and email together from the current user, so every single edit
     * resends all three; the progress dialog shown here is hidden by setUpdateParentInfo.
     */
    private void updateParentInfo() {
        InformationHelper infoHepler = getHelper(UPDATE_PARENT_INFO, InformationHelper.class);
        infoHepler.setErrorCallbackEvent(UPDATE_PARENT_INFO_ERR);
        // For example, a male user sends FLAG_MALE, which is 1.
        infoHepler.updateUserBaseinfo(user.getName(), user.isMale() ? FLAG_MALE : FLAG_FEMALE, user.getEmail());
        showProgressDialog(getString(R.string.processing_please_wait));
    }


    /**
     * The avatar is taken from ParentManager's record for this user id rather than from the User
     * itself.
     */
    protected void displayUserInfo() {
        ParentManager.getInstance().getByUserId(user.getId()).loadIconUrl(iconChildInfoAvatar);
        infoName.setValueText(user.getDisplayName());
        phoneNumber.setValueText(user.getMobilePhone());
        // An empty gender is inferred before display so that getGenderStr has something to show.
        if (StringUtils.isEmpty(user.getGender())) {
            setUserGenderWhenIsNull();
        }
        infoGender.setValueText(user.getGenderStr());
        infoEmail.setValueText(user.getEmail());
    }

    //for party, gender is not have,need from connect (child-parent) which contains child's relation with parent
    private void setUserGenderWhenIsNull() {
        // Only the first parent-student link is consulted; if there are none, the gender stays
        // empty.
        List<ParentStudent> parentStudents = ParentStudentManager.getInstance().getByParentId(AxtApplication.getCurrentUserRoleId());
        if (CollectionUtils.isNotEmpty(parentStudents)) {
            // A relation type of "1" gives male and any other value gives female; this changes
            // only the local user, not the server.
            if (StudentManager.getInstance().getByPid(parentStudents.get(0).getPassportId()).getRelationType().equals("1")) {
                user.setGender(User.GenderMale);
            } else {
                user.setGender(User.GenderFemale);
            }
        }
    }


    @OnClick(R.id.info_name)
    void infoName(View view) {
        // Ignores repeated taps within DEFAULT_MULTICLICK_PERIOD so the screen is not opened
        // twice.
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        Intent intent = new Intent(this, UserRenameActivity.class);
        intent.putExtra("KEY_USER_NAME", user.getName());
        intent.putExtra(BaseEditTextActivity.KEY_TITLE, getString(R.string.name));
        intent.putExtra(BaseEditTextActivity.KEY_MAX_LENGTH, MAX_NAME_LENGTH);
        // The new name returns through onActivityResult under REQUEST_NEW_NAME and is limited to
        // MAX_NAME_LENGTH (8) characters.
        startActivityForResult(intent, REQUEST_NEW_NAME);
    }


    @OnClick(R.id.child_info_avatar)
    void updateAVator(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        // The picked image comes back through onPictureResult.
        CreateImageUtil.showImagePicterDialog(this, true, false, String.valueOf(this.hashCode()));
    }

    @OnEvent(UPDATEICON)
    public void updateIcon(Parent parent) {
        isRefresh = true;
        parent.loadIconUrl(iconChildInfoAvatar);
        hideProgressDialog();
    }


    @OnClick(R.id.info_email)
    void infoEmail(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        // The editor receives the current email, the whole user and a limit of MAX_EMAIL_LENGTH
        // (50) characters.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_EDITOR_NOTICE",
                getString(R.string.notice_email));
        bundle.putString("KEY_EDITOR_PAGE_TITLE", getString(R.string.email));
        bundle.putInt("KEY_EDITOR_MAXLENGTH", MAX_EMAIL_LENGTH);
        bundle.putString("KEY_TEXT_BEFORE_EDIT", infoEmail.getValueText());
        bundle.putString("KEY_FLAG", "FLAG_UPDATE_PARENT");
        bundle.putSerializable("KEY_USER", user);
        bundle.putBoolean("\u00a0KEY_IS_PARENT_NAME", false);
        ActivityUtil.jump(this, TextEditorWithCommitActivity.class, bundle);
    }


    @OnClick(R.id.info_gender)
    void infoGender(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        String[] genders = new String[]{getString(R.string.male),
                getString(R.string.female)};
        // List index 0 is male and 1 is female, matching the order of the genders array; a pick is
        // sent at once, with no confirmation.
        DialogUtil.showListDialog(this, null, genders,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, which == 1 stores "2" (female) before the full update is
                        // sent.
                        user.setGender(String.valueOf(which == 0 ? FLAG_MALE : FLAG_FEMALE));
                        updateParentInfo();

                    }
                });

    }

    @OnEvent(UPDATE_PARENT_INFO)
    public void setUpdateParentInfo(User user) {
        hideProgressDialog();
        if (user != null) {
            this.user = user;
            displayUserInfo();
        }
    }


    @Override
    protected void processBeforeFinish() {
        if (isRefresh) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_NEW_NAME) {
            // The name is set locally and then sent; the display updates only when the server
            // reply event arrives.
            String newName = data.getStringExtra(UserRenameActivity.KEY_CONTENT);
            user.setName(newName);
            updateParentInfo();
        } else {
            // Any other request code is expected to return a serialized User under KEY_USER; a
            // missing user means nothing changed. This local shadows the field.
            User user = (User) data.getSerializableExtra("KEY_USER");
            if (user != null) {
                this.user = user;
                this.displayUserInfo();
                isRefresh = true;
            }
        }
    }


    @Override
    protected void onPictureResult(Create_image_response response) {
        if (response.statusCode == EventStatus.success) {
            // An empty path list is ignored, only the first path is used, and statuses other than
            // success or fail do nothing.
            if (response.data.size() > 0) {
                getPictureSuccess(new File(response.data.get(0)));
            }
        } else if (response.statusCode == EventStatus.fail) {
            getPictureFailed(response);
        }
    }

    protected void getPictureSuccess(File imageFile) {
        String filePath = imageFile.getPath();
        // The progress dialog shown here is hidden by updateIcon when the upload event arrives.
        ParentHelper parentHelper = getHelper(UPDATEICON, ParentHelper.class);
        parentHelper.updateParentIcon(filePath);
        showProgressDialog(getString(R.string.processing_please_wait));
    }


    protected void getPictureFailed(Create_image_response response) {
        // Shows a generic "operation failed" toast.
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.operation_failed));
    }

}
