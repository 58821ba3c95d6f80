/*
 * Turns a push-notification payload into a screen launch. jumpByAdditionData checks the payload's
 * subtype against JumpEventType and looks up the target activity in a static table that is filled
 * once when the class loads. setParam then fills a Bundle with the extras that screen reads, and
 * the screen is started in a fresh task. Several subtypes lead to a parent or a teacher screen
 * depending on AxtApplication.isParentClient(), which is read when the table is built and again
 * inside some bundle helpers. jumpForLogin is a separate entry point that restarts at the login
 * screen.
 */
package com.alvivel.axt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.parent.homework.ParentHomeworkDetailActivity;
import com.alvivel.axt.activity.parent.message.ParentNotificationListActivity;
import com.alvivel.axt.activity.parent.message.ParentUnreadMessageActivity;
import com.alvivel.axt.activity.parent.record.ParentClazzRecordDetailActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherUnReadMessageActivity;
import com.alvivel.axt.activity.teacher.clazz.update.UpdatePrivateClazzActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.PushMessagePayloadAddition;
import com.alvivel.axt.utils.AxtUtil;

import java.util.EnumMap;
import java.util.Map;

public class NotificationJumpController {
    /**
     * Maps each subtype to the screen it opens. A subtype left out of this table, such as
     * student_clazz, makes jumpByAdditionData return without launching anything.
     */
    private static final Map<JumpEventType, Class<? extends Activity>> EVENT_ACTIVITY_MAPPING = new EnumMap<JumpEventType, Class<? extends Activity>>(JumpEventType.class);

