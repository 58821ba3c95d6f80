package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.ext.app.data.local.ClazzOfTeacherManager;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.retrofitservice.helper.AxtBaseHelper;

/**
 * Base of the class screens here: the class screen base, plus the jumps that hand an editor the
 * stored teacher's class under "KEY_CLAZZ" and wait for its result.
 */
public class BaseClazzActivity<T extends BaseHelper> extends
        com.alvivel.axt.activity.teacher.homework.BaseClazzActivity<AxtBaseHelper> {

    public static final int REQUEST_EDIT_CLAZZ = 1;

    protected void jumpWithClazzOfTeacher(Class<? extends Activity> targetActivity, String clazzId) {
        jumpWithClazzOfTeacher(targetActivity, ClazzOfTeacherManager.getInstance().queryForId(clazzId));
    }

    /**
     * The same jump with the class marked for editing its description instead of its name.
     */
    protected void jumpWithClazzOfTeacherEditeDesc(Class<? extends Activity> targetActivity, String clazzId) {
        ClazzOfTeacher clazz = ClazzOfTeacherManager.getInstance().queryForId(clazzId);
        clazz.editDesc = true;
        jumpWithClazzOfTeacher(targetActivity, clazz);
    }

    private void jumpWithClazzOfTeacher(Class<? extends Activity> targetActivity, ClazzOfTeacher clazz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLAZZ", clazz);
        ActivityUtil.jump(this, targetActivity, REQUEST_EDIT_CLAZZ, bundle);
    }
}
