/*
 * Shows a child's profile: names, nickname, birth date, gender, relation to the parent, passport
 * id and avatar. Each field can be edited. Edits are written to studentToPost, a deep copy of
 * student, and sent by updateChildInfo. The server's answer arrives in setUpdateChildInfo, which
 * adopts it and redraws every field from student. Name edits round-trip through
 * StudentRenameActivity and onActivityResult, while new avatars come through onPictureResult and
 * upload with their own success and failure events. When the screen closes, processBeforeFinish
 * hands the current student back to the caller.
 */
package com.alvivel.axt.activity.parent.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.activity.settings.accountbind.PasswordModifyActivity;
import com.alvivel.axt.activity.teacher.members.user.StudentRenameActivity;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.AxtUploadResourceHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;

public class ChildInfoActivity extends CreatePictureActivity {

  private static final Logger LOGGER = LoggerFactory.getLogger(ChildInfoActivity.class);
  public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
  public static final String KEY_BINDED_PARENTS = "KEY_BINDED_PARENTS";
  /**
   * Request codes that tell onActivityResult which name the editor returned.
   */
  public static final int REQUEST_NEW_CHINESE_NAME = 33;
  public static final int REQUEST_NEW_ENGLISH_NAME = 34;

  /**
   * The only thumbnail size requested when uploading a new avatar.
   */
  private static final String ICON_SIZE_MEDIUM = "120x120";
  /**
   * Event keys for the avatar upload result and the child update result.
   */
  private static final String UPLOAD_ICON_SUCC = "UPLOAD_ICON_SUCC";
  private static final String UPLOAD_ICON_FAILED = "UPLOAD_ICON_FAILED";
  public static final String UPDATE_CHILD_INFO = "UPDATE_CHILD_INFO";

  @BindView(R.id.aile_number)
  ViewDisplayInfoClickableNoArrow viewDisplayPassportId;

  @BindView(R.id.child_name)
  ViewDisplayInfoClickable viewDisplayChildName;

  @BindView(R.id.child_chinese_name)
  ViewDisplayInfoClickable viewDisplayChildChineseName;

  @BindView(R.id.pet_nick_name)
  ViewDisplayInfoClickableNoArrow petNickName;

  @BindView(R.id.child_relation)
  ViewDisplayInfoClickable viewDisplayChildRelation;

  @BindView(R.id.child_birth)
  ViewDisplayInfoClickable viewDisplayChildBirth;

  @BindView(R.id.child_gender)
  ViewDisplayInfoClickable viewDisplayChildGender;

  @BindView(R.id.child_password_modify)
  ViewDisplayInfoClickable viewDisplayChildPasswordModify;

  @BindView(R.id.icon_child_info_avatar)
  ImageView icon_child_info_avatar;

  @BindView(R.id.child_info_avatar)
  LinearLayout child_info_avatar;

  @BindView(R.id.binded_parent)
  ViewDisplayInfoClickable viewDisplayBindedParent;

