/*
 * Lets a teacher pick one of a class's courses and then open homework assignment for that course,
 * as either normal exercises or oral practice. Course loading, deletion and addition are
 * asynchronous CourseHelper requests, and each result reaches the @OnEvent method whose event name
 * was given with the request. Each handler updates the courses list and calls setCourses, which
 * rebuilds the item views, attaches their tap and delete handlers, and selects an index. The
 * selectCourse field holds the current choice, and showExercise reads it. Adding a course goes
 * through ChooseCategoryNewActivity, and the course picked there comes back in onActivityResult.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.retrofitservice.helper.CourseHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.view.ChooseCourseItemView;
import com.alvivel.axt.view.custom.clazz.SelectCourseView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelectExerciseTypeActivity extends MainFrameActivity {

  /**
   * Request code sent to the category chooser, so that onActivityResult can recognise its result.
   */
  private static final int REQUEST_COURSE_CATEGORY = 0x2200;

  /**
   * Checked before the chooser opens: once the list holds 5 courses, a limit alert is shown
   * instead.
   */
  private static final int MAX_COURSE_COUNT = 5;

  private static final String EVENT_GET_COURSES = "EVENT_GET_COURSES";
  private static final String EVENT_DELETE_COURSE = "EVENT_DELETE_COURSE";
  private static final String EVENT_ADD_COURSE = "EVENT_ADD_COURSE";
  private static final String EVENT_ADD_COURSE_ERROR = "EVENT_ADD_COURSE_ERROR";

  @BindView(R.id.select_course_view)
  SelectCourseView courseView;
  @BindView(R.id.exercise_layout)
  View exerciseLayout;
  @BindView(R.id.pronounce_layout)
  View pronounceLayout;
  /**
   * Read from the intent once and sent with every course request.
   */
  private String clazzId;
  /**
   * Null until selectCourse(int) finds a valid index; showExercise does nothing while it is null.
   */
  private Course selectCourse;
  private List<Course> courses = new ArrayList<>();
  /**
   * Stored before the delete request because deleteCourse(DataMap) filters the list by this
   * course's id.
   */
  private Course deleteCourse;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_exercise_type);
    ButterKnife.bind(this);
    Bundle bundle = getIntent().getExtras();
    // The launching intent must carry extras; getExtras would otherwise give null here.
    clazzId = bundle.getString("KEY_CLAZZ_ID");
    // Stays hidden until a load returns at least one course and setCourses makes it visible.
    courseView.setVisibility(View.GONE);
    lib_title_left_text.setTextColor(getColorByResId(R.color.text_gray_8e));
    initData();
  }

  @Override
  protected void setTopTitleBar() {
    ViewUtil.setVisible(lib_title_middle_layout);
    lib_title_middle_text.setText(R.string.select_exercise_type);
    setLeftTitleToCancel();
  }

  /**
   * The progress dialog cannot be dismissed by the user and is hidden in getCourses. This also
   * reloads the list after a 403 add error.
   */
  private void initData() {
    getHelper(EVENT_GET_COURSES, CourseHelper.class).getClazzCourses(clazzId);
    showProgressDialogNotCancelable();
  }

  /**
   * Rebuilds the item views from courses on every call and then selects index, so callers choose
   * which item ends up highlighted.
   */
  private void setCourses(int index) {
    for (Course course1 : courses) {
      Log.e("courses 数组中的course_id:", course1.getId());
    }
    courseView.setVisibility(View.VISIBLE);
    courseView.setCoursesIntoView(this, courses);
    for (int i = 0; i < courseView.getContainerLayout().getChildCount(); i++) {
      ChooseCourseItemView item = courseView.getItem(i);
      // Copied into a final local so each lambda keeps its own position.
      final int viewIndex = i;
      item.setClick(v -> {
        selectCourse(viewIndex);
        // A tap on the last child opens the add flow. For example, with 3 courses and 4 children,
        // tapping index 3 leaves the selection unchanged, because selectCourse returns at 3 >= 3,
        // and then opens the chooser since 3 < 5.
        if (viewIndex == courseView.getContainerLayout().getChildCount() - 1) {
          if (courses.size() >= MAX_COURSE_COUNT) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.course_amount_limited));
          } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_IS_UPDATE_CLAZZ_DIRECTLY", false);
            bundle.putSerializable("KEY_CLAZZ", ClazzManager.getInstance().getClazzById(clazzId));
            ActivityUtil.jump(this, ChooseCategoryNewActivity.class, REQUEST_COURSE_CATEGORY, bundle);
          }
        }
      });
      item.setmDeleteClicker(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Asks for confirmation only when getSelectNub is positive; otherwise it deletes at
          // once. Both paths set deleteCourse before sending the request.
          if (item.getSelectNub() > 0) {
            DialogUtil.showAlertWithConfirmAndCancel(SelectExerciseTypeActivity.this.getString(R.string.confirm_to_delete_the_course_if_has_unpublished_homework), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                deleteCourse = item.getCourse();
                deleteCourse(deleteCourse.getId());
              }
            });
          } else {
            deleteCourse = item.getCourse();
            deleteCourse(deleteCourse.getId());
          }

        }
      });
      courseView.invalidate();
    }
    selectCourse(index);
  }

  /**
   * The outcome comes back through EVENT_DELETE_COURSE to deleteCourse(DataMap).
   */
  private void deleteCourse(String courseId) {
    HelperCenter.get(CourseHelper.class, this, EVENT_DELETE_COURSE).deleteClazzCourse(clazzId, courseId);
    showProgressDialog();
  }

  @OnEvent(EVENT_GET_COURSES)
  public void getCourses(Clazz clazz) {
    // A null class or an empty course list leaves courses and the hidden view as they were; the
    // progress dialog is hidden either way.
    if (clazz != null && CollectionUtils.isNotEmpty(clazz.getCourses())) {
      courses = clazz.getCourses();
      setCourses(0);
    }
    hideProgressDialog();
  }

  @OnEvent(EVENT_DELETE_COURSE)
  public void deleteCourse(DataMap result) {
    hideProgressDialog();
    // Copies every course except the deleted id. For example, [A, B, C] minus B gives [A, C], and
    // A is then selected. If the list becomes empty, selectCourse(0) returns early and the
    // selection stays null.
    List<Course> newcourses = new ArrayList<>();
    for (Course course : courses) {
      if (!course.getId().equals(deleteCourse.getId())) {
        newcourses.add(course);
      }
    }
    courses = newcourses;
    selectCourse = null;
    setCourses(0);
  }

  @OnEvent(EVENT_ADD_COURSE)
  public void addCourse(Clazz clazz) {
    // The new course is appended and selected: with 2 courses, it lands at index 2.
    Course course = clazz.getCourse();
    if (course != null) {
      courses.add(course);
      setCourses(courses.size() - 1);
    }
    hideProgressDialog();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled chooser leaves all state unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }
    Bundle bundle = data.getExtras();

    switch (requestCode) {
      case REQUEST_COURSE_CATEGORY:
        Course addCourse = (Course) bundle.getSerializable("KEY_COURSE");
        Log.e("add course_id:", addCourse.getId());
        // A course already in the list is not sent to the server; its existing item is highlighted
        // instead.
        if (Course.isCourseInCourseList(addCourse, courses)) {
          DialogUtil.showAlert(getString(R.string.information), getString(R.string.cannot_add_same_course));
          selectDuplicatedCourse(addCourse);
        } else {
          CourseHelper courseHelper = HelperCenter.get(CourseHelper.class, this, EVENT_ADD_COURSE);
          // Routes failures of this add request to addCourse(HelperError).
          courseHelper.setErrorCallbackEvent(EVENT_ADD_COURSE_ERROR);
          courseHelper.addClazzCourse(clazzId, addCourse.getId());
          showProgressDialog();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Selects the first item whose course id matches; items with no course are skipped. The child
   * index is passed to selectCourse, which reads courses, so child order must match list order.
   */
  private void selectDuplicatedCourse(Course addCourse) {
    LinearLayout container = courseView.getContainerLayout();
    int count = container.getChildCount();
    for (int index = 0; index < count; index++) {
      ChooseCourseItemView item = (ChooseCourseItemView) container.getChildAt(index);
      if (item.getCourse() != null) {
        if (StringUtils.equals(item.getCourse().getId(), addCourse.getId())) {
          selectCourse(index);
          break;
        }
      }
    }
  }

  @OnEvent(EVENT_ADD_COURSE_ERROR)
  public void addCourse(HelperError error) {
    hideProgressDialog();
    // 403 is treated as the course limit and reloads the list when the alert is dismissed; 409 as
    // a duplicate; any other error shows a network toast.
    if (error.isHttpCode403()) {
      DialogUtil.showAlert(getString(R.string.information), getString(R.string.course_amount_limited),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              initData();
            }
          });
    } else if (error.isHttpCode409()) {
      DialogUtil.showAlert(getString(R.string.information), getString(R.string.cannot_add_same_course));
    } else {
      toastNetworkError(error);
    }
  }

  @OnClick({R.id.exercise_layout, R.id.pronounce_layout})
  void showExercise(View view) {
    if (selectCourse == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("KEY_COURSE_ID", selectCourse.getId());
    bundle.putString("KEY_CLAZZ_ID", clazzId);
    // The tapped layout decides the unit type: "normal" for the exercise layout, "daily_oral" for
    // the pronounce layout.
    if (view.getId() == R.id.exercise_layout) {
      bundle.putString("KEY_UNIT_TYPE", "normal");
    } else {
      bundle.putString("KEY_UNIT_TYPE", "daily_oral");
    }
    ActivityUtil.jump(this, TeacherAssignClazzHomeworkActivity.class, bundle);
  }

  private void selectCourse(int index) {
    // Guards against indices past the list, such as the trailing child or an empty list after a
    // delete.
    if (index >= courses.size()) {
      return;
    }
    selectCourse = courses.get(index);
    SelectCourseView.setItemSelected(courseView.getItem(index), courseView.getContainerLayout());
    // Each entry layout is shown only when the course has that kind of content, so an oral-only
    // course hides the exercise entry.
    if (selectCourse.containNormal()) {
      exerciseLayout.setVisibility(View.VISIBLE);
    } else {
      exerciseLayout.setVisibility(View.GONE);
    }
    if (selectCourse.containOral()) {
      pronounceLayout.setVisibility(View.VISIBLE);
    } else {
      pronounceLayout.setVisibility(View.GONE);
    }
  }
}
