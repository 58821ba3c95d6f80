/*
 * Binds the class tab screen to the teacher's class model and adds nothing else.
 */
package com.alvivel.axt.ext.app.activity.clazzs.teacher;

import com.alvivel.axt.ext.app.activity.clazzs.ClazzTabActivity;
import com.alvivel.axt.model.ClazzOfTeacher;

public class TeacherClazzTabActivity extends ClazzTabActivity<ClazzOfTeacher> {


}
