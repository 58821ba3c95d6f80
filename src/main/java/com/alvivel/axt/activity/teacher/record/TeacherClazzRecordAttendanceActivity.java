/*
 * Lets a teacher mark each student of the shared class record as present or absent. onCreate fills
 * the record's attendance list from the class's students, snapshots clones of it into originData,
 * and builds one row per entry. Toggling a row's checkbox calls record.presence or record.absence
 * with that student's passport id and updates the label. Save returns RESULT_OK and keeps the
 * edits in the static record. Cancel replaces the record's attendances with those stored for its
 * id, or with an empty list when none are stored.
 */
package com.alvivel.axt.activity.teacher.record;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.ext.app.data.local.AttendenceRecordManager;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

@ActivitySetting(content = R.layout.activity_student_attendance, title_middle_text = R.string.clazz_title_edit_attend)
public class TeacherClazzRecordAttendanceActivity extends CreateRecordBaseActivity {

    public static final int REQUEST_CODE = 0x0001;

    /**
     * Holds clones, so later edits to the live records do not change these copies.
     */
    List<AttendenceRecord> originData = new ArrayList<AttendenceRecord>();
    /**
     * The record's own attendance list, edited in place through the record.
     */
    List<AttendenceRecord> attendenceRecordListUpdate;

    @BindView(R.id.attend_list) LinearLayout attend_list;
    @BindView(R.id.no_student_icon_layout) LinearLayout no_student_icon_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        ButterKnife.bind(this);
        // Must run before getClazzAttendences below, which reads the list it builds.
        setAttendence();
        initTitle();
        attend_list.setVisibility(View.GONE);

        attendenceRecordListUpdate = record.getClazzAttendences();
        for (AttendenceRecord attendenceRecord : attendenceRecordListUpdate) {
            originData.add((AttendenceRecord) attendenceRecord.clone());
        }
        loadAttendenceData(attendenceRecordListUpdate);
    }

    private void initTitle() {
        setLeftTitleToCancel();
        // Cancel is routed to LeftTitleOnClickListener, which rolls back the edits.
        lib_title_left_layout.setOnClickListener(new LeftTitleOnClickListener());

        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_text.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.save);
        lib_title_right_layout.setOnClickListener(new RightTitleOnClickListener());
        lib_title_middle_layout.setVisibility(View.VISIBLE);
        lib_title_middle_text.setText(R.string.signIn);
        lib_title_middle_text.setVisibility(View.VISIBLE);
    }

    class LeftTitleOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reloads attendances stored for this record id, so the in-memory edits made on this
            // screen are replaced.
            List<AttendenceRecord> listOriginAR = AttendenceRecordManager.getInstance()
                    .getAttendenceListByRecordId(record.getId());
            if (CollectionUtils.isNotEmpty(listOriginAR)) {
                record.setClazzAttendences(listOriginAR);
            }
            else {
                // With nothing stored, an empty list is set rather than keeping the edited one.
                List<AttendenceRecord> resetEmpty = Lists.newArrayList();
                record.setClazzAttendences(resetEmpty);
            }
            finish();
        }

    }

    class RightTitleOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Edits are already in the static record, so the result carries no data.
            setResult(RESULT_OK);
            finish();
        }

    }

    private void loadAttendenceData(List<AttendenceRecord> attendenceRecords) {
        // With no entries, the empty-state layout is shown and the save button is hidden.
        if (attendenceRecords.size() == 0) {
            attend_list.setVisibility(View.GONE);
            no_student_icon_layout.setVisibility(View.VISIBLE);
            lib_title_right_layout.setVisibility(View.INVISIBLE);
        }
        else {
            attend_list.setVisibility(View.VISIBLE);
        }

        // Clears old rows so a repeated call does not add duplicates.
        attend_list.removeAllViews();
        for (int i = 0; i < attendenceRecords.size(); i++) {

            View view = View.inflate(this, R.layout.list_item_student_attent, null);
            attend_list.addView(view);

            ImageView studentImage = (ImageView) view.findViewById(R.id.record_student_image);
            TextView studentName = (TextView) view.findViewById(R.id.record_student_name);
            final TextView attendeOrNot = (TextView) view.findViewById(R.id.attend_or_not);
            final CheckBox studentChooseAttend = (CheckBox) view.findViewById(R.id.choosed_attend);
            final View studentLine = view.findViewById(R.id.line);
            final AttendenceRecord itemData = attendenceRecords.get(i);
            // Sets an initial image; the avatar load two lines below replaces it once it arrives.
            AxtImageUtil.loadStudentIconToImageView("error_url", studentImage);
            itemData.getStudent();
            ImageUtil.loadToImageView((itemData.getMinPhoto(itemData.getAvatar())), studentImage);
            studentName.setText(itemData.getDisplayName());
            // The checkbox is set before its listener is attached, so this first state does not
            // call presence or absence.
            if (itemData.isAttended()) {
                studentChooseAttend.setChecked(true);
                attendeOrNot.setText(getString(R.string.attend));
                attendeOrNot.setTextColor(getResources().getColor(R.color.blue_text));
            }
            else {
                studentChooseAttend.setChecked(false);
                attendeOrNot.setText(getString(R.string.not_attend));
                attendeOrNot.setTextColor(getResources().getColor(R.color.text_hint));
            }

            // Each row captures its own itemData, label and checkbox in final locals.
            studentChooseAttend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        record.presence(itemData.getPassportId());
                        attendeOrNot.setText(getString(R.string.attend));
                        attendeOrNot.setTextColor(getResources().getColor(R.color.blue_text));
                    }
                    else {
                        record.absence(itemData.getPassportId());
                        attendeOrNot.setText(getString(R.string.not_attend));
                        attendeOrNot.setTextColor(getResources().getColor(R.color.text_hint));
                    }
                }
            });
            if (attendenceRecords.size() == 0) {
                studentLine.setVisibility(View.GONE);
            }
            // Tapping the row sets the checkbox opposite to itemData.isAttended(); the checkbox
            // listener then records the change.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemData.isAttended()) {
                        studentChooseAttend.setChecked(false);
                    }
                    else {
                        studentChooseAttend.setChecked(true);
                    }
                }
            });

        }
    }
}
