package com.alvivel.axt;

import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): boots the client that -Dclient names, logs in with the seeded
 * account of that client, prints the screen it reaches and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartClient {
    @Test
    public void start() throws Exception {
        boolean teacher = AxtApplication.isTeacherClient();
        ClientDriver driver = new ClientDriver();
        driver.runToScreen(teacher ? "13800000002" : "13800000001", "123456",
                teacher ? TeacherTabHomeActivity.class : ParentTabHomeActivity.class);
        System.out.println(driver.describe());
        File png = new File("target/screen-" + (teacher ? "teacher" : "parent") + ".png");
        driver.screenshot(png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
