/*
 * Covers the add-members screen of the seeded class, reached from the class detail through the
 * members screen. Its teacher and student entries search by phone or passport id and then open a
 * result or create screen. Tests check what the screens show, what the stub server stores (class
 * student ids, teacher and parent messages for class 1006), and the search button's enabled state
 * for each length of input. A finished screen's result is handed back to the search screen by
 * answer. invitedTeacherHasTheClazz then logs in as the invited teacher to see class 1 in their
 * home list.
 */
package com.alvivel.axt.activity.teacher.members.add;

import static com.alvivel.axt.ClientDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.members.AddMembersActivity;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.text.ViewForInputText;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding members to the seeded class: members -> add -> search a teacher or a student and invite. */
@RunWith(RobolectricTestRunner.class)
public class AddMembersTeacherClientTest {

    @After
    public void tearDown() {
        ClientDriver.dropEventBus();
    }

    /** From the class detail's members screen, its add button. */
    private static Activity openAdd() throws Exception {
        // Same path as the members test: class detail, member text, members screen, then its title
        // bar's right button opens the add screen.
        Activity detail = TeacherScreens.openSeededClazz();
        detail.findViewById(R.id.member_text).performClick();
        Activity members = follow();
        members.findViewById(R.id.lib_title_right_layout).performClick();
        Activity add = follow();
        assertTrue(add instanceof AddMembersActivity);
        return add;
    }

    /** The given entry of the add screen. */
    private static Activity openAddEntry(int entry) throws Exception {
        return entry(openAdd(), entry);
    }

