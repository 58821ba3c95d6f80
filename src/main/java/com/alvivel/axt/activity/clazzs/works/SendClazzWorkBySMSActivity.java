/*
 * Lets a teacher choose which students' parents receive a class work's scores by SMS and then
 * sends the chosen score ids. onCreate reads the ClazzWork and a clazz id from the intent extras,
 * and initData loads the scores with their students and icons. Selection is kept in two places
 * that must stay in step: the adapter's selecedIds list and each WorkScore's select flag.
 * selectAll and changeCheckBoxSatus keep both updated and then call submitEnable. Once
 * sendSMSByClazzworkids finishes, the EVENT_SEND_SMS handler returns RESULT_OK and closes the
 * screen.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.ClazzWorkHelper;
import com.alvivel.axt.service.UploadHelper;

import java.util.ArrayList;
import java.util.List;

public class SendClazzWorkBySMSActivity extends MainFrameActivity {
    @BindView(value = R.id.select_all)
    CheckBox selectAll;
    @BindView(value = R.id.choose_student_list)
    ListView sendSMSList;

    private ClazzWork clazzWork;
    /**
     * Clazz id from the intent, used only for the send request; the score list is built from
     * clazzWork.getClazzId() instead.
     */
    private String clazzId;
    private Adapter adapter = new Adapter();
    private List<WorkScore> workScores = new ArrayList<>();
    private List<WorkScore> selectedWorkScores = new ArrayList<>();

    public static final String EVENT_SEND_SMS="EVENT_SEND_SMS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_clazz_work_by_sms);
        ButterKnife.bind(this);

        lib_title_middle_text.setText("短信发送成绩");
        ViewUtil.setVisible(lib_title_right_layout);
        ViewUtil.setVisible(lib_title_right_text);
        setTitleLeftText("取消");
        setTitleRightText("发布");

        Bundle bundle = getIntent().getExtras();
        clazzWork = (ClazzWork) bundle.getSerializable("KEY_CLAZZ_WORK");
        clazzId = bundle.getString("KEY_CLAZZ_ID");

        // setEvnet runs before any data is loaded, so its submitEnable call sees no selected ids
        // and starts the publish button disabled.
        setEvnet();
        initData();
    }

    private void setEvnet(){
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAll.isChecked()) {
                    selectAll(true);
                }
                else {
                    selectAll(false);
                }

                submitEnable();
            }
        });

        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS();
            }
        });

        submitEnable();
    }

    private void initData(){

        setStudentIntoWorkScore(clazzWork.getAllScoresOfCurrentStudents(clazzWork.getClazzId()));
        // The adapter is given the workScores field itself, so setStudentIntoWorkScore must have
        // refilled it before this point.
        adapter.setDataList(workScores);
        sendSMSList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void submitEnable(){
        if(adapter.getSelecedIds().size() > 0){
            setRightButtonEnabled(true);
        }
        else {
            setRightButtonEnabled(false);
        }
    }

    /**
     * Selecting adds only scores for which canSendSMS is true, and the contains check stops ids
     * from repeating; clearing resets every flag and empties the id list.
     */
    private void selectAll(boolean status){

        if(status){
            for (WorkScore workScore : workScores){
                if(workScore.canSendSMS()){
                    if (!adapter.getSelecedIds().contains(workScore.getId())) {
                        adapter.getSelecedIds().add(workScore.getId());
                    }
                    workScore.setSelect(true);
                }
            }

        }
        else{
            for (WorkScore score : workScores){
                score.setSelect(false);
            }
         adapter.getSelecedIds().clear();
        }

        adapter.notifyDataSetChanged();
        submitEnable();
    }

    private void sendSMS(){
        // With nothing selected this does nothing; the progress dialog shown after the request is
        // hidden in sendSMSSuccess.
        if(adapter.getSelecedIds().size() > 0 ) {
            ClazzWorkHelper helper = getHelper(EVENT_SEND_SMS, ClazzWorkHelper.class);
            helper.sendSMSByClazzworkids(clazzWork.getId(), clazzId, adapter.getSelecedIds());
            showProgressDialog();
        }
    }

    @OnEvent(EVENT_SEND_SMS)
    public void sendSMSSuccess(List<WorkScore> data) {
        hideProgressDialog();
        DialogUtil.showToast("短信已成功发送");
        setResult(Activity.RESULT_OK);
        finish();
    }

    // Attaches the students, with their icons from the local database, to the scores
    private void setStudentIntoWorkScore(List<WorkScore> workScores) {
        // An empty or null input leaves this.workScores as it was instead of clearing it.
        if (CollectionUtils.isNotEmpty(workScores)) {
            this.workScores.clear();
            List<Student> studentsWithoutIcon = new ArrayList<Student>();
            for (WorkScore workScore : workScores) {
                studentsWithoutIcon.add(StudentManager.getInstance().getByPid(workScore.getPassportId()));
            }
            // Results are matched to scores by position: studentsWithIcon must hold one student
            // per score, in input order, or get(i) would throw.
            List<Student> studentsWithIcon = getHelper("", UploadHelper.class).getStudentsIconsFromDB(studentsWithoutIcon);
            if (CollectionUtils.isNotEmpty(studentsWithIcon)) {
                for (int i = 0; i < workScores.size(); i++) {
                    workScores.get(i).setStudent(studentsWithIcon.get(i));
                }
            }
            // The list shown is the one returned by classifyWorkScore, not the input list.
            List<WorkScore> result = WorkScore.classifyWorkScore(workScores);
            this.workScores.addAll(result);
        }
    }

    private class Adapter extends CommonBaseAdapter<WorkScore>{
        /**
         * Ids of the scores chosen for sending; the activity reaches this same list through
         * getSelecedIds and changes it in selectAll.
         */
        private List<String> selecedIds = new ArrayList<String>();

        public Adapter() {
            super(R.layout.activity_send_clazz_work_by_sms_list_item);
        }

        @Override
        public void onDrawItemView(View rowView, final WorkScore workScore) {
            View list_item = $(rowView, R.id.list_item);
            TextView studentName = $(rowView, R.id.student_name);
            TextView canNotSendDescription = $(rowView, R.id.can_not_send);
            TextView studentScore = $(rowView, R.id.student_score);
            final CheckBox select = $(rowView, R.id.select_student);
            ImageView studentAvater = $(rowView, R.id.student_avater);

            studentName.setText(workScore.student.getDisplayName());
            studentScore.setText(String.valueOf(workScore.getScore()));

            ImageUtil.loadToImageView(workScore.student.getMinPhoto(), studentAvater);

            // Tapping the row and tapping the checkbox do the same toggle.
            list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCheckBoxSatus(select, workScore);
                }
            });

            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCheckBoxSatus(select, workScore);
                }
            });

            // Scores that cannot be sent get a disabled grey checkbox and a reason. A sent score
            // shows the hard-coded sent label. A score with no parent phone shows the no-phone
            // label. A score with no value has its score text replaced. When both the phone and
            // the score are missing, the later no-score branch hides the description again, so
            // only the replaced score text is visible.
            if(workScore.canSendSMS()) {
                if(workScore.isSelect()) {
                    select.setChecked(true);
                    select.setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
                }
                else {
                    select.setChecked(false);
                    canNotSendDescription.setVisibility(View.INVISIBLE);
                    studentScore.setTextColor(getResources().getColor(R.color.text_green));
                    select.setButtonDrawable(R.drawable.icon_checkbox_normal);
                }

            }else{
                select.setEnabled(false);
                select.setButtonDrawable(R.drawable.icon_checkbox_disable);
                studentScore.setTextColor(getResources().getColor(R.color.gray_88));
                if (workScore.isSent()){
                    canNotSendDescription.setVisibility(View.VISIBLE);
                    canNotSendDescription.setText("已发送");
                } else{
                    if(workScore.isHasParentPhone() && workScore.hasScore()){
                        //do nothing
                    } else{
                        if(!workScore.isHasParentPhone()){
                            canNotSendDescription.setVisibility(View.VISIBLE);
                            canNotSendDescription.setText("家长无手机号");
                        }
                        if(!workScore.hasScore()){
                            canNotSendDescription.setVisibility(View.INVISIBLE);
                            studentScore.setText("未参加");
                        }
                    }
                }
            }
        }

        /**
         * Flips one sendable score between selected and not selected, updating selecedIds, the
         * score's flag and the checkbox together; for other scores it only rechecks the button
         * state.
         */
        void changeCheckBoxSatus(CheckBox select, WorkScore workscore){
            if(workscore.canSendSMS()) {
                if (selecedIds.contains(workscore.getId())) {
                    selecedIds.remove(workscore.getId());
                    workscore.setSelect(false);
                    select.setChecked(false);
                    select.setButtonDrawable(R.drawable.icon_checkbox_normal);
                    // Removing the last selected id also unchecks the select-all box.
                    if (selecedIds.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectAll.setChecked(false);
                            }
                        });
                    }
                } else {
                    selecedIds.add(workscore.getId());
                    workscore.setSelect(true);
                    select.setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
                    select.setChecked(true);
                }
            }
            submitEnable();
        }

        public List<String> getSelecedIds(){
            return selecedIds;
        }
    }
}
