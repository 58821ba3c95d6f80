/*
 * Shows the parents bound to a student, found by passport id. onCreate reads "KEY_PASSPORT_ID",
 * asks ParentHelper to query the student and shows a progress dialog. The GET_CHILD_BY_PID event
 * then delivers the Student, whose parents fill ParentBindedAdapter. For each parent the adapter
 * shows a name worked out against the same passport id, a masked phone number and an avatar.
 */
package com.alvivel.axt.activity.parent.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindedParentActivity extends BaseChildClazzActivity<ParentHelper> {
    public static final String GET_CHILD_BY_PID = "GET_CHILD_BY_PID ";
    @BindView(R.id.binded_list)
    ListView binded_list;

    String passportId;

    /**
     * Created with the activity but filled only once the query answers.
     */
    ParentBindedAdapter bindedAdapter = new ParentBindedAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_binded);
        // Binding runs after setContentView so the list view exists when it is looked up.
        ButterKnife.bind(this);

        passportId = getIntent().getExtras().getString("KEY_PASSPORT_ID");

        ParentHelper helper = getHelper(GET_CHILD_BY_PID, ParentHelper.class);
        helper.queryChildByPassportId(passportId);
        showProgressDialog("");
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.title_binded_parents);
    }

    @OnEvent(GET_CHILD_BY_PID)
    public void getGetBindedParents(Student student) {
        hideProgressDialog();
        // The adapter gets its data before it is attached, so the list first draws with the
        // parents already in place.
        bindedAdapter.setDataList(student.getParents());
        binded_list.setAdapter(bindedAdapter);
    }

    class ParentBindedAdapter extends CommonBaseAdapter<Parent> {

        public ParentBindedAdapter() {
            super(R.layout.list_item_binded);
        }

        @Override
        public void onDrawItemView(View contentView, Parent parent) {
            TextView nameView = (TextView) $(contentView, R.id.parent_name);
            TextView numberView = (TextView) $(contentView, R.id.binded_number);
            CircleImageView avatar = (CircleImageView) $(contentView, R.id.avatar_img);
            // The displayed name depends on the passport id of the student being viewed.
            nameView.setText(parent.getBindDisplayName(passportId));
            numberView.setText(parent.getFuzzyMobilePhone());
            parent.loadIconUrl(avatar);
        }

    }

}
