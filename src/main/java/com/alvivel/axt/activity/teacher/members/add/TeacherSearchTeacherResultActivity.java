/*
 * Shows one teacher found by the search screen and invites that teacher to the inherited clazzId.
 * init reads the Teacher from the KEY_DATA extra, fills the summary view, and uses the local
 * ClazzManager cache to set isTeacherInClazz. invite checks that flag before sending anything.
 * TeacherHelper replies through EVENT_INVENT and EVENT_INVENT_ERROR; success runs the base
 * invented(), and setReturnedData puts the teacher under KEY_TEACHER for the caller.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.content.Intent;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

public class TeacherSearchTeacherResultActivity extends TeacherSearchResultBaseActivity implements TeacherInvite{

    Teacher teacher;
    boolean isTeacherInClazz;

    @Override
    void init() {
        lib_title_middle_text.setText(R.string.teacher_info);
        delegate = this;
        searchResult = getIntent().getSerializableExtra("KEY_DATA");
        teacher = (Teacher)searchResult;
        userSampleInfoView.setHasInventedVisiable(true);
        userSampleInfoView.setUserAccount(String.format(getString(R.string.mobile), teacher.user.getMobilePhone()));
        userSampleInfoView.setUserName(teacher.getUser().getName());
        userSampleInfoView.setUserIcon(teacher);
        //判断老师是否在该班级
        isTeacherInClazz = ClazzManager.getInstance().isTeacherInClazz(teacher.getId(),
                clazzId);
        // The local-teacher check comes first, so such a teacher gets the unregistered hint even
        // when isTeacherInClazz is true. invite() still acts on isTeacherInClazz alone.
        if (teacher.isLocalTeacher()) {
            extraDesc.setText(R.string.invented_teacher_no_registe);
        } else {
            if (isTeacherInClazz) {
                extraDesc.setText(R.string.invented_teacher_in_clazz);
                inventBtn.setText(R.string.complete);
            } else {
                // INVISIBLE keeps the hint row's space in the layout.
                extraDesc.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void invite() {
        if (isTeacherInClazz) {
            DialogUtil.showToast(getString(R.string.invented_teacher_in_clazz));
            finish();
        } else {
            showProgressDialog();
            TeacherHelper helper = getHelper("EVENT_INVENT", TeacherHelper.class);
            // Sends the whole Teacher object, so a placeholder built from a searched phone goes
            // through the same call.
            helper.inventTeacher(clazzId, teacher);
            helper.setErrorCallbackEvent("EVENT_INVENT_ERROR");
        }
    }

    @OnEvent("EVENT_INVENT_ERROR")
    public void inventError(HelperError helperError) {
        hideProgressDialog();
        // Every failure, whatever its status code, shows this one fixed message.
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.phone_number_format_incorrect));
    }

    @OnEvent("EVENT_INVENT")
    public void inventSuccess(Object object) {
        super.invented();
    }

    @Override
    protected void setReturnedData(Intent data) {
        data.putExtra("KEY_TEACHER", teacher);
    }
}
