package com.alvivel.axt.activity.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Clazz;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: logs the seeded teacher in through the app and opens screens as their callers do. */
public final class TeacherScreens {
    private TeacherScreens() {
    }

    /** The teacher client from its launcher through the log in to the home screen, then settled. */
    public static TeacherTabHomeActivity loginToHome() throws Exception {
        Activity home = new ClientDriver().runToScreen("13800000002", "123456", TeacherTabHomeActivity.class);
        pump();
        while (next() != null) {
            // screens the home opened on its own (guides) are not under test
        }
        return (TeacherTabHomeActivity) home;
    }

    /** From the home's class list, taps the seeded class and opens its detail screen. */
    public static TeacherClazzDetailActivity openSeededClazz() throws Exception {
        TeacherTabHomeActivity home = loginToHome();
        ListView list = home.findViewById(R.id.clazz_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Clazz && "一年级1班".equals(((Clazz) item).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        return (TeacherClazzDetailActivity) follow();
    }

    public static void pump() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        pump();
        return activity;
    }

    /** Opens the screen the app started last, with the intent it built. */
    public static Activity follow() throws Exception {
        pump();
        Intent next = next();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps row i of a list whose rows handle their own taps, as the list shows it. */
    public static void tapRow(AdapterView<?> list, int i) {
        ((ListAdapter) list.getAdapter()).getView(i, null, list).performClick();
    }

    /** The texts of every row of a list, each row drawn by the list's adapter. */
    public static String rowTexts(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(((ListAdapter) list.getAdapter()).getView(i, null, list), out);
        }
        return out.toString();
    }

    /** The shown texts of the screen (laid out on a phone-sized window), one per line. */
    public static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
