/*
 * Shows a read-only attendance list for one class record. On each resume the activity binds its
 * views, adjusts the title bar and asks a ClazzRecordHelper, fetched under the
 * GET_REMOTE_CLAZZRECORDS name, for attendance records. The result comes back through
 * setAttendence, which closes the progress dialog and either fills the list with a new adapter or
 * shows the no-student placeholder. Which helper request is made depends on whether the launching
 * intent carries a class record for a parent.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.ClazzRecordHelper;

import java.util.List;

@ActivitySetting(content = R.layout.activity_record_attendence_no_check, title_middle_text = R.string.name_register)
public class StudentAttendenceActivity extends BaseRecordActivity<ClazzRecordHelper> {

    @BindView(R.id.record_student_list)
    ListView record_student_list;

    @BindView(R.id.no_student_icon_layout)
    LinearLayout no_student_icon_layout;

    public static final String GET_REMOTE_CLAZZRECORDS = "event_remote_clazzrecords";

    public static final String KEY_UNATTEND = "KEY_UNATTEND";
    public static final String KEY_ATTENED = "KEY_ATTENED";

    @Override
    public void onResume() {
        super.onResume();
        // Binding runs on every resume, so the @BindView fields are set before
        // setAttendenceClazzRecord starts the request and before the adapter touches the list.
        ButterKnife.bind(this);
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_layout.setVisibility(View.GONE);
        lib_title_left_text.setVisibility(View.VISIBLE);
        lib_title_left_text.setText(getText(R.string.clazz_tab_return_button_text));
        setAttendenceClazzRecord();
        // The dialog is opened after the request is issued and is closed in setAttendence when the
        // records arrive.
        showProgressDialog("");
    }

    void setAttendenceClazzRecord() {
        // Assumes the intent has extras, since bd is read without a null check.
        Bundle bd = getIntent().getExtras();
        ClazzRecord clazzRecord = (ClazzRecord) bd.getSerializable("KEY_CLAZZ_RECORD_FOR_PARENT");
        Clazz clazzForMerge = (Clazz) bd.getSerializable("KEY_CLAZZ_FOR_PARENT");
        // Without a parent record, the activity's own record from getClazzRecord is fetched with
        // getAttendences. With one, the parent's class and record go together to
        // getAttendencesOfParent, the only place clazzForMerge is read.
        if (null == clazzRecord) {
            clazzRecord = getClazzRecord();
            getHelper(GET_REMOTE_CLAZZRECORDS).getAttendences(clazzRecord);
        } else {
            getHelper(GET_REMOTE_CLAZZRECORDS).getAttendencesOfParent(clazzForMerge, clazzRecord);
        }

    }

    /**
     * Each result builds a fresh adapter, so a later resume replaces the list's adapter rather
     * than adding to it.
     */
    @OnEvent(GET_REMOTE_CLAZZRECORDS)
    public void setAttendence(List<AttendenceRecord> records) {
        hideProgressDialog();
        StudentAttendenceAdapter stuAdapter = new StudentAttendenceAdapter();
        isHasStudent(stuAdapter, records);
    }

    void isHasStudent(StudentAttendenceAdapter stuAdapter, List<AttendenceRecord> records) {
        // An empty result hides the list and shows the no-student placeholder. A non-empty one
        // shows the list, hides the placeholder and sets the adapter.
        if (records.size() == 0) {
            record_student_list.setVisibility(View.GONE);
            no_student_icon_layout.setVisibility(View.VISIBLE);
        } else {
            record_student_list.setVisibility(View.VISIBLE);
            no_student_icon_layout.setVisibility(View.GONE);
            stuAdapter.setDataList(records);
            record_student_list.setAdapter(stuAdapter);
        }
    }

    /**
     * Draws one row per AttendenceRecord with its check box hidden, so rows cannot be ticked here.
     */
    class StudentAttendenceAdapter extends CommonBaseAdapter<AttendenceRecord> {
        int i = 0;

        public StudentAttendenceAdapter() {
            super(R.layout.list_item_student_attent);
        }

        @Override
        public void onDrawItemView(View itemView, AttendenceRecord itemData) {
            ImageView student_icon = $(itemView, R.id.record_student_image);
            TextView student_name = $(itemView, R.id.record_student_name);
            TextView attend_or_not = $(itemView, R.id.attend_or_not);
            CheckBox choosed_attend = $(itemView, R.id.choosed_attend);
            choosed_attend.setVisibility(View.GONE);
            // Both calls write into student_icon: first AxtUtil with a fixed string, then
            // ImageUtil with the small photo of the student looked up by passport id, so
            // StudentManager must hold a student for every record.
            AxtUtil.loadStudentIconToImageView("error_url", student_icon);
            Student currentStu = StudentManager.getInstance().getByPid(itemData.getPassportId());
            ImageUtil.loadToImageView(currentStu.getMinPhoto(), student_icon);

            student_name.setText(itemData.getDisplayName());
            // Attended rows get green status text and the others hint-coloured text. The name is
            // black in both cases.
            if (itemData.isAttended()) {
                attend_or_not.setText(getString(R.string.attend));
                student_name.setTextColor(getResources().getColor(R.color.black));
                attend_or_not.setTextColor(getResources().getColor(R.color.green_theme));
            } else {
                attend_or_not.setText(getString(R.string.not_attend));
                student_name.setTextColor(getResources().getColor(R.color.black));
                attend_or_not.setTextColor(getResources().getColor(R.color.text_hint));
            }
            // Runs after the attendance branch, so a quitted student's name is wrapped in the
            // attend_name_quit_clazz format and greyed, overriding the black set above whatever
            // the attendance.
            if (itemData.isQuitted()) {
                student_name.setText(getString(R.string.attend_name_quit_clazz, student_name.getText()));
                student_name.setTextColor(getResources().getColor(R.color.text_hint));
            }
            i++;

        }
    }

    /**
     * Public accessor for the class id held by the base record activity.
     */
    public String getCurrentClazzId() {
        return getClazzId();
    }
}
