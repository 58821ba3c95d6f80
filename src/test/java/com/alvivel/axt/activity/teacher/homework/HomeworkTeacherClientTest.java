/*
 * Robolectric tests that drive the teacher's homework screens for the seeded class 1006 against
 * the stub server, checking both what the screens show and what the server's store holds.
 * assignFromClazzDetail walks from the class detail's menu through exercise, lesson and
 * confirmation screens, and waits until the store's homework list grows; latest() then reads the
 * last stored homework for the assertions. Screens are reached either with follow(), which takes
 * the screen the last tap started, or by taking the intent with next() and opening it with open(),
 * which lets a test reopen a screen from the same intent. openHomeworkRow drains the intents
 * already pending before it taps, so that the follow() after it gets the homework screen. The
 * report tests open the report screen directly with the stored class.
 */
package com.alvivel.axt.activity.teacher.homework;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.pump;
import static com.alvivel.axt.ClientDriver.rowTexts;
import static com.alvivel.axt.ClientDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import com.alvivel.android.lib.view.ProgressHUD;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.activity.teacher.report.ShareAchievementActivity;
import com.alvivel.axt.activity.teacher.report.TeacherReportActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.AssignTaskPackageGroupItem;
import com.alvivel.axt.view.AssignTaskPackageItem;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.alvivel.axt.view.custom.HeaderListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The teacher's homework of the seeded class 1006: assigning it, seeing it, reminding the students, the class report. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTeacherClientTest {

    @Rule public final TestRule chinaTime = ClientDriver.chinaTime();

    /**
     * Searches the view tree depth first and returns the first AssignTaskPackageItem that is not a
     * group row, or null when there is none yet, so that callers can poll it with await until the
     * lesson rows are built.
     */
    private static AssignTaskPackageItem firstLesson(View view) {
        // Group rows are skipped, so that the row found is a lesson with its own checkbox.
        if (view instanceof AssignTaskPackageItem && !(view instanceof AssignTaskPackageGroupItem)) {
            return (AssignTaskPackageItem) view;
        }
        // The loop condition tests for ViewGroup on each pass, so a leaf view ends the search at
        // once with no children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AssignTaskPackageItem found = firstLesson(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Finds the status list by its tag on the decor view and returns the ListView inside the
     * HeaderListView; if no view carries the tag, the null result makes getListView throw.
     */
    private static ListView statusList(Activity detail) {
        return ((HeaderListView) detail.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView();
    }

    /**
     * From the class detail's menu: the course's exercises, the first lesson ticked, confirmed and
     * published now (or, "on time", tomorrow at this time). Returns the class detail.
     */
    private static Activity assignFromClazzDetail(boolean onTime) throws Exception {
        Activity detail = TeacherScreens.openSeededClazz();
        ((ViewGroup) detail.findViewById(R.id.arcmenu)).getChildAt(0).performClick();
        // The first child of the arc menu starts the exercise-type screen, which follow() opens
        // here.
        Activity select = follow();
        // Waits until the exercise entry is visible, so the click goes to the entry as the user
        // would see it.
        await(() -> select.findViewById(R.id.exercise_layout).getVisibility() == View.VISIBLE);
        assertTrue(await(() -> texts(select).contains("新概念英语")));
        select.findViewById(R.id.exercise_layout).performClick();
        Activity assign = follow();
        // await hands back the first lesson row once it exists, and clicking its checkbox ticks
        // that lesson.
        await(() -> firstLesson(assign.getWindow().getDecorView())).getCheckBox().performClick();
        assign.findViewById(R.id.confirm_btn).performClick();
        Activity confirm = follow();
        ((Switch) confirm.findViewById(R.id.switch1)).setChecked(onTime);
        // The count is taken before publishing, so the wait below detects the new homework however
        // many the store already held.
        int before = AxtStubServer.store().homeworks().size();
        confirm.findViewById(R.id.confirm_publish_btn).performClick();
        // Returning only after the store has grown lets callers read latest() straight away.
        await(() -> AxtStubServer.store().homeworks().size() > before);
        return detail;
    }

    /** The server's newest homework. */
    private static JsonObject latest() {
        // Takes the last element as the newest; with an empty store, get(-1) throws
        // IndexOutOfBoundsException.
        List<JsonObject> all = AxtStubServer.store().homeworks();
        return all.get(all.size() - 1);
    }

    /** Taps the class detail's homework row (screens started before are not under test). */
    private static void openHomeworkRow(ListView statuses) {
        // Drains every pending intent until next() gives null, so the follow() after the tap finds
        // the homework screen rather than one started earlier.
        while (ClientDriver.next() != null) {
            // dropped
        }
        // Taps the first ClazzStatus row whose item type is "Homework"; if there is none, it
        // returns without tapping, and a later follow() finds no homework screen.
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            Object item = statuses.getAdapter().getItem(i);
            if (item instanceof ClazzStatus && "Homework".equals(((ClazzStatus) item).getItemType())) {
                ClientDriver.tapRow(statuses, i);
                return;
            }
        }
    }

    @Test
    public void teacherAssignsTheLessonsOfTheCourse() throws Exception {
        assignFromClazzDetail(false);
        JsonObject homework = latest();
        // One ticked lesson gives the homework that lesson's name.
        assertEquals("Lesson 1 Unit 1", homework.get("name").getAsString());
        assertEquals(600, homework.get("total_time").getAsInt());
        // the class's child has a homework result, not started
        JsonObject result = homework.getAsJsonArray("results").get(0).getAsJsonObject();
        // The first result belongs to the seeded child, whose passport id is 10000001.
        assertEquals("10000001", result.get("passport_id").getAsString());
        assertEquals(0, result.get("finish_rate").getAsInt());

        // the lessons given today can't be ticked again
        Intent again = new Intent(RuntimeEnvironment.getApplication(), TeacherAssignClazzHomeworkActivity.class)
                .putExtra("KEY_COURSE_ID", homework.get("course_id").getAsString())
                .putExtra("KEY_CLAZZ_ID", "1006").putExtra("KEY_UNIT_TYPE", "normal");
        // The assign screen is opened again directly, with the stored homework's course, class
        // 1006 and unit type "normal", rather than through the menu.
        Activity assign = ClientDriver.open(TeacherAssignClazzHomeworkActivity.class, again);
        AssignTaskPackageItem lesson = await(() -> firstLesson(assign.getWindow().getDecorView()));
        // The row's published-days label carries the "published today" text, and its checkbox is
        // disabled.
        assertEquals(assign.getString(R.string.today_has_published), lesson.getX_days_ago_published().getText().toString());
        assertFalse(lesson.getCheckBox().isEnabled());
    }

    /** The class detail lists the new homework; it opens, and "remind" tells the child's parent once. */
    @Test
    public void homeworkOpensFromTheClazzDetailAndTheTeacherReminds() throws Exception {
        Activity detail = assignFromClazzDetail(false);
        // Reopening the class detail with its own intent makes it load the statuses again, now
        // with the new homework.
        Activity again = ClientDriver.open(TeacherClazzDetailActivity.class, detail.getIntent());
        ListView statuses = statusList(again);
        String name = latest().get("name").getAsString();
        // Waits until some row shows the new homework's name.
        assertTrue(await(() -> rowTexts(statuses).contains(name)));
        openHomeworkRow(statuses);
        Activity homework = follow();
        // On failure, the message shows which screen was opened instead.
        assertTrue(String.valueOf(homework), homework instanceof TeacherClazzHomeworkActivity);
        await(() -> texts(homework).contains(name));
        assertTrue(texts(homework).contains(homework.getString(R.string.urging_homework)));

        ((com.alvivel.axt.view.custom.DoubleImageTextButton) homework.findViewById(R.id.urge)).getSecondBtn().performClick();
        // After the second button of the urge control is tapped, the screen's text changes to the
        // "urged" string.
        await(() -> texts(homework).contains(homework.getString(R.string.urged)));
        JsonObject stored = latest();
        // On the server, the reminder clears need_remind and stamps last_remind_at on the child's
        // result.
        assertFalse(stored.get("need_remind").getAsBoolean());
        assertTrue(stored.getAsJsonArray("results").get(0).getAsJsonObject().has("last_remind_at"));
    }

    /**
     * Published "on time": the server holds it for tomorrow and tells no parent yet; the class
     * detail shows it as scheduled, and its detail deletes it.
     */
    @Test
    public void homeworkOnTimeWaitsAndTheTeacherDeletesIt() throws Exception {
        Activity detail = assignFromClazzDetail(true);
        JsonObject homework = latest();
        // The first ten characters of published_at are the yyyy-MM-dd date, which is compared with
        // tomorrow's LocalDate.toString(), e.g. "2000-01-02".
        assertEquals(LocalDate.now().plusDays(1).toString(), homework.get("published_at").getAsString().substring(0, 10));

        Activity again = ClientDriver.open(TeacherClazzDetailActivity.class, detail.getIntent());
        ListView statuses = statusList(again);
        // The class detail marks the homework with the scheduled-publish text instead of showing
        // it as published.
        assertTrue(await(() -> rowTexts(statuses).contains(again.getString(R.string.scheduled_publish_homework))));
        openHomeworkRow(statuses);
        Activity scheduled = follow();
        // The exact class is checked, so that a scheduled homework opens its own detail screen
        // rather than the ordinary one.
        assertEquals(HomeworkPublishOnTimeDetailActivity.class, scheduled.getClass());
        assertTrue(await(() -> texts(scheduled).contains("新概念英语"))); // the lessons to publish, with their course
        // The title bar's right control asks whether to delete the homework; pump() runs the
        // pending UI work so that the dialog exists before it is fetched.
        scheduled.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        pump();
        // As in the course deletion below, the negative button is the one that confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String id = homework.get("id").getAsString();
        // Passes once no stored homework has the deleted id.
        assertTrue(await(() -> AxtStubServer.store().homeworks().stream().noneMatch(h -> id.equals(h.get("id").getAsString()))));
        // After the deletion, the screen starts the class detail again.
        assertEquals(TeacherClazzDetailActivity.class.getName(), ClientDriver.next().getComponent().getClassName());
    }

    /** Taps the item part of row i of a picker list, which handles its taps. */
    private static void tapItem(ListView rows, int i) {
        // The row is built anew by getView with no recycled view, so it needs no layout on screen;
        // the click reaches the listener the adapter sets on its child_item_list part.
        rows.getAdapter().getView(i, null, rows).findViewById(R.id.child_item_list).performClick();
    }

    /** The exercise screen's add entry: a course of the category is added to the class's homework courses; long-pressed, it is deleted. */
    @Test
    public void teacherAddsAHomeworkCourseAndDeletesIt() throws Exception {
        Activity detail = TeacherScreens.openSeededClazz();
        ((ViewGroup) detail.findViewById(R.id.arcmenu)).getChildAt(0).performClick();
        // The intent is taken instead of followed, so the screen can be cast to reach courseView
        // and later reopened from the same intent.
        Intent toSelect = ClientDriver.next();
        SelectExerciseTypeActivity select = (SelectExerciseTypeActivity) ClientDriver.open(SelectExerciseTypeActivity.class, toSelect);
        await(() -> select.courseView.getContainerLayout().getChildCount() == 2); // the course and the add entry
        // Item 1 is the add entry, which comes after the one course.
        select.courseView.getItem(1).findViewById(R.id.item_layout).performClick();
        Intent toCategories = ClientDriver.next();
        Activity categories = ClientDriver.open(ChooseCategoryNewActivity.class, toCategories);
        while (ClientDriver.next() != null) {
            // screens started on the way are not under test
        }
        ListView categoryRows = categories.findViewById(R.id.category_list);
        await(() -> categoryRows.getAdapter().getCount() > 0);
        tapItem(categoryRows, 0);
        Intent toCourses = ClientDriver.next();
        // Tapping a category starts the course picker.
        assertEquals(ChooseCourseNewActivity.class.getName(), toCourses.getComponent().getClassName());
        Activity courses = ClientDriver.open(ChooseCourseNewActivity.class, toCourses);
        ListView courseRows = courses.findViewById(R.id.course_list);
        // Waits for the category's two courses; row 1 is the course not yet in the class.
        await(() -> courseRows.getAdapter().getCount() == 2);
        tapItem(courseRows, 1);
        // Each result is handed back by hand, innermost first: the course picker's result goes to
        // the category screen, then the category screen's result goes to the exercise screen.
        shadowOf(categories).receiveResult(toCourses, shadowOf(courses).getResultCode(), shadowOf(courses).getResultIntent());
        shadowOf(select).receiveResult(toCategories, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertTrue(await(() -> texts(select).contains("剑桥少儿英语")));
        // The class now stores two homework course ids: the seeded one and the added one.
        assertEquals(2, AxtStubServer.store().clazzAsStored("1006").getAsJsonArray("homework_course_ids").size());

        // A fresh screen from the same intent loads three entries: two courses and the add entry.
        SelectExerciseTypeActivity again = (SelectExerciseTypeActivity) ClientDriver.open(SelectExerciseTypeActivity.class, toSelect);
        await(() -> again.courseView.getContainerLayout().getChildCount() == 3);
        // Item 1 is now the added course; the checks below find its name gone once it is deleted.
        again.courseView.getItem(1).findViewById(R.id.item_layout).performLongClick();
        pump();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "confirm" (on the left)
        assertTrue(await(() -> again.courseView.getContainerLayout().getChildCount() == 2));
        assertFalse(texts(again).contains("剑桥少儿英语"));
        // Deleting the course takes the stored id count from two back to one.
        assertEquals(1, AxtStubServer.store().clazzAsStored("1006").getAsJsonArray("homework_course_ids").size());
    }

    /** The course picker given the class's category: its two courses listed, and its wait dialog gone with their coming. */
    @Test
    public void coursePickerListsTheCategorysCoursesAndStopsWaiting() throws Exception {
        TeacherScreens.openSeededClazz();
        // The category given to the picker is the one of the class's own course, looked up in the
        // local course table.
        String courseId = AxtStubServer.store().clazzAsStored("1006").get("course_id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCourseActivity.class)
                .putExtra(ChooseCourseActivity.KEY_CATEGORY_ID, CourseManager.getInstance().queryForId(courseId).getCategoryId());
        Activity courses = ClientDriver.open(ChooseCourseActivity.class, intent);
        ListView courseRows = courses.findViewById(R.id.course_list);
        assertTrue(await(() -> courseRows.getAdapter().getCount() == 2));
        // The rows have already come, so running the pending UI work must leave the wait dialog,
        // read by reflection, dismissed.
        pump();
        assertFalse(((ProgressHUD) ReflectionHelpers.getField(courses, "progressDialog")).isShowing());
    }

    /** The new report screen, as the class detail opens it for a class with the reports page: the class's report page. */
    @Test
    public void reportScreenLoadsTheClazzReportPage() throws Exception {
        TeacherScreens.loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherReportActivity.class)
                .putExtra("KEY_CLAZZ", ClazzManager.getInstance().getClazzById("1006"));
        Activity report = ClientDriver.open(TeacherReportActivity.class, intent);
        // The class's name, "1班", is shown on the screen.
        assertTrue(texts(report).contains("1班"));
        String url = shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page URL is the stub server's base URL followed by the reports path with the class
        // id as its query.
        assertEquals(AxtStubServer.baseUrl() + "/reports?clazzId=1006", url);
    }

    /** The report page hands a child's honour to the app (its bridge's gotoPage 3); the teacher shares it to WeChat. */
    @Test
    public void teacherSharesAChildsHonourFromTheReport() throws Exception {
        AxtStubServer.start();
        // The honour is stored for the seeded child before login, so that it exists when the
        // report screen opens.
        JsonObject honor = AxtStubServer.store().awardHonor("10000001", 1, "听力达人");
        TeacherScreens.loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherReportActivity.class)
                .putExtra("KEY_CLAZZ", ClazzManager.getInstance().getClazzById("1006"));
        TeacherReportActivity report = (TeacherReportActivity) ClientDriver.open(TeacherReportActivity.class, intent);
        // The page argument is JSON that holds an "honor" array with this one honour, and its id
        // as selectedHonorId.
        JsonArray honors = new JsonArray();
        honors.add(honor);
        JsonObject page = new JsonObject();
        page.add("honor", honors);
        page.addProperty("selectedHonorId", honor.get("id").getAsString());
        report.gotoPage(3, null, page.toString());
        ShareAchievementActivity share = (ShareAchievementActivity) ClientDriver.follow();
        // On failure, the message lists the screen's texts; both the honour's name and the child's
        // name must be among them.
        assertTrue(texts(share), texts(share).contains("听力达人") && texts(share).contains("李小明"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage(); // the phone has WeChat
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        share.findViewById(R.id.share_btn).performClick(); // the board, with the child's parents to share to in chat
        // The share board is held in the screen's shareView field, which is read by reflection.
        CustomeShareBoardView board = ReflectionHelpers.getField(share, "shareView");
        assertTrue(await(board::isShowing));
        board.findViewById(R.id.share_to_wechat).performClick();
        // Sharing to WeChat makes the server mark the honour as shared.
        assertTrue(await(() -> AxtStubServer.store().honor(honor.get("id").getAsString()).get("shared").getAsBoolean()));
    }
}
