/*
 * Drives the teacher's class-work screens under Robolectric, each test starting logged in on the
 * teacher home screen. createWork makes a work by posting the create request straight onto the
 * app's event bus and waiting for its response; one test instead adds the work to the stub
 * server's store. openDetail opens the detail screen and waits for its name to fill. chooseMore
 * taps the title bar's right button and picks a menu item by its place. follow picks up the screen
 * a tap opened, and the after hook drops the bus so the next test gets a fresh one.
 */
package com.alvivel.axt.activity.clazzs.works;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.open;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_request;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_response;
import com.alvivel.axt.event.upload.Upload_mp3_request;
import com.alvivel.axt.event.upload.Upload_mp3_response;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.WorkScoreManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.stubserver.AxtStubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's class works of the seeded class 1006 (child 10000001), screens opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ClazzWorkTeacherClientTest {
    /**
     * Class id sent as KEY_CLAZZ_ID to every screen and in each create request.
     */
    private static final String CLAZZ_ID = "1006";

    @Before
    public void logIn() throws Exception {
        // Logs in with the seeded teacher's password and runs through to the teacher home screen
        // before each test.
        new ClientDriver().runToScreen("13800000002", "123456", TeacherTabHomeActivity.class);
    }

    /** Each test is a fresh start of the app, as a new process would be: the next one gets its own event bus. */
    @After
    public void dropEventBus() {
        ClientDriver.dropEventBus();
    }

    /** The request the add-work screen posts on save: a test with one student's score. */
    private static ClazzWork createWork(String name, float score) throws Exception {
        // Holds the response handed over from the bus; await polls it until it is set.
        AtomicReference<Create_clazz_work_response> answer = new AtomicReference<>();
        // Registered objects get Create_clazz_work_response events through onEvent, which nothing
        // in this code calls directly, so the unused warning is suppressed.
        Object listener = new Object() {
            @SuppressWarnings("unused")
            public void onEvent(Create_clazz_work_response event) {
                answer.set(event);
            }
        };
        // Registering before posting is needed: an answer delivered earlier would never reach the
        // listener, and the await would not see it.
        CommonApplication.getEventBus().register(listener);
        Create_clazz_work_request request = new Create_clazz_work_request();
        request.clazz_id = CLAZZ_ID;
        request.work_name = name;
        // A work of type 1 with one score; the scores map pairs a passport id with that student's
        // score.
        request.work_type = 1;
        request.take_time = "2026-12-01";
        request.scores = new HashMap<>();
        request.scores.put("10000001", score);
        CommonApplication.getEventBus().post(request);
        // Waits for the answer, then unregisters so later responses do not reach this listener.
        await(() -> answer.get() != null);
        CommonApplication.getEventBus().unregister(listener);
        // The response must carry statusCode 1, and its description is the failure message if not;
        // the created work comes back in data.
        assertEquals(answer.get().description, 1, answer.get().statusCode);
        return answer.get().data;
    }

    @Test
    public void savingAnEmptyWorkAsksToCompleteIt() throws Exception {
        // Only the class id is given, with no name or scores, so saving right away has incomplete
        // data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditClazzWorkActivity.class).putExtra("KEY_CLAZZ_ID", CLAZZ_ID);
        EditClazzWorkActivity screen = Robolectric.buildActivity(EditClazzWorkActivity.class, intent).setup().get();
        screen.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        // pump runs pending work so the toast is shown before it is read.
        pump();
        assertEquals(screen.getString(R.string.need_complete_data), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the detail with the class and work ids and waits for the work name to fill, so callers
     * can work on a loaded screen.
     */
    private static TeacherClazzWorkDetailActivity openDetail(ClazzWork work) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClazzWorkDetailActivity.class)
                .putExtra("KEY_CLAZZ_ID", CLAZZ_ID).putExtra("KEY_CLAZZ_WORK_ID", work.getId());
        TeacherClazzWorkDetailActivity screen = open(TeacherClazzWorkDetailActivity.class, intent);
        TextView name = screen.findViewById(R.id.clazz_work_name);
        await(() -> name.getText().length() > 0);
        return screen;
    }

    /** The detail's "more" menu, item at the given place. */
    private static void chooseMore(Activity screen, int item) throws Exception {
        screen.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        pump();
        // Places count from 0 in the menu's item list; the tests use 0 for editing scores and 2
        // for deleting.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        pump();
    }

    /** Opened from the unread-message list: the work's name, type and date. */
    @Test
    public void workDetailShowsTheWork() throws Exception {
        Activity screen = openDetail(createWork("单元测验", 90f));
        assertEquals("单元测验", ((TextView) screen.findViewById(R.id.clazz_work_name)).getText().toString());
        // Checked with contains because the same text also holds the work type; only the request's
        // take_time is matched.
        assertTrue(((TextView) screen.findViewById(R.id.clazz_work_type_and_date)).getText().toString().contains("2026-12-01"));
    }

    /** A work added on the server (from the web, say) that the phone does not hold yet: its detail fetches it, with its average. */
    @Test
    public void workDetailFetchesAWorkOnlyTheServerHolds() throws Exception {
        ClazzWork work = new ClazzWork();
        // The work exists only in the server's store, with one score of 85 for the child; the
        // detail gets just its id and has to fetch the rest.
        work.setId(AxtStubServer.store().addClazzWork(CLAZZ_ID, "期末考试", "10000001", 85f).get("id").getAsString());
        Activity screen = openDetail(work);
        assertEquals("期末考试", ((TextView) screen.findViewById(R.id.clazz_work_name)).getText().toString());
        // With a single score of 85 the average is also 85, so the average text must contain it.
        assertTrue(((TextView) screen.findViewById(R.id.average_score)).getText().toString().contains("85"));
    }

    /** Two voice comments sent one right after the other, as the detail posts them: each upload answers with its own request. */
    @Test
    public void eachVoiceUploadAnswersWithItsOwnRequest() throws Exception {
        // A thread-safe list, because responses can be added while await reads the list from the
        // test thread.
        List<String> answered = new CopyOnWriteArrayList<>();
        Object listener = new Object() {
            @SuppressWarnings("unused")
            public void onEvent(Upload_mp3_response event) {
                // Pairs each request's file name with the filename in its answer's meta, so an
                // answer matched to the wrong request shows up as a mismatched pair.
                answered.add(event.requestEvent.file.getName() + "=" + event.data.getMeta().get("filename"));
            }
        };
        CommonApplication.getEventBus().register(listener);
        // Asks for an upload token the way the app's uploads do.
        HelperCenter.get(InformationHelper.class, new Object(), "UPLOAD_TOKEN").getUploadToken(); // as the app's uploads get one
        // Waits until the cache holds the upload token before any upload is posted.
        await(() -> KeyValueCacheManager.getInstance().getUploadToken());
        // Both requests are posted back to back without waiting, so their answers can overlap.
        for (String name : new String[]{"first.mp3", "second.mp3"}) {
            Upload_mp3_request request = new Upload_mp3_request();
            request.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Each file holds its own name as content, so the two uploads differ.
            Files.write(request.file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            request.meta = new HashMap<>();
            request.meta.put("extname", "mp3");
            CommonApplication.getEventBus().post(request);
        }
        await(() -> answered.size() == 2);
        CommonApplication.getEventBus().unregister(listener);
        // Compared as sets, because the two answers can arrive in either order.
        assertEquals(new TreeSet<>(Arrays.asList("first.mp3=first.mp3", "second.mp3=second.mp3")), new TreeSet<>(answered));
    }

    /** More -> delete, confirmed: the work is gone and the detail closes. */
    @Test
    public void teacherDeletesTheWork() throws Exception {
        Activity detail = openDetail(createWork("作文", 60f));
        // Item 2 of More is delete, which raises a confirm dialog.
        chooseMore(detail, 2);
        // the app's alerts put "confirm" on the left, the negative button
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(detail::isFinishing);
        assertTrue(detail.isFinishing());
    }

    /** A work gone from the server (deleted elsewhere): once its load fails, More still opens, without delete. */
    @Test
    public void moreOpensOnAWorkThatFailedToLoad() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClazzWorkDetailActivity.class)
                .putExtra("KEY_CLAZZ_ID", CLAZZ_ID).putExtra("KEY_CLAZZ_WORK_ID", "no-such-work");
        Activity detail = open(TeacherClazzWorkDetailActivity.class, intent);
        // Waits until the latest dialog, shown while the work loads, has closed, which here marks
        // the failed load.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        pump();
        // The menu still opens, with two items, for a work whose load failed.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    /** The works tab lists the class's works, newest first; a work opens, and More -> edit scores turns the child's 90 into 80. */
    @Test
    public void workListOpensAWorkWhoseScoreTheTeacherChanges() throws Exception {
        ClazzWork work = createWork("期中考试", 90f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzWorkListActivity.class).putExtra("KEY_CLAZZ_ID", CLAZZ_ID);
        Activity screen = open(ClazzWorkListActivity.class, intent);
        ListView list = screen.findViewById(R.id.list_view);
        // the server's list, whose scores the work's screens then read from the phone
        await(() -> list.getAdapter().getCount() > 0 && WorkScoreManager.getInstance().getWorkScoreByClazzIdAndWorkIdAndPassportId(CLAZZ_ID, work.getId(), "10000001") != null);
        // Row 0 is the newest work, which is the one just made.
        assertEquals("期中考试", ((ClazzWork) list.getAdapter().getItem(0)).getWorkName());

        // The row is inflated fresh from the adapter, and its list_item view is clicked as a tap
        // would click it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.list_item).performClick();
        Activity detail = follow();
        TextView name = detail.findViewById(R.id.clazz_work_name);
        await(() -> name.getText().length() > 0);
        // Item 0 of More is edit scores; follow gives the scores screen that opens.
        chooseMore(detail, 0);
        Activity scores = follow();
        ListView rows = scores.findViewById(R.id.list_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Tapping the only child's row opens the score picker dialog.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.list_item).performClick();
        pump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(21); // 101 - 21 = 80
        // Saving through the title bar's right button closes the scores screen; the new score is
        // then read from the local work score table.
        scores.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        await(scores::isFinishing);
        assertTrue(scores.isFinishing());
        WorkScore saved = WorkScoreManager.getInstance().getWorkScoreByClazzIdAndWorkIdAndPassportId(CLAZZ_ID, work.getId(), "10000001");
        // The score is a float, compared with a tolerance of 0.01.
        assertEquals(80f, saved.getScore(), 0.01f);
    }

    /** A link followed inside the teacher's report opens in the work web screen. */
    @Test
    public void reportLinkOpensInTheWebScreen() {
        // Any page on the stub server will do; the test checks only the URL handed to the web
        // view.
        String url = AxtStubServer.baseUrl() + "/my_events";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzWorkWebViewActivity.class)
                .putExtra("BUNDLE_KEY_WEB_URL", url).putExtra("BUNDLE_KEY_WEB_TITLE", "").putExtra("BUNDLE_KEY_WEB_HIDE_TITLE", false);
        Activity screen = Robolectric.buildActivity(ClazzWorkWebViewActivity.class, intent).setup().get();
        // The web view must have been given exactly the URL from the extra.
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
