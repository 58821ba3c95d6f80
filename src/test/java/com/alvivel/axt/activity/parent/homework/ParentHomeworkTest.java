package com.alvivel.axt.activity.parent.homework;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.message.IDAReportActivity;
import com.alvivel.axt.activity.parent.message.ParentNotificationListActivity;
import com.alvivel.axt.activity.tools.VideoPlayerActivity;
import com.alvivel.axt.activity.web.AiReportActivity;
import com.alvivel.axt.model.HomeworkTemplateResult;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent's side of homework (its notices opening the child's homework) and the report pages. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeworkTest {
    @Rule public final TestRule chinaTime = ClientDriver.chinaTime();

    /**
     * The class's teacher publishes a lesson: the parent's home shows it, and its notice in the
     * parent's messages opens the child's homework.
     */
    @Test
    public void theNoticeOfANewHomeworkOpensItsDetail() throws Exception {
        AxtStubServer.start();
        JsonObject homework = AxtStubServer.store().publishFirstLesson("1006");
        Activity home = ParentScreens.loginToHome();
        // the home shows the first child and its class news: the homework, 10 exercises, 10 minutes
        String news = texts(home);
        assertTrue(news, news.contains("李小明") && news.contains(home.getString(R.string.assign_homework)) && news.contains("新概念英语"));
        assertTrue(news, news.contains(home.getString(R.string.exercise_count_and_duration, 10, 10)));
        Activity detail = openNotice(homework.get("id").getAsString(), 0);
        assertEquals(ParentHomeworkDetailActivity.class, detail.getClass());
        await(() -> texts(detail).contains("Lesson 1"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Lesson 1听力") && shown.contains("Lesson 1跟读"));
        assertEquals(View.GONE, detail.findViewById(R.id.urge_tip).getVisibility());

        // its ranking: the child has not handed it in yet
        detail.findViewById(R.id.lib_title_right_layout).performClick();
        Activity rank = follow();
        assertEquals(RankListActivity.class, rank.getClass());
        assertTrue(texts(rank).contains(rank.getString(R.string.not_finish_come_on)));
    }

    /** The child hands the homework in (the only one of the class to): its ranking shows the child first. */
    @Test
    public void aChildWhoHandedInIsRanked() throws Exception {
        AxtStubServer.start();
        String id = AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString();
        AxtStubServer.store().handInHomework(id, "10000001", "apple");
        ParentScreens.loginToHome();
        Activity detail = openNotice(id, 0);
        await(() -> texts(detail).contains("Lesson 1"));
        detail.findViewById(R.id.lib_title_right_layout).performClick();
        Activity rank = follow();
        String shown = texts(rank);
        assertTrue(shown, shown.contains(rank.getString(R.string.child_is_in_first_rank, "李小明")));
    }

    /** The child's extension video is still being made when the parent opens it: the player waits for it, then plays it. */
    @Test
    public void anExtensionVideoPlaysOnceItIsMade() throws Exception {
        AxtStubServer.start();
        String id = AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString();
        ParentScreens.loginToHome();
        AxtStubServer.store().recordExtensionVideo(id, "10000001");
        Activity detail = openNotice(id, 0);
        await(() -> texts(detail).contains("Story time"));
        detail.findViewById(R.id.video_layout).performClick();
        Activity player = follow();
        assertEquals(VideoPlayerActivity.class, player.getClass());
        String played = await(() -> shadowOf((VideoView) player.findViewById(R.id.video_player)).getVideoURIString());
        assertTrue(played, played.startsWith(AxtStubServer.baseUrl() + "/uploads/"));
    }

    /** The teacher's reminder reaches the parent as a notice that opens the homework, now with the reminder tip. */
    @Test
    public void theTeachersReminderShowsOnTheHomework() throws Exception {
        AxtStubServer.start();
        String id = AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString();
        AxtStubServer.store().remindHomework(id);
        ParentScreens.loginToHome();
        Activity detail = openNotice(id, NotificationMessage.MESSAGE_TYPE_URGE_HOMEWORK);
        assertEquals(ParentHomeworkDetailActivity.class, detail.getClass());
        await(() -> texts(detail).contains("Lesson 1"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.urge_tip).getVisibility());
        assertTrue(texts(detail).contains(detail.getString(R.string.homework_urged_tip)));

        // The child does the homework from its detail: the reloaded detail drops the reminder tip.
        AxtStubServer.store().handInHomework(id, "10000001", "apple");
        ((ParentHomeworkDetailActivity) detail).onActivityResult(ParentHomeworkDetailActivity.REQUEST_DO_HOMEWORK, Activity.RESULT_OK, null);
        assertEquals(Integer.valueOf(View.GONE), await(() -> detail.findViewById(R.id.urge_tip).getVisibility() == View.GONE ? View.GONE : null));
    }

    /** The AI report page as a course's summary opens it: the page, with a back button that closes it. */
    @Test
    public void anAiReportOpensItsPageAndGoesBack() throws Exception {
        String url = AxtStubServer.baseUrl() + "/reports?clazzId=1006";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiReportActivity.class)
                .putExtra("WEB_URL", url).putExtra("show_back_view", true);
        Activity report = ClientDriver.open(AiReportActivity.class, intent);
        assertEquals(url, shadowOf((WebView) report.findViewById(R.id.web_view)).getLastLoadedUrl());
        report.findViewById(R.id.back_view).performClick();
        assertTrue(report.isFinishing());
    }

    /** Opens the parent's messages and taps the notice of the given type about the homework. */
    private static Activity openNotice(String homeworkId, int type) throws Exception {
        Activity notices = ClientDriver.open(ParentNotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentNotificationListActivity.class));
        ListView list = notices.findViewById(R.id.message_list);
        Integer row = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof NotificationMessage && ((NotificationMessage) item).getPayload() != null
                        && ((NotificationMessage) item).getMessageType() == type
                        && homeworkId.equals(((NotificationMessage) item).getPayloadHomeworkId())) {
                    return i;
                }
            }
            return null;
        });
        while (next() != null) {
            // screens the log in started before
        }
        ClientDriver.tapRow(list, row);
        return follow();
    }

    /** A report message opens the report page it names, under its title. */
    @Test
    public void aReportMessageOpensItsPage() throws Exception {
        ParentScreens.loginToHome();
        String url = AxtStubServer.baseUrl() + "/reports?role=parent&clazzId=1006&passport_id=10000001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDAReportActivity.class)
                .putExtra("KEY_TITLE", "期中测试报告").putExtra("KEY_URL", url);
        Activity report = ClientDriver.open(IDAReportActivity.class, intent);
        assertTrue(texts(report).contains("期中测试报告"));
        assertEquals(url, shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The player asks for a video the server does not have: it gives up and closes. */
    @Test
    public void aVideoTheServerDoesNotHaveClosesThePlayer() throws Exception {
        ParentScreens.loginToHome();
        HomeworkTemplateResult video = new HomeworkTemplateResult();
        video.setId("no-such-video");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("KEY_HOMEWORKTEMPLATERESULT", video);
        Activity player = ClientDriver.open(VideoPlayerActivity.class, intent);
        assertTrue(await(player::isFinishing));
    }
}
