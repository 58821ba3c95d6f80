package com.alvivel.axt.activity.teacher.homework;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.custom.HeaderListView;
import com.alvivel.axt.view.text.EditTextWithLocation;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher marks the homework a child of the seeded class 1007 handed in. */
@RunWith(RobolectricTestRunner.class)
public class MarkingHomeworkTeacherClientTest {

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
        AxtStubServer.stop();
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    private static void scoreFields(View view, List<EditTextWithLocation> out) {
        if (view instanceof EditTextWithLocation && view.isEnabled() && view.isShown()) {
            out.add((EditTextWithLocation) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scoreFields(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static List<EditTextWithLocation> scoreFields(Activity activity) {
        List<EditTextWithLocation> out = new ArrayList<>();
        scoreFields(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The child hands the published homework in; the teacher opens it from the class detail. */
    private static Activity openHandedInHomework(String id) throws Exception {
        AxtStubServer.store().handInHomework(id, "1003", "<p>My name is Tom.</p>");
        Activity detail = TeacherScreens.openSeededClazz();
        ListView statuses = ((HeaderListView) detail.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView();
        int row = await(() -> {
            for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
                Object item = statuses.getAdapter().getItem(i);
                if (item instanceof ClazzStatus && "Homework".equals(((ClazzStatus) item).getItemType())) {
                    return i;
                }
            }
            return null;
        });
        while (ClientDriver.next() != null) {
            // screens started before are not under test
        }
        ClientDriver.tapRow(statuses, row);
        Activity homework = follow();
        assertEquals(TeacherClazzHomeworkActivity.class, homework.getClass());
        return homework;
    }

    @Test
    public void finishedChildShowsInTheStudentPager() throws Exception {
        AxtStubServer.start();
        Activity homework = openHandedInHomework(
                AxtStubServer.store().publishFirstLesson("1007").get("id").getAsString());
        View pager = homework.findViewById(R.id.custom_view_pager);
        // the child's row is drawn inside the pager (texts() lays the screen out)
        assertTrue(await(() -> texts(homework) != null && shows(pager, "李小明")));
    }

    @Test
    public void teacherMarksTheHomeworkTheChildHandedIn() throws Exception {
        AxtStubServer.start();
        String id = AxtStubServer.store().publishFirstLesson("1007").get("id").getAsString();
        Activity homework = openHandedInHomework(id);
        String oneUnmarked = String.format(homework.getString(R.string.x_student_unmark), 1);
        await(() -> texts(homework).contains(oneUnmarked));

        homework.findViewById(R.id.mark_homework).performClick();
        Activity marking = follow();
        assertEquals(BatchMarkingHomeworkActivity.class, marking.getClass());
        List<EditTextWithLocation> fields = await(() -> scoreFields(marking).size() == 10 ? scoreFields(marking) : null);
        View save = marking.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout);
        assertEquals(View.VISIBLE, save.getVisibility());
        for (EditTextWithLocation field : fields) {
            field.setText("90");
            // the teacher moves on to the next field: the score is taken when this one loses focus
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
        save.performClick();

        JsonObject result = await(() -> {
            JsonObject r = AxtStubServer.store().homeworks().stream().filter(h -> id.equals(h.get("id").getAsString()))
                    .findFirst().get().getAsJsonArray("results").get(0).getAsJsonObject();
            return r.has("marked") && r.get("marked").getAsBoolean() ? r : null;
        });
        assertEquals(90, result.get("avg_score").getAsInt());
        // the child's packages come back marked: nothing is left to score or save
        assertTrue(await(() -> scoreFields(marking).isEmpty() && save.getVisibility() != View.VISIBLE));
    }
}
