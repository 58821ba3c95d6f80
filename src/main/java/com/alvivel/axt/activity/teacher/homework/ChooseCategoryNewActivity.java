/*
 * Shows the categories of the current class's school and passes the chosen one on to the course
 * picker. onCreate binds an empty list to the adapter, asks CategoriesHelper for the school's
 * categories under EVENT_GET_CATEGORY and shows a progress dialog. The handler for that event
 * fills the list, reorders it through CategoryManager and redraws it. Tapping a row opens
 * ChooseCourseNewActivity with the category, its id, the school id and, when the caller supplied
 * it, the update flag. Any result from that screen is forwarded to this screen's caller.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.CategoryManager;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.service.retrofitservice.helper.CategoriesHelper;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseCategoryNewActivity extends BaseClazzActivity<ClazzHelper> {

    public static final int REQUEST_CODE = 1;
    public static final String EVENT_GET_COURSE = "EVENT_GET_COURSE";
    public static final String EVENT_GET_CATEGORY= "EVENT_GET_CATEGORY";
    public static final String KEY_COURSE = "KEY_COURSE";
    @BindView(R.id.category_list)
    ListView category_list;
    /**
     * Backing list for the adapter. It starts empty so the list can be drawn before the network
     * reply arrives.
     */
    private List<Category> categories = new ArrayList<Category>();

    private CategoryAdapter adapter;

    /**
     * Each row shows one category's name and opens the course picker for that category.
     */
    class CategoryAdapter extends CommonBaseAdapter<Category> {
        public CategoryAdapter() {
            super(R.layout.activity_category_list_item_old);
        }

        @Override
        public void onDrawItemView(View convertView, final Category category) {
            View itemList = $(convertView, R.id.child_item_list);
            TextView name = $(convertView, R.id.name_passport_id);
            name.setText(category.getName());
            itemList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole Category goes under "KEY_CATEGORY", the key that
                    // ChooseCourseNewActivity reads back with getSerializableExtra. Its id goes
                    // under that screen's KEY_CATEGORY_ID.
                    bundle.putSerializable(ChooseCourseActivity.KEY_CATEGORY, category);
                    bundle.putString(ChooseCourseNewActivity.KEY_CATEGORY_ID, category.getId());
                    bundle.putString("school_id",getClazz().getSchoolId());

                    // The flag is copied only when the caller set it. Otherwise
                    // ChooseCourseNewActivity keeps its own default of true.
                    if (getIntent().getExtras().containsKey(ChooseCourseNewActivity.KEY_IS_UPDATE_CLAZZ_DIRECTLY)) {
                        bundle.putBoolean(ChooseCourseNewActivity.KEY_IS_UPDATE_CLAZZ_DIRECTLY,
                                getIntent().getExtras().getBoolean(ChooseCourseNewActivity.KEY_IS_UPDATE_CLAZZ_DIRECTLY));
                    }

                    jumpWithBundle(ChooseCourseNewActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.choose_sort);

        adapter = new CategoryAdapter();
        category_list.setAdapter(adapter);
        adapter.setDataList(categories);
        // The helper is registered under EVENT_GET_CATEGORY, so its reply is delivered to
        // getCategories below.
        getHelper(EVENT_GET_CATEGORY,CategoriesHelper.class).getCategories(getClazz().getSchoolId());
        showProgressDialog();
    }

    @OnEvent(EVENT_GET_CATEGORY)
    private void getCategories(List<Category> categories){
        hideProgressDialog();
        this.categories.clear();
        this.categories.addAll(categories);
        // The list returned by sortCategoriesByIsExtra replaces the field, and that list is what
        // the adapter receives next.
        this.categories = CategoryManager.getInstance().sortCategoriesByIsExtra(this.categories);
        adapter.setDataList(this.categories);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded for every result code, so a cancel from the course screen also
        // reaches this screen's caller. Only RESULT_OK closes this screen as well; after a cancel
        // the category list stays open. requestCode is not checked.
        setResult(resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
