/*
 * Robolectric tests for the teacher's marking of homework in the seeded class 1006: the stub
 * server's store publishes the first lesson, records the child's hand-in, and the teacher's
 * screens are then opened from the class detail's homework row. Tree-walking helpers find shown
 * score fields, exact texts and views of a given type, and the tests call them inside await so
 * that they wait until the screens are built. The marking tests type scores, call each field's
 * focus-change listener as a focus loss, tap the title bar's save control, and then poll the store
 * until the marks, comments or likes arrive. The last test builds a package row by itself, with no
 * server.
 */
package com.alvivel.axt.activity.teacher.homework;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.texts;
import static org.junit.Assert.assertEquals;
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

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.PackageItemView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.custom.HeaderListView;
import com.alvivel.axt.view.homeworkstudentlist.StudentFinishedHomeworkItemView;
import com.alvivel.axt.view.text.EditTextWithLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teacher marks the homework a child of the seeded class 1006 handed in. */
@RunWith(RobolectricTestRunner.class)
public class MarkingHomeworkTeacherClientTest {

    @Rule public final TestRule chinaTime = ClientDriver.chinaTime();

    /**
     * Adds each EditTextWithLocation that is enabled and shown, depth first, so that fields which
     * are disabled or hidden after marking drop out of the list.
     */
    private static void scoreFields(View view, List<EditTextWithLocation> out) {
        if (view instanceof EditTextWithLocation && view.isEnabled() && view.isShown()) {
            out.add((EditTextWithLocation) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scoreFields(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * True when the view or any view below it is a TextView whose text equals the given text
     * exactly; contentEquals compares characters, so a styled text still matches.
     */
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

    /** The first shown view of the type under the view (depth first) that shows each of the texts. */
    private static <T extends View> T first(View view, Class<T> type, String... texts) {
        // A view of the type that lacks one of the texts still has its children searched, so a
        // nested match can be returned instead.
        if (type.isInstance(view) && view.isShown() && Arrays.stream(texts).allMatch(text -> shows(view, text))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type, texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A new list on each call, so that repeated calls inside await don't pile up fields.
     */
    private static List<EditTextWithLocation> scoreFields(Activity activity) {
        List<EditTextWithLocation> out = new ArrayList<>();
        scoreFields(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The child hands the published homework in; the teacher opens it from the class detail. */
    private static Activity openHandedInHomework(String id) throws Exception {
        // The hand-in is stored before the class detail opens, so the screens load it on their
        // first fetch.
        AxtStubServer.store().handInHomework(id, "10000001", "<p>My name is Tom.</p>");
        Activity detail = TeacherScreens.openSeededClazz();
        ListView statuses = ((HeaderListView) detail.getWindow().getDecorView()
                .findViewWithTag(TeacherClazzDetailActivity.CLAZZ_STATUS_LIST)).getListView();
        // Polls until a ClazzStatus row of type "Homework" exists and returns its index; null
        // keeps await waiting.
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
        // The exact class is checked, so that a published homework opens its ordinary screen.
        assertEquals(TeacherClazzHomeworkActivity.class, homework.getClass());
        return homework;
    }

    @Test
    public void finishedChildShowsInTheStudentPager() throws Exception {
        AxtStubServer.start();
        Activity homework = openHandedInHomework(
                AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString());
        View pager = homework.findViewById(R.id.custom_view_pager);
        // the child's row is drawn inside the pager (texts() lays the screen out)
        assertTrue(await(() -> texts(homework) != null && shows(pager, "李小明")));
        // the pager's tabs count the students on each page
        assertTrue(texts(homework).contains(homework.getString(R.string.finished_count, "1")));
    }

    @Test
    public void teacherMarksTheHomeworkTheChildHandedIn() throws Exception {
        AxtStubServer.start();
        String id = AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString();
        Activity homework = openHandedInHomework(id);
        // The unmarked count is formatted with the number 1 and must be shown before marking
        // starts.
        String oneUnmarked = String.format(homework.getString(R.string.x_student_unmark), 1);
        await(() -> texts(homework).contains(oneUnmarked));

        homework.findViewById(R.id.mark_homework).performClick();
        Activity marking = follow();
        assertEquals(BatchMarkingHomeworkActivity.class, marking.getClass());
        // Waits until exactly ten score fields are shown, then hands back a fresh list of them.
        List<EditTextWithLocation> fields = await(() -> scoreFields(marking).size() == 10 ? scoreFields(marking) : null);
        View save = marking.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout);
        // The save control is shown while fields are left to score.
        assertEquals(View.VISIBLE, save.getVisibility());
        for (EditTextWithLocation field : fields) {
            field.setText("90");
            // the teacher moves on to the next field: the score is taken when this one loses focus
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
        save.performClick();

        // Polls the first result of this homework until the server has it as marked.
        JsonObject result = await(() -> {
            JsonObject r = AxtStubServer.store().homeworks().stream().filter(h -> id.equals(h.get("id").getAsString()))
                    .findFirst().get().getAsJsonArray("results").get(0).getAsJsonObject();
            return r.has("marked") && r.get("marked").getAsBoolean() ? r : null;
        });
        // Each of the ten fields got 90, so their average is 90.
        assertEquals(90, result.get("avg_score").getAsInt());
        // the child's packages come back marked: nothing is left to score or save
        assertTrue(await(() -> scoreFields(marking).isEmpty() && save.getVisibility() != View.VISIBLE));
    }

    @Test
    public void teacherMarksAndCommentsOnTheChildsWrittenPackage() throws Exception {
        AxtStubServer.start();
        // The written package is added before the lesson is published and handed in.
        String written = AxtStubServer.store().addWrittenPackage("1006").get("id").getAsString();
        Activity homework = openHandedInHomework(AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString());
        View pager = homework.findViewById(R.id.custom_view_pager);
        // texts() lays the screen out first, so that the pager's rows can be found; the first
        // finished-child row opens the child's homework.
        await(() -> texts(homework) != null ? first(pager, StudentFinishedHomeworkItemView.class) : null).performClick();
        Activity detail = follow();
        assertEquals(StudentHomeworkContentDetailActivity.class, detail.getClass());
        // the child's packages as the server gives them: the written one waits for marks and opens
        await(() -> texts(detail) != null ? first(detail.getWindow().getDecorView(), PackageItemView.class,
                "Lesson 1写作", detail.getString(R.string.not_corrected)) : null).performClick();
        Activity marking = follow();
        assertEquals(MarkingStudentHomeworkActivity.class, marking.getClass());
        // The written package has exactly one score field.
        EditTextWithLocation field = await(() -> scoreFields(marking).size() == 1 ? scoreFields(marking).get(0) : null);
        field.setText("80");
        // Typing over the whole score must leave only the new text.
        field.getText().replace(0, field.length(), "85"); // the whole score selected and typed over
        assertEquals("85", field.getText().toString());
        field.getOnFocusChangeListener().onFocusChange(field, false);
        marking.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        // Waits until the child's result for the written package has mark_status 2.
        await(() -> AxtStubServer.store().packageResult(written, "10000001").get("mark_status").getAsInt() == 2 ? true : null);
        // The score is 85, not 80, so the typed-over value is the one sent.
        assertEquals(85, AxtStubServer.store().packageResult(written, "10000001").get("score").getAsInt());

        // The second button of the comment control, inside the subjective-package comment area,
        // opens the comment popup.
        first(marking.findViewById(R.id.comment_layout_for_subjective_package), DoubleImageTextButton.class).getSecondBtn().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_text)).setText("写得很好");
        popup.getContentView().findViewById(R.id.send_comment).performClick();
        // Polls until the child's result for the written package holds exactly one comment.
        JsonObject comment = await(() -> {
            JsonArray comments = AxtStubServer.store().packageResult(written, "10000001").getAsJsonArray("comments");
            return comments.size() == 1 ? comments.get(0).getAsJsonObject() : null;
        });
        assertEquals("写得很好", comment.get("comment_text").getAsString());
        // The sent comment also shows on the marking screen.
        assertTrue(await(() -> texts(marking).contains("写得很好")));
    }

    /** A score taken back to its decimal point is no score: saving asks for one. */
    @Test
    public void aLoneDecimalPointLeftInTheScoreIsNoScore() throws Exception {
        AxtStubServer.start();
        AxtStubServer.store().addWrittenPackage("1006");
        Activity homework = openHandedInHomework(AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString());
        View pager = homework.findViewById(R.id.custom_view_pager);
        await(() -> texts(homework) != null ? first(pager, StudentFinishedHomeworkItemView.class) : null).performClick();
        Activity detail = follow();
        await(() -> texts(detail) != null ? first(detail.getWindow().getDecorView(), PackageItemView.class,
                "Lesson 1写作", detail.getString(R.string.not_corrected)) : null).performClick();
        Activity marking = follow();
        EditTextWithLocation field = await(() -> scoreFields(marking).size() == 1 ? scoreFields(marking).get(0) : null);
        // "1." followed by deleting the first character leaves a lone "." as the score.
        field.setText("1.");
        field.getText().delete(0, 1); // the 1 taken back, the point left
        assertEquals(".", field.getText().toString());
        field.getOnFocusChangeListener().onFocusChange(field, false);
        marking.findViewById(com.alvivel.android.lib.R.id.lib_title_right_layout).performClick();
        // Saving doesn't send the score; it shows the "give score" toast instead.
        assertTrue(await(() -> marking.getString(R.string.give_score).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theHomeworksContentCountsTheChildrenWhoFinishedEachPackage() throws Exception {
        AxtStubServer.start();
        Activity homework = openHandedInHomework(AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString());
        homework.findViewById(R.id.check_detail).performClick();
        Activity content = follow();
        assertEquals(ClazzHomeworkContentDetailActivity.class, content.getClass());
        // The finished count is formatted with 1, the one child who handed in.
        String oneFinished = String.format(content.getString(R.string.finish_member_count), 1);
        assertTrue(await(() -> texts(content).contains(oneFinished)));
    }

    @Test
    public void teacherLikesTheChildsFinishedWork() throws Exception {
        AxtStubServer.start();
        String id = AxtStubServer.store().publishFirstLesson("1006").get("id").getAsString();
        Activity homework = openHandedInHomework(id);
        View pager = homework.findViewById(R.id.custom_view_pager);
        await(() -> texts(homework) != null ? first(pager, StudentFinishedHomeworkItemView.class) : null).performClick();
        // The intent is taken and opened by hand, so the same detail can be opened again below.
        Intent toDetail = ClientDriver.next();
        Activity detail = ClientDriver.open(StudentHomeworkContentDetailActivity.class, toDetail);
        View like = detail.findViewById(com.alvivel.android.lib.R.id.lib_title_right_icon);
        // The like control has a listener only once the screen is ready for it.
        assertTrue(await(like::hasOnClickListeners));
        like.performClick();
        JsonObject result = await(() -> {
            JsonObject r = AxtStubServer.store().homeworks().stream().filter(h -> id.equals(h.get("id").getAsString()))
                    .findFirst().get().getAsJsonArray("results").get(0).getAsJsonObject();
            return r.has("fav_resource_ids") && r.getAsJsonArray("fav_resource_ids").size() == 1 ? r : null;
        });
        assertTrue(result != null);

        // The second screen loads from the server, which already holds the like.
        Activity again = ClientDriver.open(StudentHomeworkContentDetailActivity.class, toDetail); // the like is the server's: it can't be given twice
        View likeAgain = again.findViewById(com.alvivel.android.lib.R.id.lib_title_right_icon);
        // The like icon stays visible but disabled.
        assertTrue(await(() -> texts(again) != null && !likeAgain.isEnabled() && likeAgain.getVisibility() == View.VISIBLE));
    }

    @Test
    public void aPackageWithoutTheChildsResultStillShowsItsRow() {
        // A plain Activity is enough as the context for the row.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HomeworkPackage listening = new HomeworkPackage();
        listening.setName("Lesson 1听力");
        PackageItemView row = new PackageItemView(screen);
        // The Student is new, with no result for the package, and the callback does nothing.
        row.loadPackageItemView(new Student(), "1006", "1", listening, bundle -> { });
        assertTrue(shows(row, "Lesson 1听力"));
    }
}