    static {
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.join_clazz_apply, TeacherTabHomeActivity.class);
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.join_clazz_approved, TeacherTabHomeActivity.class);
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_homework, ParentHomeworkDetailActivity.class);
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_clazzroom_record, ParentClazzRecordDetailActivity.class);
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_clazz_work, ParentTabHomeActivity.class);
        // The client type is read only once, when this class is first loaded, so the three entries
        // below stay fixed for the life of the process.
        if (AxtApplication.isParentClient()) {
            EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_clazzroom_record_comment, ParentUnreadMessageActivity.class);
            EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_homework_package_result_comment, ParentUnreadMessageActivity.class);
            EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_message, ParentTabHomeActivity.class);
        } else {
            EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_clazzroom_record_comment, TeacherUnReadMessageActivity.class);
            EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_homework_package_result_comment, TeacherUnReadMessageActivity.class);
            EVENT_ACTIVITY_MAPPING.put(JumpEventType.new_message, TeacherTabHomeActivity.class);
        }
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.student_homework, ParentHomeworkDetailActivity.class);
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.kickout_of_clazz, ParentNotificationListActivity.class);
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.clazz_expire, UpdatePrivateClazzActivity.class);
        EVENT_ACTIVITY_MAPPING.put(JumpEventType.praise_homework, ParentUnreadMessageActivity.class);
    }

    /**
     * Nothing happens for a null payload, for a subtype that is not an exact, case-sensitive
     * constant name, or for a constant with no table entry. Example: subtype "new_homework" starts
     * ParentHomeworkDetailActivity with KEY_IS_FROM_NOTIFICATION set to true, plus KEY_STUDENT and
     * KEY_HOMEWORK built from the payload.
     */
    public static void jumpByAdditionData(Context context, PushMessagePayloadAddition addition) {
        if (addition != null && JumpEventType.contains(addition.getSubtype())) {
            JumpEventType jumpEventType = JumpEventType.valueOf(addition.getSubtype());
            if (!EVENT_ACTIVITY_MAPPING.containsKey(jumpEventType)) {
                return;
            }
            Intent intent = new Intent(context, EVENT_ACTIVITY_MAPPING.get(jumpEventType));
            Bundle bundle = new Bundle();
            // Every launch carries this marker, including subtypes for which setParam adds nothing
            // else.
            bundle.putBoolean("KEY_IS_FROM_NOTIFICATION", true);
            setParam(addition, bundle, context);
            // Resets a shared static flag before each notification jump.
            AxtUtil.IS_CLAZZ_END = false;
            intent.putExtras(bundle);
            // NEW_TASK lets a non-activity Context start the screen. Together with CLEAR_TASK it
            // wipes the existing task, so the target becomes its root with nothing beneath it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens LoginActivity with the same task-clearing flags, so all earlier screens in the task
     * are removed; no extras are passed.
     */
    public static void jumpForLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The switch has no default, so new_clazz_work and kickout_of_clazz get only the notification
     * marker. jumpByAdditionData ignores the returned boolean.
     */
    private static boolean setParam(PushMessagePayloadAddition addition, Bundle bundle, Context context) {
        // valueOf cannot throw here only because jumpByAdditionData has already matched this
        // subtype with contains.
        switch (JumpEventType.valueOf(addition.getSubtype())) {
            case join_clazz_apply:
            case join_clazz_approved:
                setBundleForTeacherApplyJoinClazzSysMsg(bundle);
                break;
            // new_message shares the message-tab marker with the two join-class subtypes.
            case new_message:
                setBundleForTeacherApplyJoinClazzSysMsg(bundle);
                break;
            case new_homework:
                setBundleForHomeworkDetail(addition, bundle);
                break;
            case new_clazzroom_record:
                setBundleForClazzRecordDetail(addition, bundle);
                break;
            case new_clazzroom_record_comment:
                setBundleForClazzRecordUnreadMsg(addition, bundle);
                break;
            case new_homework_package_result_comment:
                setBundleForHomeworkPackageUnreadMsg(addition, bundle);
                break;
            case student_homework:
                setBundleForParentMessageCenter(addition, bundle);
                break;
            case clazz_expire:
                setBundleForClazzSetting(addition, bundle);
                break;
            case praise_homework:
                setBundleForHomeworkFav(addition, bundle);
                break;
        }
        return false;
    }

    /**
     * Prefers the locally stored Student with the payload's passport id, and builds one from the
     * payload when the store has none.
     */
    private static Student getStudentByAdditionData(PushMessagePayloadAddition addition) {
        Student student = StudentManager.getInstance().queryForId(addition.getPassportId());
        if (student == null) {
            student = addition.createStudent();
        }
        return student;
    }

    private static void setBundleForTeacherApplyJoinClazzSysMsg(Bundle bundle) {
        bundle.putSerializable("KEY_NOTIFICATION_EVENT_TYPE", "IS_JUMP_MESSAGE_TAB");
    }

    /**
     * Parent clients get message type 1 and the class id; teacher clients get type 5 only.
     * Example: on a parent client, new_clazzroom_record_comment opens ParentUnreadMessageActivity
     * with KEY_MESSAGETYPE 1 and KEY_CLAZZ_ID.
     */
    private static void setBundleForClazzRecordUnreadMsg(PushMessagePayloadAddition addition, Bundle bundle) {
        if (AxtApplication.isParentClient()) {
            bundle.putInt("KEY_MESSAGETYPE", 1);
            bundle.putString("KEY_CLAZZ_ID", addition.getClazzId());
        } else {
            bundle.putInt("KEY_MESSAGETYPE", 5);
        }
    }

    /**
     * Parent clients get type 2 with the class and passport ids; teacher clients get type 5, the
     * same value used for record comments.
     */
    private static void setBundleForHomeworkPackageUnreadMsg(PushMessagePayloadAddition addition, Bundle bundle) {
        if (AxtApplication.isParentClient()) {
            setBundleToParentUnreadMessageActivity(addition, bundle);
        } else {
            bundle.putInt("KEY_MESSAGETYPE", 5);
        }
    }

    /**
     * praise_homework opens ParentUnreadMessageActivity on either client, and this fills the
     * parent extras without checking the client type.
     */
    private static void setBundleForHomeworkFav(PushMessagePayloadAddition addition, Bundle bundle){
        setBundleToParentUnreadMessageActivity(addition, bundle);
    }

    /**
     * The passport key here is the lower-case "passport_id", not a KEY_-prefixed name.
     */
    private static void setBundleToParentUnreadMessageActivity(PushMessagePayloadAddition addition, Bundle bundle) {
        bundle.putInt("KEY_MESSAGETYPE", 2);
        bundle.putString("KEY_CLAZZ_ID", addition.getClazzId());
        bundle.putString("passport_id", addition.getPassportId());
    }

    private static void setBundleForHomeworkDetail(PushMessagePayloadAddition addition, Bundle bundle) {
        bundle.putSerializable("KEY_STUDENT", addition.createStudent());
        bundle.putSerializable("KEY_HOMEWORK", addition.createHomework());
    }

    private static void setBundleForClazzRecordDetail(PushMessagePayloadAddition addition, Bundle bundle) {
        bundle.putSerializable("KEY_CLAZZ_RECORD_ID", addition.getClazzRecordId());
        bundle.putSerializable("KEY_CLAZZ_ID", addition.getClazzId());
    }

    private static void setBundleForClazzWorkDetail(PushMessagePayloadAddition addition, Bundle bundle) {
        bundle.putString("KEY_PASSPORT_ID", addition.getPassportId());
        bundle.putString("KEY_CLAZZ_ID", addition.getClazzId());
        bundle.putString("KEY_CLAZZ_WORK_ID", addition.getWorkId());
    }

    /**
     * Reached for student_homework. Parent clients get a student and a homework; teacher clients
     * get only a class object.
     */
    private static void setBundleForParentMessageCenter(PushMessagePayloadAddition addition, Bundle bundle) {
        if (AxtApplication.isParentClient()) {
            bundle.putSerializable("KEY_STUDENT", addition.createStudent());
            bundle.putSerializable("KEY_HOMEWORK", addition.createHomework());
        } else {
            bundle.putSerializable("KEY_CLAZZ", addition.createClazz());
        }
    }

    private static void setBundleForClazzSetting(PushMessagePayloadAddition addition, Bundle bundle) {
        bundle.putSerializable("KEY_CLAZZ", addition.createClazz());
    }

    public enum JumpEventType {
        join_clazz_apply, join_clazz_approved, student_clazz, new_homework, new_clazzroom_record, new_clazz_work, new_clazzroom_record_comment, new_homework_package_result_comment, student_homework, kickout_of_clazz, clazz_expire, praise_homework, new_message;

        /**
         * Does a linear, case-sensitive scan over all constants and returns false for null or
         * unknown names, so a later valueOf does not throw IllegalArgumentException.
         */
        public static boolean contains(String name) {
            JumpEventType[] jumpEventTypes = values();
            for (JumpEventType jumpEventType : jumpEventTypes) {
                if (jumpEventType.name().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }
}
