/*
 * Runs the teacher's class-record screens under Robolectric, giving each screen the extras shown
 * and reading the result intent it finishes with. The first test adds a record and publishes it,
 * checking the stub server's stored copy after each step. The second stops the server before
 * adding, so the record exists only in the local table; after logging in again it publishes the
 * record and checks that the local row under the old id is gone. The last test uses the record
 * model alone, with no screens.
 */
package com.alvivel.axt.activity.clazzs.records;

import static com.alvivel.axt.ClientDriver.*;
import static com.alvivel.axt.activity.teacher.TeacherScreens.loginToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The older class-record flow (nothing in the program opens it): its central job, making a class
 * record and publishing it, each screen opened with the extras its caller in the flow hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClazzRecordOfflineTeacherClientTest {

    @After
    public void tearDown() {
        dropEventBus();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void teacherMakesAClazzRecordAndPublishesIt() throws Exception {
        // Logs the teacher in through to the home screen before the class is read from the local
        // class table.
        loginToHome();
        // Takes the first class with that name; get(0) throws if the log in left no such class.
        Clazz clazz = (Clazz) ClazzManager.getInstance().queryForEq("name", "1班").get(0);
        // ClazzRecordListActivity.jumpWithClazz hands on the class under KEY_CLAZZ
        Intent toAdd = new Intent(RuntimeEnvironment.getApplication(), AddClazzRecordActivity.class).putExtra("KEY_CLAZZ", clazz);
        AddClazzRecordActivity add = open(AddClazzRecordActivity.class, toAdd);
        ((EditText) add.findViewById(R.id.edit_clazz_title)).setText("字母课");
        // The title bar's right button saves; the screen finishes with its result only once the
        // save is done, hence the await.
        add.findViewById(R.id.lib_title_right_layout).performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result holds a list of new records under KEY_CLAZZ_RECORD_LIST; one title makes
        // exactly one record.
        List<ClazzRecord> made = (List<ClazzRecord>) shadowOf(add).getResultIntent().getSerializableExtra("KEY_CLAZZ_RECORD_LIST");
        assertEquals(1, made.size());
        ClazzRecord record = made.get(0);
        assertTrue(record.isUnPublished());
        // The server copy has the title but no published_at yet, and that field is what the
        // publish check below looks for.
        JsonObject stored = AxtStubServer.store().classroomRecord(record.getId());
        assertEquals("字母课", stored.get("title").getAsString());
        assertFalse(stored.has("published_at"));

        // the list screen opens an unpublished record with its own extras and the record
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), ClazzRecordDetailUnPublishedActivity.class)
                .putExtra("KEY_CLAZZ", clazz).putExtra("KEY_CLAZZ_RECORD", record);
        ClazzRecordDetailUnPublishedActivity detail = open(ClazzRecordDetailUnPublishedActivity.class, toDetail);
        // The text found on the screen is also the failure message, so a miss shows what the
        // screen held.
        assertTrue(texts(detail), texts(detail).contains("字母课"));
        // Publishing finishes the screen and hands back the updated record under KEY_CLAZZ_RECORD.
        detail.findViewById(R.id.clazz_publish_layout).performClick();
        await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        ClazzRecord published = (ClazzRecord) shadowOf(detail).getResultIntent().getSerializableExtra("KEY_CLAZZ_RECORD");
        assertTrue(published.isPublished());
        stored = AxtStubServer.store().classroomRecord(record.getId());
        assertEquals("字母课", stored.get("title").getAsString());
        assertTrue(stored.has("published_at"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecordMadeWhileTheServerIsDownIsKeptLocallyAndPublishedLater() throws Exception {
        loginToHome();
        Clazz clazz = (Clazz) ClazzManager.getInstance().queryForEq("name", "1班").get(0);
        // The server is stopped before the add screen opens, so the save cannot reach it.
        AxtStubServer.stop();
        AddClazzRecordActivity add = open(AddClazzRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddClazzRecordActivity.class).putExtra("KEY_CLAZZ", clazz));
        ((EditText) add.findViewById(R.id.edit_clazz_title)).setText("离线课");
        add.findViewById(R.id.lib_title_right_layout).performClick();
        await(add::isFinishing);
        ClazzRecord record = ((List<ClazzRecord>) shadowOf(add).getResultIntent().getSerializableExtra("KEY_CLAZZ_RECORD_LIST")).get(0);
        // A record saved without the server is flagged as not uploaded and not on the server, yet
        // it is kept in the local record table under its id.
        assertTrue(record.isUnUpload());
        assertFalse(record.isServerExist());
        assertEquals("离线课", ((ClazzRecord) ClazzRecordManager.getInstance().queryForId(record.getId())).getTitle());

        loginToHome(); // the server is back (with its seed data) and the teacher logs in again
        ClazzRecordDetailUnPublishedActivity detail = open(ClazzRecordDetailUnPublishedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClazzRecordDetailUnPublishedActivity.class)
                        .putExtra("KEY_CLAZZ", clazz).putExtra("KEY_CLAZZ_RECORD", record));
        // The server copy is then read by the published record's id, while the old local row is
        // looked up by the id it was saved under and must be gone.
        detail.findViewById(R.id.clazz_publish_layout).performClick();
        await(detail::isFinishing);
        ClazzRecord published = (ClazzRecord) shadowOf(detail).getResultIntent().getSerializableExtra("KEY_CLAZZ_RECORD");
        assertTrue(published.isPublished());
        assertEquals("离线课", AxtStubServer.store().classroomRecord(published.getId()).get("title").getAsString());
        assertEquals(null, ClazzRecordManager.getInstance().queryForId(record.getId()));
    }

    /** A record with a student present (as the create screen makes it) names that student once, however often it is read. */
    @Test
    public void aRecordsAttendedStudentsAreNamedOnce() {
        // The record only needs the student's passport id here.
        Student student = new Student();
        student.setPassportId("10000001");
        ClazzRecord record = new ClazzRecord();
        // Builds the record's attendance from the single student, as the create screen does.
        record.createLocalRecordAttendenceByStudents(Collections.singletonList(student));
        // This first read's result is dropped; the asserted second read shows that reading again
        // does not add the student twice.
        record.getAttendedStudentsPids();
        assertEquals(Collections.singletonList("10000001"), record.getAttendedStudentsPids());
    }
}
