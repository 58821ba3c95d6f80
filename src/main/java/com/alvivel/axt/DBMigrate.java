/*
 * Upgrades a SQLite schema one step at a time, from the version the caller reports up to the
 * latest version. The static step table sets the latest version as its length plus one. migrate
 * walks the steps that come after the caller's current version, in order. For each step it hands
 * every statement to a caller-supplied SQLiteMigrator, then tells that object the version the step
 * reaches. A failing statement is logged and skipped instead of stopping the run, so progress is
 * tracked per step, not per statement. The caller owns all database access, and this class only
 * decides which statements run and in what order.
 */
package com.alvivel.axt;

import java.sql.SQLException;

/**
 * Holds no instance fields. The step table and the base version are static, so every instance
 * behaves the same and the default constructor is enough to call migrate or getVersion.
 * getDBVersion and getVersion both derive from the same static array, so they always agree. Only
 * migrate, through the private setDbMigrate, causes any statement to run or any version to be
 * recorded.
 */
public class DBMigrate {

    /**
     * Callback the caller implements to reach its database; nothing in DBMigrate opens, closes or
     * holds a connection. For each step, exeDbMigrate is called once per statement in listed
     * order, and only then is setVersion called, once, even when every statement of that step
     * threw. An implementation that persists the version in setVersion therefore records progress
     * per whole step. setVersion is called outside any try block, so an exception it throws leaves
     * migrate and stops the remaining steps. When no step is due, neither method is called at all.
     */
    public interface SQLiteMigrator {

        /**
         * Called after each step has run, with the version that step reaches.
         */
        void setVersion(int version);

        /**
         * Runs one SQL statement. Any exception thrown here, checked or unchecked, is caught by
         * setDbMigrate, and the rest of the current step still runs.
         */
        void exeDbMigrate(String sql) throws SQLException;
    }

    /**
     * Version a database has before any step in dbMigrate has run, so a database at this version
     * receives every step. The step at array index k reaches version k + 1 + BASE_VERSION: index 0
     * reaches 2, and the last index, 31, reaches 33. getDBVersion adds this constant to the step
     * count, but migrate's arithmetic uses i - 1 and i + 1 directly. The two only line up while
     * this value is 1.
     */
    private static final int BASE_VERSION = 1;

