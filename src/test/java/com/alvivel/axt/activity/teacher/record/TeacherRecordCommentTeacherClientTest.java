/*
 * Drives the teacher client under Robolectric from the seeded class's detail screen to a
 * class-record detail screen. It then sends comments through the comment popup and checks both
 * what the stub server stored and what the screen shows. openRecord taps the first list row whose
 * item is a record-type ClazzStatus and takes the screen that tap started. send fills in and
 * submits whichever popup was shown last, so each test must open the popup before calling it.
 * storedWithText searches the stub server's comments for the screen's recordId by their
 * comment_text.
 */
package com.alvivel.axt.activity.teacher.record;

import static com.alvivel.axt.ClientDriver.*;
import static com.alvivel.axt.activity.teacher.TeacherScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.custom.HeaderListView;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The teacher comments on a class record, and replies to a parent's comment, from the record's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TeacherRecordCommentTeacherClientTest {

    /**
     * Runs after each test, so subscribers registered by this test's screens are not left on the
     * bus the next test uses.
     */
    @After
    public void freshEventBus() {
        dropEventBus();
    }

    /** The seeded class's detail, then its record row tapped as the detail's list handles it. */
    private static TeacherClazzRecordDetailActivity openRecord() throws Exception {
        // openSeededClazz leaves the teacher on the detail screen of the seeded class, whose
        // status list is read through its HeaderListView tag.
        TeacherClazzDetailActivity detail = openSeededClazz();
        ListView list = ((HeaderListView) detail.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView();
        // The adapter fills asynchronously, so the loop below waits until the record text is
        // listed; scanning earlier could find no record row to tap.
        await(() -> rowTexts(list).contains("今天的课堂"));
        // Only the first row whose item is a record-type ClazzStatus is tapped; other status types
        // are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ClazzStatus && ((ClazzStatus) item).getTypeId() == ClazzStatus.TYPE_CLAZZ_RECORD) {
                tapRow(list, i);
                break;
            }
        }
        // follow() yields the screen the tap started; the cast holds because a record row opens
        // the record detail screen.
        TeacherClazzRecordDetailActivity record = (TeacherClazzRecordDetailActivity) follow();
        // Once the record's text is shown, the screen has its data and recordId for the comment
        // lookups.
        await(() -> texts(record).contains("今天的课堂")); // the record as the server gives it
        return record;
    }

    /** Types the text in the comment popup the screen opened last and taps send. */
    private static void send(String text) throws Exception {
        // Robolectric's shadow application keeps the most recently shown popup, so this is the
        // popup opened by the click just before send.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_text)).setText(text);
        popup.getContentView().findViewById(R.id.send_comment).performClick();
        pump();
    }

    private static List<JsonObject> stored(TeacherClazzRecordDetailActivity screen) {
        return AxtStubServer.store().recordComments(screen.recordId);
    }

    /**
     * Returns the first stored comment whose comment_text equals the text, skipping entries
     * without that key; returns null while none matches yet.
     */
    private static JsonObject storedWithText(TeacherClazzRecordDetailActivity screen, String text) {
        for (JsonObject c : stored(screen)) {
            if (c.has("comment_text") && text.equals(c.get("comment_text").getAsString())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void teacherCommentsOnTheRecord() throws Exception {
        TeacherClazzRecordDetailActivity screen = openRecord();
        // The second button of the like-and-comment bar opens the comment popup on the record
        // itself, with no reply target.
        screen.likeAndCommentBtn.getSecondBtn().performClick();
        send("大家今天都很认真。");
        JsonObject comment = await(() -> storedWithText(screen, "大家今天都很认真。"));
        assertNotNull(comment);
        // A comment on the record itself is stored on the "public" channel.
        assertEquals("public", comment.get("channel").getAsString());
        await(() -> texts(screen).contains("大家今天都很认真。"));
        assertTrue(texts(screen), texts(screen).contains("大家今天都很认真。"));
    }

    @Test
    public void teacherRepliesToAParentsComment() throws Exception {
        AxtStubServer.start();
        // The parent's comment is seeded before openRecord, so the record screen loads with it
        // among its comments.
        AxtStubServer.store().parentComments("1006", "孩子回家说很喜欢这节课");
        JsonObject parent = AxtStubServer.store().parentWithPhone("13800000001");
        TeacherClazzRecordDetailActivity screen = openRecord();
        ViewGroup rows = screen.newCommentLayoutView.findViewById(R.id.sub_list);
        View parentsRow = null;
        // Scans the record's comment rows for the parent's text; a later match overwrites an
        // earlier one, and no match leaves parentsRow null so the click below throws a
        // NullPointerException.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.comment_text);
            if (text.getText().toString().equals("孩子回家说很喜欢这节课")) {
                parentsRow = rows.getChildAt(i);
            }
        }
        // Tapping a parent's comment row makes the next popup a reply to that parent.
        parentsRow.performClick();
        send("谢谢您的反馈，请复习 a<b 的比较");

        JsonObject reply = await(() -> storedWithText(screen, "谢谢您的反馈，请复习 a<b 的比较"));
        assertNotNull(reply);
        // The reply is tied to the parent whose comment was tapped, looked up by phone in the stub
        // store.
        assertEquals(parent.get("id").getAsString(), reply.get("reply_user_id").getAsString());
        assertEquals("2", reply.get("reply_user_type").getAsString());
        // The screen shows a reply as the reply label, the parent's display name, a full-width
        // colon, then the text; the '<' in the text checks that it is shown as typed.
        String shown = screen.getString(R.string.reply) + parent.get("display_name").getAsString() + "：谢谢您的反馈，请复习 a<b 的比较";
        await(() -> texts(screen).contains(shown));
        assertTrue(texts(screen), texts(screen).contains(shown));
    }

    @Test
    public void teacherMentionsAParentOfTheClazz() throws Exception {
        TeacherClazzRecordDetailActivity screen = openRecord();
        JsonObject parent = AxtStubServer.store().parentWithPhone("13800000001");
        screen.likeAndCommentBtn.getSecondBtn().performClick();
        // The @ icon in the comment popup starts the parent chooser; its intent is taken with
        // next() and the chooser is built from it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.icon_text_at).performClick();
        Intent toParents = next();
        Activity parents = open(ChooseAitePeopleListActivity.class, toParents);
        ListView list = parents.findViewById(R.id.at_list);
        assertTrue(await(() -> list.getAdapter() != null && rowTexts(list).contains("李华"))); // the class's children's parents
        tapRow(list, 0);
        // Robolectric does not pass results between the activities it builds, so the chooser's
        // result is handed back to the record screen by hand.
        shadowOf(screen).receiveResult(toParents, shadowOf(parents).getResultCode(), shadowOf(parents).getResultIntent());
        send("请督促孩子复习");

        JsonObject comment = await(() -> storedWithText(screen, "请督促孩子复习"));
        assertNotNull(comment);
        // Choosing a parent sets reply_user_id just as a reply does, although the popup was opened
        // from the record's own button.
        assertEquals(parent.get("id").getAsString(), comment.get("reply_user_id").getAsString());
    }
}
