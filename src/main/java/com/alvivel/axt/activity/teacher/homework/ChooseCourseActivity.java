/*
 * Lists the courses of one category and returns the picked course to the caller as a result.
 * onCreate reads the category id, category name and school id from the extras, asks
 * CategoriesHelper for that category's courses and shows a progress dialog. The helper answers
 * with either GET_COURSES_BY_CATEGORY_ID carrying the list or GET_COURSES_BY_CATEGORY_ID_ERR
 * carrying an error, and both handlers close the dialog. A tap on a row puts the category and
 * course ids and names into an intent, sets it as a RESULT_OK result and finishes.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.retrofitservice.helper.CategoriesHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseActivity extends MainFrameActivity {
    /**
     * These keys serve both the incoming category and the outgoing result. KEY_CATEGORY is used by
     * ChooseCategoryNewActivity to pass a whole Category object.
     */
    public static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_COURSE_NAME = "KEY_COURSE_NAME";
    public static final String KEY_COURSE_ID = "KEY_COURSE_ID";
    public static final String KEY_CATEGORY ="KEY_CATEGORY";

    public static final int REQUEST_CODE = 1;
    public static final String GET_COURSES_BY_CATEGORY_ID = "GET_COURSES_BY_CATEGORY_ID";
    public static final String GET_COURSES_BY_CATEGORY_ID_ERR = "GET_COURSES_BY_CATEGORY_ID_ERR";
    @BindView(R.id.course_list)
    ListView course_list;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place when the courses
     * arrive.
     */
    private List<Course> courses = new ArrayList<Course>();
    /**
     * categoryId and categoryName come from the launching intent and are sent back in the result,
     * so the caller gets the category along with the course. schoolId is used only for the
     * request.
     */
    private String categoryId;
    private String categoryName;
    private String schoolId;

    /**
     * This adapter draws courses. The arrow is hidden because a tap ends the selection and does
     * not open another screen.
     */
    class CategoryAdapter extends CommonBaseAdapter<Course> {
        public CategoryAdapter() {
            super(R.layout.activity_category_list_item_old);
        }

        @Override
        public void onDrawItemView(View convertView, final Course itemAreaData) {
            View itemList = $(convertView, R.id.child_item_list);
            TextView name = $(convertView, R.id.name_passport_id);
            ImageView arrow = $(convertView, R.id.arrow);
            name.setText(itemAreaData.getName());
            arrow.setVisibility(View.GONE);
            itemList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_CATEGORY_ID, categoryId);
                    intent.putExtra(KEY_CATEGORY_NAME, categoryName);
                    intent.putExtra(KEY_COURSE_ID, itemAreaData.getId());
                    intent.putExtra(KEY_COURSE_NAME, itemAreaData.getName());
                    // The result must be set before finish so that the caller receives it.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    private CategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.choose_category);

        adapter = new CategoryAdapter();
        course_list.setAdapter(adapter);
        adapter.setDataList(courses);

        // Without extras all three fields stay null, and the request below is still sent with
        // those null values.
        if (getIntent().getExtras() != null) {
            categoryId = getIntent().getExtras().getString(KEY_CATEGORY_ID);
            categoryName = getIntent().getExtras().getString(KEY_CATEGORY_NAME);
            schoolId = getIntent().getExtras().getString("school_id");
        }
        // HelperCenter.get subscribes this activity to the success event. The error event is set
        // before the request is sent, so a failure also has a handler.
        CategoriesHelper helper = HelperCenter.get(CategoriesHelper.class, this, GET_COURSES_BY_CATEGORY_ID);
        helper.setErrorCallbackEvent(GET_COURSES_BY_CATEGORY_ID_ERR);
        helper.getCoursesByCategoryId(categoryId, schoolId);
        showProgressDialog(getString(R.string.processing_please_wait));
    }

    @OnEvent(GET_COURSES_BY_CATEGORY_ID)
    public void setGetCoursesByCategoryId(List<Course> courses) {
        hideProgressDialog();
        this.courses.clear();
        this.courses.addAll(courses);
        adapter.setDataList(this.courses);
    }

    @OnEvent(GET_COURSES_BY_CATEGORY_ID_ERR)
    public void setGetCoursesByCategoryIdErr(HelperError err) {
        hideProgressDialog();
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
    }
}
