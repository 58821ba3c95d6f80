/*
 * Drives class creation and class settings under Robolectric. A public class and a private class
 * are built from the home through the pickers for region, school, grade, name and course. An
 * existing class's icon and name are changed from its settings, and a quit request is posted
 * straight onto the event bus. Each picker is started for a result: the test takes the Intent with
 * next, opens it with open, acts in it, and hands the result back with answer, which also asserts
 * that the picker finished. What the app sent is checked in the stub server's store or in the
 * local ClazzManager.
 */
package com.alvivel.axt.activity.teacher.clazz;

import static com.alvivel.axt.ClientDriver.*;
import static com.alvivel.axt.activity.teacher.TeacherScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.clazz.create.ChooseClazzIconActivity;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzSettingClazzInfoActivity;
import com.alvivel.axt.activity.teacher.clazz.create.PreviewClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.create.SchoolAreaActivity;
import com.alvivel.axt.activity.teacher.clazz.create.TeacherChooseSchoolActivity;
import com.alvivel.axt.activity.teacher.clazz.update.BaseUpdateClazzActivity;
import com.alvivel.axt.event.tclazzs.Teacher_quit_clazz_request;
import com.alvivel.axt.event.tclazzs.Teacher_quit_clazz_response;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.subscriber.server.tclazzs.Teacher_quit_clazz;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Creating a class from the home (region, school, grade, name, course) through the server, and changing a class's icon from its settings. */
@RunWith(RobolectricTestRunner.class)
public class ClazzSettingsTeacherClientTest {