    private static Activity entry(Activity add, int entry) throws Exception {
        // Taps one of the add screen's entries by view id and returns the screen that tap started.
        add.findViewById(entry).performClick();
        return follow();
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    private static void answer(Activity caller, Intent started, Activity finished) {
        // A result is handed back only after the screen has finished. A test that hands it back
        // too early fails here rather than passing on an empty result.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The invited teacher logs in (the app started afresh) and has the seeded class among their classes. */
    private static void invitedTeacherHasTheClazz(String phone) throws Exception {
        // A fresh session clears the seeded teacher's login, so the next login starts from
        // nothing.
        AxtApplication.setCurrentSession(new AxtSession(), false);
        // Logs in as the given phone with password "123456" and runs until the teacher home tab
        // opens.
        Activity home = new ClientDriver().runToScreen(phone, "123456", TeacherTabHomeActivity.class);
        ListView clazzs = home.findViewById(R.id.clazz_list);
        // The class list fills asynchronously, so this waits for a row showing "1班".
        assertTrue(await(() -> rowTexts(clazzs).contains("1班")));
    }

    @Test
    public void teacherInvitesAnotherTeacherByPhone() throws Exception {
        AxtStubServer.start();
        // A second teacher, 王老师, is added to the store; their id is needed to read their messages
        // later.
        JsonObject invited = AxtStubServer.store().addTeacher("13800000009", "王老师");
        Activity search = openAddEntry(R.id.add_teacher);
        assertTrue(search instanceof TeacherSearchTeacherActivity);
        type(search, "1380000000");
        // Ten digits keep the search disabled; the next line's eleven digits enable it.
        assertFalse(search.findViewById(R.id.search).isEnabled()); // a teacher is searched by 11 digits only
        type(search, "13800000009");
        search.findViewById(R.id.search).performClick();
        // Waits until the search starts a screen and keeps that intent for answer below.
        Intent toResult = await(ClientDriver::next);
        Activity result = open(TeacherSearchTeacherResultActivity.class, toResult);
        assertTrue(texts(result), texts(result).contains("王老师"));

        result.findViewById(R.id.invent_btn).performClick();
        await(result::isFinishing);
        List<JsonObject> messages = AxtStubServer.store().teacherMessages(invited.get("id").getAsString());
        // Inviting sends exactly one message to the invited teacher, and it names class 1006.
        assertEquals(1, messages.size());
        assertEquals("1006", messages.get(0).get("clazz_id").getAsString());

        answer(search, toResult, result);
        // After the result comes back, the search screen lists the teacher as already invited.
        assertTrue(texts(search), texts(search).contains("王老师") && texts(search).contains(search.getString(R.string.has_sent_inventation)));
        invitedTeacherHasTheClazz("13800000009");
    }

    @Test
    public void anUnknownPhoneCreatesTheStudentInTheClazz() throws Exception {
        Activity search = openAddEntry(R.id.add_student);
        assertTrue(search instanceof TeacherSearchStudentActivity);
        type(search, "13900000007");
        search.findViewById(R.id.search).performClick();
        // This phone belongs to no student, so the search starts the create screen rather than a
        // result screen.
        Intent toCreate = await(ClientDriver::next); // no student has this phone: the create screen opens
        Activity create = open(TeacherCreateStudentActivity.class, toCreate);
        assertTrue(texts(create), texts(create).contains("13900000007"));

        ((ViewForInputText) create.findViewById(R.id.chinese_name)).getEdit().setText("Tom");
        ((ViewForInputText) create.findViewById(R.id.english_name)).getEdit().setText("Tom");
        // "Tom" as the Chinese name is refused locally, so the screen stays open and nothing is
        // sent.
        create.findViewById(R.id.create_student_btn).performClick();
        pump();
        assertFalse(create.isFinishing()); // a Chinese name must be Chinese: nothing is sent
        ((ViewForInputText) create.findViewById(R.id.chinese_name)).getEdit().setText("王小红");
        create.findViewById(R.id.create_student_btn).performClick();
        await(create::isFinishing);

        JsonObject clazz = AxtStubServer.store().clazzAsStored("1006");
        // The class had one student; the new one is appended, giving two ids with the new one at
        // index 1.
        assertEquals(2, clazz.getAsJsonArray("student_ids").size());
        String passportId = clazz.getAsJsonArray("student_ids").get(1).getAsString();
        assertEquals("王小红", AxtStubServer.store().child(passportId).get("chinese_name").getAsString());
        answer(search, toCreate, create);
        // The search screen shows the new student's passport id once the create screen's result is
        // handed back.
        assertTrue(texts(search), texts(search).contains(passportId));
    }

    @Test
    public void aStudentSearchNeedsAPassportIdOrAValidPhone() throws Exception {
        Activity search = openAddEntry(R.id.add_student);
        // Nine characters keep the search disabled; only 8 (a passport id) or 11 (a phone)
        // characters enable it.
        type(search, "123456789");
        assertFalse(search.findViewById(R.id.search).isEnabled()); // neither 8 nor 11 characters
        type(search, "23800000001");
        // Eleven characters enable the button, but a number starting with 2 is not a mobile
        // number.
        search.findViewById(R.id.search).performClick(); // 11 characters, but not a mobile number
        pump();
        // No screen is started; a toast with the phone_num_no text is shown instead.
        assertNull(next());
        assertEquals(search.getString(R.string.phone_num_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClazzChildFoundByItsParentsPhoneIsNotInvitedAgain() throws Exception {
        Activity search = openAddEntry(R.id.add_student);
        // 13800000001 is the phone of the seeded child's parent, so the child already in class
        // 1006 is found.
        type(search, "13800000001");
        search.findViewById(R.id.search).performClick();
        Activity result = open(TeacherSearchStudentResultActivity.class, await(ClientDriver::next));
        String shown = texts(result);
        assertTrue(shown, shown.contains("李小明") && shown.contains(result.getString(R.string.invented_student_in_clazz)));
        // For a child already in the class, the invite button reads "complete" instead.
        assertEquals(result.getString(R.string.complete), ((android.widget.Button) result.findViewById(R.id.invent_btn)).getText().toString());
        result.findViewById(R.id.invent_btn).performClick(); // only closes: no invitation is sent
        assertTrue(result.isFinishing());
        // Closing that way sets no result, so the code stays 0 (RESULT_CANCELED).
        assertEquals(0, shadowOf(result).getResultCode());
    }

    @Test
    public void searchesThatFindNobody() throws Exception {
        Activity add = openAdd();
        Activity students = entry(add, R.id.add_student);
        // Eight characters are searched as a passport id; no student has this one.
        type(students, "12345678"); // a passport id no student has
        students.findViewById(R.id.search).performClick();
        // The not-found toast has its own view, so each shown toast's toast_text view is read.
        // Toasts without a view are skipped.
        assertTrue(await(() -> {
            for (Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                TextView text = shown.getView() == null ? null : shown.getView().findViewById(R.id.toast_text); // the app's toast with its icon
                if (text != null && students.getString(R.string.child_not_fount).equals(text.getText().toString())) return true;
            }
            return false;
        }));
        // Finding nobody starts no screen.
        assertNull(next());
    }

    @Test
    public void anUnregisteredNumberKeepsTheTeachersInvitationTillItRegisters() throws Exception {
        Activity teachers = openAddEntry(R.id.add_teacher);
        type(teachers, "13700000005"); // no teacher has this number: it is shown to be invited by the number
        teachers.findViewById(R.id.search).performClick();
        Activity result = open(TeacherSearchTeacherResultActivity.class, await(ClientDriver::next));
        String shown = texts(result);
        // An unknown number still opens the result screen, showing the number as an unregistered
        // teacher to be invited.
        assertTrue(shown, shown.contains("13700000005") && shown.contains(result.getString(R.string.unregiste_teacher))
                && shown.contains(result.getString(R.string.invented_teacher_no_registe)));

        result.findViewById(R.id.invent_btn).performClick();
        await(result::isFinishing);
        // Inviting an unregistered number succeeds with RESULT_OK, even though no teacher account
        // exists yet.
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // Registering the number only now must still yield one waiting message for class 1006.
        // That teacher then sees the class after logging in.
        JsonObject registered = AxtStubServer.store().addTeacher("13700000005", "钱老师");
        List<JsonObject> messages = AxtStubServer.store().teacherMessages(registered.get("id").getAsString());
        assertEquals(1, messages.size());
        assertEquals("1006", messages.get(0).get("clazz_id").getAsString());
        invitedTeacherHasTheClazz("13700000005");
    }

    @Test
    public void aChildOfAnotherClazzFoundByItsParentsPhoneIsInvitedByThatPhone() throws Exception {
        AxtStubServer.start();
        // A second class holds a child whose parent's phone is 13800000011, so the search finds a
        // child outside class 1006.
        String otherId = AxtStubServer.store().openClazz("二年级2班").get("id").getAsString();
        JsonObject child = AxtStubServer.store().joinNewChild(otherId, "13800000011", "赵小飞");
        Activity search = openAddEntry(R.id.add_student);
        type(search, "13800000011");
        search.findViewById(R.id.search).performClick();
        Activity result = open(TeacherSearchStudentResultActivity.class, await(ClientDriver::next));
        String shown = texts(result);
        // Its parent set the child up, so the result shows no "not registered" note.
        assertTrue(shown, shown.contains("赵小飞") && shown.contains("13800000011")
                && !shown.contains(result.getString(R.string.invented_student_no_registe))); // its parent set it up: activated

        result.findViewById(R.id.invent_btn).performClick();
        await(result::isFinishing);
        // The invitation goes to the child's first parent as one message naming class 1006.
        List<JsonObject> messages = AxtStubServer.store().parentMessages(child.getAsJsonArray("parent_ids").get(0).getAsString());
        assertEquals(1, messages.size());
        assertEquals("1006", messages.get(0).get("clazz_id").getAsString());
    }
}
