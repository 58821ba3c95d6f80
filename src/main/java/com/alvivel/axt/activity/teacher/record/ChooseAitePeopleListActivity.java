/*
 * Lets a teacher pick one parent linked to a class and hands that parent back to the caller.
 * onCreate reads the class id from the intent extras, asks TeacherHelper for the class under the
 * GET_CLAZZ tag and shows a progress dialog. The reply arrives in setGetClazz, which fills the
 * list through AtPeopleListAdapter. Tapping a row puts the chosen Parent into the result under
 * PARENT with RESULT_OK and closes the screen.
 */
package com.alvivel.axt.activity.teacher.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseAitePeopleListActivity extends MainFrameActivity {

    public static final String CHOOSED_ITEM_FIGURE = "CHOOSED_ITEM_FIGURE";
    public static final String CHOOSED_ALL_TEACHER_FIGURE = "CHOOSED_ALL_TEACHER_FIGURE";
    public static final String CHOOSED_PASSPORT_ID = "CHOOSED_PASSPORT_ID";

    public static final int INIT_FIGURE = 10000;
    public static final int INIT_FIGURE_OF_TEACHER = 10001;

    public static final String GET_CLAZZ = "GET_CLAZZ";
    public static final String PARENT = "PARENT";
    public static final String GET_CLAZZ_AVATOR = "GET_CLAZZ_AVATOR";
    @BindView(R.id.at_list)
    ListView atList;
    private String clazzId;
    /**
     * Passed unchanged as the second argument of getClazz on every sync.
     */
    private String embadded = "students,parents";
    /**
     * Empty until setGetClazz replaces it with the class's linked parents.
     */
    private List<Parent> parents = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_choose_at_people);
        // clazzId must be read before syncClazz, which sends it with the request.
        getBundle();
        syncClazz();
    }

    private void syncClazz() {
        getHelper(GET_CLAZZ, TeacherHelper.class).getClazz(clazzId, embadded);
        showProgressDialogCancelByTimeout("");
    }

    /**
     * Receives the reply to the GET_CLAZZ request. The dialog is hidden first so that a null reply
     * still clears it; in that case the list is left without an adapter.
     */
    @OnEvent(GET_CLAZZ)
    public void setGetClazz(Clazz clazz) {
        hideProgressDialog();
        if (clazz == null) {
            return;
        }
        parents = clazz.getClazzLinkedParents();
        initLayout();
    }

    /**
     * A new adapter is built on each call, so a repeated reply replaces the rows rather than
     * adding to them.
     */
    private void initLayout() {
        AtPeopleListAdapter adapter = new AtPeopleListAdapter();
        adapter.setDataList(parents);
        atList.setAdapter(adapter);
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // The caller must supply an extras bundle with the "clazz_id" key.
        clazzId = bundle.getString("clazz_id");
    }

    class AtPeopleListAdapter extends CommonBaseAdapter<Parent> {

        public AtPeopleListAdapter() {
            super(R.layout.list_item_at_people);
        }

        @Override
        public int getPositionByItem(Parent obj) {
            return super.getPositionByItem(obj);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void onDrawItemView(View view, final Parent itemData) {

            ImageView parentAvatar = $(view, R.id.child_avatar);
            TextView parentName = $(view, R.id.name);

            parentName.setText(itemData.getDisplayName());

            itemData.loadIconUrl(parentAvatar);

            // itemData is final, so each listener returns the Parent of its own row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(PARENT, itemData);
                    ChooseAitePeopleListActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
