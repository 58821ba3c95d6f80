package com.alvivel.axt.activity.aofc;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The advanced-course list of a class, as the class screen opens it; the class has no courses yet. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTeacherClientTest extends Screens {
    @Test
    public void classWithoutCoursesShowsTheEmptyState() throws Exception {
        logIn("13800000002", "123456");
        Clazz clazz = ClazzManager.getInstance().queryForAll().get(0);
        Intent intent = new Intent(app, CourseListActivity.class).putExtra("clazz_id", clazz.getId());
        CourseListActivity list = start(CourseListActivity.class, intent);

        View empty = list.findViewById(R.id.group);
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        list.findViewById(R.id.back_view).performClick();
        assertTrue(list.isFinishing());
    }
}
