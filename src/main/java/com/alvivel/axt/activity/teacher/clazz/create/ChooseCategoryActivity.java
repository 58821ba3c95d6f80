/*
 * Lists the categories for a clazz's school and, when one is tapped, opens ChooseCourseActivity
 * for it with request code 11. Categories are fetched through CategoriesHelper and arrive in
 * getCategoriesSucc via the GET_CATEGORIES_SUCC event. CategoryManager reorders them before
 * display. A successful course pick is handed straight back to this screen's own caller, and this
 * screen then closes too.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.CategoryManager;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.retrofitservice.helper.CategoriesHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChooseCategoryActivity extends MainFrameActivity {

    private static final String GET_CATEGORIES_SUCC = "GET_CATEGORIES_SUCC";

    @BindView(R.id.category_list)
    ListView categoryList;

    private CategoryAdapter categoryAdapter;

    private Clazz currentClazz;

    /**
     * Course already on the clazz, used only to mark its category in the list.
     */
    private Course lastChosenCourse;

    class CategoryAdapter extends CommonBaseAdapter<Category> {

        public CategoryAdapter() {
            super(R.layout.list_item_category);
        }

        @Override
        public void onDrawItemView(View view, final Category category) {
            TextView categoryNameTextView = (TextView) $(view, R.id.category_name);
            ImageView chooseMarkImageView = (ImageView) $(view, R.id.choose_mark);
            categoryNameTextView.setText(category.getName());
            // A check mark shows for the category whose id equals the previous course's category
            // id. With no previous course, no category is marked.
            if (lastChosenCourse != null && StringUtils.equals(lastChosenCourse.getCategoryId(), category.getId())) {
                ViewUtil.setVisible(chooseMarkImageView);
            } else {
                ViewUtil.setGone(chooseMarkImageView);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
                    // The tapped category and the current clazz go to the course screen as
                    // KEY_CATEGORY and KEY_CLAZZ.
                    getActivityJumper().add("KEY_CATEGORY", category)
                            .add("KEY_CLAZZ", currentClazz)
                            .to(ChooseCourseActivity.class)
                            .requestCode(11)
                            .jump();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_choose_category);
        categoryAdapter = new CategoryAdapter();
        categoryList.setAdapter(categoryAdapter);
        getCategories();
    }

    @Override
    protected void handleBundleData() {
        currentClazz = getModelFromIntent(Clazz.class);
        lastChosenCourse = currentClazz.getCourse();
    }

    @Override
    protected void setTopTitleBar(){
        lib_title_middle_text.setText(R.string.choose_category);
    }

    protected void getCategories() {
        // Without a clazz, the request is made with a null school id.
        String schoolId = null;
        if (currentClazz != null) {
            schoolId = currentClazz.getSchoolId();
        }
        getHelper(GET_CATEGORIES_SUCC, CategoriesHelper.class).getCategories(schoolId);
    }

    @OnEvent(GET_CATEGORIES_SUCC)
    void getCategoriesSucc(List<Category> remoteCategories) {
        List<Category> resultCategories = CategoryManager.getInstance().sortCategoriesByIsExtra(remoteCategories);
        categoryAdapter.setDataList(resultCategories);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 11 is relayed. The same data Intent is returned unchanged,
        // so choosing a course closes both screens together.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
