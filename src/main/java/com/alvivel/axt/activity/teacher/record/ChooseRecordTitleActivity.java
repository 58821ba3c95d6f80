/*
 * Shows the course schedule units passed in by the caller, marks the one matching the current unit
 * name, and returns the tapped unit's name, position and content. A header view above the list
 * opens a text editor for a custom title. Whatever that editor returns with RESULT_OK is passed
 * straight back to the caller. handleBundleData supplies the schedule list and the starting unit
 * name that onCreate and the adapter read.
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
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.tools.TextEditorWithoutCommitActivity;
import com.alvivel.axt.model.CoursewareSchedule;
import com.alvivel.axt.view.ViewForCustomEditNotice;

import java.util.List;

public class ChooseRecordTitleActivity extends MainFrameActivity {

    public static final String KEY_COURSE_UNIT_NAME = "KEY_COURSE_UNIT_NAME";
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    @BindView(R.id.course_schedule_list)
    ListView courseScheduleList;
    private List<CoursewareSchedule> coursewareScheduleList;
    private String initUnitName;
    /**
     * List index of the unit named initUnitName, or null when none matches. It does not count the
     * header row.
     */
    private Integer position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_choose_record_title);
        ChooseTitleAdapter adapter = new ChooseTitleAdapter();
        // The adapter takes the list passed in the extras. onCreate relies on handleBundleData
        // having filled it by the time super.onCreate returns.
        adapter.setDataList(coursewareScheduleList);
        ViewForCustomEditNotice notice = new ViewForCustomEditNotice(this);
        courseScheduleList.addHeaderView(notice);
        courseScheduleList.setAdapter(adapter);
        position = CoursewareSchedule.getListPositionOfSelectedUnit(initUnitName, coursewareScheduleList);
        if (position != null) {
            // ListView positions include header views, so the header count is added: unit index 2
            // with one header selects row 3.
            courseScheduleList.setSelection(position + courseScheduleList.getHeaderViewsCount());
        }
        notice.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventViewMultipleClick(v);
                // Opens the editor with request code 17 and a maximum length of 30. The starting
                // text is the selected unit's detail name, or an empty string when no unit
                // matched.
                getActivityJumper().add("KEY_EDITOR_PAGE_TITLE", getString(R.string.clazz_title))
                        .add("KEY_EDITOR_MAXLENGTH", 30)
                        .add(KEY_CONTENT, position == null ? "" : coursewareScheduleList.get(position).getDetailName())
                        .requestCode(17)
                        .to(TextEditorWithoutCommitActivity.class)
                        .jump();
            }
        });
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.choose_record_title);
    }

    @Override
    protected void handleBundleData() {
        // Unchecked cast: the caller must pass a List of CoursewareSchedule under
        // KEY_COURSE_SCHEDULES.
        coursewareScheduleList = (List<CoursewareSchedule>) getIntent().getExtras().get("KEY_COURSE_SCHEDULES");
        initUnitName = getIntent().getExtras().getString("KEY_UNIT_NAME");
    }

    class ChooseTitleAdapter extends CommonBaseAdapter<CoursewareSchedule> {

        public ChooseTitleAdapter() {
            super(R.layout.list_item_choose_title);
        }

        @Override
        public int getPositionByItem(CoursewareSchedule obj) {
            return super.getPositionByItem(obj);
        }

        @Override
        public void onDrawItemView(View itemView, final CoursewareSchedule itemData) {

            TextView titleText = $(itemView, R.id.title_text);
            ImageView checkMark = $(itemView, R.id.check_mark);

            titleText.setText(itemData.getDetailName());
            // Only rows whose detail name equals the unit name passed in show the check mark. The
            // mark never moves, because tapping a row closes the screen.
            if (itemData.getDetailName().equals(initUnitName)) {
                ViewUtil.setVisible(checkMark);
            } else {
                ViewUtil.setGone(checkMark);
            }

            // Each row returns its own detail name, position and content under the three KEY_
            // constants.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_COURSE_UNIT_NAME, itemData.getDetailName());
                    intent.putExtra(KEY_POSITION, itemData.getPosition());
                    intent.putExtra(KEY_CONTENT, itemData.getContent());
                    ChooseRecordTitleActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK reply is forwarded; the only launch here
        // uses 17. The editor's intent is returned as is, so its extras reach the caller
        // unchanged. A canceled reply leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
