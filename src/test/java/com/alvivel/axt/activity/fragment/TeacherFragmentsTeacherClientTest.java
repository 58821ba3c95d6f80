package com.alvivel.axt.activity.fragment;

import static com.alvivel.axt.activity.Screens.*;

import com.alvivel.axt.activity.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher's home tabs: the class list and the "my" tab renaming the teacher on the server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFragmentsTeacherClientTest extends Screens {
    private final Context app = RuntimeEnvironment.getApplication();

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
        Integer at = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof Clazz && "一年级1班".equals(((Clazz) item).getName())) return i;
            }
            return null;
        });
        assertNotNull(at);
        shadowOf(list).performItemClick(at);
        Intent detail = next();
        assertEquals(TeacherClazzDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("一年级1班", ((Clazz) detail.getSerializableExtra("KEY_CLAZZ")).getName());
    }

    @Test
    public void myTabRenamesTheTeacher() throws Exception {
        TeacherTabHomeActivity home = home();
        home.getTabBar().select(2);
        pump();
        assertTrue(home.getCurrentShowFragment() instanceof TeacherMyFragment);
        ViewDisplayInfoClickable name = home.findViewById(R.id.teacher_name);
        name.performClick();
        Intent renameIntent = next();
        UserRenameActivity rename = start(UserRenameActivity.class, renameIntent);
        EditText edit = rename.findViewById(R.id.edit);
        assertEquals(AxtApplication.getCurrentUser().getName(), edit.getText().toString());
        edit.setText("  王老师 ");
        rename.findViewById(R.id.lib_title_right_layout).performClick();
        assertTrue(rename.isFinishing());

        shadowOf(home).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("王老师", await(() -> "王老师".equals(name.getValueText()) ? name.getValueText() : null));
    }
}
