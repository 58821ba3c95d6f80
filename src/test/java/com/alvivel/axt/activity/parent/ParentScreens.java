package com.alvivel.axt.activity.parent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: logs the seeded parent in through the app and opens screens as their callers do. */
public final class ParentScreens {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private ParentScreens() {
    }

    /** The parent client from its launcher through the log in to the home screen, then settled. */
    public static ParentTabHomeActivity loginToHome() throws Exception {
        Activity home = new ClientDriver().runToScreen(PHONE, PASSWORD, ParentTabHomeActivity.class);
        pump();
        return (ParentTabHomeActivity) home;
    }

    /** The seeded child as the log in stored it. */
    public static com.alvivel.axt.model.Student child() {
        return com.alvivel.axt.ext.app.data.local.StudentManager.getInstance()
                .getChildrenSortedByJoinDate(com.alvivel.axt.AxtApplication.getCurrentUserRoleId()).get(0);
    }

    /** Runs the main looper and gives the server's answers time to arrive. */
    public static void pump() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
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
        Intent next = nextStarted();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return open(screen, next);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown texts of the screen, one per line. */
    public static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
