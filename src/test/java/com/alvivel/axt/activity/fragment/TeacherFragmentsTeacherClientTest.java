package com.alvivel.axt.activity.fragment;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's home tabs: the class list and the "my" tab renaming the teacher on the server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFragmentsTeacherClientTest extends Screens {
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
        String seeded = AxtApplication.getCurrentUser().getName();
        assertEquals("王老师", rename(home, seeded, "  王老师 "));
        assertEquals(seeded, rename(home, "王老师", seeded)); // the seeded teacher stays as other tests know it
    }

    /** Renames through the rename screen the tab opens, as its result comes back; gives the name the tab then shows. */
    private String rename(TeacherTabHomeActivity home, String shown, String typed) throws InterruptedException {
        ViewDisplayInfoClickable name = home.findViewById(R.id.teacher_name);
        name.performClick();
        Intent renameIntent = next();
        UserRenameActivity rename = start(UserRenameActivity.class, renameIntent);
        EditText edit = rename.findViewById(R.id.edit);
        assertEquals(shown, edit.getText().toString());
        edit.setText(typed);
        rename.findViewById(R.id.lib_title_right_layout).performClick();
        assertTrue(rename.isFinishing());
        shadowOf(home).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        String expected = typed.trim();
        return await(() -> expected.equals(name.getValueText()) ? name.getValueText() : null);
    }
}
