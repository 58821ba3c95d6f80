/*
 * Exercises the parent's child screens under Robolectric after a stub-server login. My-children
 * gets the seeded child as a one-element list, then its info page and the list of bound parents
 * are checked. The game-time control is driven through its choice dialog and the custom per-day
 * screen. The class member grid is checked with its teacher and student cards. Each step follows
 * the started activity through ClientDriver and checks its shown texts or the data the stub server
 * stored.
 */
package com.alvivel.axt.activity.parent.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.ImageViewWithLeftRightText;
import com.alvivel.axt.view.parent.child.CustomPermissionControlActivity;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** "My children" as the mine tab opens it, then the child's info and the class members. */
@RunWith(RobolectricTestRunner.class)
public class MyChildrenActivityTest {
    @Test
    public void showsTheChildWithClazzAndOpensChildInfo() throws Exception {
        ParentScreens.loginToHome();
        // The screen reads its children from KEY_STUDENTS; the singleton list is cast so the
        // Serializable overload of putExtra is chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChildrenActivity.class)
                .putExtra("KEY_STUDENTS", (Serializable) Collections.singletonList(ParentScreens.child()));
        MyChildrenActivity screen = ClientDriver.open(MyChildrenActivity.class, intent);
        // Waits until the class name shows, then reads the texts once and checks both the child's
        // name and the class on that one read.
        ClientDriver.await(() -> ClientDriver.texts(screen).contains("1班"));
        String texts = ClientDriver.texts(screen);
        assertTrue(texts, texts.contains("李小明"));
        assertTrue(texts, texts.contains("1班"));

        screen.findViewById(R.id.avatar_with_student_info).performClick();
        Activity info = ClientDriver.follow();
        assertTrue(info instanceof ChildInfoActivity);
        ClientDriver.await(() -> ClientDriver.texts(info).contains("李小明"));
        String infoTexts = ClientDriver.texts(info);
        assertTrue(infoTexts, infoTexts.contains("李小明"));

        // the parents bound to the child: the seeded parent by name, its phone half hidden
        info.findViewById(R.id.binded_parent).performClick();
        Activity bound = ClientDriver.follow();
        assertTrue(bound instanceof BindedParentActivity);
        ListView parents = bound.findViewById(R.id.binded_list);
        ClientDriver.await(() -> parents.getAdapter() != null);
        String rows = ClientDriver.rowTexts(parents);
        // The phone shows with its middle digits masked, so the assert looks for the masked form,
        // not the stored number.
        assertTrue(rows, rows.contains("李华") && rows.contains("138****0001"));
    }

    /**
     * Game time from the child's page: a game closed every day, then Monday set to "after learning" on the custom
     * screen; the server keeps the game's days and the row says so.
     */
    @Test
    public void gameTimeIsSetForEveryDayThenForOneDay() throws Exception {
        ParentScreens.loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChildrenActivity.class)
                .putExtra("KEY_STUDENTS", (Serializable) Collections.singletonList(ParentScreens.child()));
        MyChildrenActivity children = ClientDriver.open(MyChildrenActivity.class, intent);
        children.findViewById(R.id.game_control).performClick();
        Activity games = ClientDriver.follow();
        // The row's right text is the game's current setting, read again after each change below.
        TextView fairy = ((ImageViewWithLeftRightText) games.findViewById(R.id.baby_world)).getRightTextView();

        games.findViewById(R.id.baby_world).performClick();
        // Choosing item 2 of the dialog must set the label to always_close. await returns the
        // lambda's non-null value, so returning closed or null makes it poll until the label
        // matches.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        String closed = games.getString(R.string.always_close);
        assertEquals(closed, ClientDriver.await(() -> closed.equals(fairy.getText().toString()) ? closed : null));

        games.findViewById(R.id.baby_world).performClick();
        // Item 3 starts the custom screen instead of changing the label at once. Its intent is
        // taken from the started queue and opened by hand.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent started = ClientDriver.next();
        Activity custom = ClientDriver.open(CustomPermissionControlActivity.class, started);
        // Child 0 of main_layout is the Monday row, as the label asserted below shows; its radio
        // group is set to open after learning.
        ViewGroup days = custom.findViewById(R.id.main_layout);
        ((RadioGroup) days.getChildAt(0).findViewById(R.id.control_radio_group)).check(R.id.open_after_learnt_radio);
        // Saving from the title's right button finishes the custom screen, so finishing is awaited
        // before its result is read.
        custom.findViewById(R.id.lib_title_right_layout).performClick();
        ClientDriver.await(custom::isFinishing);
        // Robolectric does not deliver activity results by itself. The custom screen's result code
        // and intent are therefore handed to the games screen with the started intent as the
        // request.
        shadowOf(games).receiveResult(started, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        // The label joins the week string and the string for one (together, Monday), then a space
        // and the open-after-learnt string.
        assertEquals(games.getString(R.string.week) + games.getString(R.string.one) + " " + games.getString(R.string.open_after_learnt),
                fairy.getText().toString());
        JsonObject week = AxtStubServer.store().child(ParentScreens.child().getPassportId())
                .getAsJsonObject("parent_control").getAsJsonObject("control_right").getAsJsonObject("fairy");
        // Only Monday now holds "2", while Sunday still holds "3" from the every-day close. This
        // shows the custom save changed one day and kept the others.
        assertEquals("2", week.get("Mon").getAsString());
        assertEquals("3", week.get("Sun").getAsString());
    }

    @Test
    public void clazzMembersShowTeacherAndChild() throws Exception {
        ParentScreens.loginToHome();
        Student child = ParentScreens.child();
        // The member screen needs both the class id and the child's passport id, both taken from
        // the seeded child.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzMemberActivity.class)
                .putExtra("KEY_CLAZZ_ID", child.getClazzIds().get(0))
                .putExtra("KEY_PASSPORT_ID", child.getPassportId());
        ClazzMemberActivity screen = ClientDriver.open(ClazzMemberActivity.class, intent);
        ClientDriver.await(() -> ClientDriver.texts(screen).contains("张老师"));
        String texts = ClientDriver.texts(screen);
        assertTrue(texts, texts.contains("张老师"));
        assertTrue(texts, texts.contains("李小明"));

        // tapping the teacher opens the teacher's card: name and phone
        ((GridView) screen.findViewById(R.id.clazz_member_teacher_gridlayout)).performItemClick(null, 0, 0);
        Activity card = ClientDriver.follow();
        assertTrue(card instanceof ClazzMemberTeacherInfoActivity);
        String shown = ClientDriver.texts(card);
        assertTrue(shown, shown.contains("张老师") && shown.contains("13800000002"));

        // tapping the child's photo opens the child's card: name and account
        GridView students = screen.findViewById(R.id.clazz_member_student_gridlayout);
        // The tap goes to the user_icon inside the cell the adapter builds for position 0, not to
        // the grid item. The card opened this way must show the passport id as the account.
        students.getAdapter().getView(0, null, students).findViewById(R.id.user_icon).performClick();
        Activity student = ClientDriver.follow();
        assertTrue(student instanceof ClazzMemberStudentInfoActivity);
        String childCard = ClientDriver.texts(student);
        assertTrue(childCard, childCard.contains("李小明") && childCard.contains(child.getPassportId()));
    }
}
