package com.alvivel.axt.activity.parent.statuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent's home: the first child's name and the class statuses of that child's classes. */
@RunWith(RobolectricTestRunner.class)
public class ParentTabHomeTest {
    @Test
    public void homeShowsTheChildsClazzStatuses() throws Exception {
        ParentTabHomeActivity home = ParentScreens.loginToHome();
        ListView list = ((com.alvivel.axt.view.custom.HeaderListView) home.findViewById(R.id.parent_clazz_status_list)).getListView();
        // one day section holding the seeded classroom record's status
        assertTrue(ClientDriver.await(() -> list.getAdapter().getCount() >= 2));
        String texts = ClientDriver.texts(home);
        assertTrue(texts, texts.contains("李小明"));
        assertEquals(View.GONE, home.findViewById(R.id.empty_bg_layout).getVisibility());
    }
}
