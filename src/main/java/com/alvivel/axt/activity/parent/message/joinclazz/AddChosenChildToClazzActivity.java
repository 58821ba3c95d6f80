/*
 * Overrides two result handlers of the class-code and QR screens so that a class found by code
 * lookup, or one returned in a result bundle, opens ChildAddClazzWithInfoAndJoinActivity with the
 * join flag set, the student's passport id, the class and the student. Both paths read the
 * inherited student field, which must be non-null before either runs.
 */
package com.alvivel.axt.activity.parent.message.joinclazz;

import android.os.Bundle;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.my.AddChildToClazzFromRegisterActivity;
import com.alvivel.axt.activity.parent.my.ChildAddClazzWithInfoAndJoinActivity;
import com.alvivel.axt.model.Clazz;

import java.util.List;

/**
 * Reuses the parent's class-code and QR screens, but sends both kinds of result to
 * ChildAddClazzWithInfoAndJoinActivity.
 */
public class AddChosenChildToClazzActivity extends AddChildToClazzFromRegisterActivity {

    @Override
    public void getClazzSucc(List<Clazz> clazzList) {
        // The progress dialog is hidden before the list is checked, so it closes whether or not a
        // class was found.
        hideProgressDialog();
        // An empty list shows a not-found alert with an empty title and stops; clazzList itself
        // must not be null, since isEmpty is called on it.
        if (clazzList.isEmpty()) {
            DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
            return;
        }
        // Uses only the first class. No request code is set here.
        getActivityJumper().to(ChildAddClazzWithInfoAndJoinActivity.class)
                .add("KEY_CAN_JOIN",true)
                .add("KEY_PASSPORT_ID", student.getPassportId())
                .add("KEY_CLAZZ", clazzList.get(0))
                .add("KEY_STUDENT",student)
                .jump();
    }

    @Override
    protected void jumpToJoinClazz(Bundle bundle) {
        // If KEY_RESULT is absent or holds anything but a Clazz, the check is false and nothing
        // happens. The bundle must not be null.
        if (bundle.getSerializable("KEY_RESULT") instanceof Clazz) {
            Clazz clazz = (Clazz) bundle.getSerializable("KEY_RESULT");
            getActivityJumper().to(ChildAddClazzWithInfoAndJoinActivity.class)
                    .add("KEY_CAN_JOIN",true)
                    .add("KEY_PASSPORT_ID", student.getPassportId())
                    .add("KEY_CLAZZ", clazz)
                    .add("KEY_STUDENT",student)
                    .jump();
        }
    }

}
