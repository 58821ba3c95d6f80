/*
 * Shows the parents passed in the launching intent under "parent_ids" as a list, one row per
 * parent with name, mobile number and icon. onCreate binds the views, reads the list and attaches
 * a ParentAdapter only when the list has entries; otherwise the ListView gets no adapter. The
 * title is set by overriding setTopTitleBar.
 */
package com.alvivel.axt.activity.teacher.members;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class StudentBindParentActivity extends MainFrameActivity {

    @BindView(R.id.parent_list)
    ListView listView;
    /**
     * The empty list is replaced in onCreate by whatever the intent extra holds.
     */
    List<Parent> parents = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_bind_parent);
        ButterKnife.bind(this);
        // getSerializableExtra gives null when the extra is absent; the cast is unchecked, so
        // element types are not verified here.
        parents = (List<Parent>) getIntent().getSerializableExtra("parent_ids");
        if (CollectionUtils.isNotEmpty(parents)) {
            ParentAdapter parentAdapter = new ParentAdapter();
            parentAdapter.setDataList(parents);
            listView.setAdapter(parentAdapter);
        }
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(R.string.title_binded_parents);
    }

    /**
     * Inflates activity_student_bind_parent_item for each row and fills it in onDrawItemView from
     * the matching Parent.
     */
    class ParentAdapter extends CommonBaseAdapter<Parent> {
        public ParentAdapter() {
            super(R.layout.activity_student_bind_parent_item);
        }

        @Override
        public int getPositionByItem(Parent item) {
            return super.getPositionByItem(item);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void onDrawItemView(View convertView, Parent item) {
            ImageView parentIcon = $(convertView, R.id.user_icon);
            TextView parentName = $(convertView, R.id.user_name);
            TextView parentMobilePhone = $(convertView, R.id.user_account);
            TextView parentRelation = $(convertView, R.id.user_extra_desc);
            TextView hasInvented = $(convertView, R.id.has_invented);
            // Every visibility is set on each draw, so a recycled row view never keeps state from
            // an earlier item.
            parentRelation.setVisibility(View.GONE);
            hasInvented.setVisibility(View.GONE);
            parentName.setText(item.getDisplayName());
            parentMobilePhone.setVisibility(View.VISIBLE);
            // R.string.mobile is used as a format pattern whose one argument is the parent's
            // mobile number.
            parentMobilePhone.setText(String.format(getString(R.string.mobile), item.getMobilePhone()));

            // Loading the icon is left to the model, which fills the given ImageView.
            item.loadIconUrl(parentIcon);
        }
    }
}
