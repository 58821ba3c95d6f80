package com.alvivel.axt.activity.azj;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.custom.HeaderListView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The child's video lessons (the seeded class has one that ended yesterday and one tomorrow): in the parent's
 * home feed, rated from there, and on the lesson list with its report and the class rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AzjVideoLessonListActivityTest {
    @Rule public final TestRule chinaTime = ClientDriver.chinaTime();

    /** The feed shows the next lesson on top; its notice opens the guide, whose video is the server's. */
    @Test
    public void theHomeFeedShowsTheNextLessonAndItsGuide() throws Exception {
        ListView feed = feed(ParentScreens.loginToHome(), "Unit 2 Colours");
        String rows = ClientDriver.rowTexts(feed);
        assertTrue(rows, rows.contains(feed.getContext().getString(R.string.next_video_lesson)) && rows.contains("Emma Brown")
                && rows.contains(feed.getContext().getString(R.string.lesson_finish_not_evaluate)));
        row(feed, R.string.next_video_lesson).findViewById(R.id.check_detail).performClick();
        Activity notice = follow();
        assertEquals(AZJClazzNoticeActivity.class, notice.getClass());
        assertTrue(guideVideo(notice).startsWith(AxtStubServer.baseUrl() + "/uploads/"));
    }

    /** The ended lesson's row opens its rating; the rating sent, the row opens it again as the parent gave it. */
    @Test
    public void anEndedLessonIsRatedFromTheHomeFeed() throws Exception {
        Activity home = ParentScreens.loginToHome();
        ListView feed = feed(home, "Unit 1 Hello");
        row(feed, R.string.lesson_finish_not_evaluate).performClick();
        Intent started = next();
        Activity rate = ClientDriver.open(AzjClassEvaluateActivity.class, started);
        TagFlowLayout tags = tagsAt(rate, 5); // the positive ones
        tags.getChildAt(0).performClick();
        ((EditText) rate.findViewById(R.id.evaluations)).setText("很喜欢");
        rate.findViewById(R.id.submit_evaluation).performClick();
        await(rate::isFinishing);
        shadowOf(home).receiveResult(started, shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());

        await(() -> ClientDriver.rowTexts(feed).contains(home.getString(R.string.lesson_finish_evaluated)));
        row(feed, R.string.lesson_finish_evaluated).performClick();
        Activity rated = follow();
        assertEquals(AzjHistoryEvaluateActivityAzj.class, rated.getClass());
        String shown = texts(rated);
        assertTrue(shown, shown.contains("很喜欢") && shown.contains("耐心") && shown.contains("Unit 1 Hello"));
        assertEquals(5, ((RatingBar) rated.findViewById(R.id.course_grade_rating_bar)).getRating(), 0);
    }

    /** A tag picked at a low rating goes with the tag list when the rating changes: submit waits for a new tag or text. */
    @Test
    public void aLowRatingChangedAgainNeedsANewTag() throws Exception {
        ListView feed = feed(ParentScreens.loginToHome(), "Unit 1 Hello");
        row(feed, R.string.lesson_finish_not_evaluate).performClick();
        Activity rate = ClientDriver.open(AzjClassEvaluateActivity.class, next());
        TagFlowLayout tags = tagsAt(rate, 2); // the negative ones
        View submit = rate.findViewById(R.id.submit_evaluation);
        tags.getChildAt(0).performClick();
        assertTrue(submit.isEnabled());
        ((RatingBar) rate.findViewById(R.id.course_grade_rating_bar)).setRating(1);
        assertFalse(submit.isEnabled());
    }

    /** Sets the rating screen's stars, once its tags have come; gives the tag list then shown. */
    private static TagFlowLayout tagsAt(Activity rate, int rating) throws Exception {
        RatingBar stars = rate.findViewById(R.id.course_grade_rating_bar);
        TagFlowLayout tags = rate.findViewById(R.id.evaluation_tag);
        await(() -> {
            stars.setRating(0);
            stars.setRating(rating);
            return tags.getChildCount() > 0;
        });
        return tags;
    }

    /** The lesson list: the lesson to come, the ended one with its report, and the class rules with the lessons' teacher. */
    @Test
    public void lessonTabsOpenTheReportAndTheClassRules() throws Exception {
        ParentScreens.loginToHome();
        AzjVideoLessonListActivity lessons = ClientDriver.open(AzjVideoLessonListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AzjVideoLessonListActivity.class)
                        .putExtra("passport_id", ParentScreens.child().getPassportId()));
        String coming = texts(lessons);
        assertTrue(coming, coming.contains("Unit 2 Colours") && coming.contains("Emma Brown") && !coming.contains("Unit 1 Hello"));
        ((RadioGroup) lessons.findViewById(R.id.start_and_end_radio_group)).check(R.id.ended_lessons);
        String ended = texts(lessons);
        assertTrue(ended, ended.contains("Unit 1 Hello") && ended.contains(lessons.getString(R.string.wait_evaluation))
                && ended.contains("Read the new words clearly."));
        lessons.findViewById(R.id.more_report).performClick();
        Activity report = follow();
        assertEquals(AzjClassReportActivity.class, report.getClass());
        String url = shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AxtStubServer.baseUrl() + "/azj_reports/"));

        lessons.findViewById(R.id.lib_title_right_layout).performClick();
        Activity rules = follow();
        assertTrue(((TextView) rules.findViewById(R.id.class_rules)).getText().toString().startsWith("Video lesson rules"));
        assertTrue(await(() -> texts(rules).contains("Emma Brown")));
        assertTrue(guideVideo(rules).startsWith(AxtStubServer.baseUrl() + "/uploads/"));
    }

    /** The home's feed, once it shows the text. */
    private static ListView feed(Activity home, String text) throws InterruptedException {
        ListView feed = ((HeaderListView) home.findViewById(R.id.parent_clazz_status_list)).getListView();
        await(() -> ClientDriver.rowTexts(feed).contains(text));
        return feed;
    }

    /** The feed's row whose title or notice is the string. */
    private static View row(ListView feed, int text) {
        String wanted = feed.getContext().getString(text);
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            View row = ((ListAdapter) feed.getAdapter()).getView(i, null, feed);
            View title = row.findViewById(R.id.item_title);
            View notice = row.findViewById(R.id.sub_notify_text);
            if (title != null && (wanted.equals(((TextView) title).getText().toString()) || wanted.equals(((TextView) notice).getText().toString()))) {
                return row;
            }
        }
        throw new AssertionError("no row " + wanted);
    }

    /** The video the screen's guide plays, once the guide has come. */
    private static String guideVideo(Activity screen) throws InterruptedException {
        Intent player = await(() -> {
            screen.findViewById(R.id.play_icon).performClick();
            return next();
        });
        return player.getStringExtra("KEY_VIDEO_URL");
    }
}
