/*
 * Drives jobs reached from the teacher's home under Robolectric: searching classes and contacts, a
 * parent's info reached from the class chat group, the conversation tab's system row and its
 * message list, creating and editing a class work with a child's score, and completing a teacher
 * without a name at log in. Each test logs in through TeacherScreens or ClientDriver, clicks
 * views, and follows the screens they start with follow, next and open. Some tests seed the stub
 * server's store first, and several read it afterwards to see what the app sent. The private
 * helpers newClazzWork, nameAndTypeThenScoreField and find build the class work screen and reach
 * its score field, and the event bus is dropped after every test.
 */
package com.alvivel.axt.activity.teacher;

import static com.alvivel.axt.ClientDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.account.TeacherCompleteUserInfoActivity;
import com.alvivel.axt.activity.teacher.clazz.SearchClazzActivity;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherCreateClazzWorkActivity;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherCreateClazzWorkPreviewActivity;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherClazzWorkDetailActivity;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherEditClazzWorkActivity;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherEditClazzWorkPreviewActivity;
import com.alvivel.axt.activity.teacher.message.TeacherNotificationListActivity;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.im.activity.ParentInfoPagerActivity;
import com.alvivel.axt.im.activity.SearchContactActivity;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.custom.HeaderListView;
import com.alvivel.axt.view.text.EditTextWithLocation;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The teacher's class search from the home, the system message row and list, publishing a class work, and
 * completing an unnamed teacher's info at log in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeJobsTeacherClientTest {

    @After
    public void tearDown() {
        // Dropping the bus gives the next test its own event bus, as a fresh process would have.
        ClientDriver.dropEventBus();
    }

    @Test
    public void homeSearchFindsTheClazzByNameAndOpensIt() throws Exception {
        TeacherTabHomeActivity home = TeacherScreens.loginToHome();
        home.findViewById(R.id.search_clazz).performClick();
        Activity search = follow();
        assertTrue(search instanceof SearchClazzActivity);
        EditText keyword = search.findViewById(R.id.search_contact_et);

        // A keyword that matches no class shows the empty view no_search_ln; the class name typed
        // next fills the result list.
        keyword.setText("三年级");
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_search_ln).getVisibility());
        keyword.setText("1班");
        ListView found = search.findViewById(R.id.search_list_view);
        assertTrue(rowTexts(found), rowTexts(found).contains("1班"));
        // Position and id are both 1, which is the first class row after the header.
        found.performItemClick(null, 1, 1); // row 0: the open classes' header
        Activity detail = follow();
        assertTrue(detail instanceof TeacherClazzDetailActivity);
        assertTrue(texts(detail).contains("1班"));
    }

    /** The contacts, as the conversation tab's title button opens them; the teacher's groups are read into them. */
    private static Activity contacts() throws Exception {
        TeacherTabHomeActivity home = TeacherScreens.loginToHome();
        // Tab 1 is the conversation tab, whose title bar's right button opens the contacts; pump
        // lets the tab switch settle before the click.
        home.getTabBar().select(1);
        pump();
        home.findViewById(R.id.lib_title_right_layout).performClick();
        return follow();
    }

    @Test
    public void contactSearchFindsAParentByName() throws Exception {
        Activity contacts = contacts();
        contacts.findViewById(R.id.search_contact_and_group).performClick();
        Activity search = follow();
        assertTrue(search instanceof SearchContactActivity);
        ((EditText) search.findViewById(R.id.search_contact_et)).setText("李");
        ListView found = search.findViewById(R.id.search_list_view);
        assertTrue(rowTexts(found), rowTexts(found).contains("李华\n1班")); // the parent, in the class group
    }

    @Test
    public void theClassGroupsParentShowsTheMobileInBlue() throws Exception {
        Activity contacts = contacts();
        ((ExpandableListView.OnChildClickListener) contacts).onChildClick(contacts.findViewById(R.id.contact_expandable_list_view), null, 0, 0, 0);
        Activity chat = follow(); // the class group's chat
        chat.findViewById(R.id.lib_title_right_icon).performClick();
        // The chat's title icon opens the chat settings, whose grid adapter holds the group's
        // members as IMMember items.
        GridView members = follow().findViewById(R.id.chat_setting_gv);
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            // The member is matched by display name rather than position, so the grid's order does
            // not matter.
            if ("李华".equals(((IMMember) members.getAdapter().getItem(i)).getDisplayName())) members.performItemClick(null, i, i);
        }
        Activity parent = follow();
        assertTrue(parent instanceof ParentInfoPagerActivity);
        // The value text is a Spanned; in "Mobile: 13800000001", offset 8 is the first digit of
        // the number, so the span read below covers the number and not the label.
        Spanned mobile = (Spanned) ((ViewDisplayInfoClickableNoArrow) parent.findViewById(R.id.user_info_parent_info)).getValueTextView().getText();
        assertEquals("Mobile: 13800000001", mobile.toString());
        assertEquals(parent.getResources().getColor(R.color.blue_text),
                mobile.getSpans(8, mobile.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void theSystemRowSummarisesAndOpensTheServersMessages() throws Exception {
        TeacherTabHomeActivity home = TeacherScreens.loginToHome();
        // the conversation tab's system row tells the latest message: the class has its (first) teacher
        View row = messageTabRow(home, home.getString(R.string.message_teacher_joined_clazz, "张老师", "1班"));
        assertTrue(texts(home), row != null);
        row.performClick();
        Activity messages = follow();
        assertTrue(messages instanceof TeacherNotificationListActivity);
        ListView list = messages.findViewById(R.id.message_list);
        // The adapter can be null until the messages load, so the loop checks it on every pass and
        // the lambda returns false until the expected content appears.
        assertTrue(await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if ("欢迎使用，您的班级已创建。".equals(((NotificationMessage) list.getAdapter().getItem(i)).getContent())) return true;
            }
            return false;
        }));
        // no_data hidden confirms the list is not drawn as empty.
        assertEquals(View.GONE, messages.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void teacherPublishesAClazzWorkWithTheChildsScore() throws Exception {
        Activity work = newClazzWork();
        assertTrue(work instanceof TeacherCreateClazzWorkActivity);

        work.findViewById(R.id.lib_title_right_layout).performClick(); // no name yet: stays
        pump();
        assertEquals(work.getString(R.string.exam_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // Publishing without a name raises the toast and starts no screen, so next returns null.
        assertNull(next());

        EditTextWithLocation score = nameAndTypeThenScoreField(work);
        // Requesting focus before setText and clearing it afterwards gives the field the same
        // focus change a user's edit would bring.
        score.requestFocus();
        score.setText("95");
        score.clearFocus();

        work.findViewById(R.id.lib_title_right_layout).performClick();
        Activity preview = follow();
        assertTrue(preview instanceof TeacherCreateClazzWorkPreviewActivity);
        assertTrue(texts(preview), texts(preview).contains("期中考试") && texts(preview).contains("李小明"));
        preview.findViewById(R.id.publish_clazz_work_button).performClick();
        // Passing next as the supplier waits until the publish's server call ends in a started
        // screen.
        Intent toDetail = await(ClientDriver::next); // the server took the work: back to the class
        Activity back = open(TeacherClazzDetailActivity.class, toDetail);
        ListView statuses = ((HeaderListView) back.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView();
        assertTrue(await(() -> rowTexts(statuses).contains("期中考试")));
    }

    /** A score taken back to its decimal point is no score: publishing asks for one. */
    @Test
    public void aLoneDecimalPointLeftInAClazzWorkScoreIsNoScore() throws Exception {
        Activity work = newClazzWork();
        EditTextWithLocation score = nameAndTypeThenScoreField(work);
        score.requestFocus();
        score.setText("1.");
        // Deleting the first character leaves only "." in the field.
        score.getText().delete(0, 1); // the 1 taken back, the point left
        score.clearFocus();

        work.findViewById(R.id.lib_title_right_layout).performClick();
        pump();
        // The lone point is not taken as a mark, so the app asks for at least one student's score
        // instead of publishing.
        assertEquals(work.getString(R.string.please_mark_at_lease_one_student), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherChangesTheChildsScoreOfAPublishedClazzWork() throws Exception {
        // The server is started and seeded before log in, so the work with a score of 90 for child
        // 10000001 is already among the class's statuses.
        AxtStubServer.start();
        String workId = AxtStubServer.store().addClazzWork("1006", "单元测验", "10000001", 90f).get("id").getAsString();
        Activity detail = TeacherScreens.openSeededClazz();
        // Waits until the students kept locally for "1006" exist, since the edit screen lists the
        // class's children from them.
        await(() -> !ClazzStudentManager.getInstance().getStudentsSortedByDisplayNameAbbr("1006").isEmpty());
        ListView statuses = ((HeaderListView) detail.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView();
        await(() -> rowTexts(statuses).contains("单元测验"));
        // The first status row whose type is a class work is tapped, found by type rather than by
        // position.
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            Object item = statuses.getAdapter().getItem(i);
            if (item instanceof ClazzStatus && ((ClazzStatus) item).getTypeId() == ClazzStatus.TYPE_CLAZZ_WORK) {
                tapRow(statuses, i);
                break;
            }
        }
        Activity work = follow();
        assertTrue(work instanceof TeacherClazzWorkDetailActivity);
        work.findViewById(R.id.lib_title_right_layout).performClick(); // more -> edit
        pump();
        // Item 0 of the dialog opened by the more button is the edit action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity edit = follow();
        assertTrue(edit instanceof TeacherEditClazzWorkActivity);
        // find walks the score layout for the first EditTextWithLocation and returns null until
        // one exists, so await polls until the row is built.
        EditTextWithLocation score = await(() -> find(edit.findViewById(R.id.student_score_layout), EditTextWithLocation.class));
        score.requestFocus();
        score.setText("80");
        score.clearFocus();

        edit.findViewById(R.id.lib_title_right_layout).performClick();
        Activity preview = follow();
        assertTrue(preview instanceof TeacherEditClazzWorkPreviewActivity);
        preview.findViewById(R.id.publish_clazz_work_button).performClick();
        assertEquals(TeacherClazzDetailActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());
        // The store must now hold 80 for the child, compared within 0.01.
        assertEquals(80f, AxtStubServer.store().clazzWorkScore(workId, "10000001"), 0.01f);
    }

    @Test
    public void unnamedTeacherCompletesTheInfoAtLogInThenGoesHome() throws Exception {
        AxtStubServer.start();
        // Seeding the teacher with a null name makes log in stop at the info screen instead of the
        // home.
        AxtStubServer.store().addTeacher("13800000011", null);
        Activity complete = new ClientDriver().runToScreen("13800000011", "123456", TeacherCompleteUserInfoActivity.class);
        assertTrue(complete instanceof TeacherCompleteUserInfoActivity);
        // Draining next leaves only Intents started after this point for the checks below.
        while (next() != null) {
            // screens the log in started on the way are not under test
        }

        // The name is saved and then an avatar is picked, each followed by pump so that its work
        // settles before the next step.
        typeAndSave(complete, R.id.user_name, "赵老师");
        pump();
        pickPhoto(complete, R.id.user_avatar_layout);
        pump();

        complete.findViewById(R.id.lib_title_right_layout).performClick();
        assertEquals(TeacherTabHomeActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());
        JsonObject stored = AxtStubServer.store().teacherWithPhone("13800000011");
        assertEquals("赵老师", stored.get("name").getAsString());
        // state_finished set to true shows that the server took the completed info, not only the
        // name.
        assertTrue(stored.get("state_finished").getAsBoolean());
        assertTrue(stored.toString(), stored.has("icon_id") && stored.getAsJsonObject("icon").has("id")); // the picked avatar is kept
    }

    /** The class work screen, opened from the seeded class's menu once its children are on the phone. */
    private static Activity newClazzWork() throws Exception {
        Activity detail = TeacherScreens.openSeededClazz();
        // the work screen lists the class's children as the phone has them from the server
        await(() -> !ClazzStudentManager.getInstance().getStudentsSortedByDisplayNameAbbr("1006").isEmpty());
        ((ViewGroup) detail.findViewById(R.id.arcmenu)).getChildAt(1).performClick();
        return follow();
    }

    /** Names the work, takes the first exam type and answers the child's score field. */
    private static EditTextWithLocation nameAndTypeThenScoreField(Activity work) throws Exception {
        // The name is typed and saved before the exam type is chosen; the type dialog is the
        // latest alert dialog, and its item 0 is picked.
        typeAndSave(work, R.id.exam_name_edit, "期中考试");
        pump();
        work.findViewById(R.id.exam_type_edit).performClick();
        pump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return await(() -> find(work.findViewById(R.id.student_score_layout), EditTextWithLocation.class));
    }

    /**
     * Searches the tree depth first, checking the view itself before each child in order, and
     * returns the first match, or null when nothing in the subtree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
