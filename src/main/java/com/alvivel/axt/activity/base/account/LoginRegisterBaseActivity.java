/*
 * Shared navigation for the account screens after login or registration. Each method picks a
 * parent or teacher destination from AxtApplication.isParentClient() and jumps there. Before the
 * parent home screen opens, jumpToHomePage seeds local study-online notifications for the parent's
 * self-created children.
 */
package com.alvivel.axt.activity.base.account;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.parent.account.ParentAccountBindActivity;
import com.alvivel.axt.activity.parent.account.ParentCompleteUserInfoActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.account.TeacherAccountBindActivity;
import com.alvivel.axt.activity.teacher.account.TeacherCompleteUserInfoActivity;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.UserDTO;

import java.util.List;

public class LoginRegisterBaseActivity extends CreatePictureActivity {

    protected void jumpToHomePage() {
        if (AxtApplication.isParentClient()) {
            // 初始化学习上网学习提示信息
            initStudyOnLineSystemMessages();

            ActivityUtil.jump(this, ParentTabHomeActivity.class);
        } else {
            ActivityUtil.jump(this, TeacherTabHomeActivity.class);
        }
    }

    protected void jumpToInfoCompleteActivity(UserDTO userInfo) {
        ActivityJumper jumper = getActivityJumper();
        if (AxtApplication.isParentClient()) {
            jumper.to(ParentCompleteUserInfoActivity.class);
        } else {
            jumper.to(TeacherCompleteUserInfoActivity.class);
        }

        // The user info travels under "KEY_USER", the same key the register screen uses when it
        // opens the phone-registration info screens.
        jumper.add("KEY_USER", userInfo).jump();
    }

    /**
     * 初始化学习上网系统通知数据
     */
    protected void initStudyOnLineSystemMessages() {
        List<Student> students = ParentManager.getInstance().getSelfCreateChildren(AxtApplication.getCurrentUserRoleId());
        NotificationMessageManager manager = NotificationMessageManager.getInstance();
        // When the current role has no self-created children, no messages are created.
        if (CollectionUtils.isNotEmpty(students)) {
            for (Student student : students) {
                // Message ids are derived from each child's passport id, so this lookup tells
                // whether that child already has its tip. The create below runs only when the tip
                // is missing, so repeated home-page jumps never add copies.
                NotificationMessage msg = manager.queryForId(NotificationMessage.makeStudyOnlineMessageId(student.getPassportId()));

                // 加一个判断防止重复创建消息
                if (msg == null) {
                    manager.create(NotificationMessage.createHowToStudyOnLineMessage(student));
                }
            }
        }
    }

    protected void jumpToAccountBindActivity() {
        if (AxtApplication.isParentClient()) {
            // Both branches use the activity jumper with jump(true), while the home-page jump goes
            // through ActivityUtil.
            getActivityJumper().to(ParentAccountBindActivity.class).jump(true);
        } else {
            getActivityJumper().to(TeacherAccountBindActivity.class).jump(true);
        }

    }
}
