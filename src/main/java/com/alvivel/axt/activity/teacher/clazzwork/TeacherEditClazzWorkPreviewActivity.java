/*
 * Sends the edited class work to the server as an update after the base preview's publish step
 * runs; the result is reported through PUBLISH_CLAZZ_WORK_SUCC, as in the create preview.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.view.View;

import com.alvivel.axt.service.retrofitservice.helper.ClazzWorkHelper;

public class TeacherEditClazzWorkPreviewActivity extends BaseTeacherClazzWorkPreviewActivity {
    @Override
    protected void publishClazzWork(View view) {
        super.publishClazzWork(view);
        getHelper("PUBLISH_CLAZZ_WORK_SUCC", ClazzWorkHelper.class).updateClazzWork(currentClazzWork, currentClazz);
    }
}
