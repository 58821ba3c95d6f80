/*
 * Lists the courses of one category and, on a tap, either saves that course on the current class
 * or hands it back to the caller. onCreate reads the category, its id and the update flag from the
 * extras, then requests the courses for that category and the class's school under
 * EVENT_GET_COURSE. getCourse refills the list when they arrive. The flag, true unless the caller
 * says otherwise, picks which of the two click paths runs.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.CourseHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseNewActivity extends BaseClazzActivity<ClazzHelper> {

    @BindView(R.id.course_list)
    ListView course_list;

    public final static String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public final static String EVENT_GET_COURSE = "EVENT_GET_COURSE";
    /**
     * Key under which the chosen course is returned in the non-updating path.
     */
    private final static String KEY_COURSE = "KEY_COURSE";
    public final static String KEY_IS_UPDATE_CLAZZ_DIRECTLY = "KEY_IS_UPDATE_CLAZZ_DIRECTLY";
    public final static int REQUEST_CODE = 1;

    private CategoryAdapter adapter;

    private Category category;
    private String categoryId;
    private List<Course> courses = new ArrayList<>();
    /**
     * Stays true when the extras lack the flag, so a caller that says nothing gets the direct
     * class update.
     */
    private boolean isUpdateClazzDirectly = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course);
        ButterKnife.bind(this);
        lib_title_middle_text.setText("选择教材");

        adapter = new CategoryAdapter();
        course_list.setAdapter(adapter);
        adapter.setDataList(courses);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The category object is read as a serializable extra and its id separately; both are
            // later copied onto a returned course.
            category = (Category) getIntent().getSerializableExtra("KEY_CATEGORY");
            categoryId = bundle.getString(KEY_CATEGORY_ID);
            if (bundle.containsKey(KEY_IS_UPDATE_CLAZZ_DIRECTLY)) {
                isUpdateClazzDirectly = bundle.getBoolean(KEY_IS_UPDATE_CLAZZ_DIRECTLY);
            }
        }
        getHelper(EVENT_GET_COURSE, CourseHelper.class).getCoursesByCategoryId(categoryId, getClazz().getSchoolId());
    }

    @OnEvent(EVENT_GET_COURSE)
    private void getCourse(List<Course> data) {
        hideProgressDialog();
        courses.clear();
        courses.addAll(data);
        adapter.setDataList(courses);
    }

    class CategoryAdapter extends CommonBaseAdapter<Course> {

        public CategoryAdapter() {
            super(R.layout.activity_category_list_item);
        }

        @Override
        public void onDrawItemView(View itemView, final Course course) {
            View list_item_area = $(itemView, R.id.child_item_list);
            TextView areaName = $(itemView, R.id.name_passport_id);
            ImageView arrow = $(itemView, R.id.arrow);

            areaName.setText(course.getName());
            // The arrow is hidden because a course row ends the flow instead of leading to another
            // list; the row layout is the same one the category list uses.
            arrow.setVisibility(View.GONE);

            list_item_area.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Direct mode: sets the course id on the class from getTClazz and sends the
                    // update under the UPDATE_CLAZZ tag, with a progress dialog shown meanwhile.
                    if (isUpdateClazzDirectly) {
                        ClazzOfTeacher tClazz = getTClazz();
                        tClazz.setCourseId(course.getId());
                        showProgressDialog("");
                        getHelper("UPDATE_CLAZZ", ClazzHelper.class).updateClazz(tClazz);
                    } else {
                        // Return mode: the course gets the category id and category object
                        // attached before it is sent back under KEY_COURSE.
                        course.setCategoryId(categoryId);
                        course.setCategory(category);
                        getReturnDataHelper().add(KEY_COURSE, course).returnData();
                    }
                }
            });
        }
    }
}
