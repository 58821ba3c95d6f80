/*
 * Robolectric tests of the teacher client, logged in as the seeded teacher. They cover the class
 * list, the "my" tab's edits (name, address, region) and the teacher info screen. Navigation
 * follows a pattern: a click records an intent, `next` hands it over, `start` launches the target,
 * and `shadowOf(...).receiveResult` passes a finished screen's result back to its caller, since
 * Robolectric delivers no results by itself. Most edits are checked twice, on screen and in the
 * stub server's stored teacher record. Two tests skip the screens: they post teacher info requests
 * on the event bus and gather the answers with `InfoWatcher`. The event bus is dropped after each
 * test.
 */
package com.alvivel.axt.activity.fragment;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pump;
import static com.alvivel.axt.ClientDriver.tapRow;
import static com.alvivel.axt.ClientDriver.typeAndSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.settings.baseinfo.TextEditorWithCommitActivity;
import com.alvivel.axt.activity.settings.teacherinfo.ChooseAreaActivity;
import com.alvivel.axt.activity.settings.teacherinfo.TeacherInfoActivity;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.clazz.create.SchoolAreaActivity;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.event.tinfos.Get_teacher_info_request;
import com.alvivel.axt.event.tinfos.Get_teacher_info_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.text.TextPreferenceView;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's home tabs: the class list and the "my" tab renaming the teacher on the server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFragmentsTeacherClientTest extends Screens {
    /** Each test is a fresh start of the app, as a new process would be: the next one gets its own event bus. */
    @After
    public void dropEventBus() {
        ClientDriver.dropEventBus();
    }

    /**
     * Fails fast unless the application reports itself as the teacher client, then logs in as the
     * seeded teacher and starts the teacher home.
     */
    private TeacherTabHomeActivity home() throws InterruptedException {
        assertTrue(AxtApplication.isTeacherClient());
        logIn("13800000002", "123456");
        return start(TeacherTabHomeActivity.class, new Intent(app, TeacherTabHomeActivity.class));
    }

    @Test
    public void classListShowsTheTeachersClassAndOpensIt() throws Exception {
        TeacherTabHomeActivity home = home();
        assertTrue(home.getCurrentShowFragment() instanceof TeacherClazzListFragment);
        ListView list = home.findViewById(R.id.clazz_list);
        // The lambda scans the adapter and returns the row index of the class named "1班". It
        // returns null until that class is listed, so `await` waits for the list to load. Items
        // that are not `Clazz` are skipped.
        Integer at = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof Clazz && "1班".equals(((Clazz) item).getName())) return i;
            }
            return null;
        });
        assertNotNull(at);
        // The click goes through the shadow so the list's item click listener fires for that
        // position.
        shadowOf(list).performItemClick(at);
        Intent detail = next();
        assertEquals(TeacherClazzDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the clicked class as a serializable extra under `KEY_CLAZZ`.
        assertEquals("1班", ((Clazz) detail.getSerializableExtra("KEY_CLAZZ")).getName());
    }

    @Test
    public void myTabRenamesTheTeacher() throws Exception {
        TeacherTabHomeActivity home = home();
        home.getTabBar().select(2);
        pump();
        assertTrue(home.getCurrentShowFragment() instanceof TeacherMyFragment);
        String seeded = AxtApplication.getCurrentUser().getName();
        // The typed name is padded with spaces, and the tab must show it trimmed.
        assertEquals("王老师", rename(home, seeded, "  王老师 "));
        assertEquals(seeded, rename(home, "王老师", seeded)); // the seeded teacher stays as other tests know it
    }

    @Test
    public void myTabChangesTheTeachersAddress() throws Exception {
        TeacherTabHomeActivity home = home();
        home.getTabBar().select(2);
        pump();
        ViewDisplayInfoClickable address = home.findViewById(R.id.address);
        // `typeAndSave` edits the address row and saves it. The row is then checked on screen and
        // in the server's record for the teacher's phone.
        typeAndSave(home, R.id.address, "东直门大街1号");
        assertEquals("东直门大街1号", await(() -> "东直门大街1号".equals(address.getValueText()) ? address.getValueText() : null));
        assertEquals("东直门大街1号", AxtStubServer.store().teacherWithPhone("13800000002").get("address").getAsString());
    }

    @Test
    public void teacherSetsTheRegionFromTheMyTabAndTheTeacherInfo() throws Exception {
        TeacherTabHomeActivity home = home();
        home.getTabBar().select(2);
        pump();
        ViewDisplayInfoClickable area = home.findViewById(R.id.area);
        assertEquals("北京市 市辖区 东城区", area.getValueText()); // the seeded teacher's 110101
        // The region row opens the region picker. Its intent is kept so the picker's result can be
        // handed back to the home screen later.
        area.performClick();
        Intent toRegions = next();
        SchoolAreaActivity regions = start(SchoolAreaActivity.class, toRegions);
        ListView regionList = regions.findViewById(R.id.region_list);
        // All three clicks go to the same list, which reloads with the next level after each
        // choice. Each position therefore counts within the level currently shown.
        regionList.performItemClick(null, 3, 3); // 广东省
        regionList.performItemClick(null, 1, 1); // 深圳市
        regionList.performItemClick(null, 2, 2); // 南山区
        // The picker's result and data are passed back to the home screen, which then shows the
        // new region and saves it.
        shadowOf(home).receiveResult(toRegions, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("广东省 深圳市 南山区", await(() -> area.getValueText().startsWith("广东省") ? area.getValueText() : null));
        // The server's record holds the chosen district's id under `area_id`.
        assertEquals("440305", AxtStubServer.store().teacherWithPhone("13800000002").get("area_id").getAsString());

        // The teacher info screen (as the settings screen opens it): its region row walks province, city, district.
        TeacherInfoActivity info = start(TeacherInfoActivity.class, new Intent(app, TeacherInfoActivity.class));
        TextView shown = info.findViewById(R.id.teacher_area);
        assertEquals("广东省 深圳市 南山区", await(() -> shown.getText().length() > 0 ? shown.getText().toString() : null));
        info.findViewById(R.id.region).performClick();
        // Each level of the info screen's region chooser is its own `ChooseAreaActivity`, started
        // from the intent the previous level recorded. The levels are kept so their results can be
        // passed back afterwards.
        List<Activity> levels = new ArrayList<>();
        Intent toLevel = next();
        // Each pass starts one level from the recorded intent, taps the given row, and reads the
        // intent for the next level.
        for (int row : new int[]{2, 1, 2}) { // 江苏省, 苏州市, 姑苏区
            ChooseAreaActivity level = start(ChooseAreaActivity.class, toLevel);
            levels.add(level);
            ListView list = level.findViewById(R.id.area_list);
            tapRow(list, row);
            toLevel = next();
        }
        // The lambda yields null while the server still holds the earlier 440305, so it waits for
        // the new district id to be saved.
        assertEquals("320508", await(() -> {
            String id = AxtStubServer.store().teacherWithPhone("13800000002").get("area_id").getAsString();
            return "440305".equals(id) ? null : id;
        }));
        pump();
        // With three levels, i = 2 hands the last level's result to the middle one and i = 1 hands
        // the middle one's result to the first. Each level receiving a result finishes, which the
        // next pass or the check below confirms.
        for (int i = levels.size() - 1; i > 0; i--) { // each finished level's result closes the one under it
            assertTrue(levels.get(i).isFinishing());
            shadowOf(levels.get(i - 1)).receiveResult(levels.get(i).getIntent(), shadowOf(levels.get(i)).getResultCode(), null);
        }
        assertTrue(levels.get(0).isFinishing());
        assertEquals("江苏省 苏州市 姑苏区", await(() -> shown.getText().toString().startsWith("江苏省") ? shown.getText().toString() : null));

        // The address row opens the editor with the screen's request; done saves the address on the server.
        info.findViewById(R.id.address).performClick();
        // The editor is started from the intent the address row recorded, so it carries the info
        // screen's request.
        TextEditorWithCommitActivity editor = start(TextEditorWithCommitActivity.class, next());
        ((EditText) editor.findViewById(R.id.edit)).setText("人民路 1 号");
        editor.findViewById(R.id.lib_title_right_layout).performClick();
        TextPreferenceView addressShown = info.findViewById(R.id.address);
        assertEquals("人民路 1 号", await(() -> "人民路 1 号".equals(addressShown.getText()) ? "人民路 1 号" : null));
        assertEquals("人民路 1 号", AxtStubServer.store().teacherWithPhone("13800000002").get("address").getAsString());
        // The editor finishes on its own after the save succeeds, so the test polls for it.
        assertTrue(await(editor::isFinishing));
    }

    /** Collects the teacher info answers carrying the stamps of a test's own requests (public: EventBus calls it by reflection). */
    public static class InfoWatcher {
        /**
         * A copy-on-write list, so the test thread can read the answers while event deliveries add
         * to it.
         */
        final List<Get_teacher_info_response> answers = new CopyOnWriteArrayList<>();

        public void onEvent(Get_teacher_info_response event) {
            // Answers with any other stamp are ignored, so only answers to the requests these
            // tests post are counted.
            if (event.versionStamp == 1 || event.versionStamp == 2) {
                answers.add(event);
            }
        }
    }

    /**
     * `destinationSubscriber` picks the subscriber class meant to handle the request, and
     * `versionStamp` tags the request. The tests rely on each answer carrying its request's stamp.
     */
    private static Get_teacher_info_request infoRequest(Class<?> side, long stamp) {
        Get_teacher_info_request request = new Get_teacher_info_request();
        request.destinationSubscriber = side;
        request.versionStamp = stamp;
        return request;
    }

    /** The teacher info asked of the server side (with the classes, as the info screen asks) comes back with the teacher's class. */
    @Test
    public void teacherInfoFromTheServerKeepsTheTeachersClasses() throws Exception {
        logIn("13800000002", "123456");
        InfoWatcher watcher = new InfoWatcher();
        // The watcher is registered before posting so the answer cannot arrive unseen, and it is
        // unregistered once the answer is in.
        CommonApplication.getEventBus().register(watcher);
        // The server-side subscriber is named in full because a local-store subscriber of the same
        // simple name exists too.
        CommonApplication.getEventBus().post(infoRequest(com.alvivel.axt.subscriber.server.tinfos.Get_teacher_info.class, 1));
        await(() -> !watcher.answers.isEmpty());
        CommonApplication.getEventBus().unregister(watcher);
        Teacher teacher = watcher.answers.get(0).data;
        // The seeded teacher has exactly one class, and the server's answer must include it.
        assertEquals(1, teacher.clazzs.size());
        assertEquals("1班", teacher.clazzs.get(0).getName());
    }

    /** A request for the phone's store, arriving while the server side's is on its way, leaves that one its own answer. */
    @Test
    public void aTeacherInfoRequestForTheStoreLeavesTheServerSideItsOwnAnswer() throws Exception {
        logIn("13800000002", "123456");
        InfoWatcher watcher = new InfoWatcher();
        CommonApplication.getEventBus().register(watcher);
        // The request to the server side (stamp 1) and the one to the local store (stamp 2) are
        // posted back to back, so the second arrives while the first is pending.
        CommonApplication.getEventBus().post(infoRequest(com.alvivel.axt.subscriber.server.tinfos.Get_teacher_info.class, 1));
        CommonApplication.getEventBus().post(infoRequest(com.alvivel.axt.subscriber.db.tinfos.Get_teacher_info.class, 2));
        await(() -> watcher.answers.size() == 2);
        CommonApplication.getEventBus().unregister(watcher);
        List<Long> stamps = new ArrayList<>();
        for (Get_teacher_info_response answer : watcher.answers) {
            stamps.add(answer.versionStamp);
        }
        // Arrival order is not fixed, so the stamps are sorted. Getting exactly 1 and 2 shows each
        // request got one answer, and neither answered the other's request.
        Collections.sort(stamps);
        assertEquals(Arrays.asList(1L, 2L), stamps);
    }

    /** Renames through the rename screen the tab opens, as its result comes back; gives the name the tab then shows. */
    private String rename(TeacherTabHomeActivity home, String shown, String typed) throws InterruptedException {
        ViewDisplayInfoClickable name = home.findViewById(R.id.teacher_name);
        name.performClick();
        Intent renameIntent = next();
        UserRenameActivity rename = start(UserRenameActivity.class, renameIntent);
        EditText edit = rename.findViewById(R.id.edit);
        // The rename screen opens prefilled with the name the tab currently shows.
        assertEquals(shown, edit.getText().toString());
        edit.setText(typed);
        rename.findViewById(R.id.lib_title_right_layout).performClick();
        // Saving finishes the rename screen synchronously, so this is checked right after the
        // click.
        assertTrue(rename.isFinishing());
        // The rename screen's result is passed to the home screen, which then updates the name
        // row.
        shadowOf(home).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        // The tab shows the trimmed input: "  王老师 " becomes "王老师". The lambda yields the shown
        // text only once it matches.
        String expected = typed.trim();
        return await(() -> expected.equals(name.getValueText()) ? name.getValueText() : null);
    }
}
