/*
 * Looks up a teacher by mobile number and, when that teacher can join the current class, fetches
 * the teacher's icon and opens a result screen. A click sends the query through a TeacherHelper
 * tagged QueryForMobile, whose answer arrives in inviteTeachers. If the teacher passes the checks
 * it is stored and a tagged ResourceHelper fetches the icon, which arrives in setTeacherIcon. That
 * method reads the stored teacher, so it relies on inviteTeachers having run first. The result
 * screen's OK answer closes this screen with OK as well.
 */
package com.alvivel.axt.activity.clazzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.TextViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.activity.clazzs.more.SearchTeacherResultActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.ResourceHelper;
import com.alvivel.axt.service.TeacherHelper;

public class SearchTeacherActivity extends MainFrameActivity {

  public static final String QueryForMobile = "queryForMobile";

  protected String clazzId;

  @BindView(R.id.join_clazz_num_edittext)
  EditText join_clazz_num_edittext;

  @BindView(R.id.join_clazz_search_btn)
  Button join_clazz_search_btn;

  /**
   * Tag that routes the icon lookup result to setTeacherIcon.
   */
  public static final String GET_TEACHER_ICON = "GET_TEACHER_ICON";

  /**
   * Set only when a found teacher passes every check in inviteTeachers; setTeacherIcon attaches
   * the icon to it before it is handed on.
   */
  protected Teacher teacher;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.activity_child_join_clazz);
    join_clazz_num_edittext.setHint(R.string.search_teacher);
    // The search button's enabled state is tied to the number field's text.
    TextViewUtil.toggleEnableByMobileText(join_clazz_search_btn, join_clazz_num_edittext);
  }

  @Override
  protected void handleBundleData() {
    super.handleBundleData();
    // The class id drives the membership check and is passed on to the result screen.
    clazzId = JumpUtil.getClazzIdFromBundle(getIntent().getExtras());
  }

  @OnClick(R.id.join_clazz_search_btn)
  public void searchBtnHandler() {
    String mobilePhone = TextViewUtil.getContent(join_clazz_num_edittext);
    if (checkTeacherMobileValid(mobilePhone)) {
      // The dialog stays up until inviteTeachers runs.
      showProgressDialog(getString(R.string.processing_please_wait));
      getHelper(QueryForMobile, TeacherHelper.class).queryByPhone(mobilePhone);
    }
  }

  private boolean checkTeacherMobileValid(String mobile) {
    return true;
  }

  private void showAlertMsg(String msg) {
    DialogUtil.showAlertWithoutTitle(msg);
  }

  private void showAlertMsg(int msgResId) {
    this.showAlertMsg(getString(msgResId));
  }

  @OnEvent(SearchTeacherActivity.QueryForMobile)
  public void inviteTeachers(Teacher teacher) {
    hideProgressDialog();
    // Checks run in order: no match, then setup not finished, then already in this class; each
    // shows its own message and stops.
    if (teacher == null) {
      showAlertMsg(R.string.search_no_teacher_fit);
    } else if (!teacher.isStateFinished()) {
      showAlertMsg(R.string.search_teacher_guide_not_finished);
    } else if (ClazzManager.getInstance().hasTeacher(clazzId, teacher.getId())) {
      showAlertMsg(R.string.search_invite_teacher_already_in);
    } else {
      this.teacher = teacher;
      ResourceHelper resourceHelper = getHelper(GET_TEACHER_ICON, ResourceHelper.class);
      resourceHelper.getLocalOrRemoteById(teacher.getIconId());
    }
  }

  @OnEvent(GET_TEACHER_ICON)
  public void setTeacherIcon(Resource resource) {
    this.teacher.setResource(resource);
    // Request code 2 is the one onActivityResult matches.
    ActivityUtil.jump(this, SearchTeacherResultActivity.class, 2,
        JumpUtil.clazzIdAndTeacherBundle(clazzId, this.teacher));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK from the result screen closes this one; any other outcome leaves it open for
    // another search.
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      this.setResult(Activity.RESULT_OK);
      this.finish();
    }
  }
}
