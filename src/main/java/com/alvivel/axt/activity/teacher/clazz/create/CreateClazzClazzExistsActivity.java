/*
 * Shows the existing classes that match a class the teacher is creating, and lets the teacher
 * either apply to join one of them or go on creating a new one. handleBundleData reads the
 * matching classes and the class being created from serializable intent extras. onCreate then
 * builds the title, loads the current role's class ids from ClazzTeacherManager and fills a
 * ListView sized to show every row inside the scroll view. Each row's button either shows that the
 * teacher already belongs to that class or sends a join request through ClazzHelper, whose outcome
 * arrives as one of two named events handled at the end.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreateClazzClazzExistsActivity extends MainFrameActivity {

  public static final String APPLY_JOIN_CLAZZ_SUCC = "APPLY_JOIN_CLAZZ_SUCC";
  public static final String APPLY_JOIN_CLAZZ_FAILED = "APPLY_JOIN_CLAZZ_FAILED";

  @BindView(R.id.main_scroll_view)
  ScrollView mainScrollView;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.exist_clazz_card_list_view)
  ListView clazzCardListView;

  @BindView(R.id.create_clazz)
  TextView createClazz;

  /**
   * Starts empty but is replaced by the list from the intent; the adapter receives whatever list
   * this field holds when onCreate runs.
   */
  private List<Clazz> clazzs = Lists.newArrayList();

  /**
   * Computed once in initDisplayData and shown unchanged on every row, rather than each row's own
   * school.
   */
  private String schoolNameAndLocationStr;

  private Clazz clazzToBeCreated;

  /**
   * Class ids of the current user role; when this is null or empty, every row offers the join
   * button.
   */
  private List<String> alreadyInClazzIds;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.activity_create_clazz_clazz_exists);
    // Dereferences clazzToBeCreated and title, so both must already be set at this point.
    initDisplayData();
    this.alreadyInClazzIds = ClazzTeacherManager.getInstance()
        .getClazzIds(AxtApplication.getCurrentUserRoleId());
    ExistClazzAdapter adapter = new ExistClazzAdapter();
    clazzCardListView.setAdapter(adapter);
    adapter.setDataList(clazzs);
    adapter.notifyDataSetChanged();
    // The list sits inside a ScrollView, so its height is set from its rows to show them all; this
    // must come after setDataList so the rows it measures exist.
    AxtViewUtil.setListViewHeightBasedOnChildren(clazzCardListView);
    setScrollViewUp(mainScrollView);
  }

  @Override
  protected void handleBundleData() {
    // Both keys are required: the intent must carry extras, the list must hold Clazz objects and
    // the class must be a Clazz.
    this.clazzs = (List<Clazz>) getIntent().getExtras().getSerializable("KEY_CLAZZ_LIST");
    this.clazzToBeCreated = (Clazz) getIntent().getExtras().getSerializable("KEY_CLAZZ");
  }

  @Override
  protected void setTopTitleBar() {
    lib_title_middle_text.setText(R.string.create_clazz);
  }

  private void initDisplayData() {
    // StringUtils.join with no separator turns null parts into empty text, so a class without an
    // area yields the school name followed by a single space.
    schoolNameAndLocationStr = StringUtils.join(
        clazzToBeCreated.getSchoolName(),
        " ",
        clazzToBeCreated.getClazzArea(clazzToBeCreated.getAreaId() == null ? null : Integer
            .valueOf(clazzToBeCreated.getAreaId())));

    String schoolNameAndClazzName = StringUtils.join(clazzToBeCreated.getSchoolName(), " ",
        clazzToBeCreated.getDisplayName());

    // The school name and the class display name fill the placeholder of
    // clazz_already_has_teacher.
    title.setText(String.format(getString(R.string.clazz_already_has_teacher), schoolNameAndClazzName));
  }

  @OnClick(R.id.create_clazz)
  protected void jumpToCreateClazz() {
    // Passes the same clazzToBeCreated on, so the settings screen continues with the class entered
    // earlier.
    getActivityJumper().to(CreateClazzSettingClazzInfoActivity.class).add("KEY_CLAZZ", clazzToBeCreated)
        .jump();
  }


  /**
   * Non-static so rows can read schoolNameAndLocationStr, alreadyInClazzIds and the activity's
   * strings and helpers.
   */
  class ExistClazzAdapter extends CommonBaseAdapter<Clazz> {

    public ExistClazzAdapter() {
      super(R.layout.list_item_exist_clazz_card);
    }

    @Override public void onDrawItemView(View convertView, Clazz data) {
      ImageView clazzIcon = $(convertView, R.id.clazz_icon);
      TextView clazzName = $(convertView, R.id.clazz_name);
      TextView clazzCode = $(convertView, R.id.clazz_code);
      TextView schoolNameAndLocation = $(convertView, R.id.school_name_and_locatioin);
      Button applyJoinClazz = $(convertView, R.id.apply_join_clazz);
      TextView teacherNames = $(convertView, R.id.teacher_names);

      ImageUtil.loadToImageView(data.getPhoto120x120(), clazzIcon);
      // Example: a class shown as Class 3 with 40 students reads "Class 3 (40)".
      clazzName.setText(StringUtils.join(data.getDisplayName(), " ", "(", data.getStudentsCount(), ")"));
      clazzCode.setText(String.format(getString(R.string.clazz_code_colon), data.getCode()));
      schoolNameAndLocation.setText(schoolNameAndLocationStr);

      // Teacher names separated by the ideographic comma, without a trailing one
      StringBuffer stringBuffer = new StringBuffer();
      if(CollectionUtils.isNotEmpty(data.getTeachers())) {
        for (Teacher teacher : data.getTeachers()) {
          stringBuffer.append(teacher.getDisplayName());
          stringBuffer.append("\u3001");
          stringBuffer.append(" ");
        }
      }
      // Each name is followed by the comma and a space, and the text is cut at the last comma:
      // teachers A and B give "A、 B、 ", which becomes "A、 B". With no teachers the text is empty.
      teacherNames.setText(StringUtils.substringBeforeLast(stringBuffer.toString(), "\u3001"));

      // A row shows the already-joined label only when the id list is non-empty and contains this
      // class's id; in every other case, including a null list, the join button is enabled.
      if (CollectionUtils.isNotEmpty(alreadyInClazzIds)) {
        if (alreadyInClazzIds.contains(data.getId())) {
          applyJoinClazz.setText(R.string.already_in_clazz);
          applyJoinClazz.setClickable(false);
        }else {
          enableJoinClazzBtn(applyJoinClazz, data);
        }
      }else {
        enableJoinClazzBtn(applyJoinClazz, data);
      }
    }
  }

  /**
   * Sets the join label, makes the button clickable and replaces its listener, so each button
   * requests to join the class of its own row.
   */
  private void enableJoinClazzBtn(Button applyJoinClazz, final Clazz data) {
    applyJoinClazz.setText(R.string.apply_join_clazz);
    applyJoinClazz.setClickable(true);
    applyJoinClazz.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        preventViewMultipleClick(v);
        // A new helper is obtained on each click. The progress dialog shown after the call is
        // hidden by whichever of the two event handlers runs.
        ClazzHelper clazzHelper = getHelper(APPLY_JOIN_CLAZZ_SUCC, ClazzHelper.class);
        clazzHelper.setErrorCallbackEvent(APPLY_JOIN_CLAZZ_FAILED);
        clazzHelper.applyJoinClazz(data.getId());
        showProgressDialog();
      }
    });
  }

  @OnEvent(APPLY_JOIN_CLAZZ_SUCC)
  void applyJoinClazzSucc(DataMap dataMap) {
    hideProgressDialog();
    DialogUtil.showToast(getString(R.string.join_clazz_apply_has_sent));
    getActivityJumper()
        .to(TeacherTabHomeActivity.class)
        .jump(true);
  }

  @OnEvent(APPLY_JOIN_CLAZZ_FAILED)
  void applyJoinClazzFailed(HelperError error) {
    hideProgressDialog();
    if (error.isHttpCode409()) {
      AxtDialogUtil.showErrorToastWithImage(getString(R.string.your_already_in_clazz));
    } else if (error.isHttpCode403()) {
      AxtDialogUtil.showErrorToastWithImage(StringUtils
          .join(getString(R.string.operation_failed),
              " ",
              getString(R.string.your_own_clazz_count_upto_limit)));
    } else {
      toastNetworkError(error);
    }
  }
}
