package com.alvivel.axt.activity.azj;

import static com.alvivel.axt.ClientDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.ext.app.data.local.StudentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A child's video lessons (none yet), its two tabs, and the class rules it links to. */
@RunWith(RobolectricTestRunner.class)
public class AzjVideoLessonListActivityTest extends Screens {
    @Test
    public void emptyLessonTabsAndClassRules() throws Exception {
        logIn("13800000001", "123456");
        String passportId = StudentManager.getInstance().getChildrenSortedByJoinDate(AxtApplication.getCurrentUserRoleId()).get(0).getPassportId();
        AzjVideoLessonListActivity lessons = start(AzjVideoLessonListActivity.class,
                new Intent(app, AzjVideoLessonListActivity.class).putExtra("passport_id", passportId));
        TextView tip = lessons.findViewById(R.id.default_text);
        assertEquals(View.VISIBLE, lessons.findViewById(R.id.no_data_ln).getVisibility());
        assertEquals(app.getString(R.string.no_start_video_lesson_tip), tip.getText().toString());
        ((RadioGroup) lessons.findViewById(R.id.start_and_end_radio_group)).check(R.id.ended_lessons);
        assertEquals(app.getString(R.string.end_video_lesson_tip), tip.getText().toString());

        lessons.findViewById(R.id.lib_title_right_layout).performClick();
        AzjClassRulesActivity rules = start(AzjClassRulesActivity.class, next());
        String text = ((TextView) rules.findViewById(R.id.class_rules)).getText().toString();
        assertTrue(text, text.startsWith("Video lesson rules"));
    }
}
