/*
 * Shows a list of a student's classes: the class list and the student come from the launching
 * intent, the student's display name becomes the title, and both are handed to a list adapter.
 */
package com.alvivel.axt.activity.parent.report;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.view.ChildClazzListAdapter;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;

import java.util.List;

public class ChildClazzListActivity extends MainFrameActivity {


    /**
     * Extras key under which the launcher puts the serializable class list that handleBundleData
     * reads back.
     */
    public static final String KEY_CHILD_CLAZZ_LIST = "KEY_CHILD_CLAZZ_LIST";
    List<Clazz> clazzList;
    Student student;
    @BindView(R.id.child_clazz_list)
    ListView childClazzList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_child_clazz_list);
        ChildClazzListAdapter adapter = new ChildClazzListAdapter(this);
        // clazzList and student are assigned only in handleBundleData, so both must already be set
        // when this line runs.
        adapter.setData(clazzList, student);
        childClazzList.setAdapter(adapter);
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        ViewUtil.setGone(lib_title_right_layout);
        lib_title_middle_text.setText(student.getDisplayName());
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        Bundle bundle = getIntent().getExtras();
        clazzList = (List<Clazz>) bundle.getSerializable(KEY_CHILD_CLAZZ_LIST);
        student = getModelFromIntent(Student.class);
    }
}
