/*
 * Checks the text editor that hands its text back without sending it anywhere. open builds it with
 * a title, a limit of 8 characters, starting text and a hint. The tests then edit the field and
 * tap the title bar's right button or check whether it takes taps. One test checks that done
 * returns trimmed text as RESULT_OK under KEY_CONTENT; the other checks the length counter and
 * that done stays off for text that is too long or blank.
 */
package com.alvivel.axt.activity.clazzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivel.axt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text editor as the child info screen opens it for the child's name (at most 8 characters). */
@RunWith(RobolectricTestRunner.class)
public class TextEditorWithoutCommitActivityTest {

    private static TextEditorWithoutCommitActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEditorWithoutCommitActivity.class)
                .putExtra("KEY_EDITOR_PAGE_TITLE", "姓名").putExtra("KEY_EDITOR_MAXLENGTH", 8)
                .putExtra("KEY_CONTENT", "李小明").putExtra("KEY_NOTICE", "请输入姓名");
        return Robolectric.buildActivity(TextEditorWithoutCommitActivity.class, intent).setup().get();
    }

    @Test
    public void doneHandsTheEditedTextBack() {
        TextEditorWithoutCommitActivity screen = open();
        EditText edit = screen.findViewById(R.id.edit);
        assertEquals("李小明", edit.getText().toString());
        // Leading and trailing spaces are typed so the result shows they are trimmed before the
        // text is handed back.
        edit.setText("  李小红 ");
        screen.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("李小红", shadowOf(screen).getResultIntent().getStringExtra("KEY_CONTENT"));
    }

    @Test
    public void textLongerThanTheLimitOrBlankCantBeDone() {
        TextEditorWithoutCommitActivity screen = open();
        EditText edit = screen.findViewById(R.id.edit);
        View done = screen.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout);
        // Nine characters against a limit of 8: the counter reads 9/8 and done no longer takes
        // taps.
        edit.setText("一二三四五六七八九");
        assertEquals("9/8", ((TextView) screen.findViewById(R.id.text_num)).getText().toString());
        assertFalse(done.isClickable());
        // Spaces alone count as blank, so done stays off even though the length is within the
        // limit.
        edit.setText("   ");
        assertFalse(done.isClickable());
        edit.setText("李小红");
        assertTrue(done.isClickable());
    }
}
