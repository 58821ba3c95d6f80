/*
 * Builds each lesson as a child sees it at request time, using the clock at UTC+8. Its status
 * comes from the start, the start plus teaching_duration, whether the child's passport already has
 * a feedback, and whether the seven rating days have passed; report fields appear only once the
 * lesson has ended. rate accepts only a lesson whose view is WAITING and is_history, which means
 * it has ended, is still unrated and is within the rating days. rate takes a score from 1 to 100
 * and tag ids taken as digit runs that must exist. seed places one lesson a day before seeding
 * time and one a day after. The report page needs no account, only a passport_id whose classes
 * include the lesson once it has ended.
 */
package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AppRoutes.list;
import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.AxtStubServer.open;
import static com.alvivel.axt.stubserver.StubStore.str;
import static com.alvivel.axt.stubserver.StubStore.strings;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stub server's video lesson (AZJ) routes (AzjApiService, under /api/v1/axt): the live lessons
 * a class has with a foreign teacher, as each child of the class sees them (not started, ongoing,
 * ended and waiting for the parent's rating, rated, or past the rating time), the rating tags and
 * ratings, the lessons' teachers, the guide video and each ended lesson's report page.
 */
final class AzjRoutes {
    /** A parent rates an ended lesson within this many days. */
    static final int RATING_DAYS = 7;
    /** The students' status of a lesson, as the app reads student_feedback_status. */
    static final int WAITING = 0;
    static final int RATED = 1;
    static final int EXPIRED = 2;
    static final int ONGOING = 3;
    /** One white pixel: the teachers' photos and the guide's cover. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    private AzjRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("GET", "video_lessons", r -> {
            JsonObject child = db().childOf(db().parentOf(r.account), r.required("passport_id"));
            List<JsonObject> lessons = new ArrayList<>();
            List<JsonObject> feedbacks = new ArrayList<>();
            for (JsonObject lesson : lessonsOf(child)) {
                JsonObject shown = view(lesson, child);
                lessons.add(shown);
                if (shown.has("awj_feedback_id")) {
                    feedbacks.add(db().lessonFeedbacks.get(str(shown, "awj_feedback_id")));
                }
            }
            JsonObject out = new JsonObject();
            out.add("awj_lessons", list(lessons));
            out.add("awj_feedbacks", list(feedbacks));
            return Resp.ok(out);
        });
        on("GET", "float_teachers", r -> {
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject child : db().childrenOf(db().parentOf(r.account))) {
                for (JsonObject lesson : lessonsOf(child)) {
                    JsonObject teacher = db().foreignTeachers.get(str(lesson, "teacher_id"));
                    if (!teachers.contains(teacher)) {
                        teachers.add(teacher);
                    }
                }
            }
            return Resp.root("float_teachers", list(teachers));
        });
        on("GET", "feedback_tags", r -> Resp.ok(list(new ArrayList<>(db().feedbackTags.values()))));
        on("POST", "video_lessons/{lesson_id}/feedbacks", AzjRoutes::rate);
        on("GET", "lesson_guide", r -> {
            // the guide is for parents whose children have video lessons; others are no AZJ users (403)
            JsonObject user = db().userByPhone(r.required("mobile_phone"));
            String parentId = user == null ? null : db().roleIdOf(str(user, "id"), StubStore.ROLE_PARENT);
            boolean hasLessons = false;
            for (JsonObject child : parentId == null ? new ArrayList<JsonObject>() : db().childrenOf(db().parents.get(parentId))) {
                hasLessons |= !lessonsOf(child).isEmpty();
            }
            if (!hasLessons) {
                throw new HttpError(403, "not a video lesson user");
            }
            JsonObject guide = new JsonObject();
            guide.addProperty("cover_url", url(str(db().lessonGuide, "cover_id")));
            guide.addProperty("video_url", url(str(db().lessonGuide, "video_id")));
            return Resp.ok(guide);
        });
        open("GET", "azj_reports/{lesson_id}", AzjRoutes::reportPage);
    }

    /**
     * The video lessons of a class, its foreign teacher, the rating tags and the guide video: one
     * lesson ended yesterday (waiting for a rating) and the next one tomorrow.
     */
    static void seed(StubStore db, JsonObject clazz) {
        JsonObject teacher = new JsonObject();
        teacher.addProperty("id", db.newId());
        teacher.addProperty("full_name", "Emma Brown");
        teacher.addProperty("avatar", url(str(db.addUpload("UploadImage", "emma.png", "image/png", PIXEL), "id")));
        db.foreignTeachers.put(str(teacher, "id"), teacher);
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(8)).withSecond(0).withNano(0);
        addLesson(db, clazz, teacher, "Unit 1 Hello", now.minusDays(1), "Read the new words clearly.");
        addLesson(db, clazz, teacher, "Unit 2 Colours", now.plusDays(1), "");
        String[][] tags = {{"耐心", "positive"}, {"有趣", "positive"}, {"语速太快", "negative"}, {"听不清", "negative"}};
        for (String[] t : tags) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", db.newId());
            tag.addProperty("description_cn", t[0]);
            tag.addProperty("state", "online");
            tag.addProperty("tag_type", "teacher");
            tag.addProperty("score", t[1]);
            db.feedbackTags.put(str(tag, "id"), tag);
        }
        db.lessonGuide.addProperty("cover_id", str(db.addUpload("UploadImage", "guide.png", "image/png", PIXEL), "id"));
        db.lessonGuide.addProperty("video_id", str(db.addUpload("UploadVideo", "guide.mp4", "video/mp4",
                "guide video".getBytes(StandardCharsets.UTF_8)), "id"));
    }

    private static void addLesson(StubStore db, JsonObject clazz, JsonObject teacher, String unit, LocalDateTime start, String report) {
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", db.newId());
        lesson.addProperty("clazz_id", str(clazz, "id"));
        lesson.addProperty("teacher_id", str(teacher, "id"));
        lesson.addProperty("awj_course_name", "外教直播课");
        lesson.addProperty("awj_course_unit_name", unit);
        lesson.addProperty("start_time", start.format(StubStore.CLAZZ_TIME));
        lesson.addProperty("teaching_duration", 25);
        lesson.addProperty("awj_lesson_type", 0);
        lesson.addProperty("teacher_report", report);
        db.videoLessons.put(str(lesson, "id"), lesson);
    }

    private static String url(String uploadId) {
        return AxtStubServer.baseUrl() + "/uploads/" + uploadId;
    }

    private static List<JsonObject> lessonsOf(JsonObject child) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lesson : db().videoLessons.values()) {
            if (strings(child, "clazz_ids").contains(str(lesson, "clazz_id"))) {
                out.add(lesson);
            }
        }
        return out;
    }

    private static JsonObject feedbackOf(JsonObject lesson, JsonObject child) {
        for (JsonObject feedback : db().lessonFeedbacks.values()) {
            if (str(lesson, "id").equals(str(feedback, "lesson_id")) && str(child, "passport_id").equals(str(feedback, "passport_id"))) {
                return feedback;
            }
        }
        return null;
    }

    /** The lesson as the child sees it now: started or not, its status, its rating and, once ended, its report. */
    private static JsonObject view(JsonObject lesson, JsonObject child) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(8));
        LocalDateTime start = LocalDateTime.parse(str(lesson, "start_time"), StubStore.CLAZZ_TIME);
        LocalDateTime end = start.plusMinutes(lesson.get("teaching_duration").getAsInt());
        JsonObject feedback = feedbackOf(lesson, child);
        JsonObject teacher = db().foreignTeachers.get(str(lesson, "teacher_id"));
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "awj_course_name", "awj_course_unit_name", "start_time", "teaching_duration", "awj_lesson_type"}) {
            out.add(key, lesson.get(key));
        }
        out.addProperty("passport", str(child, "passport_id"));
        out.addProperty("english_name", str(child, "english_name"));
        out.addProperty("awj_teacher_full_name", str(teacher, "full_name"));
        out.addProperty("awj_teacher_avatar", str(teacher, "avatar"));
        out.addProperty("is_history", !now.isBefore(start));
        int status;
        if (now.isBefore(end)) {
            status = now.isBefore(start) ? WAITING : ONGOING;
        } else {
            status = feedback != null ? RATED : now.isAfter(end.plusDays(RATING_DAYS)) ? EXPIRED : WAITING;
            out.addProperty("teacher_report", str(lesson, "teacher_report"));
            out.addProperty("report_url", AxtStubServer.baseUrl() + "/azj_reports/" + str(lesson, "id")
                    + "?passport_id=" + str(child, "passport_id"));
        }
        out.addProperty("student_feedback_status", status);
        if (feedback != null) {
            out.addProperty("awj_feedback_id", str(feedback, "id"));
        }
        return out;
    }

    /** A parent rates an ended lesson of their child, once: the score (out of 100), the tags picked and a remark. */
    private static Resp rate(Req r) {
        JsonObject child = db().childOf(db().parentOf(r.account), r.required("passport_id"));
        JsonObject lesson = db().videoLessons.get(r.param("lesson_id"));
        if (lesson == null || !lessonsOf(child).contains(lesson)) {
            throw new HttpError(404, "no such lesson");
        }
        if (view(lesson, child).get("student_feedback_status").getAsInt() != WAITING || !view(lesson, child).get("is_history").getAsBoolean()) {
            throw new HttpError(422, "the lesson can't be rated now");
        }
        int score = r.intParam("score", 0);
        if (score < 1 || score > 100) {
            throw new HttpError(422, "score is out of range");
        }
        List<String> tagIds = new ArrayList<>();
        Matcher ids = Pattern.compile("\\d+").matcher(r.param("tag_ids") == null ? "" : r.param("tag_ids")); // the app sends "[3, 7]"
        while (ids.find()) {
            if (!db().feedbackTags.containsKey(ids.group())) {
                throw new HttpError(422, "no such tag " + ids.group());
            }
            tagIds.add(ids.group());
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", db().newId());
        feedback.addProperty("lesson_id", str(lesson, "id"));
        feedback.addProperty("passport_id", str(child, "passport_id"));
        feedback.addProperty("score", score);
        feedback.addProperty("remark_text", r.param("remark") == null ? "" : r.param("remark"));
        feedback.add("awj_feedback_tag_ids", StubStore.array(tagIds));
        db().lessonFeedbacks.put(str(feedback, "id"), feedback);
        return Resp.ok(feedback);
    }

    /** An ended lesson's report for the child: the lesson, its teacher's words and the parent's rating. */
    private static Resp reportPage(Req r) {
        JsonObject lesson = db().videoLessons.get(r.param("lesson_id"));
        JsonObject child = db().children.get(r.required("passport_id"));
        if (lesson == null || child == null || !lessonsOf(child).contains(lesson) || !view(lesson, child).has("report_url")) {
            throw new HttpError(404, "no such report");
        }
        JsonObject feedback = feedbackOf(lesson, child);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>课堂报告</title></head><body><h1>"
                + HomeworkRoutes.escape(str(lesson, "awj_course_unit_name")) + "</h1><p>" + HomeworkRoutes.escape(str(child, "chinese_name"))
                + "：" + HomeworkRoutes.escape(str(lesson, "teacher_report")) + "</p>"
                + (feedback == null ? "" : "<p>家长评分 " + feedback.get("score").getAsInt() + "</p>") + "</body></html>";
        return Resp.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
