/*
 * Tests the teacher's advanced-course screens for a class: the lesson list, stopping and hiding
 * lessons, a lesson's detail with report linking and parent notice, and renaming a unit. openList
 * logs in through TeacherScreens.openSeededClazz, taps the course entry and agrees to the dialog.
 * It then follows to CourseListActivity and waits for the seeded two lessons. openHeldLesson goes
 * on from there to the second card's detail. Each test acts through views, waits for the async
 * answer on screen, and then checks the record in AxtStubServer.store().courseClasses("1006").
 */
package com.alvivel.axt.activity.aofc;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.base.adapter.CommonAdapter;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.model.CoursePrimaryInfo;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The advanced-course lessons of a class, as the class screen opens them (after the course
 * agreement): the list, stopping a running lesson, a lesson's detail with its students' reports,
 * tying a report to a portrait, telling the parents, and renaming a unit.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListTeacherClientTest extends Screens {

    /**
     * Times are checked as shown text, such as 09:00-09:45 below, so every test runs under
     * ClientDriver's chinaTime rule.
     */
    @Rule public final TestRule chinaTime = ClientDriver.chinaTime();

    /** From the seeded class's detail, its course entry and the agreement: the lesson list, loaded. */
    private static CourseListActivity openList() throws Exception {
        TeacherScreens.openSeededClazz().findViewById(R.id.course_text).performClick();
        // The course entry first shows the agreement dialog, and only its agree view opens the
        // list.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_view).performClick();
        CourseListActivity list = (CourseListActivity) follow();
        // The lessons load asynchronously. Waiting for the count of two, the seeded lessons, makes
        // the list usable before any card is read.
        await(() -> list.recyclerView.getAdapter().getItemCount() == 2);
        return list;
    }

    /** The card of the list's item i, laid out. */
    private static View card(CourseListActivity list, int i) {
        // findViewHolderForAdapterPosition gives null for an item that is not laid out.
        // texts(list) is called here so that the cards are laid out.
        texts(list);
        return list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The lesson held yesterday (the list's second card, newest first) opened: its detail, loaded. */
    private static CourseDetailActivity openHeldLesson() throws Exception {
        // The list is newest first, so position 1 is the lesson that was held and position 0 is
        // the running one.
        card(openList(), 1).performClick();
        CourseDetailActivity detail = (CourseDetailActivity) follow();
        // The detail fills its member rows only after its data arrives. An empty layout means it
        // has not loaded yet.
        await(() -> detail.classMemberLayout.getChildCount() > 0);
        return detail;
    }

    @Test
    public void aClassWithoutLessonsShowsTheEmptyState() throws Exception {
        logIn("13800000002", "123456");
        // Opens a class with no lessons in the store and passes its id as the clazz_id extra, as
        // the class screen would.
        String clazzId = AxtStubServer.store().openClazz("二年级2班").get("id").getAsString();
        CourseListActivity list = start(CourseListActivity.class, new Intent(app, CourseListActivity.class).putExtra("clazz_id", clazzId));

        // group is the empty-state view. It shows only after the empty answer arrives, so its
        // visibility is awaited.
        View empty = list.findViewById(R.id.group);
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        list.findViewById(R.id.back_view).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void theTeacherStopsTheRunningLesson() throws Exception {
        CourseListActivity list = openList();
        String shown = texts(list);
        // The failure message is the shown text, so a miss reports what the list actually showed.
        assertTrue(shown, shown.contains("Unit 1 Lesson 2") && shown.contains("Unit 1 Lesson 1") && shown.contains("45" + list.getString(R.string.minute)));
        card(list, 0).findViewById(R.id.stop_lesson).performClick();
        // Stopping asks for confirmation. Only the positive button sends the stop to the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        CommonAdapter<CoursePrimaryInfo> cards = (CommonAdapter<CoursePrimaryInfo>) list.recyclerView.getAdapter();
        // The card updates in place when the server answers, so the count must stay at two.
        assertTrue(await(() -> cards.getItem(0).isFinished()));
        assertEquals(2, cards.getItemCount());
        List<JsonObject> lessons = AxtStubServer.store().courseClasses("1006");
        // The store keeps the lessons oldest first, the reverse of the list. Card 0, the running
        // lesson, is therefore index 1 here, and the held lesson is index 0.
        assertTrue(lessons.get(1).get("hasEnded").getAsBoolean());
        assertTrue(lessons.get(1).get("duration").getAsInt() >= 15);
    }

    @Test
    public void theTeacherHidesAHeldLesson() throws Exception {
        CourseListActivity list = openList();
        // A long click on the held lesson's card opens the hide dialog, and ok_view confirms it.
        card(list, 1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_view).performClick();

        CommonAdapter<CoursePrimaryInfo> cards = (CommonAdapter<CoursePrimaryInfo>) list.recyclerView.getAdapter();
        assertTrue(await(() -> cards.getItem(1).isHidden()));
        assertEquals("HIDDEN", AxtStubServer.store().courseClasses("1006").get(0).get("courseClassState").getAsString());
    }

    @Test
    public void aReportTiedToThePortraitAndTheParentsTold() throws Exception {
        CourseDetailActivity detail = openHeldLesson();
        String shown = texts(detail);
        // Checks the time range, the student's name, the not-associated status, the review item
        // and a count of 6 on the loaded detail.
        assertTrue(shown, shown.contains("09:00-09:45") && shown.contains("李小明") && shown.contains(detail.getString(R.string.not_associate))
                && shown.contains(detail.getString(R.string.review_new_words)) && shown.contains("6"));
        assertEquals(View.INVISIBLE, detail.notifyAllView.getVisibility()); // a report is not tied yet

        // The report status of the first member opens the screen that ties a report to a portrait.
        detail.classMemberLayout.getChildAt(0).findViewById(R.id.report_status).performClick();
        RelatedReportActivity related = (RelatedReportActivity) follow();
        await(() -> related.studentLayout.getChildCount() > 0);
        assertEquals(related.getString(R.string.not_associate), ((TextView) related.studentLayout.getChildAt(0).findViewById(R.id.state_view)).getText().toString());
        // Picking the student's avatar and saving sends the link. The screen finishes only after
        // the server accepts it.
        related.studentLayout.getChildAt(0).findViewById(R.id.student_avatar).performClick();
        related.saveView.performClick();
        await(related::isFinishing);

        // The row's view is returned once its text reads associate. null keeps await polling until
        // the detail has refreshed.
        TextView status = await(() -> {
            TextView s = detail.classMemberLayout.getChildAt(0).findViewById(R.id.report_status);
            return detail.getString(R.string.associate).equals(s.getText().toString()) ? s : null;
        });
        assertTrue(status != null);
        // The notify-all view appears only once at least one report is tied.
        assertEquals(View.VISIBLE, detail.notifyAllView.getVisibility());
        detail.notifyAllView.performClick();
        assertTrue(await(() -> detail.getString(R.string.notify_already).equals(detail.notifyAllView.getText().toString())));
        JsonObject lesson = AxtStubServer.store().courseClasses("1006").get(0);
        // The lesson's states map now holds ASSOCIATED for the student, and hasAIReportShared
        // records the notice to the parents.
        assertEquals("ASSOCIATED", lesson.getAsJsonObject("states").get("10000001").getAsString());
        assertTrue(lesson.get("hasAIReportShared").getAsBoolean());
    }

    @Test
    public void theTeacherRenamesAUnitOfTheLesson() throws Exception {
        CourseDetailActivity detail = openHeldLesson();
        // The detail's first name row is one textbook. Its second child is the unit's text, which
        // opens the rename dialog when tapped.
        ViewGroup book = (ViewGroup) detail.nameLayout.getChildAt(0);
        TextView unit = (TextView) book.getChildAt(1);
        assertEquals("Unit 1 Lesson 1", unit.getText().toString());
        unit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name_view)).setText("Hello");
        dialog.findViewById(R.id.confirm_view).performClick();

        assertTrue(await(() -> texts(detail).contains("Hello")));
        // The new name is stored as the alias of the first textbook's unit in the lesson's record.
        JsonObject renamed = AxtStubServer.store().courseClasses("1006").get(0)
                .getAsJsonArray("textBooks").get(0).getAsJsonObject().getAsJsonObject("unit");
        assertEquals("Hello", renamed.get("alias").getAsString());
    }
}
