package com.alvivel.axt.activity.teacher;

import android.app.Activity;
import android.view.ViewGroup;

import com.alvivel.axt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTeacherClientTest {
    @Test
    public void home() throws Exception {
        TeacherTabHomeActivity h = TeacherScreens.loginToHome();
        System.out.println("HOME:\n" + TeacherScreens.texts(h));
        System.out.println("DB clazzs " + com.alvivel.axt.ext.app.data.local.ClazzManager.getInstance().queryForAll());
        android.widget.ListView l = h.findViewById(R.id.clazz_list);
        System.out.println("LIST " + l + " count " + (l == null ? -1 : l.getAdapter().getCount()) + " children " + (l == null ? -1 : l.getChildCount()) + " shown " + (l == null ? false : l.isShown()));
        for (android.view.View v = l; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) System.out.println("  up " + v + " vis " + v.getVisibility());
    }

    @Test
    public void detail() throws Exception {
        Activity a = TeacherScreens.openSeededClazz();
        System.out.println("DETAIL:\n" + TeacherScreens.texts(a));
    }

    @Test
    public void members() throws Exception {
        Activity a = TeacherScreens.openSeededClazz();
        a.findViewById(R.id.member_text).performClick();
        Activity m = TeacherScreens.follow();
        System.out.println("MEMBERS " + m.getClass() + ":\n" + TeacherScreens.texts(m));
    }

    @Test
    public void report() throws Exception {
        Activity a = TeacherScreens.openSeededClazz();
        a.findViewById(R.id.report_text).performClick();
        Activity m = TeacherScreens.follow();
        System.out.println("REPORT " + m.getClass() + ":\n" + TeacherScreens.texts(m));
    }

    private void menu(int i) throws Exception {
        Activity a = TeacherScreens.openSeededClazz();
        ((ViewGroup) a.findViewById(R.id.arcmenu)).getChildAt(i).performClick();
        Activity m = TeacherScreens.follow();
        System.out.println("MENU" + i + " " + m.getClass() + ":\n" + TeacherScreens.texts(m));
    }

    @Test
    public void menu0() throws Exception { menu(0); }

    @Test
    public void menu1() throws Exception { menu(1); }

    @Test
    public void menu2() throws Exception { menu(2); }

    @Test
    public void createClazz() throws Exception {
        TeacherTabHomeActivity home = TeacherScreens.loginToHome();
        home.findViewById(R.id.lib_title_right_layout).performClick();
        Activity m = TeacherScreens.follow();
        System.out.println("CREATE " + m.getClass() + ":\n" + TeacherScreens.texts(m));
    }
}
