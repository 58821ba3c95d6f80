/*
 * Shows one student's result for a homework: avatar, name, finish rate, average score,
 * package-group detail and a favourite button. onCreate draws from the homework and result passed
 * in the intent, then asks the server for the full homework. setGetHomeworkSucc picks this
 * student's result by passport id and draws again. A mark made in the detail view comes back
 * through onActivityResult, which refetches, and finish opens TeacherClazzHomeworkActivity instead
 * of closing once anything was marked or favourited.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ExtendUnitManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.FavResourceHelper;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.PackageGroupDetailView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.alvivel.axt.view.homeworkstudentlist.FinishRateAndScoreView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StudentHomeworkContentDetailActivity extends MainFrameActivity {
  public static final String GET_HOMEWORK_SUCC = "GET_HOMEWORK_SUCC";
  /**
   * Given to the detail view so that mark results arrive in onActivityResult with this code.
   */
  private static final int GIVE_MARK = 128;
  @BindView(R.id.student_round_icon)
  RoundAvatarWithCornerIcon studentRoundIcon;
  @BindView(R.id.student_name)
  TextView studentName;
  @BindView(R.id.finish_view)
  FinishRateAndScoreView finishView;
  @BindView(R.id.score_view)
  FinishRateAndScoreView scoreView;
  @BindView(R.id.student_package_group_detail_view)
  PackageGroupDetailView studentPackageGroupDetailView;
  @BindView(R.id.scroll_view)
  ScrollView scrollView;

  HomeWork homeWork;
  HomeWorkResult homeWorkResult;
  Student student;
  /**
   * Both flags are read by finish: isMarked is set after a successful mark, isFaved after a
   * favourite tap.
   */
  boolean isMarked = false;
  boolean isFaved;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_student_homework_content_detail);
    ButterKnife.bind(this);

    final Bundle bundle = getIntent().getExtras();
    homeWork = (HomeWork) bundle.get("KEY_HOMEWORK");
    homeWorkResult = (HomeWorkResult) bundle.get("KEY_HOMEWORK_RESULT");
    student = (Student) bundle.get("KEY_STUDENT");
    if (student != null) {
      studentRoundIcon.setRoundAvatar(student.getDisplayAvatarUrl()).setStudentVipIcon(student);
      studentName.setText(student.getDisplayName());
    }
    // Without both objects, only the student header is filled and nothing is fetched.
    if ((homeWork != null) && (homeWorkResult != null)) {
      displayHomework();
      syncHomework();
    }
  }

  private void displayHomework() {
    finishView.setFinishRateAndScore(homeWorkResult.getFinishRate());
    scoreView.setFinishRateAndScore(homeWorkResult.getAvgScore());
    // Package info and extend-unit results are merged into the homework before
    // loadPackageGroupList reads it.
    HomeWorkResult.setHomeworkPackageInfoIntoHomeworkPackage(homeWork, homeWorkResult);
    homeWork.setHomeworkExtendUnits(ExtendUnitManager.getInstance().setResultForExtendUnits(
        homeWork.getHomeworkExtendUnits(),
        homeWorkResult.getHomeworkExtendUnitResults()));
    studentPackageGroupDetailView.loadPackageGroupList(student, homeWork, homeWorkResult.getId(), scrollView, false, this, GIVE_MARK);
    setFavButtonStatus();
  }

  @Override
  protected void setTopTitleBar() {
    lib_title_middle_text.setText(R.string.homework_detail);
    makeRightButtonToIconButton(R.drawable.button_fav);
    lib_title_right_icon.setEnabled(true);
  }

  private void setFavButtonStatus() {

    if (homeWorkResult != null) {
      // The button works only for a finished result while AxtUtil.IS_CLAZZ_END is false; otherwise
      // the right title area is made invisible.
      if (homeWorkResult.isFinished() && !AxtUtil.IS_CLAZZ_END) {

        // A non-empty fav resource list means it is already favourited, so the button stays
        // disabled.
        if (CollectionUtils.isNotEmpty(homeWorkResult.getFavResources())) {
          disableFavButton();
        } else {
          enableFavButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The success toast and the disabling happen right after the request is sent,
              // without waiting for the FAV_SUCC result.
              preventViewMultipleClick(v);
              setFaved();
              getHelper("FAV_SUCC", FavResourceHelper.class).teaceherCreateFav("HomeworkResult", homeWorkResult.getId());
              AxtDialogUtil.showCustomToastWithImage(getString(R.string.fav_succ), R.drawable.icon_goodtoast_white);
              disableFavButton();
            }
          });
        }

      } else {
        ViewUtil.setInVisible(lib_title_right_layout);
      }
    } else {
      ViewUtil.setInVisible(lib_title_right_layout);
    }
  }

  private void setFaved() {
    isFaved = true;
  }

  private void syncHomework() {
    HomeworkHelper homeworkHelper = getHelper(GET_HOMEWORK_SUCC, HomeworkHelper.class);
    // The include list asks for homework_results, which setGetHomeworkSucc needs to find this
    // student's result.
    homeworkHelper.getClazzHomeworkById(homeWork.getClazzId(), homeWork.getId(), null, "students,courses,homework_units,homework_package_groups,homework_packages,homework_results,homework_package_group_results,homework_package_results,fav_resources");
    // Hidden at the start of setGetHomeworkSucc.
    showProgressDialogCancelByTimeout("");

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK && requestCode == GIVE_MARK) {
      isMarked = true;
      syncHomework();
    }

  }

  @OnEvent(GET_HOMEWORK_SUCC)
  public void setGetHomeworkSucc(HomeWork homeWork) {
    hideProgressDialog();
    if (homeWork == null) {
      return;
    }
    this.homeWork = homeWork;
    List<HomeWorkResult> homeWorkResults = this.homeWork.getHomeworkResults();
    // With no passport match, the earlier result is kept while the homework object is replaced.
    if (student != null && CollectionUtils.isNotEmpty(homeWorkResults)) {
      for (HomeWorkResult homeWorkResult : homeWorkResults) {
        if (StringUtils.equals(student.getPassportId(), homeWorkResult.getPassportId())) {
          this.homeWorkResult = homeWorkResult;
          break;
        }
      }
    }
    displayHomework();
  }

  private void enableFavButton(View.OnClickListener clickListener) {
    lib_title_right_icon.setEnabled(true);
    lib_title_right_icon.setClickable(true);
    lib_title_right_icon.setOnClickListener(clickListener);
  }

  private void disableFavButton() {
    lib_title_right_icon.setEnabled(false);
    lib_title_right_icon.setClickable(false);
    lib_title_right_icon.setOnClickListener(null);
  }

  @Override
  public void finish() {
    // Passes the latest fetched homework and its class id to the class homework screen.
    if (isMarked || isFaved) {
      getActivityJumper().to(TeacherClazzHomeworkActivity.class).add("KEY_HOMEWORK", homeWork).add("KEY_CLAZZ_ID", homeWork.getClazzId()).jump(true);
    } else {
      super.finish();
    }
  }
}
