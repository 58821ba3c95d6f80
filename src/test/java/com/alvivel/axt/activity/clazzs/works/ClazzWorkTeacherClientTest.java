package com.alvivel.axt.activity.clazzs.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_request;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_response;
import com.alvivel.axt.ext.app.data.local.WorkScoreManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.stubserver.AxtStubServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's class works of the seeded class 1007 (child 1003), screens opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ClazzWorkTeacherClientTest {
    private static final String CLAZZ_ID = "1007";

    @Before
    public void logIn() throws Exception {
        new ClientDriver().runToScreen("13800000002", "123456", TeacherTabHomeActivity.class);
    }

    private static void pump() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The request the add-work screen posts on save: a test with one student's score. */
    private static ClazzWork createWork(String name, float score) throws Exception {
        AtomicReference<Create_clazz_work_response> answer = new AtomicReference<>();
        Object listener = new Object() {
            @SuppressWarnings("unused")
            public void onEvent(Create_clazz_work_response event) {
                answer.set(event);
            }
        };
        CommonApplication.getEventBus().register(listener);
        Create_clazz_work_request request = new Create_clazz_work_request();
        request.clazz_id = CLAZZ_ID;
        request.work_name = name;
        request.work_type = 1;
        request.take_time = "2026-12-01";
        request.scores = new HashMap<>();
        request.scores.put("1003", score);
        CommonApplication.getEventBus().post(request);
        for (int i = 0; i < 60 && answer.get() == null; i++) pump();
        System.out.println("DBG create answer " + answer.get());
        CommonApplication.getEventBus().unregister(listener);
        assertEquals(answer.get().description, 1, answer.get().statusCode);
        return answer.get().data;
    }

    @Test
    public void savingAnEmptyWorkAsksToCompleteIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditClazzWorkActivity.class).putExtra("KEY_CLAZZ_ID", CLAZZ_ID);
        EditClazzWorkActivity screen = Robolectric.buildActivity(EditClazzWorkActivity.class, intent).setup().get();
        screen.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        pump();
        assertEquals(screen.getString(R.string.need_complete_data), ShadowToast.getTextOfLatestToast());
    }

    private static TeacherClazzWorkDetailActivity openDetail(ClazzWork work) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClazzWorkDetailActivity.class)
                .putExtra("KEY_CLAZZ_ID", CLAZZ_ID).putExtra("KEY_CLAZZ_WORK_ID", work.getId());
        TeacherClazzWorkDetailActivity screen = Robolectric.buildActivity(TeacherClazzWorkDetailActivity.class, intent).setup().get();
        pump();
        return screen;
    }

    /** The detail's "more" menu, item at the given place. */
    private static void chooseMore(Activity screen, int item) throws Exception {
        screen.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        pump();
        System.out.println("DBG menu " + ShadowAlertDialog.getLatestAlertDialog() + " items=" + (ShadowAlertDialog.getLatestAlertDialog() == null ? -1 : ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        pump();
        System.out.println("DBG after item " + ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Opened from the unread-message list: the work's name, type and date. */
    @Test
    public void workDetailShowsTheWork() throws Exception {
        Activity screen = openDetail(createWork("单元测验", 90f));
        assertEquals("单元测验", ((TextView) screen.findViewById(R.id.clazz_work_name)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.clazz_work_type_and_date)).getText().toString().contains("2026-12-01"));
    }

    /** More -> edit scores: the child's 90 becomes 80 and is saved to the server. */
    @Test
    public void teacherChangesAScoreFromTheDetail() throws Exception {
        ClazzWork work = createWork("听写", 90f);
        Activity detail = openDetail(work);
        chooseMore(detail, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity scores = Robolectric.buildActivity(EditClazzWorkScoreListActivity.class, next).setup().get();
        pump();
        ListView list = scores.findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.list_item).performClick();
        pump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(21); // 101 - 21 = 80
        scores.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        pump();
        assertTrue(scores.isFinishing());
        WorkScore saved = WorkScoreManager.getInstance().getWorkScoreByClazzIdAndWorkIdAndPassportId(CLAZZ_ID, work.getId(), "1003");
        assertEquals(80f, saved.getScore(), 0.01f);
    }

    /** More -> delete, confirmed: the work is gone and the detail closes. */
    @Test
    public void teacherDeletesTheWork() throws Exception {
        Activity detail = openDetail(createWork("作文", 60f));
        chooseMore(detail, 2);
        // the app's alerts put "confirm" on the left, the negative button
        android.app.AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DBG confirm " + dlg.isShowing() + " neg=" + dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + " pos=" + dlg.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " msg=" + shadowOf(dlg).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pump();
        System.out.println("DBG after confirm " + dlg.isShowing());
        assertTrue(detail.isFinishing());
    }

    /** The works tab of the class lists the class's works. */
    @Test
    public void workListShowsTheClassWorks() throws Exception {
        createWork("期中考试", 75f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzWorkListActivity.class).putExtra("KEY_CLAZZ_ID", CLAZZ_ID);
        Activity screen = Robolectric.buildActivity(ClazzWorkListActivity.class, intent).setup().get();
        pump();
        ListView list = screen.findViewById(R.id.list_view);
        assertNotNull(list.getAdapter());
        assertTrue(list.getAdapter().getCount() > 0);
        ClazzWork first = (ClazzWork) list.getAdapter().getItem(0);
        assertEquals("期中考试", first.getWorkName());
    }

    /** A link followed inside the teacher's report opens in the work web screen. */
    @Test
    public void reportLinkOpensInTheWebScreen() {
        String url = AxtStubServer.baseUrl() + "/my_events";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzWorkWebViewActivity.class)
                .putExtra("BUNDLE_KEY_WEB_URL", url).putExtra("BUNDLE_KEY_WEB_TITLE", "").putExtra("BUNDLE_KEY_WEB_HIDE_TITLE", false);
        Activity screen = Robolectric.buildActivity(ClazzWorkWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