    /** Each test is a fresh start of the app, as a new process would be: the next one gets its own event bus. */
    @After
    public void dropEventBus() {
        ClientDriver.dropEventBus();
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private static void answer(Activity caller, Intent started, Activity finished) {
        // Only a picker that has closed itself may hand back a result, so a handoff made before
        // the picker finishes fails here.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void teacherCreatesAPublicClazzFromTheHome() throws Exception {
        TeacherTabHomeActivity home = loginToHome();
        // The home's title bar's right button opens class creation.
        home.findViewById(R.id.lib_title_right_layout).performClick();
        Activity create = follow();
        assertTrue(create instanceof CreateClazzActivity);
        create.findViewById(R.id.button_clazz_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // public
        pump();

        create.findViewById(R.id.button_clazz_area).performClick();
        Intent toRegion = next();
        SchoolAreaActivity region = open(SchoolAreaActivity.class, toRegion);
        // onKeyDown is called directly; the back call below passes null as its event, so the
        // picker's back handling needs no KeyEvent.
        region.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(region.isFinishing()); // keys other than back leave the picker open
        ListView regions = region.findViewById(R.id.region_list);
        // Each tap at position 0 goes down one level: province, then city, then district.
        assertEquals("北京市\n上海市\n江苏省\n广东省\n", rowTexts(regions));
        regions.performItemClick(null, 0, 0); // 北京市
        regions.performItemClick(null, 0, 0); // 市辖区
        assertEquals("东城区\n西城区\n朝阳区\n", rowTexts(regions));
        // Back from the districts returns to the city list, which has one entry, and two more taps
        // at position 0 reach the first district again.
        region.onKeyDown(KeyEvent.KEYCODE_BACK, null); // back one level, to the cities
        assertEquals("市辖区\n", rowTexts(regions));
        regions.performItemClick(null, 0, 0);
        regions.performItemClick(null, 0, 0); // 东城区
        answer(create, toRegion, region);
        pump();
        // The picked region is shown as its three levels joined by spaces.
        assertTrue(texts(create), texts(create).contains("北京市 市辖区 东城区"));

        create.findViewById(R.id.button_clazz_level).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // primary school
        pump();
        create.findViewById(R.id.button_clazz_school).performClick();
        Intent toSchools = next();
        Activity schools = open(TeacherChooseSchoolActivity.class, toSchools);
        AdapterView<?> schoolList = schools.findViewById(R.id.section_list_view);
        await(() -> schoolList.getAdapter() != null);
        assertEquals("S\n实验小学\n", rowTexts(schoolList)); // the district's school under its letter
        ((ListAdapter) schoolList.getAdapter()).getView(1, null, schoolList).findViewById(R.id.row_layout).performClick();
        answer(create, toSchools, schools);
        pump();

        create.findViewById(R.id.button_clazz_grade).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the second grade
        pump();
        create.findViewById(R.id.button_clazz_choose_clazz).performClick();
        Intent toNames = next();
        // The names screen's class is read from the Intent's component, so the test follows
        // whichever screen the app starts.
        Activity names = open(Class.forName(toNames.getComponent().getClassName()).asSubclass(Activity.class), toNames);
        ((ListView) names.findViewById(R.id.data_list)).performItemClick(null, 0, 0);
        answer(create, toNames, names);
        pump();
        // Reopening the names and leaving with no choice must keep the name picked the first time.
        create.findViewById(R.id.button_clazz_choose_clazz).performClick(); // the names opened again and left with back
        Intent toNamesAgain = next();
        Activity namesAgain = open(Class.forName(toNamesAgain.getComponent().getClassName()).asSubclass(Activity.class), toNamesAgain);
        namesAgain.finish(); // what the back key ends in
        answer(create, toNamesAgain, namesAgain);
        pump();
        assertTrue(texts(create), texts(create).contains("Class 1"));

        create.findViewById(R.id.lib_title_right_layout).performClick();
        Activity setting = follow();
        assertTrue(setting.getClass().getName(), setting instanceof CreateClazzSettingClazzInfoActivity);
        setting.findViewById(R.id.lib_title_right_layout).performClick(); // no course yet: nothing is sent
        pump();
        // A null from next shows that no screen was started.
        assertEquals(null, next());
        Activity preview = chooseCourseAndSave(setting);
        // The preview carries the created class in its Intent under KEY_CLAZZ; its code must
        // appear on screen and its id is used to read the stored class.
        Clazz created = (Clazz) preview.getIntent().getSerializableExtra("KEY_CLAZZ");
        assertTrue(texts(preview), texts(preview).contains(created.getCode()));
        JsonObject stored = AxtStubServer.store().clazzAsStored(created.getId());
        assertEquals("Class 1", stored.get("name").getAsString());
        assertEquals("实验小学", stored.get("school_name").getAsString());
        assertEquals("110101", stored.get("area_id").getAsString());
    }

    /** On the new class's settings, picks the first category's first course and saves: the server creates the class. */
    private static Activity chooseCourseAndSave(Activity setting) throws Exception {
        setting.findViewById(R.id.clazz_info_course).performClick();
        Intent toCategories = next();
        Activity categories = open(Class.forName(toCategories.getComponent().getClassName()).asSubclass(Activity.class), toCategories);
        // Course selection nests two pickers, categories first and then courses.
        tapRow((AdapterView<?>) categories.findViewById(R.id.category_list), 0);
        Intent toCourses = next();
        Activity courses = open(Class.forName(toCourses.getComponent().getClassName()).asSubclass(Activity.class), toCourses);
        tapRow((AdapterView<?>) courses.findViewById(R.id.course_list), 0);
        // Results go back in the reverse of the order in which the pickers opened: courses to
        // categories, then categories to the settings.
        answer(categories, toCourses, courses);
        answer(setting, toCategories, categories);

        setting.findViewById(R.id.lib_title_right_layout).performClick();
        Activity preview = follow();
        assertTrue(preview instanceof PreviewClazzActivity);
        return preview;
    }

    @Test
    public void teacherCreatesAPrivateClazzWithANewSchool() throws Exception {
        TeacherTabHomeActivity home = loginToHome();
        home.findViewById(R.id.lib_title_right_layout).performClick();
        Activity create = follow();
        create.findViewById(R.id.button_clazz_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // private
        pump();

        create.findViewById(R.id.button_clazz_area).performClick();
        Intent toRegion = next();
        SchoolAreaActivity region = open(SchoolAreaActivity.class, toRegion);
        ListView regions = region.findViewById(R.id.region_list);
        regions.performItemClick(null, 0, 0); // 北京市
        regions.performItemClick(null, 0, 0); // 市辖区: a private class's region ends at the city
        answer(create, toRegion, region);
        pump();
        assertTrue(texts(create), texts(create).contains("北京市 市辖区"));

        create.findViewById(R.id.button_clazz_school).performClick();
        Intent toSchools = next();
        Activity schools = open(TeacherChooseSchoolActivity.class, toSchools);
        View schoolList = schools.findViewById(R.id.section_list_view);
        // The list's visibility is polled because the list is hidden only once the search for the
        // city's schools comes back empty.
        assertTrue(await(() -> schoolList.getVisibility() == View.GONE)); // the city has no school yet
        typeAndSave(schools, R.id.click_to_add, "阳光培训学校"); // a new school, by its typed name
        answer(create, toSchools, schools);
        pump();
        ((EditText) create.findViewById(R.id.et_for_edit)).setText("周末英语班");

        // For a private class the name is typed on the create screen itself, so its right button
        // leads straight to the settings and the course picker.
        create.findViewById(R.id.lib_title_right_layout).performClick();
        Activity preview = chooseCourseAndSave(follow());
        Clazz created = (Clazz) preview.getIntent().getSerializableExtra("KEY_CLAZZ");
        JsonObject stored = AxtStubServer.store().clazzAsStored(created.getId());
        assertEquals("周末英语班", stored.get("name").getAsString());
        assertEquals("阳光培训学校", stored.get("school_name").getAsString());
        assertEquals("110100", stored.get("area_id").getAsString());
        assertEquals(-1, stored.get("grade").getAsInt()); // a private class has no grade: the app sends -1
    }

    @Test
    public void teacherPicksABuiltInIconForTheClazz() throws Exception {
        Activity detail = openSeededClazz();
        detail.findViewById(R.id.config).performClick();
        Activity update = follow();
        assertTrue(update instanceof BaseUpdateClazzActivity);

        update.findViewById(R.id.clazz_info_icon_layout).performClick();
        Intent toIcons = next();
        ChooseClazzIconActivity icons = open(ChooseClazzIconActivity.class, toIcons);
        AdapterView<?> grid = icons.findViewById(R.id.clazz_icon_grid_view);
        // The cell at position 1 is built from the adapter and clicked, and its tag, as a string,
        // is the icon id expected locally.
        View cell = ((ListAdapter) grid.getAdapter()).getView(1, null, grid);
        cell.performClick(); // a built-in icon; its cell's tag is the icon id
        answer(update, toIcons, icons);
        Clazz opened = (Clazz) update.getIntent().getSerializableExtra("KEY_CLAZZ");
        String icon = String.valueOf(cell.getTag()); // stored once the server took it
        // The supplier returns null until the local class for the opened id has the icon, then
        // returns the icon, so await yields a value that is compared.
        assertEquals(icon, await(() -> icon.equals(((Clazz) ClazzManager.getInstance().queryForId(opened.getId())).getIconId()) ? icon : null));
    }

    @Test
    public void teacherRenamesTheClazzFromItsSettings() throws Exception {
        Activity detail = openSeededClazz();
        detail.findViewById(R.id.config).performClick();
        Activity update = follow();
        String id = ((Clazz) update.getIntent().getSerializableExtra("KEY_CLAZZ")).getId();
        // The name is typed with spaces around it, and the stored name is checked without them.
        typeAndSave(update, R.id.clazz_name, " 一年级2班 ");
        assertEquals("一年级2班", await(() -> {
            String name = AxtStubServer.store().clazzAsStored(id).get("name").getAsString();
            return "一年级2班".equals(name) ? name : null;
        }));
        assertTrue(await(() -> texts(update).contains("一年级2班")));
        typeAndSave(update, R.id.clazz_name, "1班"); // the seeded class stays as the other tests know it
        await(() -> "1班".equals(AxtStubServer.store().clazzAsStored(id).get("name").getAsString()));
    }

    /** A quit request meant for one of two quit subscribers is sent to the server once, and answered once. */
    @Test
    public void aQuitRequestMeantForOneSubscriberIsSentOnce() throws Exception {
        // Logging in sets up the app and its event bus before the subscribers are registered.
        loginToHome();
        Teacher_quit_clazz mine = new Teacher_quit_clazz();
        QuitWatcher watcher = new QuitWatcher();
        CommonApplication.getEventBus().register(mine);
        CommonApplication.getEventBus().register(watcher);
        Teacher_quit_clazz_request request = new Teacher_quit_clazz_request();
        request.clazz_id = "0"; // no class of the teacher's: the server refuses it, the seeded class stays
        // Both quit subscribers are registered, but the request names one of them as its
        // destination.
        request.destinationSubscriber = mine;
        CommonApplication.getEventBus().post(request);
        await(() -> !watcher.answers.isEmpty());
        // After the first answer arrives, pump drains the main looper so a second answer would
        // land before the count is checked.
        pump();
        assertEquals(1, watcher.answers.size());
    }

    /** Collects the quit answers (public: EventBus calls it by reflection). */
    public static class QuitWatcher {
        /**
         * A copy-on-write list lets the test read the answers while onEvent may be adding to them
         * from another thread.
         */
        final List<Teacher_quit_clazz_response> answers = new CopyOnWriteArrayList<>();

        public void onEvent(Teacher_quit_clazz_response event) {
            answers.add(event);
        }
    }
}
