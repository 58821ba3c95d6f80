/*
 * First step of a two-screen picker. It loads the category list over the application event bus,
 * shows it in a ListView, and starts ChooseCourseActivity for a result when a row is tapped. A
 * course chosen there comes back through onActivityResult and is passed unchanged to this
 * activity's own caller before it finishes. The caller thus receives the category and course
 * extras in one result.
 */
package com.alvivel.axt.activity.clazzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.categories.Get_categories_request;
import com.alvivel.axt.event.categories.Get_categories_response;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.event.common.EventStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选择分类页面
 */
public class ChooseCategoryActivity extends MainFrameActivity {
    public static final int REQUEST_CODE = 1;
    
    @BindView(R.id.category_list)
    ListView category_list;
    
    /**
     * The same list instance is handed to the adapter and refilled in place when the response
     * arrives.
     */
    private List<Category> categories = new ArrayList<Category>();
    
    private CategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_category);
        ButterKnife.bind(this);
        lib_title_middle_text.setText("选择分类");
        adapter = new CategoryAdapter();
        category_list.setAdapter(adapter);
        adapter.setDataList(categories);
        // The request carries no fields; the progress dialog stays up until
        // GetCategoriesResponseSubscriber receives a response of either status.
        Get_categories_request request = new Get_categories_request();
        CommonApplication.getEventBus().post(request);
        showProgressDialog("");
        CommonApplication.getEventBus().register(new GetCategoriesResponseSubscriber(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case REQUEST_CODE:
                // Only RESULT_OK is forwarded; a cancelled course choice leaves this list open so
                // another category can be picked.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    
    class GetCategoriesResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetCategoriesResponseSubscriber(Object life) {
            super(life);
        }
        
        public void onEvent(final Get_categories_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
            	// runOnUiThread keeps the list change and adapter refresh on the main thread,
            	// whatever thread delivers the event.
            	runOnUiThread(new Runnable() {

					@Override
					public void run() {
						categories.clear();
						// The unchecked cast assumes event.data is a Collection of Category; any
						// other type throws ClassCastException, and null throws
						// NullPointerException in addAll.
						categories.addAll((Collection<Category>) event.data);
						adapter.setDataList(categories);
					}
            	});
            } else {
                // On failure the list keeps its previous contents and the response's description
                // is shown as a toast.
                DialogUtil.showToast(event.description);
            }
        }

    }
    
    class CategoryAdapter extends CommonBaseAdapter<Category> {

        public CategoryAdapter() {
            super(R.layout.activity_category_list_item);
        }

        @Override
        public void onDrawItemView(View itemView, final Category itemAreaData) {
            // Rows use the same item layout as ChooseCourseActivity, and the whole row area takes
            // the tap, not just the name.
            View list_item_area = $(itemView, R.id.child_item_list);
            TextView areaName = $(itemView, R.id.name_passport_id);
            areaName.setText(itemAreaData.getName());
            list_item_area.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    // Only the id and name are passed; ChooseCourseActivity echoes them back in
                    // its result together with the chosen course.
                    bd.putString(ChooseCourseActivity.KEY_CATEGORY_ID, itemAreaData.getId());
                    bd.putString(ChooseCourseActivity.KEY_CATEGORY_NAME, itemAreaData.getName());
                    ActivityUtil.jump(ChooseCategoryActivity.this, ChooseCourseActivity.class, REQUEST_CODE, bd);
                }
            });
        }
    }
}
