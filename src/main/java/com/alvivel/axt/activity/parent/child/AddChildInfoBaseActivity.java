/*
 * Shows the details of a child the parent has just added: photo, English name, passport id,
 * relationship and initial password. The parent can change the photo, English name and
 * relationship here. Edits write straight into the student taken from the intent, and Save sends
 * that student and any picked image file through StudentHelper. The result comes back through the
 * UPDATE_CHILD_SUCC and UPDATE_CHILD_FAILED events. On success the child is stored locally and
 * passed to the updateChild hook; on failure Save is re-enabled. Save is enabled only once an
 * English name is present.
 */
package com.alvivel.axt.activity.parent.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.activity.teacher.members.user.StudentRenameActivity;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class AddChildInfoBaseActivity extends CreatePictureActivity {
    private static final String UPDATE_CHILD_SUCC = "UPDATE_CHILD_SUCC";
    private static final String UPDATE_CHILD_FAILED = "UPDATE_CHILD_FAILED";
    @BindView(R.id.clazz_info_icon_layout_for_create)
    LinearLayout clazzInfoIconLayoutForCreate;
    @BindView(R.id.clazz_info_icon_layout)
    LinearLayout clazzInfoIconLayout;
    @BindView(R.id.set_child_icon)
    ImageView setChildIcon;
    @BindView(R.id.stduent_name_layout)
    LinearLayout stduentNameLayout;
    @BindView(R.id.text_name)
    TextView setChildEnglishName;
    @BindView(R.id.student_passportid)
    TextView stduentPassport;
    @BindView(R.id.choose_relationship)
    LinearLayout chooseRelationship;
    @BindView(R.id.relation_to_student)
    TextView relationshipText;
    @BindView(R.id.student_pwd_layout)
    LinearLayout studentPwdLayout;
    @BindView(R.id.student_pwd)
    TextView studentPwd;
    /**
     * Relation types are 1-based (1, 2, 3), so 0 means nothing has been chosen on this screen yet.
     */
    private static final int DEFAULT_RELATIONSHIP = 0;
    private int relationshipType;
    /**
     * Position i holds the label for relation type i + 1. The array is rebuilt in each onCreate
     * from string resources.
     */
    private static String[] relationships;
    protected Student student;
    /**
     * Stays null until a picture is picked; it is sent with the next save.
     */
    private String imageFilePath;
    private static final int REQUEST_EDIT_NAME = 0x0022;
    /**
     * When this is null, a successful update does nothing, not even the local store.
     */
    UpdateChild updateChild;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_set_child_basic_infomation);

        // The labels are built before init, which reads them.
        relationships = new String[]{
                getString(R.string.father),
                getString(R.string.mother),
                getString(R.string.other_relation)
        };
        // The student extra is required; init and the click handlers dereference it without a null
        // check.
        student = (Student) getIntent().getSerializableExtra("KEY_STUDENT");

        // Both icon areas open the same picker. getPictureSuccess swaps which one is visible once
        // a photo exists.
        clazzInfoIconLayoutForCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setChildIcon();
            }
        });

        clazzInfoIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setChildIcon();
            }
        });

        stduentNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(StudentRenameActivity.KEY_TITLE, getString(R.string.english_name));
                // The rename screen limits the name to 8 characters. Its result comes back in
                // onActivityResult under REQUEST_EDIT_NAME.
                bundle.putInt(StudentRenameActivity.KEY_MAX_LENGTH, 8);
                bundle.putSerializable("KEY_FROM_TYPE", StudentRenameActivity.FromType.FORM_ENGLISH_NAME);
                bundle.putString("KEY_USER_NAME", student.getDisplayName());
                ActivityUtil.jump(AddChildInfoBaseActivity.this, StudentRenameActivity.class, REQUEST_EDIT_NAME, bundle);
            }
        });

        chooseRelationship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRelationShipSelector(view);
            }
        });

        init(student);
    }


    void init(Student student) {
        // An existing English name enables Save right away; otherwise Save stays disabled until a
        // name is entered.
        if (StringUtils.isNotEmpty(student.getEnglishName())) {
            saveEnable();
            setChildEnglishName.setText(student.getEnglishName());
        } else {
            saveDisable();
            setChildEnglishName.setText(getString(R.string.not_filled));
        }

        stduentPassport.setText(student.getPassportId());
        // relationType must parse to 1–3. For example, "2" becomes index 1, the mother label.
        relationshipText.setText(relationships[Integer.valueOf(student.getRelationType()) - 1]);
        studentPwd.setText(student.getInitPassword());
        ImageUtil.loadToImageView(student.getMinPhoto(), setChildIcon);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from another screen, this re-applies a relationship chosen here, and
        // skips the case where none was chosen.
        if (relationshipType != DEFAULT_RELATIONSHIP) {
            relationshipText.setText(relationships[relationshipType - 1]);
        }
    }

    public void setChildIcon() {
        CreateImageUtil.showImagePicterDialog(this, true, false, String.valueOf(hashCode()));
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(R.string.student_info);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_layout.setClickable(true);
        lib_title_right_text.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.save);
        lib_title_left_layout.setVisibility(View.INVISIBLE);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is disabled at once so repeated taps send only one request. Only
                // updateFailed turns it back on.
                lib_title_right_layout.setEnabled(false);
                saveChild(student);
            }

        });
    }

    /**
     * This override does nothing, so the system Back key does nothing here; the left title button
     * is hidden as well.
     */
    @Override
    public void onBackPressed() {

    }


    private void saveEnable() {
        lib_title_right_layout.setEnabled(true);
        lib_title_right_text.setTextColor(getResources().getColor(R.color.parent_theme_color));
    }

    private void saveDisable() {
        lib_title_right_layout.setEnabled(false);
        lib_title_right_text.setTextColor(getResources().getColor(R.color.text_gray_8e));
    }


    private void saveChild(Student student) {
        // Success is posted under UPDATE_CHILD_SUCC, and failures are routed to
        // UPDATE_CHILD_FAILED.
        StudentHelper studentHelper = getHelper(UPDATE_CHILD_SUCC, StudentHelper.class);
        studentHelper.parentUpdateChild(student, imageFilePath);
        studentHelper.setErrorCallbackEvent(UPDATE_CHILD_FAILED);
    }

    @OnEvent(UPDATE_CHILD_SUCC)
    public void updateSuccess(Student student) {
        if (updateChild != null) {
            // The returned student is stored locally under the current user before the hook
            // receives it.
            ParentStudentManager.getInstance().createOrUpdateChildInfo(student, AxtApplication.getUserID());
            updateChild.saveChild(student);
        }

    }

    @OnEvent(UPDATE_CHILD_FAILED)
    public void updateFailed(HelperError helperError) {
        lib_title_right_layout.setEnabled(true);
        super.toastNetworkError(helperError);
    }


    public void setRelationShipSelector(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        DialogUtil.showListDialog(this, getString(R.string.please_choose_relationship),
                relationships, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 0-based and relation types are 1-based. Picking the second
                        // entry (which = 1) stores "2" on the student, and it is sent with the
                        // next save.
                        relationshipType = which + 1;
                        relationshipText.setText(relationships[which]);
                        student.setRelationType(String.valueOf(relationshipType));
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. A returned name goes to both the label and the student,
        // and enables Save.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_EDIT_NAME:
                    String content = data.getStringExtra(UserRenameActivity.KEY_CONTENT);
                    setChildEnglishName.setText(content);
                    student.setEnglishName(content);
                    saveEnable();
                    break;


                default:
                    break;
            }
        }
    }

    @Override
    protected void onPictureResult(Create_image_response response) {
        // Only the first returned path is used, and an empty list changes nothing. Statuses other
        // than success or fail are ignored.
        if (response.statusCode == EventStatus.success) {
            if (response.data.size() > 0) {
                File file = new File(response.data.get(0));
                getPictureSuccess(file);
            }
        } else if (response.statusCode == EventStatus.fail) {
            getPictureFailed(response);
        }
    }

    protected void getPictureSuccess(File file) {
        // This path is sent with the next save. Showing the second icon area replaces the
        // placeholder used before any picture was picked.
        imageFilePath = file.getPath();
        if (imageFilePath != null) {
            clazzInfoIconLayoutForCreate.setVisibility(View.GONE);
            clazzInfoIconLayout.setVisibility(View.VISIBLE);
            ImageUtil.loadToImageView(file, setChildIcon);
            ImageUtil.loadToImageView(file, setChildIcon);
        }
    }

    protected void getPictureFailed(Create_image_response response) {
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.operation_failed));
    }
}
