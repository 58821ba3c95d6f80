/*
 * Sends the new class work to the server after the base preview's publish step runs; the result is
 * reported through the PUBLISH_CLAZZ_WORK_SUCC event.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.view.View;

import com.alvivel.axt.service.retrofitservice.helper.ClazzWorkHelper;

/**
 * 发布成绩预览页
 *
 */
public class TeacherCreateClazzWorkPreviewActivity extends BaseTeacherClazzWorkPreviewActivity {

    @Override
    protected void publishClazzWork(View view) {
        super.publishClazzWork(view);
        getHelper("PUBLISH_CLAZZ_WORK_SUCC", ClazzWorkHelper.class).createClazzWork(currentClazzWork, currentClazz);
    }
}
