/*
 * Second step of the category-then-course picker. It reads the category id and name from the
 * starting intent, posts a Get_courses_by_category_id_request for that id, and lists the returned
 * courses. Tapping a course sets RESULT_OK with an intent holding the category id and name plus
 * the course id and name, then finishes. Control then returns to the starter's onActivityResult.
 */
package com.alvivel.axt.activity.clazzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.categories.Get_courses_by_category_id_request;
import com.alvivel.axt.event.categories.Get_courses_by_category_id_response;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.event.common.EventStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChooseCourseActivity extends MainFrameActivity {

    public static final int REQUEST_CODE = 1;

    public static final String KEY_CATEGORY = "KEY_CATEGORY";

    /**
     * Read from the incoming extras in onCreate and copied unchanged into the result intent, as is
     * KEY_CATEGORY_ID.
     */
    public static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";

    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";

    /**
     * Set only in the result intent, with the tapped course's id; KEY_COURSE_NAME carries its
     * name.
     */
    public static final String KEY_COURSE_ID = "KEY_COURSE_ID";

    public static final String KEY_COURSE_NAME = "KEY_COURSE_NAME";

    @BindView(R.id.course_list)
    ListView course_list;

    private List<Course> courses = new ArrayList<Course>();

    private CategoryAdapter adapter;

    private String categoryId;

    private String categoryName;

    private Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_course);
        ButterKnife.bind(this);
        lib_title_middle_text.setText("选择教材");
        adapter = new CategoryAdapter();
        course_list.setAdapter(adapter);
        adapter.setDataList(courses);
        // Without extras, categoryId stays null and the request below is still posted with a null
        // category_id.
        if (getIntent().getExtras() != null) {
            category = (Category) getIntent().getSerializableExtra(KEY_CATEGORY);
            categoryId = getIntent().getExtras().getString(KEY_CATEGORY_ID);
            categoryName = getIntent().getExtras().getString(KEY_CATEGORY_NAME);
        }
        Get_courses_by_category_id_request request = new Get_courses_by_category_id_request();
        request.category_id = categoryId;
        CommonApplication.getEventBus().post(request);
        // The progress dialog shows from here until GetCoursesResponseSubscriber gets a response
        // of either status.
        showProgressDialog(getString(R.string.processing_please_wait));
        CommonApplication.getEventBus().register(new GetCoursesResponseSubscriber(this));
    }

    class GetCoursesResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetCoursesResponseSubscriber(Object life) {
            super(life);
        }

        public void onEvent(final Get_courses_by_category_id_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                // Courses are replaced on the main thread. The unchecked cast expects event.data
                // to be a Collection of Course, and null data throws NullPointerException in
                // addAll.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        courses.clear();
                        courses.addAll((Collection<Course>) event.data);
                        adapter.setDataList(courses);
                    }
                });
            } else {
                // A failed load leaves the list as it was and shows the response description as a
                // toast.
                DialogUtil.showToast(event.description);
            }
        }

    }

    class CategoryAdapter extends CommonBaseAdapter<Course> {

        public CategoryAdapter() {
            super(R.layout.activity_category_list_item);
        }

        @Override
        public void onDrawItemView(View itemView, final Course itemAreaData) {
            View list_item_area = $(itemView, R.id.child_item_list);
            TextView areaName = $(itemView, R.id.name_passport_id);
            ImageView arrow = $(itemView, R.id.arrow);
            areaName.setText(itemAreaData.getName());
            // The arrow is hidden because tapping a course ends the picker instead of opening
            // another level.
            arrow.setVisibility(View.GONE);
            list_item_area.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The category values echoed here are the fields set in onCreate, so they are
                    // null when the activity was started without those extras.
                    intent.putExtra(KEY_CATEGORY_ID, categoryId);
                    intent.putExtra(KEY_CATEGORY_NAME, categoryName);
                    intent.putExtra(KEY_COURSE_ID, itemAreaData.getId());
                    intent.putExtra(KEY_COURSE_NAME, itemAreaData.getName());
                    // setResult must come before finish for the caller to receive this intent.
                    ChooseCourseActivity.this.setResult(Activity.RESULT_OK, intent);
                    ChooseCourseActivity.this.finish();

                }
            });
        }
    }
}
