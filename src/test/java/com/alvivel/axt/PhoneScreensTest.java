package com.alvivel.axt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.alvivel.axt.activity.base.BaseTabHomeActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The client on a phone of 360 by 740 dp, walked by touch from its start: the sign-in screens, each home tab, and
 * what a touch on each control of a tab opens (a screen or a dialog). On each of them no control or text may be
 * 0 px or off the screen (outside a scrolling view), and a touch at a control's middle must reach that control.
 * The teacher client runs the same walk (PhoneScreensTeacherClientTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
    @Rule
    public final TestRule chinaTime = ClientDriver.chinaTime();

    private final Set<String> faults = new LinkedHashSet<>();

    @Test
    public void eachScreenWithinReachFitsAPhoneAndTakesItsTouches() throws Exception {
        boolean teacher = AxtApplication.isTeacherClient();
        ClientDriver driver = new ClientDriver();
        Set<Activity> passed = new LinkedHashSet<>();
        driver.onEachScreen = screen -> {
            if (passed.add(screen)) check(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        };
        BaseTabHomeActivity home = (BaseTabHomeActivity) driver.runToScreen(teacher ? "13800000002" : "13800000001", "123456",
                teacher ? TeacherTabHomeActivity.class : ParentTabHomeActivity.class);
        for (int tab = 0; tab < 3; tab++) {
            touch(home.getTabBar().findViewById(new int[]{R.id.first_tab, R.id.second_tab, R.id.third_tab}[tab]));
            View content = home.findViewById(R.id.content_layout);
            check(home.getWindow().getDecorView(), "tab " + tab);
            List<View> controls = new ArrayList<>();
            collectControls(content, controls);
            controls.add(home.findViewById(R.id.lib_title_right_layout));
            for (View control : controls) {
                if (control == null || !control.isShown() || control.getId() == R.id.quit) continue;
                Dialog before = ShadowDialog.getLatestDialog();
                touch(control);
                Intent next = ClientDriver.next();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != before && dialog != null && dialog.isShowing()) {
                    check(dialog.getWindow().getDecorView(), "tab " + tab + ", dialog of " + name(control));
                    dialog.dismiss();
                }
                if (next != null && next.getComponent().getClassName().startsWith("com.alvivel")) {
                    Activity screen = ClientDriver.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                    check(screen.getWindow().getDecorView(), "tab " + tab + ", " + screen.getClass().getSimpleName());
                    screen.finish();
                }
                while (ClientDriver.next() != null) ClientDriver.pump();
            }
        }
        assertEquals("", String.join("\n", faults));
    }

    /** Taps a view where a finger would: a down and an up at the middle of its shown part, handed to its window. */
    private static void touch(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ClientDriver.pump();
    }

    /** The tappable views a person sees in the tab's content: list rows stand for their list, the first two of them. */
    private static void collectControls(View view, List<View> out) {
        if (!view.isShown()) return;
        if (view.isClickable() && !(view instanceof EditText)) out.add(view);
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        boolean list = group instanceof AbsListView || group instanceof RecyclerView;
        for (int i = 0; i < (list ? Math.min(2, group.getChildCount()) : group.getChildCount()); i++) {
            if (list && group instanceof AbsListView) out.add(group.getChildAt(i));
            collectControls(group.getChildAt(i), out);
        }
    }

    private void check(View root, String screen) {
        check(root, root, screen);
    }

    /** Each shown control or text: not 0 px, not off the window unless a scrolling view holds it, reached by a touch at its middle. */
    private void check(View root, View view, String screen) {
        if (!view.isShown()) return;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.isClickable() || text || view instanceof EditText) {
            String what = screen + ": " + name(view) + (text ? " '" + ((TextView) view).getText() + "'" : "");
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(what + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolled(view)) {
                if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) {
                    faults.add(what + " lies off the screen at " + at[0] + "," + at[1]);
                } else if (view.isClickable()) {
                    View touched = touched(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                    if (!within(touched, view)) faults.add(what + " is under " + (touched == null ? "nothing that takes a touch" : name(touched)));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(root, ((ViewGroup) view).getChildAt(i), screen);
        }
    }

    /** The view that takes a touch at the window point: the topmost clickable one, as a ViewGroup hands a touch down. */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) return true;
        }
        return false;
    }

    private static boolean scrolled(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AbsListView || p instanceof RecyclerView
                    || p instanceof ViewPager || p instanceof android.widget.HorizontalScrollView) return true;
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
