/*
 * Builds the attendance list for a class session, one record per student currently in the class,
 * and looks up stored records by record id.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Student;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AttendenceRecordManager extends BaseManager<AttendenceRecord, String> {

    protected AttendenceRecordManager(final Class<AttendenceRecord> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AttendenceRecordManager getInstance() {
        return BaseManager.getInstance();
    }

    public List<AttendenceRecord> getCurrentAttendence(ClazzRecord clazzRecord) {
        final List<Student> studentList = ClazzStudentManager.getInstance().getStudentsByClazzId(clazzRecord.getClazzId());
        List<AttendenceRecord> attendenceRecordsUpdate = new ArrayList<>();
        // Output order follows the student list. A student with an existing record reuses it,
        // taking the last match if several share the passport id. Otherwise a fresh record is made
        // from the session and student. Records of students no longer in the class are dropped.
        for (Student student : studentList) {
            AttendenceRecord attendenceRecordNew = null;
            for (AttendenceRecord attendenceRecord : clazzRecord.getClazzAttendences()) {
                if (student.getPassportId().equals(attendenceRecord.getPassportId())) {
                    attendenceRecordNew = attendenceRecord;
                }
            }
            if (attendenceRecordNew != null) {
                attendenceRecordsUpdate.add(attendenceRecordNew);
                continue;
            } else {
                attendenceRecordsUpdate.add(new AttendenceRecord().setNewAttendenceStudent(clazzRecord, student));
            }
        }

        return attendenceRecordsUpdate;
    }

    public List<AttendenceRecord> getAttendenceListByRecordId(String recordId) {
        return queryAllEqualField("record_id", recordId);
    }
}
