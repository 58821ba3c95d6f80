/*
 * Drives the teacher's class-members screen under Robolectric against the stub server. Each test
 * starts from the seeded class detail and taps its member text to reach the members list, then
 * works that list's rows by fixed positions. openMembers waits until the adapter holds more than
 * CHILD_ROW rows before any test taps a row. Removal tests check both the stub server's stored
 * class 1006 and what the list shows afterwards. A finished child screen's result reaches the
 * members screen only when a test hands it back with receiveResult.
 */
package com.alvivel.axt.activity.teacher.members;

import static com.alvivel.axt.ClientDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.text.ViewForInputText;
import com.alvivel.axt.view.custom.HeaderListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The seeded class's members screen, opened from the class detail, and the member screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class ClazzMembersTeacherClientTest {
    /** The list's rows: 0 teachers' header, 1 the teacher, 2 students' header, 3 the child. */
    private static final int TEACHER_ROW = 1, CHILD_ROW = 3;

    /**
     * A ClientDriver rule wrapped around every test of this class.
     */
    @Rule public final TestRule chinaTime = ClientDriver.chinaTime();

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        ClientDriver.dropEventBus();
    }

    /**
     * Every test needs this navigation: class detail, then its member text, then the members
     * screen that the click started.
     */
    private static Activity openMembers() throws Exception {
        Activity detail = TeacherScreens.openSeededClazz();
        detail.findViewById(R.id.member_text).performClick();
        Activity members = follow();
        assertTrue(members instanceof ClazzMembersActivity);
        // The rows load asynchronously, so this waits for at least four of them. That makes
        // CHILD_ROW (3) a valid index before any row is tapped.
        await(() -> list(members).getAdapter() != null && list(members).getAdapter().getCount() > CHILD_ROW);
        return members;
    }

    private static ListView list(Activity members) {
        // The list is found by its tag on the whole window, and the HeaderListView around it
        // yields the plain ListView that the taps and adapter reads use.
        return ((HeaderListView) members.getWindow().getDecorView()
                .findViewWithTag(ClazzMembersActivity.CLAZZ_MEMBER_LIST)).getListView();
    }

    @Test
    public void membersScreenShowsTheTeacherWithPhoneAndTheChild() throws Exception {
        // The teacher's phone must appear in the members list itself, not only on the teacher info
        // screen.
        String shown = texts(openMembers()); // laid out on a phone-sized window
        assertTrue(shown, shown.contains("张老师") && shown.contains("13800000002") && shown.contains("李小明"));
    }

    @Test
    public void teacherRowOpensTheTeacherInfo() throws Exception {
        tapRow(list(openMembers()), TEACHER_ROW);
        Activity info = follow();
        assertTrue(info instanceof ClazzTeacherInfoActivity);
        String shown = texts(info);
        assertTrue(shown, shown.contains("张老师") && shown.contains("13800000002"));
    }

    /**
     * Removes the child from the student info screen. The test then checks the server's stored
     * class and the members list once the result comes back.
     */
    @Test
    public void teacherRemovesTheChildFromTheStudentInfo() throws Exception {
        Activity members = openMembers();
        tapRow(list(members), CHILD_ROW);
        // The intent is kept, not just a screen, because the same intent is handed back with the
        // result below.
        Intent toInfo = next();
        Activity info = open(ClazzStudentInfoActivity.class, toInfo);
        String shown = texts(info);
        assertTrue(shown, shown.contains("李小明") && shown.contains("10000001") && shown.contains("1班"));

        // The title bar's right button starts the removal, which asks first in a dialog.
        info.findViewById(R.id.lib_title_right_layout).performClick();
        pump();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(info::isFinishing);
        // The stored class's student_ids must no longer hold the child's id 10000001.
        assertFalse(AxtStubServer.store().clazzAsStored("1006").get("student_ids").toString().contains("10000001"));

        // The result is not delivered automatically here. Handing the info screen's code and
        // intent back is what lets the members screen drop the child's row.
        shadowOf(members).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        pump();
        String rows = rowTexts(list(members));
        assertTrue(rows, rows.contains("张老师") && !rows.contains("李小明")); // the child's row is gone
    }

    @Test
    public void longPressRemovesTheOnlyChildAndShowsTheEmptyStudentFooter() throws Exception {
        Activity members = openMembers();
        // getChildAt below only finds rows that have been laid out.
        texts(members); // lays the list out, so that its rows stand in it
        ListView list = list(members);
        ListAdapter rows = list.getAdapter();
        // The last adapter position is the footer shown when the class has no student. It stays
        // hidden while the child is listed.
        View footer = rows.getView(rows.getCount() - 1, null, list); // the no-student footer
        assertEquals(View.GONE, footer.getVisibility());
        // getChildAt counts from the first visible row, so with the list scrolled to the top this
        // is child view 3, the child's row.
        list.getChildAt(CHILD_ROW - list.getFirstVisiblePosition()).performLongClick();
        pump();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No screen finishes on this path, so the test waits on the server's stored class instead.
        await(() -> !AxtStubServer.store().clazzAsStored("1006").get("student_ids").toString().contains("10000001"));
        pump();
        // The footer view fetched before the removal is the one checked. The adapter must
        // therefore reuse that same view for the footer.
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void teacherTopsUpTheChildsVisaWithARechargeCard() throws Exception {
        AxtStubServer.start();
        // A card for visa type "C" with 6 months is issued on the server; its returned code is
        // what is typed below.
        String card = AxtStubServer.store().issueRechargeCard("C", "学习卡", 6);
        tapRow(list(openMembers()), CHILD_ROW);
        Activity info = open(ClazzStudentInfoActivity.class, next());
        info.findViewById(R.id.btn_visa_recharge).performClick();
        Activity recharge = follow();
        ((ViewForInputText) recharge.findViewById(R.id.recharge_password)).getEdit().setText(card);
        recharge.findViewById(R.id.lib_title_right_layout).performClick();
        // The confirm screen opens only for a card the server accepts.
        Activity confirm = follow(); // the server knows the card: its visa and months are shown
        assertTrue(texts(confirm), confirm instanceof RechargeByCardConfirmActivity && texts(confirm).contains("学习卡"));

        confirm.findViewById(R.id.btn_confirm_recharge).performClick();
        // Confirming leads back to the student info screen. The stored child then carries
        // visa_type "C", the card's type.
        assertTrue(follow() instanceof ClazzStudentInfoActivity);
        assertEquals("C", AxtStubServer.store().child("10000001").get("visa_type").getAsString());
    }
}
