/*
 * Lists the courses of a category for the current class and applies the tapped course in one of
 * two ways. onCreate reads the category, its id and an optional update flag from the extras, then
 * asks CategoriesHelper for the courses under EVENT_GET_COURSE; getCourse receives the reply. When
 * the flag is true, which is the default, a tap sets the course id on the teacher's class and
 * sends an update through ClazzHelper under "UPDATE_CLAZZ". When the flag is false, the course is
 * tagged with its category and returned to the caller under KEY_COURSE.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.retrofitservice.helper.CategoriesHelper;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseNewActivity extends BaseClazzActivity<ClazzHelper> {
    private static final String KEY_COURSE = "KEY_COURSE";
    public static final int REQUEST_CODE = 1;
    public static final String EVENT_GET_COURSE = "EVENT_GET_COURSE";
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_IS_UPDATE_CLAZZ_DIRECTLY = "KEY_IS_UPDATE_CLAZZ_DIRECTLY";
    @BindView(R.id.course_list)
    ListView course_list;
    private List<Course> courses = new ArrayList<Course>();
    /**
     * Defaults to true, so a launch without KEY_IS_UPDATE_CLAZZ_DIRECTLY updates the class when a
     * course is tapped.
     */
    private boolean isUpdateClazzDirectly = true;

    private CategoryAdapter adapter;

    private String categoryId;
    private Category category;

    /**
     * Rows show only the course name. The arrow is hidden because a tap completes the choice on
     * this screen.
     */
    class CategoryAdapter extends CommonBaseAdapter<Course> {
        public CategoryAdapter() {
            super(R.layout.activity_category_list_item_old);
        }

        @Override
        public void onDrawItemView(View convertView, final Course course) {
            View itemList = $(convertView, R.id.child_item_list);
            TextView name = $(convertView, R.id.name_passport_id);
            ImageView arrow = $(convertView, R.id.arrow);

            name.setText(course.getName());
            arrow.setVisibility(View.GONE);
            itemList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isUpdateClazzDirectly) {
                        // The course id is changed on the class object from getTClazz before that
                        // object is sent to updateClazz.
                        ClazzOfTeacher clazz = getTClazz();
                        clazz.setCourseId(course.getId());
                        showProgressDialog("");
                        getHelper("UPDATE_CLAZZ", ClazzHelper.class).updateClazz(clazz);
                    } else {
                        // Filling in categoryId and category lets the caller read the category
                        // from the returned course alone.
                        course.setCategoryId(categoryId);
                        course.setCategory(category);
                        getReturnDataHelper().add(KEY_COURSE, course).returnData();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.choose_category);

        adapter = new CategoryAdapter();
        course_list.setAdapter(adapter);
        adapter.setDataList(courses);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read with the literal key "KEY_CATEGORY", which matches
            // ChooseCourseActivity.KEY_CATEGORY as used by ChooseCategoryNewActivity.
            category = (Category) getIntent().getSerializableExtra("KEY_CATEGORY");
            categoryId = bundle.getString(KEY_CATEGORY_ID);
            // The containsKey check keeps the default of true when the caller never set the flag.
            // getBoolean on its own would return false for a missing key.
            if (bundle.containsKey(KEY_IS_UPDATE_CLAZZ_DIRECTLY)) {
                isUpdateClazzDirectly = bundle.getBoolean(KEY_IS_UPDATE_CLAZZ_DIRECTLY);
            }
        }
        // The school comes from the current class. categoryId is still null here if the intent had
        // no extras.
        getHelper(EVENT_GET_COURSE, CategoriesHelper.class).getCoursesByCategoryId(categoryId, getClazz().getSchoolId());
    }

    @OnEvent(EVENT_GET_COURSE)
    private void getCourse(List<Course> courses) {
        hideProgressDialog();
        this.courses.clear();
        this.courses.addAll(courses);
        adapter.setDataList(this.courses);
    }
}
