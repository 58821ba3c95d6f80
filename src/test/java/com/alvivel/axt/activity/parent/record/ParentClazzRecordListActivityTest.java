/*
 * Opens a class's record list and a record's detail against the seeded stub-server data. It checks
 * that the teacher's record and name show, and that the detail opens from the record id alone. A
 * comment the parent sends stays shown and raises the comment count by one, while a like leaves
 * that count alone.
 */
package com.alvivel.axt.activity.parent.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.model.ClazzRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A class's records, as the message tab's class item opens them. */
@RunWith(RobolectricTestRunner.class)
public class ParentClazzRecordListActivityTest {
    @Test
    public void showsTheTeachersRecord() throws Exception {
        ParentScreens.loginToHome();
        // The class name extra is passed here, but the second test opens the list with the class
        // id only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentClazzRecordListActivity.class)
                .putExtra("KEY_CLAZZ_ID", ParentScreens.child().getClazzIds().get(0))
                .putExtra("KEY_CLAZZ_NAME", "1班");
        ParentClazzRecordListActivity screen = ClientDriver.open(ParentClazzRecordListActivity.class, intent);
        ClientDriver.await(() -> ClientDriver.texts(screen).contains("同学们学习了字母A到E。"));
        String texts = ClientDriver.texts(screen);
        assertTrue(texts, texts.contains("同学们学习了字母A到E。"));
    }

    @Test
    public void recordDetailOpensByIdAsTheUnreadMessagesOpenIt() throws Exception {
        ParentScreens.loginToHome();
        String clazzId = ParentScreens.child().getClazzIds().get(0);
        ParentClazzRecordListActivity list = ClientDriver.open(ParentClazzRecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentClazzRecordListActivity.class).putExtra("KEY_CLAZZ_ID", clazzId));
        // The list has header views, so a count above the header count means at least one record
        // loaded. The first record sits at that position; with one header, it is position 1.
        ClientDriver.await(() -> list.listView.getCount() > list.listView.getHeaderViewsCount());
        ClazzRecord record = (ClazzRecord) list.listView.getItemAtPosition(list.listView.getHeaderViewsCount());
        // Only the class id and record id are passed, the two extras the unread messages give the
        // detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentClazzRecordDetailActivity.class)
                .putExtra("KEY_CLAZZ_ID", clazzId).putExtra("KEY_CLAZZ_RECORD_ID", record.getId());
        ParentClazzRecordDetailActivity detail = ClientDriver.open(ParentClazzRecordDetailActivity.class, intent);
        ClientDriver.await(() -> ClientDriver.texts(detail).contains("张老师"));
        String texts = ClientDriver.texts(detail);
        assertTrue(texts, texts.contains("同学们学习了字母A到E。"));
        assertTrue(texts, texts.contains("张老师"));

        // The parent comments on the record, then likes it: the comment stays shown, and counted.
        int count = Integer.parseInt(detail.likeAndCommentBtn.getSecondText().getText().toString());
        detail.likeAndCommentBtn.getSecondBtn().performClick();
        // The comment button opens a popup, taken as the latest one the application shows, holding
        // the input and the send button.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_text)).setText("谢谢老师");
        popup.getContentView().findViewById(R.id.send_comment).performClick();
        ClientDriver.await(() -> ClientDriver.texts(detail).contains("谢谢老师"));

        // The like goes after the comment. The count is then expected to be one above the starting
        // count, so the like adds nothing to it, and the comment must still show.
        detail.likeAndCommentBtn.getFirstBtn().performClick();
        ClientDriver.pump();
        texts = ClientDriver.texts(detail);
        assertTrue(texts, texts.contains("谢谢老师"));
        assertEquals(String.valueOf(count + 1), detail.likeAndCommentBtn.getSecondText().getText().toString());
    }
}
