/*
 * Base for the record-creation screens that share one static ClazzRecord, a list of students and a
 * per-student score map.
 */
package com.alvivel.axt.activity.teacher.record;

import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtLinkedHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateRecordBaseActivity extends CreatePictureActivity {
    /**
     * Static, so every screen extending this class reads and edits the same record.
     */
    public static ClazzRecord record;
    protected List<Student> students = new ArrayList();
    protected AxtLinkedHashMap<String, Map<Integer, Integer>> dataMap;

    /**
     * Loads the students of the record's class and has the record build its local attendance
     * entries from them; record must be set first.
     */
    protected void setAttendence() {
        students = StudentManager.getInstance().queryAllByClazzID(record.getClazzId());
        record.createLocalRecordAttendenceByStudents(students);
    }
}
