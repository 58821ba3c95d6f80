package com.alvivel.axt.activity.parent.statuses;

import static org.junit.Assert.assertTrue;

import com.alvivel.axt.activity.parent.ParentScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentTabHomeTest {
    @Test
    public void homeShowsTheChildsClazzStatuses() throws Exception {
        ParentTabHomeActivity home = ParentScreens.loginToHome();
        String texts = ParentScreens.texts(home);
        System.out.println("HOME TEXTS:\n" + texts);
        assertTrue(texts, texts.contains("今天的课堂"));
    }
}
