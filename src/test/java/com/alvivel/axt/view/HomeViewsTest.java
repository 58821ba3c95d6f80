package com.alvivel.axt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.view.custom.HomeWorkPrizeAvatar;
import com.alvivel.axt.view.custom.TabLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom tabs of the home screens, the add menu of a teacher's class and a homework's prize podium. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewsTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> told = new ArrayList<>();

    /** Taps the middle of the view with a finger, as a person would. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap on a tab's icon selects that tab and tells the home its index; the unread count shows on
     * the second tab and goes at zero.
     */
    @Test
    public void bottomTabTapSelectsItAndUnreadCountShowsOnSecondTab() {
        BottomTabView tabs = new BottomTabView(screen);
        screen.setContentView(tabs);
        tabs.init(Arrays.asList(R.string.app_name, R.string.app_name, R.string.app_name),
                Arrays.asList(R.drawable.icon_add, R.drawable.icon_add, R.drawable.icon_add), told::add);
        shadowOf(Looper.getMainLooper()).idle();
        List<TabLayout> tab = tabs.getTabs();
        assertTrue(told.isEmpty());
        assertTrue(tab.get(0).getImageButton().isSelected());

        tap(tab.get(2).getImageButton());
        assertEquals(Arrays.asList(2), told);
        assertTrue(tab.get(2).getImageButton().isSelected());
        assertFalse(tab.get(0).getImageButton().isSelected());

        View count = tab.get(1).findViewById(R.id.tab_red_dot_number);
        assertFalse(count.isShown());
        tabs.showTabRedDotWithText(3);
        assertTrue(count.isShown());
        assertTrue(tab.get(1).isRedDotShow());
        tabs.showTabRedDotWithText(0);
        assertFalse(count.isShown());
        assertFalse(tab.get(1).isRedDotShow());
    }

    /**
     * The add button of a teacher's class opens its menu over a shade; an item tells its number
     * (1 homework, 2 class work, 3 record) and closes the menu.
     */
    @Test
    public void classAddMenuOpensAndItemsTellTheirNumber() {
        screen.setContentView(R.layout.activity_teacher_clazz_detail);
        MenuView menu = screen.findViewById(R.id.arcmenu);
        View shade = screen.findViewById(R.id.back_menu_view);
        menu.setBackMenuView(shade);
        menu.setOnMenuItemClickListener((view, pos) -> told.add(pos));
        View addButton = menu.getChildAt(menu.getChildCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.getChildAt(0).isShown());

        tap(addButton);
        assertTrue(menu.getChildAt(1).isShown());
        assertTrue(shade.isShown());
        tap(menu.getChildAt(1));
        assertEquals(Arrays.asList(2), told);
        assertFalse(menu.getChildAt(1).isShown());
        assertFalse(shade.isShown());
    }

    /** The podium shows how many fans the work of each top student has. */
    @Test
    public void prizePodiumShowsTheFansOfTheTopStudent() throws Exception {
        User parent = new User();
        parent.setId("42");
        parent.secure_token = "token-42";
        AxtApplication.setCurrentSession(new AxtSession(parent));
        HomeWorkPrizeAvatar podium = new HomeWorkPrizeAvatar(screen);
        Method inflated = View.class.getDeclaredMethod("onFinishInflate"); // as when a layout holds it
        inflated.setAccessible(true);
        inflated.invoke(podium);
        Student first = new Student();
        first.setPassportId("10000002");
        HomeWorkResult result = new HomeWorkResult();
        result.setId("31");
        result.setPassportId("10000002");
        result.setRank(1);
        result.setFavResourceIds(Arrays.asList("41", "42"));
        podium.setData(Arrays.asList(first), null, Arrays.asList(result), null, "10000001", "1006", false);
        assertEquals("(2)", ((TextView) podium.findViewById(R.id.no_1_fan_cnt)).getText().toString());
    }
}