    /**
     * Each inner array is one version step. Steps run in array order, and statements run in the
     * order listed. New steps may only be appended at the end. Inserting, removing or reordering a
     * step shifts the version of every later step, so existing databases would skip some steps or
     * repeat others. Steps cannot simply be run twice: in SQLite, ALTER TABLE ... ADD fails when
     * the column already exists, so a repeat throws at each such statement, which is logged and
     * skipped. Where a step drops a table and then creates it, the DROP is what lets the new
     * column list take effect, because CREATE TABLE IF NOT EXISTS leaves an existing table
     * unchanged. The drop also discards that table's rows. A trailing comma inside an initializer
     * is legal Java and adds no element.
     */
    private static String[][] dbMigrate = new String[][]{{"DELETE FROM AXTClazzWork WHERE status=1"},
            {"ALTER TABLE AXTSocialActivityMessage ADD clazz_id VARCHAR"},
            {"ALTER TABLE AXTComment ADD state VARCHAR", "ALTER TABLE AXTComment ADD channel VARCHAR",
                    "update AXTComment set comment_type = 'ClazzWorkScore' where comment_type = 'AXTWorkScore'"},
            {"ALTER TABLE AXTClazz ADD type INTEGER", "ALTER TABLE AXTClazz ADD grade INTEGER"},
            {
                    "ALTER TABLE AXTHomeWork ADD students_count INTEGER",
                    "ALTER TABLE AXTHomeWork ADD finished_students_count INTEGER",
                    "ALTER TABLE AXTHomeWork ADD started_students_count INTEGER",
                    "ALTER TABLE AXTHomeWork ADD homework_unit_ids VARCHAR"},
            {
                    "ALTER TABLE AXTHomeWorkResult ADD rank INTEGER",
                    "ALTER TABLE AXTHomeWorkResult ADD last_remind_at VARCHAR",
                    "ALTER TABLE AXTHomeWorkResult ADD avg_score INTEGER",
                    "ALTER TABLE AXTHomeWorkResult ADD finish_rate_better_than_students_count INTEGER",
                    "ALTER TABLE AXTHomeWorkResult ADD finish_rate INTEGER",
                    "ALTER TABLE AXTHomeWorkResult ADD homework_unit_result_ids VARCHAR",
                    "ALTER TABLE AXTHomeWorkResult ADD is_like INTEGER",
                    "ALTER TABLE AXTHomeWorkResult ADD fans_amounts INTEGER"},
            {"ALTER TABLE FavResource ADD resource_type VARCHAR"},
            {"ALTER TABLE AXTCourse ADD can_import_schedule INTEGER"},
            {"ALTER TABLE AXTStudent ADD with_create BOOLEAN", "ALTER TABLE AXTStudent ADD join_date BOOLEAN", "ALTER TABLE AXTStudent ADD init_password VARCHAR"},
            {"ALTER TABLE AXTWorkScore ADD is_sent BOOLEAN", "ALTER TABLE AXTWorkScore ADD has_parent_phone BOOLEAN",
                    "ALTER TABLE AXTWorkScore ADD work_type VARCHAR", "ALTER TABLE AXTWorkScore ADD work_name VARCHAR",
                    "ALTER TABLE AXTWorkScore ADD take_time VARCHAR"},
            {"ALTER TABLE AXTHomeWorkResult ADD first_finish_score INTEGER"},
            {"ALTER TABLE AXTHomeWorkResult ADD remind_type VARCHAR", "ALTER TABLE AXTHomeWorkResult ADD teacher_name VARCHAR"},
            {
                    "DROP TABLE IF EXISTS AXTFan",
                    "CREATE TABLE IF NOT EXISTS AXTFan (id VARCHAR PRIMARY KEY, fan_type VARCHAR, icon_url VARCHAR, display_name VARCHAR, related_passport_id VARCHAR, homework_package_group_result_id VARCHAR, role_id VARCHAR)",
                    "DROP TABLE IF EXISTS AXTHomeWork",
                    "CREATE TABLE IF NOT EXISTS AXTHomeWork (id VARCHAR PRIMARY KEY, clazz_id VARCHAR, course_id VARCHAR, created_at VARCHAR, teacher_name VARCHAR, homework_package_group_ids VARCHAR, teacher_id VARCHAR, recommended_passport_id VARCHAR, name VARCHAR, package_group_result_meta_infos VARCHAR, is_recommended BOOLEAN, started_students_count INTEGER, students_count INTEGER, finished_students_count VARCHAR, rank_meta_infos VARCHAR, need_remind BOOLEAN,is_package_results_suppressed BOOLEAN)",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkPackageGroup (id VARCHAR PRIMARY KEY, name VARCHAR, html5_on BOOLEAN, require_visa BOOLEAN, position INTEGER, expected_time INTEGER, arranged_at VARCHAR, homework_unit_id VARCHAR, package_ids VARCHAR, type INTEGER, require_visa_type VARCHAR)",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkPackage (id VARCHAR PRIMARY KEY, package_group_id VARCHAR, name VARCHAR, type INTEGER, position INTEGER)",
                    "DROP TABLE IF EXISTS AXTHomeWorkResult",
                    "CREATE TABLE IF NOT EXISTS AXTHomeWorkResult (id VARCHAR PRIMARY KEY, homework_id VARCHAR, passport_id VARCHAR, rank INTEGER, last_remind_at VARCHAR, avg_score INTEGER, finish_rate INTEGER, first_finish_score INTEGER, remind_type VARCHAR, finish_rate_better_than_students_count INTEGER,teacher_name VARCHAR)",
                    "DROP TABLE IF EXISTS AXTHomeWorkUnitResult",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkPackageGroupResult (id VARCHAR PRIMARY KEY, homework_result_id VARCHAR, unit_id VARCHAR, finish_rate INTEGER, score INTEGER, package_group_id VARCHAR, fans_amounts INTEGER,times INTEGER)",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkPackageResult (id VARCHAR PRIMARY KEY, score INTEGER, times INTEGER, finish_rate INTEGER, percentile INTEGER, payload VARCHAR, passport_id VARCHAR, package_id VARCHAR, homework_package_group_result_id VARCHAR, is_top_result BOOLEAN, rating INTEGER, is_scored BOOLEAN)",
                    "ALTER TABLE AXTCourseUnit ADD display_name VARCHAR",
                    "ALTER TABLE AXTCourseUnit ADD position INTEGER",
                    "ALTER TABLE AXTStudent ADD visa_type VARCHAR",
                    "ALTER TABLE AXTStudent ADD visa_expired_date VARCHAR",
                    "ALTER TABLE AXTStudent ADD remaining_trial_times INTEGER",
                    "ALTER TABLE AXTComment ADD homework_package_result_id VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTPriceInfo (price INTEGER, duration INTEGER)"},
            {
                "ALTER TABLE AXTClazz ADD homework_course_ids VARCHAR",
                "ALTER TABLE AXTClazz ADD school_name VARCHAR",
                "DROP TABLE AXTClazzRecord",
                "CREATE TABLE IF NOT EXISTS AXTClazzRecord ("
                        + "id VARCHAR PRIMARY KEY, "
                        + "clazz_id VARCHAR, "
                        + "title VARCHAR, "
                        + "photo_resources VARCHAR DEFAULT NULL, "
                        + "published_teacher_id VARCHAR DEFAULT NULL, "
                        + "published_at VARCHAR,"
                        + "started_at VARCHAR, "
                        + "duration INTEGER, "
                        + "status INTEGER,"
                        + "published_teacher_name VARCHAR DEFAULT NULL, "
                        + "course_id INTEGER DEFAULT NULL, "
                        + "voice_resources Varchar, "
                        + "desc VARCHAR, "
                        + "lock_version INTEGER DEFAULT NULL, "
                        + "sort_order INTEGER DEFAULT NULL, "
                        + "clazz_attendences VARCHAR, "
                        + "compareResult VARCHAR, "
                        + "lock_version_result BOOLEAN);"
            },
            {
                "UPDATE RequstTimestamp set lastUpdateTime = \'0\' where modelName = \'com.alvivel.axt.model.ClazzRecord\'",
            },
            {
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkExercise (id VARCHAR PRIMARY KEY, template_name VARCHAR, package_id VARCHAR, position INTEGER, answer_type INTEGER, max_score INTEGER);",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkExerciseResult (id VARCHAR PRIMARY KEY, exercise_id VARCHAR, homework_package_result_id VARCHAR, answer_audio VARCHAR, answer_text VARCHAR, clazz_id VARCHAR, score INTEGER)",
                    "ALTER TABLE AXTHomeworkPackage ADD homework_exercise_ids VARCHAR",
                    "ALTER TABLE AXTHomeworkPackage ADD is_subjective BOOLEAN",
                    "ALTER TABLE AXTHomeworkPackageGroup ADD has_subjective_item BOOLEAN",
                    "ALTER TABLE AXTHomeworkPackageResult ADD homework_exercise_result_ids VARCHAR",
                    "ALTER TABLE AXTHomeworkPackageResult ADD mark_status INTEGER"
            },
            {
                    "ALTER TABLE AXTHomeworkPackage ADD html5_on BOOLEAN",
                    "ALTER TABLE AXTHomeworkPackageGroup ADD has_html5_on_package BOOLEAN",
                    "ALTER TABLE AXTClazz ADD last_no_homework_date VARCHAR"
            },
            {
                    "ALTER TABLE AXTHomeWork ADD published_at VARCHAR"
            },
            {
                    "DROP TABLE IF EXISTS AXTUser",
                    "CREATE TABLE IF NOT EXISTS AXTUser (id VARCHAR PRIMARY KEY, mobile_phone VARCHAR, name VARCHAR, gender VARCHAR, email VARCHAR, state_finished BOOLEAN, flush_data_date VARCHAR, secure_token VARCHAR)",
                    "DROP TABLE IF EXISTS  AXTClazzRecord",
                    "CREATE TABLE IF NOT EXISTS AXTClazzRecord (id VARCHAR PRIMARY KEY, clazz_id VARCHAR, title VARCHAR, photo_resources VARCHAR, published_teacher_id VARCHAR, published_at VARCHAR, started_at VARCHAR, duration INTEGER, published_teacher_name VARCHAR, course_id VARCHAR, voice_resources VARCHAR, desc VARCHAR, sort_order INTEGER, clazz_attendence_ids VARCHAR, content VARCHAR, comment_ids VARCHAR, status VARCHAR)",
                    "DROP TABLE IF EXISTS  AXTHomeWorkUnit",
                    "ALTER TABLE AXTHomeworkPackageGroup ADD exercises_count INTEGER",
                    "ALTER TABLE AXTHomeworkPackageGroup ADD packages_count INTEGER",
                    "DROP TABLE IF EXISTS AXTNotificationMessage",
                    "CREATE TABLE IF NOT EXISTS AXTNotificationMessage (id VARCHAR PRIMARY KEY, clazz_id VARCHAR, content VARCHAR, created_at VARCHAR, sender_type VARCHAR, sender_id VARCHAR, message_type INTEGER, is_read BOOLEAN, used BOOLEAN, sender_name VARCHAR, clazz_name VARCHAR, clazz_code VARCHAR, clazz_icon VARCHAR, sender_icon VARCHAR, agreed BOOLEAN, payload VARCHAR, is_set_top VARCHAR)",
                    "DROP TABLE IF EXISTS AXTCourse",
                    "CREATE TABLE IF NOT EXISTS AXTCourse (id VARCHAR PRIMARY KEY, name VARCHAR, category_id VARCHAR, icon_url VARCHAR)",
                    "CREATE TABLE IF NOT EXISTS AXTClazzActivity (id VARCHAR PRIMARY KEY, payload VARCHAR)",
                    "ALTER TABLE AXTHomeWork ADD package_groups_num INTEGER",
                    "ALTER TABLE AXTHomeWork ADD total_time INTEGER",
                    "ALTER TABLE AXTHomeWork ADD exercises_num INTEGER",
                    "ALTER TABLE AXTTeacher ADD icon VARCHAR",
                    "ALTER TABLE AXTTeacher ADD display_name VARCHAR",
                    "ALTER TABLE AXTTeacher ADD mobile_phone VARCHAR",
                    "ALTER TABLE AXTClazz ADD icon_url VARCHAR",
                    "ALTER TABLE AXTClazz ADD show_trademark_info BOOLEAN",
                    "ALTER TABLE AXTClazz ADD customer VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTCommenter (id VARCHAR PRIMARY KEY, type VARCHAR, name VARCHAR, icon VARCHAR)",
                    "ALTER TABLE AXTStudent ADD parent_binded BOOLEAN",
                    "ALTER TABLE AXTStudent ADD clazz_ids VARCHAR",
                    "ALTER TABLE AXTStudent ADD parent_ids VARCHAR",
                    "DROP TABLE IF EXISTS AXTWorkScore",
                    "CREATE TABLE IF NOT EXISTS AXTWorkScore (id VARCHAR PRIMARY KEY, clazz_id VARCHAR, clazz_work_id VARCHAR, passport_id VARCHAR, score FLOAT, comments_count INTEGER, percentile INTEGER, is_sent BOOLEAN, has_parent_phone BOOLEAN, work_type VARCHAR, work_name VARCHAR, take_time VARCHAR)",
                    "DROP TABLE IF EXISTS AXTHomeworkPackageGroupResult",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkPackageGroupResult (id VARCHAR PRIMARY KEY, homework_result_id VARCHAR, unit_id VARCHAR, finish_rate INTEGER, score INTEGER, package_group_id VARCHAR, times INTEGER)",
                    "DROP TABLE IF EXISTS AXTHomeworkPackageResult",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkPackageResult (id VARCHAR PRIMARY KEY, score INTEGER, times INTEGER, finish_rate INTEGER, percentile INTEGER, payload VARCHAR, passport_id VARCHAR, package_id VARCHAR, homework_package_group_result_id VARCHAR, is_top_result BOOLEAN, rating INTEGER, homework_exercise_result_ids VARCHAR, mark_status INTEGER, all_unfinished BOOLEAN)",
                    "DROP TABLE IF EXISTS AXTHomeworkExerciseResult",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkExerciseResult (id VARCHAR PRIMARY KEY, exercise_id VARCHAR, homework_package_result_id VARCHAR, answer_audio VARCHAR, answer_text VARCHAR, score FLOAT,state INTEGER)",
                    "ALTER TABLE AXTClazzStatus ADD updated_at VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkPackageInfo (id VARCHAR PRIMARY KEY, homework_id VARCHAR, homework_package_id VARCHAR, finish_count INTEGER, avg_score FLOAT)",
                    "ALTER TABLE AXTClazzWork ADD avg_score FLOAT",
                    "ALTER TABLE AXTClazzWork ADD attend_count INTEGER",
                    "ALTER TABLE AXTClazzWork ADD sms_sent BOOLEAN",
                    "ALTER TABLE AXTClazzWork ADD parent_work_score_id VARCHAR",
                    "ALTER TABLE AXTClazzWork ADD work_type_name VARCHAR",
                    "DROP TABLE IF EXISTS AXTSocialActivityMessage",
                    "CREATE TABLE IF NOT EXISTS AXTSocialActivityMessage (id VARCHAR PRIMARY KEY, type INTEGER, is_read BOOLEAN,clazz_id VARCHAR,passport_id VARCHAR,sender_id VARCHAR,sender_type VARCHAR, comment_type INTEGER, comment_text VARCHAR,comment_voice VARCHAR,commentable_id VARCHAR,commentable_description VARCHAR,commentable_photo VARCHAR,commentable_voice VARCHAR,created_at VARCHAR,commentable_type VARCHAR,commentable_meta VARCHAR)",
                    "CREATE TABLE IF NOT EXISTS AXTAggregateMessage (id VARCHAR PRIMARY KEY, message_type VARCHAR, meta VARCHAR, is_new_message BOOLEAN, created_at VARCHAR)",
                    "ALTER TABLE AXTParent ADD icon VARCHAR",
                    "ALTER TABLE AXTParent ADD gender VARCHAR",
                    "ALTER TABLE AXTParent ADD email VARCHAR",
                    "ALTER TABLE AXTParent ADD name VARCHAR",
                    "ALTER TABLE AXTParent ADD display_name VARCHAR",
                    "ALTER TABLE AXTParent ADD mobile_phone VARCHAR",
                    "ALTER TABLE AXTClazzStatus ADD is_enter_homework_detail BOOLEAN"
            },
            {
                    "ALTER TABLE AXTClazzRecord ADD fav_resource_ids VARCHAR",
                    "ALTER TABLE AXTClazzRecord ADD is_draft BOOLEAN",
                    "ALTER TABLE AXTHomeWorkResult ADD fav_resource_ids VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTAccountStatus (platform VARCHAR, binded BOOLEAN)",
                    "ALTER TABLE AXTClazzStatus ADD is_heard_voice BOOLEAN",
                    "ALTER TABLE AXTClazz ADD show_reports_page BOOLEAN",
                    "CREATE TABLE IF NOT EXISTS AXTCoursewareSchedule (course_id VARCHAR,kelly_unit_id VARCHAR PRIMARY KEY,detail_name VARCHAR,content VARCHAR, position INTEGER)",
                    "ALTER TABLE AXTStudent ADD add_on_visa_ids VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTAddOnVisa (id VARCHAR PRIMARY KEY, type VARCHAR, visa_name VARCHAR, start_time VARCHAR, end_time VARCHAR)",
                    "CREATE TABLE IF NOT EXISTS AXTReplyUser (id VARCHAR PRIMARY KEY,type VARCHAR,name VARCHAR) ",
                    "ALTER TABLE AXTComment ADD reply_user_type VARCHAR",
                    "ALTER TABLE AXTComment ADD reply_user_id VARCHAR",
                    "ALTER TABLE AXTComment ADD updated_at VARCHAR",
                    "ALTER TABLE AXTComment ADD is_deleted BOOLEAN",
                    "ALTER TABLE AXTComment ADD commentable_id VARCHAR",
                    "ALTER TABLE AXTClazzRecord ADD show_attendence BOOLEAN",
                    "CREATE TABLE IF NOT EXISTS AXTLinkedClazzTeacher (id VARCHAR PRIMARY KEY, clazz_id VARCHAR, teacher_id VARCHAR)",
                    "INSERT INTO AXTArea (id, name, parent_id) VALUES (3277, '高新区', 1249)",
                    "ALTER TABLE AXTSocialActivityMessage ADD is_deleted BOOLEAN",
                    "ALTER TABLE AXTSocialActivityMessage ADD updated_at VARCHAR",
            },
            {
                    "CREATE TABLE IF NOT EXISTS AXTExtendUnit (id VARCHAR PRIMARY KEY, name VARCHAR, sub_name VARCHAR, display_name VARCHAR, cover_url VARCHAR, position INTEGER, extend_unit_type VARCHAR, arranged_at VARCHAR, expected_time INTEGER)",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkExtendUnitResult(id VARCHAR PRIMARY KEY, homework_result_id VARCHAR, unit_id VARCHAR, score INTEGER, times INTEGER, finish_rate INTEGER, homework_template_result_ids VARCHAR, comment_ids VARCHAR)",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkTemplateResult (id VARCHAR PRIMARY KEY, homework_id VARCHAR, passport_id VARCHAR, container_id VARCHAR, container_type VARCHAR, state INTEGER, resource_url VARCHAR, share_url VARCHAR)",
                    "ALTER TABLE AXTCourseUnit ADD unit_group_id VARCHAR",
                    "ALTER TABLE AXTHomeWork ADD homework_extend_unit_ids VARCHAR",
                    "ALTER TABLE AXTHomeWork ADD has_subjective_items BOOLEAN",
                    "ALTER TABLE AXTHomeWorkResult ADD homework_extend_unit_result_ids VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTHomeworkArrangedAt (id VARCHAR PRIMARY KEY, course_id VARCHAR, package_group_id VARCHAR, arranged_at VARCHAR, extend_unit_id VARCHAR)" ,
                    "ALTER TABLE AXTHomeworkPackageGroup ADD accessible_visas VARCHAR",
                    "ALTER TABLE AXTHomeworkPackageGroup ADD accessible_add_on_visas VARCHAR",
                    "ALTER TABLE AXTHomeworkPackageGroup ADD visa_icon_type VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTAccessibleVisaInfo (id VARCHAR PRIMARY KEY, course_id VARCHAR, package_group_id VARCHAR, extend_unit_id VARCHAR, accessible_visas VARCHAR, accessible_add_on_visas VARCHAR, visa_icon_type VARCHAR)"
            },
            {
                    "INSERT INTO AXTArea (id, name, parent_id) VALUES (3278, '汽车厂', 582)",
                    "INSERT INTO AXTArea (id, name, parent_id) VALUES (3279, '净月经济开发区', 582)",
                    "INSERT INTO AXTArea (id, name, parent_id) VALUES (3280, '高新区', 41)"
            },
            {
                    "CREATE TABLE IF NOT EXISTS AXTIMGroup (id VARCHAR PRIMARY KEY, clazz_id VARCHAR, lean_cloud_gid VARCHAR, state VARCHAR, icon VARCHAR, is_clazz_outdated BOOLEAN,name VARCHAR, created_at VARCHAR, im_member_ids VARCHAR)",
                    "CREATE TABLE IF NOT EXISTS AXTIMMember (id VARCHAR PRIMARY KEY, display_name VARCHAR, lean_cloud_uid VARCHAR, role_type VARCHAR, role_id VARCHAR, icon VARCHAR)",
                    "CREATE TABLE IF NOT EXISTS AXTIMConversation (id VARCHAR PRIMARY KEY, last_message_id VARCHAR, last_message_time INTEGER, unread_count INTEGER, mentioned BOOLEAN, draft VARCHAR, sorted_timestamp INTEGER, icon_url VARCHAR, muted BOOLEAN, receive_time INTEGER)",
                    "CREATE TABLE IF NOT EXISTS AXTIMMessage (id VARCHAR PRIMARY KEY, conversation_id VARCHAR, text VARCHAR, type INTEGER, timestamp INTEGER, status INTEGER, s3_resource VARCHAR)",
                    "ALTER TABLE AXTTeacher ADD lean_cloud_uid VARCHAR",
                    "ALTER TABLE AXTParent ADD lean_cloud_uid VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTIMVoiceReadStatus (id VARCHAR PRIMARY KEY, read_state BOOLEAN)",
                    "CREATE TABLE IF NOT EXISTS AXTOperationMessage (id VARCHAR PRIMARY KEY, title_color VARCHAR, title VARCHAR, content_color VARCHAR, content VARCHAR, button_text VARCHAR, button_text_color VARCHAR, bg_color VARCHAR, type VARCHAR, shared_url VARCHAR, image VARCHAR, is_inapp_share BOOLEAN, start_time VARCHAR, end_time VARCHAR, priority INTEGER, popup_times INTEGER, last_popup_time INTEGER, local_pupup_count INTEGER)",
            },
            {
                    "ALTER TABLE AXTIMMessage ADD share_resource VARCHAR",
                    "ALTER TABLE AXTIMGroup ADD master_uid VARCHAR",
                    "ALTER TABLE AXTIMMember ADD passport_id VARCHAR",
                    "ALTER TABLE AXTOperationMessage ADD cover_url VARCHAR"
            },
            {
                    "ALTER TABLE AXTOperationMessage ADD has_joined BOOLEAN"
            },
            {
                    "ALTER TABLE AXTIMMember ADD mobile_phone VARCHAR",
                    "CREATE TABLE IF NOT EXISTS AXTIMTypeConversation (message_type VARCHAR , is_unread BOOLEAN,id VARCHAR PRIMARY KEY, last_message_id VARCHAR, last_message_time INTEGER, unread_count INTEGER, mentioned BOOLEAN,draft VARCHAR, sorted_timestamp INTEGER, icon_url VARCHAR, muted BOOLEAN, receive_time INTEGER)"
            }
            ,
            {
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3282, '市直', 1194)"
            },
            {
                  "ALTER TABLE AXTStudent ADD mobile_phone VARCHAR",
                  "ALTER TABLE AXTClazzRecord ADD evaluations VARCHAR",
                  "ALTER TABLE AXTStudent ADD masked_mobile_phone VARCHAR",
                  "CREATE TABLE IF NOT EXISTS AXTParentControl (passport_id VARCHAR PRIMARY KEY, control_right VARCHAR)",
                  "CREATE TABLE IF NOT EXISTS AXTFloatTeacher (id VARCHAR PRIMARY KEY, full_name VARCHAR, avatar VARCHAR)",
                  "CREATE TABLE IF NOT EXISTS AXTVideoLesson (id VARCHAR PRIMARY KEY, passport VARCHAR, english_name VARCHAR, awj_teacher_full_name VARCHAR, awj_teacher_avatar VARCHAR, awj_course_name VARCHAR, awj_course_unit_name VARCHAR,teaching_duration INTEGER,student_feedback_status INTEGER, start_time VARCHAR, is_history BOOLEAN,awj_feedback_id VARCHAR, awj_lesson_type INTEGER)",
                 "ALTER TABLE AXTClazzRecord ADD evaluation_statistics VARCHAR",
                 "CREATE TABLE IF NOT EXISTS AXTStudentEvaluation (id VARCHAR PRIMARY KEY,passport_id VARCHAR,clazzroom_record_id VARCHAR,course_id VARCHAR,evaluation_dimension_id VARCHAR,score INTEGER,content VARCHAR,position INTEGER)",
                 "CREATE TABLE IF NOT EXISTS AXTAwjFeedback (id VARCHAR PRIMARY KEY, score INTEGER, state VARCHAR, remark_text VARCHAR, awj_feedback_tag_ids VARCHAR)",
                 "CREATE TABLE IF NOT EXISTS AXTAwjFeedbackTag (id VARCHAR PRIMARY KEY, state VARCHAR, tag_type VARCHAR, score VARCHAR, description_cn VARCHAR)",
                 "ALTER TABLE AXTCourse ADD evaluation_dimension_ids VARCHAR",
                 // the step before recreates AXTCourse without the column an earlier step added
                 "ALTER TABLE AXTCourse ADD can_import_schedule INTEGER"
            },
            {
                "ALTER TABLE AXTCategory ADD is_extra BOOLEAN",
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3283, '柯桥区', 981)",
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3284, '虎门镇', 2068)",
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3285, '东城区', 2068)",
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3286, '万江区', 2068)",
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3287, '松山湖', 2068)",
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3288, '南城区', 2068)",
                "INSERT INTO AXTArea (id, name, parent_id) VALUES (3289, '茶山镇', 2068)",
                "ALTER TABLE AXTStudent ADD english_name VARCHAR"
            },
            {
                "ALTER TABLE AXTVideoLesson ADD teacher_report VARCHAR",
                "ALTER TABLE AXTVideoLesson ADD report_url VARCHAR"
            },
            {
                "ALTER TABLE AXTHomeWork ADD homework_type INTEGER"
            },
            {
                "ALTER TABLE AXTOperationMessage ADD destination VARCHAR",
                "ALTER TABLE AXTOperationMessage ADD payload VARCHAR"
            }
    };

    /**
     * <p>获取数据库最新版本号</p>
     *
     * @return 最新版本号
     */
    public static int getDBVersion() {
        // The latest version is the base plus one for each step. With the 32 steps now in
        // dbMigrate this returns 32 + 1 = 33. Appending a step raises it to 34 with no other edit,
        // and migrate then runs that new step for any database at version 33 or lower. The value
        // comes only from the array length, so removing a step lowers it. A database already
        // stored at the old latest version would then sit above this value, and migrate would run
        // nothing for it.
        return dbMigrate.length + BASE_VERSION;
    }

    /**
     * Runs one step's statements against db, then records the version that step reaches.
     */
    private void setDbMigrate(SQLiteMigrator db, String[] sqlStr, int version) {
        // Statements must keep their listed order. Later statements in a step can rely on
        // earlier ones in the same step, such as a CREATE that follows a DROP of the same
        // table. A statement that throws is logged and the rest of the step still runs.
        for (int i = 0; i < sqlStr.length; i++) {
            // The try wraps one statement, not the whole loop. A failing statement, such as an
            // ALTER TABLE ... ADD for a column that already exists, therefore does not stop the
            // statements after it in the same step. If the try enclosed the loop instead, the
            // first failure would abandon the rest of the step, while setVersion below would still
            // record the step as done.
            try {
                // Each string is passed as it stands: nothing here splits, trims or binds
                // parameters. Each array element must therefore be something the implementation
                // can run as one call. Statements go out strictly in array order within the step,
                // so a CREATE listed after a DROP of the same table always follows it.
                db.exeDbMigrate(sqlStr[i]);
            } catch (Exception e) {
                // The stack trace goes to standard error and the exception is dropped: nothing is
                // rethrown, counted or returned. From migrate alone the caller cannot tell whether
                // a statement failed, and the step's version is still recorded below. Only
                // Exception and its subclasses are caught here. An Error thrown by exeDbMigrate
                // leaves the loop, skips setVersion for this step and propagates out of migrate.
                e.printStackTrace();
            }
        }
        // This stores the version this step reaches, so if the loop in migrate stops early, the
        // remaining steps are picked up again from the stored version.
        db.setVersion(version);
    }

    /**
     * Instance view of getDBVersion. migrate reads the target version through it.
     */
    public int getVersion() {
        // migrate evaluates this on every loop test. Nothing in this class reassigns dbMigrate, so
        // the bound is the same on every pass, 33 with the current table, and the same for every
        // instance. Because it just returns getDBVersion, code holding an instance and code using
        // the static method see one target version.
        return getDBVersion();
    }

    /**
     * Brings a database from initVersion up to getVersion() by applying each later step once, in
     * order. Exceptions thrown by statements never leave this method. A statement that fails is
     * skipped, and the rest of its step and the next steps still run.
     */
    public void migrate(SQLiteMigrator db, int initVersion) {
        // i is the version the database is at before each pass. Worked example with the current 32
        // steps: initVersion 31 gives i = 31, which runs dbMigrate[30] (the homework_type column)
        // and records 32. Then i = 32 runs dbMigrate[31] (the two AXTOperationMessage columns) and
        // records 33, and i = 33 ends the loop. initVersion 1 runs all 32 steps, and initVersion
        // 33 or higher runs none and never calls setVersion. initVersion must be at least 1: with
        // 0 or less, the first pass reads a negative index and throws
        // ArrayIndexOutOfBoundsException before any statement runs, outside setDbMigrate's try.
        for (int i = initVersion; i < getVersion(); i++) {
            // Index i - 1 is the step that moves a database from version i to i + 1. The version
            // passed on is therefore exactly one above the version the pass started from.
            // setDbMigrate records it after the step, which keeps the stored value equal to the
            // next loop index. Passing i instead would leave each stored value one short, and the
            // next call would rerun the last applied step.
            setDbMigrate(db, dbMigrate[i - 1], i + 1);
        }
    }
}
