/*
 * Drives the parent client's class screens under Robolectric. Each test starts logged in on the
 * parent home screen and opens one class screen with the extras its caller would pass. classIntent
 * builds the intent most of them share, carrying the class id and the child's passport id. names
 * reads the member grids through their adapters, so a test can poll with await until the loaded
 * names appear before asserting. The leave-and-join test relies on the confirm button of the app's
 * alerts sitting in the negative slot.
 */
package com.alvivel.axt.activity.clazzs;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.open;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewActivity;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewAndJoinActivity;
import com.alvivel.axt.activity.clazzs.more.ClazzInfoIconEditActivity;
import com.alvivel.axt.activity.clazzs.more.ClazzMemberActivity;
import com.alvivel.axt.activity.clazzs.more.ClazzTextEditorNewActivity;
import com.alvivel.axt.activity.parent.child.clazz.ClazzInfoEntryActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzOfTeacherManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The parent's class screens (seeded class 1006 holding child 10000001), opened as the class entry screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class ClazzInfoTest {
    /**
     * Class id sent as KEY_CLAZZ_ID; every test expects the logged-in parent's child to belong to
     * this class.
     */
    private static final String CLAZZ_ID = "1006";
    /**
     * Child's passport id, sent as KEY_PASSPORT_ID and used at the end to check class membership
     * after rejoining.
     */
    private static final String PASSPORT_ID = "10000001";

    @Before
    public void logIn() throws Exception {
        // Runs the app from log in through to the parent home screen with the seeded parent's
        // password, so every test begins with a logged-in parent.
        new ClientDriver().runToScreen("13800000001", "123456", ParentTabHomeActivity.class);
    }

    /** Each test is a fresh start of the app, as a new process would be: the next one gets its own event bus. */
    @After
    public void dropEventBus() {
        ClientDriver.dropEventBus();
    }

    /**
     * Builds the intent for the given screen with the class id and child passport id as string
     * extras; callers can chain further extras, such as KEY_CAN_JOIN, onto the returned intent.
     */
    private static Intent classIntent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("KEY_CLAZZ_ID", CLAZZ_ID).putExtra("KEY_PASSPORT_ID", PASSPORT_ID);
    }

    /**
     * Inflates each adapter row fresh (no convertView) and reads its user_name text. It gives an
     * empty list while the adapter has zero rows, so it can be polled inside await until the names
     * arrive.
     */
    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.user_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void classInfoShowsTheChildsClass() throws Exception {
        // The screen fills its fields only after the class data arrives, so the test waits for the
        // school text to be non-empty before checking the rest.
        Activity screen = open(ClazzInfoViewActivity.class, classIntent(ClazzInfoViewActivity.class));
        TextView school = screen.findViewById(R.id.clazz_school);
        await(() -> school.getText().length() > 0);
        // Checked with contains, so extra text around the class name does not fail the test.
        assertTrue(((TextView) screen.findViewById(R.id.clazz_name)).getText().toString().contains("1班"));
        // The class code is only required to be non-empty; its value is not checked.
        assertFalse(((TextView) screen.findViewById(R.id.clazz_code)).getText().toString().isEmpty());
        assertEquals("实验小学", school.getText().toString());
    }

    @Test
    public void classMembersListTeacherAndChild() throws Exception {
        Activity screen = open(ClazzMemberActivity.class, classIntent(ClazzMemberActivity.class));
        GridView teachers = screen.findViewById(R.id.clazz_member_teacher_gridlayout);
        GridView students = screen.findViewById(R.id.clazz_member_student_gridlayout);
        // Waits until both grids show the seeded teacher and child; the asserts after it repeat
        // the checks with the grid's names as the failure message.
        await(() -> names(teachers).contains("张老师") && names(students).contains("李小明"));
        assertTrue(names(teachers).toString(), names(teachers).contains("张老师"));
        assertTrue(names(students).toString(), names(students).contains("李小明"));

        // Taps the first teacher cell; follow gives the screen that tap opened, whose member name
        // must match the teacher tapped.
        teachers.performItemClick(null, 0, 0);
        Activity info = follow();
        assertEquals("张老师", ((TextView) info.findViewById(R.id.clazz_member_name)).getText().toString());
    }

    /** The parent sees the class icon and name read-only: the rows take no taps. */
    @Test
    public void iconAndNameRowsAreNotClickableForTheParent() throws Exception {
        // This screen takes the whole class object, read from the teacher-class local table by id,
        // under KEY_CLAZZ instead of the id extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzInfoIconEditActivity.class)
                .putExtra("KEY_CLAZZ", ClazzOfTeacherManager.getInstance().queryForId(CLAZZ_ID));
        Activity screen = open(ClazzInfoIconEditActivity.class, intent);
        // Neither row takes taps, so the parent cannot start editing the icon or the name.
        assertFalse(screen.findViewById(R.id.clazz_icon_layout).isClickable());
        assertFalse(screen.findViewById(R.id.clazz_name_layout).isClickable());
    }

    /** The class text editor opened with no class: nothing to edit, it closes. */
    @Test
    public void textEditorWithoutAClassCloses() throws Exception {
        // No extras at all: the editor has no class to edit and finishes while it is being
        // created.
        Activity editor = open(ClazzTextEditorNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClazzTextEditorNewActivity.class));
        assertTrue(editor.isFinishing());
    }

    /** As the status screen opens a scanned class: the child's own class can't be joined again. */
    @Test
    public void viewAndJoinShowsAClassTheChildIsInAsJoined() throws Exception {
        // With KEY_CAN_JOIN true the button could offer joining, but once the screen finds the
        // child already in the class it disables it, so the test waits for that.
        Intent intent = classIntent(ClazzInfoViewAndJoinActivity.class).putExtra("KEY_CAN_JOIN", true);
        Activity screen = open(ClazzInfoViewAndJoinActivity.class, intent);
        Button join = screen.findViewById(R.id.join_clazz_btn);
        await(() -> !join.isEnabled());
        assertTrue(((TextView) screen.findViewById(R.id.clazz_name)).getText().toString().contains("1班"));
        assertFalse(join.isEnabled());
        // The disabled button shows the joined label rather than a join action.
        assertEquals(screen.getString(R.string.join_clazz_joined), join.getText().toString());
    }

    /** The child leaves the class from its entry screen, then joins it again from the class card the status screen opens. */
    @Test
    public void childLeavesAndJoinsTheClassAgain() throws Exception {
        // The entry screen takes the class and the student as objects read from the local tables,
        // under KEY_CLAZZ and KEY_STUDENT.
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), ClazzInfoEntryActivity.class)
                .putExtra("KEY_CLAZZ", ClazzManager.getInstance().queryForId(CLAZZ_ID))
                .putExtra("KEY_STUDENT", StudentManager.getInstance().queryForId(PASSPORT_ID));
        // setup runs the screen through create, start and resume before the leave button is
        // tapped.
        Activity entryScreen = Robolectric.buildActivity(ClazzInfoEntryActivity.class, entry).setup().get();
        entryScreen.findViewById(R.id.drop_clazz).performClick();
        // pump runs pending work so the confirm dialog exists before getLatestAlertDialog reads
        // it.
        pump();
        // the app's alerts put "confirm" on the left, the negative button
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting for the entry screen to close keeps the join steps from starting before leaving
        // is done.
        await(entryScreen::isFinishing);
        assertTrue(entryScreen.isFinishing());

        Intent intent = classIntent(ClazzInfoViewAndJoinActivity.class).putExtra("KEY_CAN_JOIN", true);
        Activity screen = open(ClazzInfoViewAndJoinActivity.class, intent);
        Button join = screen.findViewById(R.id.join_clazz_btn);
        // Unlike the joined case above, the button must now be visible and enabled, since the
        // child is no longer in the class.
        await(() -> join.getVisibility() == View.VISIBLE);
        assertTrue(join.isEnabled());
        join.performClick();
        await(screen::isFinishing);
        // Success shows as the joined toast and a finished screen; the last check reads membership
        // from the local class table, so the join must reach local data too.
        assertEquals(screen.getString(R.string.join_clazz_joined_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(ClazzManager.getInstance().isStudentInClazz(PASSPORT_ID, CLAZZ_ID));
    }
}
