/*
 * Edits a Clazz's assist-course list in place. handleBundleData takes the Clazz from the intent,
 * onCreate makes sure its list exists and shows it, and every change, a row tap that removes or a
 * course returned from the chooser that adds, goes through showCourses. currentClazz is read right
 * after super.onCreate, so the base class must have called handleBundleData by then.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists the class's assist courses. Add picks one more through the category and course screens,
 * tapping a row removes it, and Save returns the class under KEY_CLAZZ with RESULT_OK.
 */
public class AssistCourseListActivity extends MainFrameActivity {

    /**
     * Tags the add-course request so onActivityResult ignores results from other requests.
     */
    private static final int REQUEST_ADD_COURSE = 11;

    private Clazz currentClazz;

    private CourseAdapter adapter;

    /**
     * Each row shows a course name and removes that course when tapped; the listener is set again
     * on every draw, so a reused row removes the course it currently shows.
     */
    class CourseAdapter extends CommonBaseAdapter<Course> {

        public CourseAdapter() {
            super(R.layout.list_item_category);
        }

        @Override
        public void onDrawItemView(View itemView, final Course course) {
            ((TextView) $(itemView, R.id.category_name)).setText(course.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove drops the first element equal to course.
                    currentClazz.getAssistCourses().remove(course);
                    showCourses();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_assist_course_list);
        // A null list becomes an empty one so later add and remove calls have a list to work on.
        if (currentClazz.getAssistCourses() == null) {
            currentClazz.setAssistCourses(new ArrayList<Course>());
        }
        adapter = new CourseAdapter();
        ((ListView) findViewById(R.id.course_list)).setAdapter(adapter);
        showCourses();
        findViewById(R.id.add_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps a double tap from opening the chooser twice.
                preventViewMultipleClick(view);
                getActivityJumper().to(ChooseCategoryActivity.class).add("KEY_CLAZZ", currentClazz)
                        .requestCode(REQUEST_ADD_COURSE).jump();
            }
        });
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only Save returns the edited class; leaving any other way sets no result here.
                setResult(RESULT_OK, new Intent().putExtra("KEY_CLAZZ", currentClazz));
                finish();
            }
        });
    }

    @Override
    protected void handleBundleData() {
        currentClazz = getModelFromIntent(Clazz.class);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.assist_course);
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_right_text.setText(R.string.save);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_COURSE && resultCode == RESULT_OK) {
            // The main course and a course already listed are not added again.
            Course course = (Course) data.getSerializableExtra("KEY_COURSE");
            if (!StringUtils.equals(course.getId(), currentClazz.getCourseId())
                    && !currentClazz.getAssistIds().contains(course.getId())) {
                currentClazz.getAssistCourses().add(course);
                showCourses();
            }
        }
    }

    private void showCourses() {
        // The adapter gets the clazz's own list, so each edit shows once notified.
        adapter.setDataList(currentClazz.getAssistCourses());
        adapter.notifyDataSetChanged();
    }
}
