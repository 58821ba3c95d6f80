package com.alvivel.axt.activity.teacher.clazz;

import static com.alvivel.axt.ClientDriver.*;
import static com.alvivel.axt.activity.teacher.TeacherScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazz.create.ChooseClazzIconActivity;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzSettingClazzInfoActivity;
import com.alvivel.axt.activity.teacher.clazz.create.PreviewClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.update.BaseUpdateClazzActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.School;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creating a class through the server, and changing a class's icon from its settings. */
@RunWith(RobolectricTestRunner.class)
public class ClazzSettingsTeacherClientTest {

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private static void answer(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void teacherCreatesAPrivateClazzAtTheSeededSchool() throws Exception {
        loginToHome();
        Clazz seeded = (Clazz) ClazzManager.getInstance().queryForEq("name", "一年级1班").get(0);
        // What CreateClazzActivity hands on for a private class at a chosen school.
        Clazz clazz = new Clazz();
        clazz.setType(School.getTypeCode(false, null));
        clazz.setGrade(-1);
        clazz.setName("英语提高班");
        School school = new School();
        school.setId(seeded.getSchoolId());
        school.setName("实验小学");
        school.setAreaId(seeded.getAreaId());
        clazz.setSchool(school);
        clazz.setDefaultIconId();
        Activity setting = open(CreateClazzSettingClazzInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateClazzSettingClazzInfoActivity.class).putExtra("KEY_CLAZZ", clazz));

        setting.findViewById(R.id.lib_title_right_layout).performClick(); // no course yet: nothing is sent
        pump();
        assertEquals(null, next());

        setting.findViewById(R.id.clazz_info_course).performClick();
        Intent toCategories = next();
        Activity categories = open(Class.forName(toCategories.getComponent().getClassName()).asSubclass(Activity.class), toCategories);
        tapRow((AdapterView<?>) categories.findViewById(R.id.category_list), 0);
        Intent toCourses = next();
        Activity courses = open(Class.forName(toCourses.getComponent().getClassName()).asSubclass(Activity.class), toCourses);
        tapRow((AdapterView<?>) courses.findViewById(R.id.course_list), 0);
        answer(categories, toCourses, courses);
        answer(setting, toCategories, categories);

        setting.findViewById(R.id.lib_title_right_layout).performClick();
        Activity preview = follow();
        assertTrue(preview instanceof PreviewClazzActivity);
        Clazz created = (Clazz) preview.getIntent().getSerializableExtra("KEY_CLAZZ");
        assertEquals("英语提高班", created.getName());
        assertTrue(texts(preview), texts(preview).contains(created.getCode()));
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
        View cell = ((ListAdapter) grid.getAdapter()).getView(1, null, grid);
        cell.performClick(); // a built-in icon; its cell's tag is the icon id
        answer(update, toIcons, icons);
        pump();
        Clazz opened = (Clazz) update.getIntent().getSerializableExtra("KEY_CLAZZ");
        Clazz stored = (Clazz) ClazzManager.getInstance().queryForId(opened.getId());
        assertEquals(String.valueOf(cell.getTag()), stored.getIconId());
    }
}
