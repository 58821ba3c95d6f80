/*
 * Lists the parents bound to a child's passport. onCreate reads the passport ID from the launching
 * intent, asks the ParentHelper obtained under GET_BINDED_PARENTS to fetch the bound parents, and
 * shows a progress dialog. The list arrives in getGetBindedParents, which hides the dialog and
 * hands the list to the adapter for display.
 */
package com.alvivel.axt.activity.parent.child.clazz;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.model.BindedParent;
import com.alvivel.axt.service.ParentHelper;

import java.util.List;

public class BindedParentActivity extends BaseChildClazzActivity<ParentHelper> {
    public static final String GET_BINDED_PARENTS = "GET_BINDED_PARENTS";
    @BindView(R.id.binded_list)
    ListView binded_list;
    ParentBindedAdapter bindedAdapter = new ParentBindedAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_binded);
        ButterKnife.bind(this);
        // Requires extras carrying KEY_PASSPORT_ID; a launch with no extras at all throws a
        // NullPointerException here.
        String passportId = getIntent().getExtras().getString("KEY_PASSPORT_ID");
        ParentHelper bindedParentHelpParent = this.getHelper(GET_BINDED_PARENTS);
        bindedParentHelpParent.parentGetBindedParents(passportId);
        // No error event is set on this helper: a failed request takes the helper's default error
        // path, which hides this dialog and shows the error.
        showProgressDialog("");
    }

    @OnEvent(GET_BINDED_PARENTS)
    public void getGetBindedParents(List<BindedParent> parents) {
        hideProgressDialog();
        // The adapter gets its data before it is attached, so the list first draws with the
        // fetched parents.
        bindedAdapter.setDataList(parents);
        binded_list.setAdapter(bindedAdapter);
    }

    class ParentBindedAdapter extends CommonBaseAdapter<BindedParent> {

        public ParentBindedAdapter() {
            super(R.layout.list_item_binded);
        }

        @Override
        public void onDrawItemView(View convertView, BindedParent parent) {
            TextView name_textView = $(convertView, R.id.parent_name);
            TextView number_textView = $(convertView, R.id.binded_number);
            name_textView.setText(parent.getName());
            number_textView.setText(parent.getFuzzyMobilePhone());
        }

    }
}