  private ArrayList<String> iconPaths = new ArrayList<>();
  /**
   * student is the last confirmed profile and the source for every redraw. studentToPost collects
   * pending edits and is what gets sent.
   */
  private Student student;
  private Student studentToPost;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.activity_child_info);
    viewDisplayBindedParent.setTextNormal(getString(R.string.click_to_look));
    Bundle bundle = getIntent().getExtras();
    student = (Student) bundle.get("KEY_STUDENT");
    // Serialization makes a deep copy, so edits to studentToPost leave student untouched until the
    // server replies. Student must therefore be serializable.
    studentToPost = SerializationUtils.clone(student);
    setDisByStudent();
  }

  /**
   * Redraws every field from student, not from studentToPost, so a value shown before the server
   * replies is replaced by the confirmed one here.
   */
  void setDisByStudent() {

    ImageUtil.loadToImageView(student.getMinPhoto(), icon_child_info_avatar);

    lib_title_middle_layout.setVisibility(View.VISIBLE);
    lib_title_middle_text.setText(student.getDisplayName() + " " + getString(R.string.personal_info));

    String englishName = student.getEnglishName();
    setEnglishOrChineseNameToView(viewDisplayChildName, englishName);

    String chineseName = student.getChineseName();
    setEnglishOrChineseNameToView(viewDisplayChildChineseName, chineseName);

    petNickName.setValueText(StringUtils.isNotEmpty(student.getName()) ? student.getName()
        : getString(R.string.not_filled));

    viewDisplayChildBirth.setTextNormal(student.getBirthDate());
    viewDisplayChildGender.setTextNormal(student.getGenderText());
    viewDisplayPassportId.setValueText(student.getPassportId());

    setRelationTypeDiaplay(student);
  }

  private void setEnglishOrChineseNameToView(ViewDisplayInfoClickable viewDisplay, String name) {
    if (StringUtils.isNotEmpty(name)) {
      viewDisplay.setTextNormal(name);
    } else {

      // A blank name shows the "not filled" text in grey, so a missing value looks different from
      // a real one.
      viewDisplay.setTextNormalAndTextColor(getString(R.string.not_filled), R.color.gray_text_cd);
    }
  }

  void modifyChildName(boolean isChineseName) {
    Intent intent = new Intent(this, StudentRenameActivity.class);
    // The rename screen receives a length limit of 8, the current value, a title and which name it
    // is editing.
    intent.putExtra(BaseEditTextActivity.KEY_MAX_LENGTH, 8);
    if (isChineseName) {
      intent.putExtra("KEY_USER_NAME", student.getChineseName());
      intent.putExtra(BaseEditTextActivity.KEY_TITLE, getString(R.string.chinese_name));
      intent.putExtra("KEY_FROM_TYPE", StudentRenameActivity.FromType.FORM_CHINESE_NAME);
      // The request code decides which setter onActivityResult applies to the returned text.
      startActivityForResult(intent, REQUEST_NEW_CHINESE_NAME);
    } else {
      intent.putExtra("KEY_USER_NAME", student.getEnglishName());
      intent.putExtra(BaseEditTextActivity.KEY_TITLE, getString(R.string.english_name));
      intent.putExtra("KEY_FROM_TYPE", StudentRenameActivity.FromType.FORM_ENGLISH_NAME);
      startActivityForResult(intent, REQUEST_NEW_ENGLISH_NAME);
    }
  }

  @OnClick(R.id.child_name)
  void inputChildName(View view) {
    ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
    modifyChildName(false);
  }

  @OnClick(R.id.child_chinese_name)
  void inputChildChineseName(View view) {
    ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
    modifyChildName(true);
  }

  @OnClick(R.id.child_birth)
  void chooseBirth(View view) {
    ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
    // The picker opens on the stored birth date, or on today when none is set.
    AxtDialogUtil.showDateChooserDialog(this,
        StringUtils.isNotBlank(student.getBirthDate()) ? AxtDateTimeUtils.getDate(student.getBirthDate())
            : AxtDateTimeUtils.getDate(AxtDateTimeUtils.getNowStr()), new AxtDialogUtil.DateProcessor() {

          @Override
          public void processDate(DateTime birth) {
            // When isOverCurrentYear rejects the date, only a toast is shown and nothing is sent.
            if (student.isOverCurrentYear(birth)) {
              AxtDialogUtil.showErrorToastWithImage(getString(R.string.can_not_over_current_date));
              return;
            }
            showProgressDialog(getString(R.string.processing_please_wait));
            studentToPost.setBirthDate(AxtDateTimeUtils.getDateStr(birth));
            // The new date is displayed right away; setUpdateChildInfo later redraws from the
            // server's answer.
            viewDisplayChildBirth.setTextNormal(AxtDateTimeUtils.getDateStr(birth));
            updateChildInfo();
          }
        });
  }

  @OnClick(R.id.child_gender)
  void chooseGender(View view) {
    ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
    final String[] genders = {getString(R.string.male), getString(R.string.female)};
    DialogUtil.showListDialog(ChildInfoActivity.this, null, genders, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        showProgressDialog(getString(R.string.processing_please_wait));
        viewDisplayChildGender.setTextNormal(genders[which]);
        // Index 0, the first list entry, maps to "M"; any other index maps to "F".
        if (which == 0) {
          studentToPost.setGender("M");
        } else {
          studentToPost.setGender("F");
        }
        updateChildInfo();
      }
    });
  }

  @OnClick(R.id.child_relation)
  void chooseRelation(View view) {
    ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
    String[] relations = {getString(R.string.father), getString(R.string.mother), getString(R.string.other_relation)};
    DialogUtil.showListDialog(ChildInfoActivity.this, null, relations, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The relation code is the list index plus one: father gives "1", mother "2" and other
        // "3".
        studentToPost.setRelationType(Integer.toString(which + 1));
        updateChildInfo();
        // Displays the chosen relation from studentToPost before the server replies.
        setRelationTypeDiaplay(studentToPost);
        showProgressDialog(getString(R.string.processing_please_wait));
      }
    });
  }

  @OnClick(R.id.child_password_modify)
  void childPasswordModify(View view) {
    ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
    Bundle bundle = new Bundle();
    bundle.putString("passport_id", student.getPassportId());
    ActivityUtil.jump(ChildInfoActivity.this, PasswordModifyActivity.class, bundle);
  }

  @OnClick(2131231341)
  void enlargeChildIcon(View view) {
    // With no stored icon paths, tapping opens the picker; otherwise the paths open in the image
    // viewer.
    if (CollectionUtils.isEmpty(iconPaths)) {
      CreateImageUtil.showImagePicterDialog(ChildInfoActivity.this, true, false, String.valueOf(hashCode()));
    } else {
      Bundle data = new Bundle();
      data.putStringArrayList("KEY_PHOTOLIST", iconPaths);
      ActivityUtil.jump(ChildInfoActivity.this, ImageViewActivity.class, data);
    }
  }

  @OnClick(R.id.binded_parent)
  void checkBinded_parent() {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_PASSPORT_ID, student.getPassportId());
    ActivityUtil.jump(ChildInfoActivity.this, com.alvivel.axt.activity.parent.my.BindedParentActivity.class,
        bundle);
  }

  private void updateChildInfo() {
    // Sends the whole studentToPost, so every edit made so far goes in each request, not just the
    // latest one.
    getHelper(UPDATE_CHILD_INFO, ParentHelper.class).updateChildById(studentToPost);
  }

  @OnEvent(UPDATE_CHILD_INFO)
  public void setUpdateChildInfo(Student student) {
    // A null reply keeps the old student. The redraw below then shows the last confirmed values in
    // place of the ones displayed early.
    if (student != null) {
      this.student = student;
    }
    hideProgressDialog();
    setDisByStudent();
  }

  @Override
  protected void processBeforeFinish() {
    Intent intent = new Intent();
    // The caller receives the latest confirmed student so it can refresh its own copy.
    intent.putExtra("KEY_STUDENT", student);
    setResult(RESULT_OK, intent);
    finish();
  }

  private void setRelationTypeDiaplay(Student student) {
    // Father is checked first, then mother; anything else is shown as the other relation.
    if (student.isFatherRelation()) {
      viewDisplayChildRelation.setTextNormal(getString(R.string.father));
    } else if (student.isMotherRelation()) {
      viewDisplayChildRelation.setTextNormal(getString(R.string.mother));
    } else {
      viewDisplayChildRelation.setTextNormal(getString(R.string.other_relation));
    }
  }

  @OnClick(R.id.child_info_avatar)
  public void onChildInfoAvatarClick(View view) {
    CreateImageUtil.showImagePicterDialog(ChildInfoActivity.this, true, false,
        String.valueOf(hashCode()));
  }

  @OnEvent(UPLOAD_ICON_SUCC)
  public void uploadIconSucc(Student updatedStudent) {
    hideProgressDialog();
    ImageUtil.loadToImageView(updatedStudent.getMinPhoto(), icon_child_info_avatar);
    // The upload result replaces student only when a student is already held, and studentToPost is
    // left as it was.
    if (student != null) {
      student = updatedStudent;
    }
  }

  @OnEvent(UPLOAD_ICON_FAILED)
  public void uploadIconFailed(HelperError helperError) {
    // Logs the cause's message and then shows the upload error toast.
    LOGGER.debug("Upload icon failed. Caused by {}", helperError.getException().getMessage());
    toastUploadError(helperError);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed editor results change nothing.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_NEW_ENGLISH_NAME) {
        // The text returned under KEY_CONTENT goes into studentToPost only; it appears on screen
        // after setUpdateChildInfo redraws.
        String englishName = data.getStringExtra(UserRenameActivity.KEY_CONTENT);
        studentToPost.setEnglishName(englishName);
        updateChildInfo();
      } else if (requestCode == REQUEST_NEW_CHINESE_NAME) {
        String chineseName = data.getStringExtra(UserRenameActivity.KEY_CONTENT);
        studentToPost.setChineseName(chineseName);
        updateChildInfo();
      } else {
        // Any other request is expected to return a Student under KEY_STUDENT. If it is missing,
        // the display stays unchanged.
        Student updatedStudent = (Student) data.getSerializableExtra("KEY_STUDENT");
        if (updatedStudent != null) {
          student = updatedStudent;
          setDisByStudent();
        }
      }
    }
  }

  @Override
  protected void onPictureResult(Create_image_response response) {
    // status 1: image created, status 2: failed
    if (response.statusCode == EventStatus.success) {
      // Only the first returned image path is uploaded, and an empty list does nothing.
      if (response.data.size() > 0) {
        File file = new File(response.data.get(0));
        List<String> sizeList = Arrays.asList(ICON_SIZE_MEDIUM);
        AxtUploadResourceHelper uploadResourceHelper = getHelper(UPLOAD_ICON_SUCC, AxtUploadResourceHelper.class);
        // Registered before the upload starts, so a failure reaches uploadIconFailed.
        uploadResourceHelper.setErrorCallbackEvent(UPLOAD_ICON_FAILED);
        uploadResourceHelper.uploadStudentIcon(file, sizeList, studentToPost);
        showProgressDialog("", false, 0, false, null);
      }
    } else if (response.statusCode == EventStatus.fail) {
      // A failed image result shows its description as a toast and uploads nothing.
      DialogUtil.showToast(response.description);
    }
  }
}
