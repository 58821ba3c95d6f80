/*
 * Lists the teachers returned by a search and opens the detail screen for the one tapped. The list
 * and class id arrive as intent extras and are handed to an inner CommonBaseAdapter created in the
 * constructor. Each row click passes the teacher, the class id and a from-list flag to
 * SearchTeacherResultActivity under request code 2. When that screen returns RESULT_OK, this one
 * also sets RESULT_OK and finishes, so a successful invite closes both screens.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Teacher;

import java.util.List;

public class SearchTeacherResultListActivity extends MainFrameActivity {

    @BindView(R.id.teacher_list) ListView teacher_list;

    private TeacherAdapter adapter;
    private List<Teacher> teachers;
    private String clazzId;
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public static final String KEY_TEACHER_LIST = "KEY_TEACHER_LIST";
    /**
     * Request code used when opening the detail screen and checked again in onActivityResult.
     */
    public static final int SEARCH_TEACHER_REQUEST_CODE = 2;

    /**
     * The adapter exists before onCreate runs, so it can be attached to the list there.
     */
    public SearchTeacherResultListActivity() {
        this.adapter = new TeacherAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher_result_list);
        ButterKnife.bind(this);
        lib_title_middle_layout.setVisibility(View.VISIBLE);
        lib_title_middle_text.setText(getString(R.string.search_result));

        if (getIntent().getExtras() != null) {
            // Unchecked cast: the extra must be a serializable List of Teacher for the adapter to
            // bind.
            teachers = (List<Teacher>) getIntent().getExtras().getSerializable(KEY_TEACHER_LIST);
            clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
        }
        teacher_list.setAdapter(adapter);
        adapter.setDataList(teachers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as a cancel, leaves this list open for another
        // pick.
        if (requestCode == SEARCH_TEACHER_REQUEST_CODE && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    class TeacherAdapter extends CommonBaseAdapter<Teacher> {
        public TeacherAdapter() {
            super(R.layout.list_item_teacher);
        }

        @Override
        public void onDrawItemView(View itemView, final Teacher itemAreaData) {
            View list_item = $(itemView, R.id.list_item_layout);
            ImageView teacherIcon = (ImageView) $(itemView, R.id.teacher_icon);
            TextView teacherName = (TextView) $(itemView, R.id.teacher_name);
            teacherName.setText(itemAreaData.user.getName());
            AxtUtil.loadUserIconToImageView(itemAreaData.icon_url, teacherIcon);
            list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.putSerializable(SearchTeacherResultActivity.KEY_TEACHER, itemAreaData);
                    bd.putString(SearchTeacherResultActivity.KEY_CLAZZ_ID, clazzId);
                    // The true flag makes the detail screen put the search-result label in its
                    // title's left text.
                    bd.putBoolean(SearchTeacherResultActivity.KEY_IS_FROM_RESULT_LIST, true);
                    ActivityUtil.jump(SearchTeacherResultListActivity.this, SearchTeacherResultActivity.class, SEARCH_TEACHER_REQUEST_CODE, bd);
                }
            });
        }
    }
}
