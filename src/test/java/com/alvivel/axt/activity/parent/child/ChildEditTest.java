/*
 * Drives the parent client's child screens against the stub server and checks each edit in two
 * places: in the server's stored child record, read through stored, and in the screen's text.
 * Tests that open the child info screen go through openChildInfo, which logs in, opens "my
 * children" with the seeded child and taps its avatar. The other two tests start their own
 * screens. passportId is the state these share: each test sets it before stored is called.
 */
package com.alvivel.axt.activity.parent.child;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pickPhoto;
import static com.alvivel.axt.ClientDriver.pump;
import static com.alvivel.axt.ClientDriver.texts;
import static com.alvivel.axt.ClientDriver.typeAndSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.parent.message.joinclazz.AddChosenChildToClazzActivity;
import com.alvivel.axt.activity.parent.my.ChildAddClazzWithInfoAndJoinActivity;
import com.alvivel.axt.activity.parent.my.ChildInfoActivity;
import com.alvivel.axt.activity.parent.my.MyChildrenActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvivel.axt.stubserver.AxtStubServer;

import java.io.Serializable;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the child from its info screen, as "my children" opens it, and from the info step of the
 * registration's add-child flow; and adding the child to a class by its code, as the conversation
 * tab's join tip opens it. The server stores each change and the screens show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildEditTest {
    /**
     * The child whose server record stored reads; it is set by openChildInfo or by the test itself
     * before any stored call.
     */
    private String passportId;

    @After
    public void dropBus() throws InterruptedException {
        pump(); // lets a tapped button take taps again before the next test
        // Dropped only after the pump, so work the pump runs still has the bus.
        ClientDriver.dropEventBus();
    }

    private ChildInfoActivity openChildInfo() throws Exception {
        ParentScreens.loginToHome();
        passportId = ParentScreens.child().getPassportId();
        // The list is cast because putExtra needs a Serializable and List is not one; the
        // single-element list from Collections.singletonList is serializable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChildrenActivity.class)
                .putExtra("KEY_STUDENTS", (Serializable) Collections.singletonList(ParentScreens.child()));
        MyChildrenActivity children = ClientDriver.open(MyChildrenActivity.class, intent);
        while (next() != null) {
            // screens the log in started before
        }
        // follow below takes the info screen that this tap starts, so earlier starts must be
        // drained first.
        children.findViewById(R.id.avatar_with_student_info).performClick();
        return (ChildInfoActivity) follow();
    }

    private String stored(String key) {
        // An absent key and a JSON null both give null, since getAsString on a JsonNull would
        // throw.
        JsonElement value = AxtStubServer.store().child(passportId).get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    @Test
    public void theEnglishNameFromTheRenameScreenIsStoredAndShown() throws Exception {
        ChildInfoActivity info = openChildInfo();
        typeAndSave(info, R.id.child_name, "Tom");

        // The lambda gives null until the server holds "Tom", so await has no value to return
        // before the save reaches the server.
        assertEquals("Tom", await(() -> "Tom".equals(stored("english_name")) ? "Tom" : null));
        // Pumped after the server check so the screen has shown the saved name before its text is
        // read.
        pump();
        assertTrue(texts(info), texts(info).contains("Tom"));
    }

    @Test
    public void genderAndRelationPickedFromListsAreStoredAndShown() throws Exception {
        ChildInfoActivity info = openChildInfo();
        info.findViewById(R.id.child_gender).performClick();
        // Item index 1 is the one the server stores as "F" and the screen shows as female.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("F", await(() -> "F".equals(stored("gender")) ? "F" : null));

        info.findViewById(R.id.child_relation).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Index 1 stores relation "2"; in the registration test index 2 stores "3", so the stored
        // value is the index plus one in both.
        assertEquals("2", await(() -> "2".equals(stored("relation_type")) ? "2" : null));
        pump();
        String shown = texts(info);
        assertTrue(shown, shown.contains(info.getString(R.string.female)));
        assertTrue(shown, shown.contains(info.getString(R.string.mother)));
    }

    @Test
    public void aPickedPhotoIsUploadedAndBecomesTheChildsIcon() throws Exception {
        ChildInfoActivity info = openChildInfo();
        pickPhoto(info, R.id.child_info_avatar);

        // Whatever id the server gave the upload must also reach the app's local child record.
        String iconId = await(() -> stored("icon_id"));
        assertEquals(iconId, await(() -> StudentManager.getInstance().getByPid(passportId).getIconId()));
    }

    @Test
    public void aBirthDateIsStoredButOneInTheFutureIsRefused() throws Exception {
        ChildInfoActivity info = openChildInfo();
        // Taken before the refusal so the check below compares against the unchanged value, even
        // if it is null.
        String before = stored("birth_date");
        info.findViewById(R.id.child_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so this is January 1, 2099, later than the test's current
        // date.
        picker.updateDate(2099, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        assertEquals(info.getString(R.string.can_not_over_current_date),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // The refused date must not reach the server.
        assertEquals(before, stored("birth_date"));

        info.findViewById(R.id.child_birth).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 here is March, which is why the stored value is "2015-03-04".
        picker.updateDate(2015, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2015-03-04", await(() -> "2015-03-04".equals(stored("birth_date")) ? "2015-03-04" : null));
        pump();
        assertTrue(texts(info), texts(info).contains("2015-03-04"));
    }

    @Test
    public void theRegistrationsChildInfoStepSavesNameAndRelationThenGoesHome() throws Exception {
        ParentScreens.loginToHome();
        AddChildFromRegistActivity add = ClientDriver.open(AddChildFromRegistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddChildFromRegistActivity.class));
        // The server gets the new child only after the screen is open and before the form is sent,
        // so the bind finds it.
        passportId = AxtStubServer.store().joinNewChild("1006", "13900000009", "王小红").get("passport_id").getAsString();
        ParentScreens.submitChild(add, "13900000009", "123456");
        AddChildInfoFromRegistActivity info = (AddChildInfoFromRegistActivity) follow();
        while (next() != null) {
            // each start shows twice here (started for a result)
        }

        // The layout id is used here as given by the screen.
        typeAndSave(info, R.id.stduent_name_layout, "Lily");
        info.findViewById(R.id.choose_relationship).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(texts(info), texts(info).contains("Lily"));
        // Tapping the title's right button saves and should lead to the home screen, not back to
        // the info step.
        info.findViewById(R.id.lib_title_right_layout).performClick();

        Intent home = await(ClientDriver::next);
        assertEquals(ParentTabHomeActivity.class.getName(), home.getComponent().getClassName());
        // Read straight after the home start, so the server has stored both fields by the time the
        // app moves on.
        assertEquals("Lily", stored("english_name"));
        assertEquals("3", stored("relation_type"));
    }

    @Test
    public void theChildJoinsAClassByItsCodeButNotOneItIsInAlready() throws Exception {
        ParentScreens.loginToHome();
        passportId = ParentScreens.child().getPassportId();
        JsonObject second = AxtStubServer.store().openClazz("二年级2班");
        // The child goes in as the screen's chosen child, so the test picks no child on this
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChosenChildToClazzActivity.class)
                .putExtra("FROM_ACTIVITY_CODE", 2).putExtra("KEY_STUDENT", ParentScreens.child());

        AddChosenChildToClazzActivity byCode = ClientDriver.open(AddChosenChildToClazzActivity.class, intent);
        EditText code = byCode.findViewById(R.id.clazz_code_edit_text);
        // A seven-digit code leaves next disabled; the eight-digit unknown code then enables it
        // and the server finds no class.
        code.setText("1234567");
        assertTrue(!byCode.findViewById(R.id.next_step).isEnabled());
        code.setText("99999999");
        byCode.findViewById(R.id.next_step).performClick();
        assertEquals(byCode.getString(R.string.join_clazz_clazz_not_found), Screens.alertMessage());

        while (next() != null) {
            // screens the log in started before
        }
        // The second class's real code, so this lookup succeeds.
        code.setText(second.get("code").getAsString());
        byCode.findViewById(R.id.next_step).performClick();
        // The test opens the join screen itself from the intent the lookup started.
        ChildAddClazzWithInfoAndJoinActivity join = (ChildAddClazzWithInfoAndJoinActivity) ClientDriver.open(
                ChildAddClazzWithInfoAndJoinActivity.class, await(ClientDriver::next));
        // The class name is polled because the join screen may fill in its class info after it
        // opens.
        assertTrue(await(() -> texts(join).contains("二年级2班")));
        while (next() != null) {
            // each start shows twice here (started for a result)
        }
        join.findViewById(R.id.join_clazz).performClick();
        Intent children = await(ClientDriver::next);
        assertEquals(MyChildrenActivity.class.getName(), children.getComponent().getClassName());
        // The stored class id list is checked as text, enough to show the second class was added.
        assertTrue(AxtStubServer.store().child(passportId).get("clazz_ids").toString().contains(second.get("id").getAsString()));

        // the class it is in now: no second join is sent
        while (next() != null) {
            // each start shows twice here (started for a result)
        }
        // Reopened with the same intent as before, but now the child is in that class.
        ChildAddClazzWithInfoAndJoinActivity again = ClientDriver.open(ChildAddClazzWithInfoAndJoinActivity.class, join.getIntent());
        again.findViewById(R.id.join_clazz).performClick();
        pump();
        assertEquals(again.getString(R.string.your_already_in_clazz),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // The refused join starts no screen.
        assertEquals(null, next());
    }
}
