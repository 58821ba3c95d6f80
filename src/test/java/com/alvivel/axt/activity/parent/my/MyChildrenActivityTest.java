package com.alvivel.axt.activity.parent.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.model.Student;

import java.io.Serializable;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "My children" as the mine tab opens it, then the child's info and the class members. */
@RunWith(RobolectricTestRunner.class)
public class MyChildrenActivityTest {
    @Test
    public void showsTheChildWithClazzAndOpensChildInfo() throws Exception {
        ParentScreens.loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChildrenActivity.class)
                .putExtra("KEY_STUDENTS", (Serializable) Collections.singletonList(ParentScreens.child()));
        MyChildrenActivity screen = ClientDriver.open(MyChildrenActivity.class, intent);
        ClientDriver.await(() -> ClientDriver.texts(screen).contains("一年级1班"));
        String texts = ClientDriver.texts(screen);
        assertTrue(texts, texts.contains("李小明"));
        assertTrue(texts, texts.contains("一年级1班"));

        screen.findViewById(R.id.avatar_with_student_info).performClick();
        Activity info = ClientDriver.follow();
        assertTrue(info instanceof ChildInfoActivity);
        ClientDriver.await(() -> ClientDriver.texts(info).contains("李小明"));
        String infoTexts = ClientDriver.texts(info);
        assertTrue(infoTexts, infoTexts.contains("李小明"));
    }

    @Test
    public void clazzMembersShowTeacherAndChild() throws Exception {
        ParentScreens.loginToHome();
        Student child = ParentScreens.child();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClazzMemberActivity.class)
                .putExtra("KEY_CLAZZ_ID", child.getClazzIds().get(0))
                .putExtra("KEY_PASSPORT_ID", child.getPassportId());
        ClazzMemberActivity screen = ClientDriver.open(ClazzMemberActivity.class, intent);
        ClientDriver.await(() -> ClientDriver.texts(screen).contains("张老师"));
        String texts = ClientDriver.texts(screen);
        assertTrue(texts, texts.contains("张老师"));
        assertTrue(texts, texts.contains("李小明"));
    }
}
