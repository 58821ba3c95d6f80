/*
 * Shows the school's course categories in a list and, on a tap, opens the course chooser for that
 * category. onCreate binds the list to an empty adapter, asks CourseHelper for the categories of
 * the current class's school under EVENT_GET_CATEGORY and shows a progress dialog. getCategories
 * fills the list when that result arrives. The chosen category travels on in a Bundle, and
 * whatever result the course screen returns is passed back to this screen's own caller.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.CourseHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseCategoryNewActivity extends BaseClazzActivity<ClazzHelper> {

    @BindView(R.id.category_list)
    ListView category_list;

    public final static String EVENT_GET_CATEGORY = "EVENT_GET_CATEGORY";
    public final static String EVENT_GET_COURSE = "EVENT_GET_COURSE";
    public final static String KEY_COURSE = "KEY_COURSE";
    public final static int REQUEST_CODE = 1;

    private CategoryAdapter adapter;
    /**
     * The same list instance is kept for the life of the screen; getCategories empties and refills
     * it rather than replacing it.
     */
    private List<Category> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        ButterKnife.bind(this);
        lib_title_middle_text.setText("选择分类");

        adapter = new CategoryAdapter();
        category_list.setAdapter(adapter);
        adapter.setDataList(categories);

        getHelper(EVENT_GET_CATEGORY, CourseHelper.class).getCategories(getClazz().getSchoolId());
        showProgressDialog();

    }

    @OnEvent(EVENT_GET_CATEGORY)
    private void getCategories(List<Category> data) {
        hideProgressDialog();
        categories.clear();
        categories.addAll(data);
        adapter.setDataList(categories);
    }


    class CategoryAdapter extends CommonBaseAdapter<Category> {

        public CategoryAdapter() {
            super(R.layout.activity_category_list_item);
        }

        @Override
        public void onDrawItemView(View itemView, final Category category) {
            View list_item_area = $(itemView, R.id.child_item_list);

            TextView areaName = $(itemView, R.id.name_passport_id);
            areaName.setText(category.getName());

            list_item_area.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Bundle bd = new Bundle();
                    bd.putSerializable("KEY_CATEGORY", category);
                    bd.putString("KEY_CATEGORY_ID", category.getId());
                    // The update flag is forwarded only when this screen's caller supplied it;
                    // otherwise the course screen keeps its own default of true and updates the
                    // class directly.
                    if (getIntent().getExtras().containsKey("KEY_IS_UPDATE_CLAZZ_DIRECTLY")) {
                        bd.putBoolean("KEY_IS_UPDATE_CLAZZ_DIRECTLY",getIntent().getExtras().getBoolean("KEY_IS_UPDATE_CLAZZ_DIRECTLY"));
                    }
                    jumpWithBundle(ChooseCourseNewActivity.class, bd);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the child's result code and data onto this screen, and on RESULT_OK closes it
        // too, so a picked course goes straight back to the screen that opened the category list;
        // on any other code this list stays open for another choice.
        setResult(resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
