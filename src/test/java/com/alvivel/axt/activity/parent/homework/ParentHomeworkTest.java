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
import android.webkit.WebView;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.message.IDAReportActivity;
import com.alvivel.axt.activity.parent.message.ParentNotificationListActivity;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.google.gson.JsonObject;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent's side of homework: the notice of a new homework opening its detail, and a report page. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeworkTest {
    private final TimeZone zone = TimeZone.getDefault();

    /** The server keeps China's time (+08:00), as the app's phones do. */
    @Before
    public void chinaTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
    }

    @After
    public void dropEventBus() {
        ClientDriver.dropEventBus();
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /** The class's teacher publishes a lesson; its notice in the parent's messages opens the child's homework. */
    @Test
    public void theNoticeOfANewHomeworkOpensItsDetail() throws Exception {
        AxtStubServer.start();
        JsonObject homework = AxtStubServer.store().publishFirstLesson("1007");
        ParentScreens.loginToHome();
        Activity notices = ClientDriver.open(ParentNotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentNotificationListActivity.class));
        ListView list = notices.findViewById(R.id.message_list);
        String id = homework.get("id").getAsString();
        Integer row = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof NotificationMessage && ((NotificationMessage) item).getPayload() != null
                        && id.equals(((NotificationMessage) item).getPayloadHomeworkId())) {
                    return i;
                }
            }
            return null;
        });
        while (next() != null) {
            // screens the log in started before
        }
        ClientDriver.tapRow(list, row);
        Activity detail = follow();
        assertEquals(ParentHomeworkDetailActivity.class, detail.getClass());
        await(() -> texts(detail).contains("Lesson 1"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Lesson 1听力") && shown.contains("Lesson 1跟读"));
    }

    /** A report message opens the report page it names, under its title. */
    @Test
    public void aReportMessageOpensItsPage() throws Exception {
        ParentScreens.loginToHome();
        String url = AxtStubServer.baseUrl() + "/reports?role=parent&clazzId=1007&passport_id=1003";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDAReportActivity.class)
                .putExtra("KEY_TITLE", "期中测试报告").putExtra("KEY_URL", url);
        Activity report = ClientDriver.open(IDAReportActivity.class, intent);
        assertTrue(texts(report).contains("期中测试报告"));
        assertEquals(url, shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
