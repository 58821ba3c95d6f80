/*
 * Drives the seeded teacher's class detail screen under Robolectric and checks the screens it
 * opens. Each test reaches the detail through openSeededClazz, acts on its views, and checks the
 * next screen or the rows of the detail's status list. The helpers tap, menu and statuses wrap the
 * three ways the tests touch the detail: clicking a view, clicking an arc-menu item, and reading
 * the status rows. Screens started for a result are opened from the Intent taken with next, and
 * their result is handed back to the starting screen with receiveResult. Anything the screens load
 * from the stub server is checked through await instead of being asserted at once.
 */
package com.alvivel.axt.activity.teacher;

import static com.alvivel.axt.ClientDriver.*;
import static com.alvivel.axt.activity.teacher.TeacherScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherCreateClazzWorkActivity;
import com.alvivel.axt.activity.teacher.homework.SelectExerciseTypeActivity;
import com.alvivel.axt.activity.teacher.members.ClazzMembersActivity;
import com.alvivel.axt.activity.teacher.record.ChooseRecordTitleActivity;
import com.alvivel.axt.activity.teacher.record.StudentEvaluateActivity;
import com.alvivel.axt.activity.teacher.record.TeacherClazzRecordAttendanceActivity;
import com.alvivel.axt.activity.teacher.record.TeacherCreateRecordActivity;
import com.alvivel.axt.activity.teacher.report.OldTeacherReportActivity;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.custom.HeaderListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The seeded teacher's class, opened from the home's class list, and the screens its detail opens. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClazzDetailTeacherClientTest {

    /**
     * Clicks the view and returns whatever screen follow reports as started by the click; callers
     * check its type themselves.
     */
    private static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return follow();
    }

    /** The detail's side menu: 0 homework, 1 class work, 2 class record. */
    private static Activity menu(Activity detail, int item) throws Exception {
        ((ViewGroup) detail.findViewById(R.id.arcmenu)).getChildAt(item).performClick();
        // The item number is the child's position in the arcmenu ViewGroup, so reordering the
        // menu's children in the layout changes which screen each number opens.
        return follow();
    }

    /** The class's statuses (records, works) as the detail's list draws them. */
    private static String statuses(Activity detail) {
        // The list is found by its tag on the whole window rather than by id, and the rows are
        // read from the HeaderListView's inner ListView.
        return rowTexts(((HeaderListView) detail.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView());
    }

    @Test
    public void detailShowsTheClazzWithItsRecord() throws Exception {
        Activity detail = openSeededClazz();
        // The assertion message carries all of the screen's texts, so a failure shows what was
        // drawn instead of the class name.
        assertTrue(texts(detail), texts(detail).contains("1班"));
        // The class name is checked at once, but the record row comes from the server and is
        // polled for.
        assertTrue(await(() -> statuses(detail).contains("今天的课堂")));
    }

    @Test
    public void membersShowTheClazzTeacherAndChild() throws Exception {
        Activity members = tap(openSeededClazz(), R.id.member_text);
        assertTrue(members instanceof ClazzMembersActivity);
        ListView list = ((HeaderListView) members.getWindow().getDecorView().findViewWithTag(ClazzMembersActivity.CLAZZ_MEMBER_LIST)).getListView();
        // The adapter is null until the members load, so it is checked before the row texts are
        // read, and both the child and the teacher must appear.
        assertTrue(await(() -> list.getAdapter() != null && rowTexts(list).contains("李小明") && rowTexts(list).contains("张老师")));
    }

    @Test
    public void reportListsTheClazzChild() throws Exception {
        Activity report = tap(openSeededClazz(), R.id.report_text);
        assertTrue(report instanceof OldTeacherReportActivity);
        assertTrue(await(() -> texts(report).contains("李小明")));
    }

    @Test
    public void teacherPublishesARecordThatTheDetailThenShows() throws Exception {
        // Menu item 2 opens the record editor; typing a description and clicking the title bar's
        // right button publishes the record and goes back to the detail.
        Activity create = menu(openSeededClazz(), 2);
        assertTrue(create instanceof TeacherCreateRecordActivity);
        ((EditText) create.findViewById(R.id.record_desc)).setText("今天学习了数字1到10。");
        create.findViewById(R.id.lib_title_right_layout).performClick();
        Activity detail = follow();
        // Comparing the exact class rather than using instanceof makes any other screen, including
        // a subclass, fail here.
        assertEquals(TeacherClazzDetailActivity.class, detail.getClass());
        assertTrue(await(() -> statuses(detail).contains("今天学习了数字1到10。")));
    }

    @Test
    public void homeworkAndClazzWorkOpenForTheClazz() throws Exception {
        Activity detail = openSeededClazz();
        // Item 0 is checked only for the screen it opens; item 1's work screen is opened from the
        // same detail and must already list the class's child.
        assertTrue(menu(detail, 0) instanceof SelectExerciseTypeActivity);
        Activity work = menu(detail, 1);
        assertTrue(work instanceof TeacherCreateClazzWorkActivity);
        assertTrue(texts(work).contains("李小明"));
    }

    @Test
    public void teacherTakesTheRecordsAttendanceThatTheDetailThenShows() throws Exception {
        Activity create = menu(openSeededClazz(), 2);
        // signIn starts the attendance screen for a result, and next captures that same Intent so
        // it can be matched when the result is handed back.
        create.findViewById(R.id.signIn).performClick();
        Intent started = next();
        Activity attendance = open(TeacherClazzRecordAttendanceActivity.class, started);
        assertTrue(texts(attendance), texts(attendance).contains("李小明"));
        LinearLayout children = attendance.findViewById(R.id.attend_list);
        // With a single child, one click marks the child absent and a second click marks them
        // present again, so the counts expected below are 1 and 0.
        children.getChildAt(0).performClick(); // present -> absent
        assertTrue(texts(attendance).contains(attendance.getString(R.string.not_attend)));
        children.getChildAt(0).performClick(); // and present again
        attendance.findViewById(R.id.lib_title_right_layout).performClick();
        // Only the result code is delivered to the editor, with a null data Intent, as the system
        // would after the attendance screen finishes.
        shadowOf(create).receiveResult(started, shadowOf(attendance).getResultCode(), null);
        // The expected text is the app's own attendance_status_text format filled with 1 and 0, so
        // a change of wording in the resources does not break the check.
        assertTrue(texts(create), texts(create).contains(String.format(create.getString(R.string.attendance_status_text), 1, 0)));
        create.findViewById(R.id.lib_title_right_layout).performClick();
        Activity detail = follow();
        // The detail renders attendance with a different format, clazzrecord_attendance, filled
        // with the same two counts.
        String shown = String.format(detail.getString(R.string.clazzrecord_attendance), 1, 0);
        assertTrue(await(() -> statuses(detail).contains(shown)));
    }

    @Test
    public void aRecordWithAttendanceStillPublishesAfterItsVoiceIsDeleted() throws Exception {
        // Cast to the concrete editor so the recorder's callback, onSuccess, can be called
        // directly.
        TeacherCreateRecordActivity create = (TeacherCreateRecordActivity) menu(openSeededClazz(), 2);
        create.findViewById(R.id.signIn).performClick();
        Intent started = next();
        Activity attendance = open(TeacherClazzRecordAttendanceActivity.class, started);
        attendance.findViewById(R.id.lib_title_right_layout).performClick();
        shadowOf(create).receiveResult(started, shadowOf(attendance).getResultCode(), null);
        // Calling onSuccess with a file path and a length attaches a voice without any real
        // recording taking place.
        create.onSuccess("/sdcard/voice.amr", 3000L); // the recorder hands back a voice
        pump();
        // Deleting the voice leaves attendance as the record's only content, and publishing must
        // still go through.
        create.findViewById(R.id.delete_voice_btn).performClick();
        create.findViewById(R.id.lib_title_right_layout).performClick();
        // If the editor starts no screen, toDetail stays null and the assertion message names that
        // case.
        Intent toDetail = await(() -> next());
        assertTrue("refused as an empty record", toDetail != null);
        Activity detail = open(TeacherClazzDetailActivity.class, toDetail);
        String shown = String.format(detail.getString(R.string.clazzrecord_attendance), 1, 0);
        assertTrue(await(() -> statuses(detail).contains(shown)));
    }

    @Test
    public void aVoiceReleasedTooSoonIsNotAddedToTheRecordMinutesLater() throws Exception {
        Activity create = menu(openSeededClazz(), 2);
        create.findViewById(R.id.voice_layout).performClick(); // the recorder panel
        View hold = create.findViewById(R.id.record_status_image);
        // A down event followed at once by an up, both at time 0, releases the hold button before
        // any recording could be kept.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)); // let go at once
        // Idling the main looper for six minutes runs every delayed task that the press posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6)); // past the longest recording
        // Sleeping 2500 ms lets the one-second recorder tick at least twice off the main looper
        // before pump drains whatever it posted.
        Thread.sleep(2500); // the recorder ticks once a second
        pump();
        // voice_finish_layout staying GONE shows that no late voice was attached to the record.
        assertEquals(View.GONE, create.findViewById(R.id.voice_finish_layout).getVisibility());
    }

    @Test
    public void teacherPublishesARecordTitledByALessonWithTwoPhotosAfterTheEvaluations() throws Exception {
        Activity create = menu(openSeededClazz(), 2);
        // Draining next clears the Intents already started, so the next one read belongs to the
        // title row's click.
        while (next() != null) {
            // screens started before are not under test
        }
        // the record's title row (the title bar holds another "title"): the course's lessons, from the server
        ((View) create.findViewById(R.id.signIn).getParent()).findViewById(R.id.title).performClick();
        // Polled because the titles screen starts only after the course's lessons arrive from the
        // server.
        Intent toTitles = await(() -> next());
        assertEquals(ChooseRecordTitleActivity.class.getName(), toTitles.getComponent().getClassName());
        Activity titles = open(ChooseRecordTitleActivity.class, toTitles);
        ListView lessons = titles.findViewById(R.id.course_schedule_list);
        assertTrue(rowTexts(lessons), rowTexts(lessons).contains("Unit 1 Lesson 1") && rowTexts(lessons).contains("Unit 1 Lesson 2"));
        tapRow(lessons, 1); // row 0: the entry for a title of one's own
        // The result Intent is passed this time, because it carries the picked lesson; row 1 is
        // "Unit 1 Lesson 1", the title the search below expects to find stored.
        shadowOf(create).receiveResult(toTitles, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());

        create.findViewById(R.id.evaluate).performClick(); // the course's dimensions, each child rated on them
        // The evaluation screen's result is never handed back; the test only checks that it loads
        // the child and a rating dimension from the server.
        Activity evaluate = open(StudentEvaluateActivity.class, next());
        ListView rated = evaluate.findViewById(R.id.evaluate_list);
        assertTrue(await(() -> rated.getAdapter() != null && rowTexts(rated).contains("李小明") && rowTexts(rated).contains("积极发言")));

        pickPhotos(create, R.id.clazz_record_photo_item, 2); // two pictures, uploaded at once with one upload token
        create.findViewById(R.id.lib_title_right_layout).performClick();
        Activity detail = follow();
        ListView list = ((HeaderListView) detail.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView();
        assertTrue(await(() -> statuses(detail).contains("Lesson 1听力、Lesson 1跟读"))); // the lesson's content, taken as the record's text
        JsonObject stored = null;
        // Looks up each ClazzStatus row in the stub server's store by its item id and keeps the
        // record whose title is the picked lesson.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            JsonObject record = item instanceof ClazzStatus ? AxtStubServer.store().classroomRecord(((ClazzStatus) item).getItemId()) : null;
            if (record != null && record.has("title") && "Unit 1 Lesson 1".equals(record.get("title").getAsString())) stored = record;
        }
        JsonArray photos = stored.getAsJsonArray("photo_resource_ids"); // both uploads, each once
        // Two distinct ids show that both photos were stored and neither was stored twice.
        assertTrue(photos.toString(), photos.size() == 2 && !photos.get(0).equals(photos.get(1)));
    }
}
