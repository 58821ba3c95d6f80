/*
 * Lists the courses of the category passed in the launching intent and returns the tapped course
 * as this activity's result. handleBundleData reads the Category and an optional Clazz (for its
 * school id) from the intent. onCreate binds the adapter and asks CategoriesHelper for the
 * courses; the reply arrives through the GET_COURSES_SUCC event, which fills the list. Tapping a
 * row attaches the current category to the course and finishes with RESULT_OK.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.retrofitservice.helper.CategoriesHelper;

import java.util.List;

public class ChooseCourseActivity extends MainFrameActivity {
    public static final int REQUEST_CODE = 1;
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_COURSE_ID = "KEY_COURSE_ID";
    public static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";
    public static final String KEY_COURSE_NAME = "KEY_COURSE_NAME";
    public static final String KEY_CATEGORY = "KEY_CATEGORY";
    @BindView(R.id.course_list)
    ListView courseListView;

    private CourseAdapter adapter;
    private Category currentCategory;
    /**
     * Stays null when the intent carries no Clazz, and is then passed to the course request as
     * null.
     */
    private String schoolId;

    /**
     * Event name that ties the helper's reply to getCoursesSucc; both sides must use the same
     * string.
     */
    private static final String GET_COURSES_SUCC = "GET_COURSES_SUCC";

    @Override
    public void onCreate(Bundle savedInstanceStatse) {
        super.onCreate(savedInstanceStatse, R.layout.activity_choose_course);
        adapter = new CourseAdapter();
        courseListView.setAdapter(adapter);
        // Needs currentCategory already set by handleBundleData, so the intent must carry a
        // Category.
        getCourses(currentCategory.getId());
    }

    @Override
    protected void handleBundleData() {
        currentCategory = getModelFromIntent(Category.class);
        Clazz clazz = getModelFromIntent(Clazz.class);
        if (clazz != null) {
            schoolId = clazz.getSchoolId();
        }
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.choose_category);
    }

    private void getCourses(String categoryId) {
        CategoriesHelper helper = getHelper(GET_COURSES_SUCC, CategoriesHelper.class);
        helper.getCoursesByCategoryId(categoryId, schoolId);
    }

    @OnEvent(GET_COURSES_SUCC)
    void getCoursesSucc(List<Course> courseList) {
        // Replaces the whole list with each reply instead of appending to it.
        adapter.setDataList(courseList);
        adapter.notifyDataSetChanged();
    }

    class CourseAdapter extends CommonBaseAdapter<Course> {

        public CourseAdapter() {
            // Reuses the category row layout, so the course name goes into its category_name view.
            super(R.layout.list_item_category);
        }

        @Override
        public void onDrawItemView(View itemView, final Course course) {
            TextView categoryNameTextView = (TextView) $(itemView, R.id.category_name);
            categoryNameTextView.setText(course.getName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a second tap on the row while the activity is finishing.
                    preventViewMultipleClick(v);
                    Intent data = new Intent();
                    // Sets the category on the course so the caller gets both from the single
                    // "KEY_COURSE" extra.
                    course.setCategory(currentCategory);
                    data.putExtra("KEY_COURSE", course);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
}
