/*
 * Base screen where a user completes their name and avatar; subclasses send the actual profile
 * update through updateUserInfoRemote. The user DTO comes from the intent under KEY_USER. A
 * third-party avatar URL from the role object is downloaded and saved as a local file, and the
 * user may replace it from the picture dialog or rename through UserRenameActivity. Save stays
 * disabled until both isAddAvatar and isAddName are true. Saving uploads the chosen photo first
 * when there is one, then sends the update with the resulting resource id.
 */
package com.alvivel.axt.activity.base.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.IThirdPartyRole;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.retrofitservice.helper.UploadHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.collect.Lists;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public abstract class CompleteUserInfoActivity extends LoginRegisterBaseActivity {
    /**
     * Request code for the rename screen, checked in onActivityResult.
     */
    public static final int REQUEST_NEW_NAME = 33;

    protected static final String UPLOAD_ICON_SUCC = "UPLOAD_ICON_SUCC";
    protected static final String UPDATE_USER_INFO_FAILED = "UPDATE_USER_INFO_FAILED";
    protected static final String UPDATE_USER_INFO_SUCC = "UPDATE_USER_INFO_SUCC";


    @BindView(R.id.user_avatar_layout)
    protected LinearLayout userAvatarLayout;
    @BindView(R.id.user_avatar)
    protected ImageView userAvatar;
    @BindView(R.id.user_name)
    protected ViewDisplayInfoClickable userName;

    /**
     * Local file of the avatar to upload, either the saved third-party picture or the picked one.
     * Null means saving sends no icon.
     */
    protected File lastChosenPhoto;
    protected String lastEnterUserName;

    protected String choosenIconId;

    protected User currentUser;
    protected IThirdPartyRole currentRoleObject;

    protected UserDTO currentUserDTO;

    /**
     * Both flags must be true for the save button to be enabled; see setRightBtnEnable.
     */
    boolean isAddAvatar;
    boolean isAddName;

    private SimpleTarget simpleTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_complete_user_info);

        // currentUser must already be set when this runs; handleBundleData is what fills it from
        // the intent.
        if (currentUser.getName() != null) {
            isAddName = true;
            userName.setTextNormal(currentUser.getName());
        }

        // The target must exist before saveThirdPartyAvatar hands it to Glide.
        initTarget();

        saveThirdPartyAvatar(simpleTarget);
        setRightBtnEnable();
    }

    private void setRightBtnEnable() {
        if (isAddAvatar && isAddName) {
            setRightButtonEnabled(true);
        } else {
            setRightButtonEnabled(false);
        }
    }

    @Override
    protected void handleBundleData() {
        // getExtras() and KEY_USER must be present. The role object read here supplies the
        // third-party avatar URL.
        currentUserDTO = (UserDTO)getIntent().getExtras().getSerializable("KEY_USER");
        currentUser = currentUserDTO.getUser();
        currentRoleObject = getCurrentRoleObject(currentUserDTO);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.complete_info);
        // The back item is hidden and onBackPressed is empty, so the save action on the right is
        // the only way forward.
        ViewUtil.setInVisible(lib_title_left_layout);
        lib_title_right_text.setText(R.string.save);
        lib_title_right_text.setTextColor(AxtApplication.getThemeColor());
        ViewUtil.setVisible(lib_title_right_layout);
    }

    @Override
    public void onBackPressed() {
    }

    private void saveThirdPartyAvatar(SimpleTarget target) {
        String avatarURL = currentRoleObject.getThirdPartyAvatar();
        // With a blank URL nothing is downloaded, and the avatar flag stays false until a picture
        // is picked.
        if (StringUtils.isNotBlank(avatarURL)) {
            Glide.with(CommonApplication.getContext()).load(avatarURL).asBitmap().into(target);
        }
    }

    private void initTarget() {
        // Saves the downloaded bitmap to a local file and marks the avatar as added only when
        // saving returned a file.
        simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    lastChosenPhoto = AxtImageUtil.saveBitmapLocal(resource);
                    if (lastChosenPhoto != null) {
                        isAddAvatar = true;
                        ImageUtil.loadToImageView(lastChosenPhoto,userAvatar);
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // After a failed download there is no photo, so saving would send only the name.
                lastChosenPhoto = null;
            }
        };
    }


    @OnClick(R.id.user_avatar_layout)
    void updateAVator(View view) {
        preventViewMultipleClick(view);
        CreateImageUtil.showImagePicterDialog(this, true, false, String.valueOf(this.hashCode()));
    }

    @OnClick(R.id.user_name)
    void infoName(View view) {
        preventViewMultipleClick(view);
        Intent intent = new Intent(this, UserRenameActivity.class);
        intent.putExtra("KEY_USER_NAME", currentUser.getName());
        intent.putExtra(BaseEditTextActivity.KEY_TITLE, getString(R.string.name));
        // The rename screen receives the current name, a title and a maximum length of 8.
        intent.putExtra(BaseEditTextActivity.KEY_MAX_LENGTH, 8);
        startActivityForResult(intent, REQUEST_NEW_NAME);
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void saveUserInfo(View button) {
        preventViewMultipleClick(button);

        // Without a photo, the update is sent at once with a null resource id. With a photo, the
        // icon is uploaded first and uploadIconSucc sends the update once the id is known. The
        // progress dialog covers both paths and is not hidden here.
        if (lastChosenPhoto == null) {
            updateUserInfoRemote(currentUser.getName(), null);
        } else {
            uploadIcon(lastChosenPhoto);
        }


        showProgressDialogCancelByTimeout("");
    }

    protected void uploadIcon(File file) {
        final UploadHelper helper = getHelper(UPLOAD_ICON_SUCC, UploadHelper.class);
        // Requests a 120x120 size. The inner callback stores the resource in ResourceManager
        // before dispatching it to UPLOAD_ICON_SUCC, so the stored copy exists when uploadIconSucc
        // runs.
        helper.setCallBackAndUploadIcon(file, Lists.newArrayList("120x120"), new HelperInnerCallback<Resource>() {

            @Override
            public void call(Resource data) {
                ResourceManager.getInstance().create(data);
                helper.dispatch(data);
            }
        }, null, false);
    }

    @OnEvent(UPLOAD_ICON_SUCC)
    protected void uploadIconSucc(Resource item) {
        // The id is kept in choosenIconId, which isUploadInfoCompleted accepts in place of a local
        // photo.
        choosenIconId = item.getId();
        updateUserInfoRemote(currentUser.getName(), item.getId());
    }

    protected abstract void updateUserInfoRemote(String userName, String resourceID);

    protected boolean isUploadInfoCompleted() {
        // Example: a chosen file and the name "A" give true. No file and no icon id, or a blank
        // name, give false.
        return (StringUtils.isNotBlank(choosenIconId) || lastChosenPhoto != null) && StringUtils.isNotBlank(currentUser.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled rename leaves the name and flags
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_NEW_NAME) {
                String newName = data.getStringExtra(UserRenameActivity.KEY_CONTENT);
                lastEnterUserName = newName;
                // The new name is written into currentUser, so saveUserInfo and uploadIconSucc
                // send it.
                currentUser.setName(newName);
                userName.setValueText(newName);
                isAddName = true;
                setRightBtnEnable();
            }
        }
    }

    @Override
    protected void onPictureResult(Create_image_response response) {
        if (response.statusCode == EventStatus.success) {
            if (response.data.size() > 0) {
                // Cancels a pending third-party avatar download so it cannot overwrite the picked
                // picture. Only the first returned path is used.
                Glide.clear(simpleTarget);
                getPictureSuccess(new File(response.data.get(0)));
                isAddAvatar = true;
                setRightBtnEnable();
            }
        } else if (response.statusCode == EventStatus.fail) {
            // Any status other than success or fail is ignored.
            getPictureFailed(response);
        }
    }

    protected void getPictureSuccess(File file){
        lastChosenPhoto = file;
        ImageUtil.loadToImageView(file, userAvatar);
    }

    protected void getPictureFailed(Create_image_response response){
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.operation_failed));
    }
}
