/*
 * Lets a teacher search for another teacher by an 11-character input and keeps a running list of
 * those invited from this screen. search sends the query through TeacherHelper. A hit, or a
 * not-found reply turned into a placeholder Teacher, opens TeacherSearchTeacherResultActivity
 * through the inherited jump. When that screen returns RESULT_OK for request code 34, the teacher
 * is added once to teachers and shown as a new row in invitedMembersLayout. finish reports
 * RESULT_OK to its own caller only if at least one teacher was added.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.content.Intent;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.view.UserSampleInfoView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class TeacherSearchTeacherActivity extends TeacherSearchBaseActivity implements TeacherSearch{
    private static final String EVENT_GET_TEACHER = "EVENT_GET_TEACHER";
    private static final String EVNET_GET_TEACHER_ERROR = "EVNET_GET_TEACHER_ERROR";

    /**
     * The raw search input, kept so a not-found reply can build a placeholder carrying this phone.
     */
    String seacherPhone;
    Teacher searchTeacher;
    /**
     * Teachers already shown in invitedMembersLayout; checked so the same teacher is not added
     * twice.
     */
    List<Teacher> teachers = new ArrayList<Teacher>();
    /**
     * Set once any teacher is added and read by finish.
     */
    boolean resultOK = false;

    @Override
    void init() {
        delegate = this;
        searchWhat.setText(R.string.invent_teacher_account);
        searchInput.setHint(R.string.invent_teacher_prompt);
        inventedText.setText(R.string.invented_teacher);
        lib_title_middle_text.setText(R.string.add_teacher);
        enableBtnFunc = new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
              // The button is enabled only when the field holds exactly 11 characters; the
              // charSequence argument is ignored and the field itself is read.
              return  searchInput.length() == 11;
            }
        };
    }

    @Override
    public void search(String input) {
        seacherPhone = input;
        TeacherHelper helper = getHelper(EVENT_GET_TEACHER, TeacherHelper.class);
        helper.queryTeacher(input);
        helper.setErrorCallbackEvent(EVNET_GET_TEACHER_ERROR);
    }

    @OnEvent(EVENT_GET_TEACHER)
    public void getTeacher(Teacher teacher) {
        searchTeacher = teacher;
        hideProgressDialog();
        jump(searchTeacher, TeacherSearchTeacherResultActivity.class);
    }

    @OnEvent(EVNET_GET_TEACHER_ERROR)
    public void getTeacherError(HelperError helperError) {
        hideProgressDialog();
        // On 404 a Teacher is built with a new User named by the unregistered string and the
        // searched phone, so the result screen still opens. Other errors only toast.
        if (helperError.isHTTPNotFound()) {
            searchTeacher = new Teacher();
            searchTeacher.user = new User();
            searchTeacher.user.setName(getString(R.string.unregiste_teacher));
            searchTeacher.user.setMobilePhone(seacherPhone);
            jump(searchTeacher, TeacherSearchTeacherResultActivity.class);
        } else {
            super.toastNetworkError(helperError);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 34) {
            // The result screen may return its own copy under KEY_TEACHER; if absent, the teacher
            // from the search is kept.
            Teacher returnedTeacher = (Teacher) data.getSerializableExtra("KEY_TEACHER");
            if (returnedTeacher != null) {
                searchTeacher = returnedTeacher;
            }
            // A teacher with no id is looked up by the current time in milliseconds as a string
            // rather than by null.
            if (!Teacher.isContaintTeacher(teachers, (searchTeacher.getId() == null) ? String.valueOf(System.currentTimeMillis()) : searchTeacher.getId())) {
                teachers.add(searchTeacher);
                bottomLayout.setVisibility(View.VISIBLE);
                final UserSampleInfoView userSampleInfoView = new UserSampleInfoView(this);
                userSampleInfoView.setHasInventedVisiable(true);
                userSampleInfoView.setUserAccount(String.format(getString(R.string.mobile), searchTeacher.getUser().getMobilePhone()));
                userSampleInfoView.setUserName(searchTeacher.getUser().getName());
                userSampleInfoView.setUserIcon(searchTeacher);
                userSampleInfoView.setHasInventedVisiable(true);
                userSampleInfoView.setHasInvented(getString(R.string.has_sent_inventation));
                invitedMembersLayout.addView(userSampleInfoView);
                resultOK = true;
            }
        }
        // This runs on every result, cancelled ones too, and shows the divider on each row except
        // the last. With three rows, rows 0 and 1 show a line and row 2 does not; lines are only
        // ever set visible, never hidden.
        for (int i = 0; i < invitedMembersLayout.getChildCount(); i++) {
            if (i != invitedMembersLayout.getChildCount() - 1) {
                ((UserSampleInfoView) invitedMembersLayout.getChildAt(i)).setlineVisiable(true);
            }
        }
    }

    @Override
    public void finish() {
        // Without an added teacher no result is set, so the caller gets the default
        // RESULT_CANCELED.
        if (resultOK){
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
