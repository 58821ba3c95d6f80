package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.str;
import static com.alvivel.axt.stubserver.StubStore.strings;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/**
 * The stub server's advanced course API (AofcApiService, /api/v1): the lessons ("course classes")
 * a class held, each with the textbook units taught, its review counts, the portraits its camera
 * took and which student each portrait is; a teacher lists them, opens one with the class's members
 * and their association states, stops a running lesson, hides a finished one, ties a student's
 * report to a portrait (or marks the student absent or unrecognized), renames a unit for the
 * lesson and tells the parents that the reports are ready.
 */
final class AofcRoutes {

    private AofcRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("GET", "courseClasses", r -> {
            String clazzId = db().clazzOfTeacher(db().teacherOf(r.account), r.required("classId")).get("id").getAsString();
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject lesson : db().courseClasses.values()) {
                if (clazzId.equals(str(lesson, "classId"))) {
                    lessons.add(summary(lesson));
                }
            }
            lessons.sort((a, b) -> str(b, "startDateTime").compareTo(str(a, "startDateTime")));
            return Resp.root("courseClasses", AppRoutes.list(lessons));
        });
        on("GET", "courseClasses/{course_class_id}", r -> {
            JsonObject lesson = lesson(r);
            JsonObject detail = publicView(lesson);
            JsonArray members = new JsonArray();
            for (JsonObject child : db().studentsOf(db().clazz(str(lesson, "classId")))) {
                members.add(member(lesson, child));
            }
            detail.add("courseClassAttendanceList", members);
            JsonObject classMembers = new JsonObject();
            classMembers.add("students", members);
            JsonObject out = new JsonObject();
            out.add("courseClassDetail", detail);
            out.add("classMembers", classMembers);
            // the camera's videos are cut once the lesson is over
            out.addProperty("isAllStuVideoReady", lesson.get("hasEnded").getAsBoolean());
            out.addProperty("isAllPresentedStuVideoReady", lesson.get("hasEnded").getAsBoolean());
            return Resp.ok(out);
        });
        // stops a running lesson now
        on("PUT", "courseClasses/{course_class_id}", r -> {
            JsonObject lesson = lesson(r);
            if (lesson.get("hasEnded").getAsBoolean()) {
                throw new HttpError(422, "the lesson has ended");
            }
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8));
            lesson.addProperty("endDateTime", now.format(StubStore.TIME));
            lesson.addProperty("hasEnded", true);
            lesson.addProperty("duration", Duration.between(StubStore.parseTime(str(lesson, "startDateTime")), now).toMinutes());
            return Resp.noContent();
        });
        on("PUT", "courseClasses/{course_class_id}/settings", r -> {
            lesson(r).addProperty("courseClassState", r.required("courseClassState"));
            return Resp.noContent();
        });
        on("GET", "courseClasses/{course_class_id}/AiUnassociatedPortraits", r -> {
            JsonObject lesson = shown(lesson(r));
            JsonArray portraits = new JsonArray();
            for (JsonElement e : lesson.getAsJsonArray("portraits")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject view = new JsonObject();
                view.add("portraitId", p.get("portraitId"));
                view.add("portraitUrl", p.get("portraitUrl"));
                view.addProperty("hasAssociated", p.has("studentId"));
                portraits.add(view);
            }
            return Resp.root("portraitList", portraits);
        });
        on("POST", "courseClasses/studentReportAssociations", AofcRoutes::associate);
        on("POST", "notifications", r -> {
            if (!"COURSE_CLASS_AI_REPORT".equals(r.required("type"))) {
                throw new HttpError(422, "type is invalid");
            }
            shown(lesson(r, r.required("courseClassId"))).addProperty("hasAIReportShared", true);
            return Resp.noContent();
        });
        // the teacher's own name for a unit of the lesson's textbooks
        on("POST", "units/{unit_id}", r -> {
            String name = r.required("unitName");
            for (JsonElement book : lesson(r, r.required("courseClassId")).getAsJsonArray("textBooks")) {
                JsonObject unit = book.getAsJsonObject().getAsJsonObject("unit");
                if (r.param("unit_id").equals(str(unit, "id"))) {
                    unit.addProperty("alias", name);
                    return Resp.noContent();
                }
            }
            throw new HttpError(404, "no such unit in the lesson");
        });
    }

    /**
     * Ties the student's report to a portrait of the lesson (ASSOCIATED), or marks the student
     * ABSENT or UNRECOGNIZED; a portrait belongs to one student at a time.
     */
    private static Resp associate(Req r) {
        JsonObject lesson = shown(lesson(r, r.required("courseClassId")));
        String passportId = r.required("studentId");
        if (!strings(db().clazz(str(lesson, "classId")), "student_ids").contains(passportId)) {
            throw new HttpError(422, "the student is not in the class");
        }
        String status = r.required("studentAssociatedStatus");
        JsonObject portrait = null;
        if ("ASSOCIATED".equals(status)) {
            for (JsonElement e : lesson.getAsJsonArray("portraits")) {
                if (e.getAsJsonObject().get("portraitId").getAsString().equals(r.required("portraitId"))) {
                    portrait = e.getAsJsonObject();
                }
            }
            if (portrait == null) {
                throw new HttpError(422, "no such portrait in the lesson");
            }
        } else if (!"ABSENT".equals(status) && !"UNRECOGNIZED".equals(status)) {
            throw new HttpError(422, "studentAssociatedStatus is invalid");
        }
        JsonObject states = lesson.getAsJsonObject("states");
        for (JsonElement e : lesson.getAsJsonArray("portraits")) {
            JsonObject p = e.getAsJsonObject();
            if (passportId.equals(str(p, "studentId"))) {
                p.remove("studentId");
            }
        }
        if (portrait != null) {
            if (portrait.has("studentId")) {
                states.addProperty(str(portrait, "studentId"), "UNASSOCIATED");
            }
            portrait.addProperty("studentId", passportId);
        }
        states.addProperty(passportId, status);
        return Resp.noContent();
    }

    private static JsonObject lesson(Req r) {
        return lesson(r, r.param("course_class_id"));
    }

    /** A lesson of one of the signed-in teacher's classes. */
    private static JsonObject lesson(Req r, String id) {
        JsonObject lesson = db().courseClasses.get(id);
        if (lesson == null) {
            throw new HttpError(404, "no such course class");
        }
        db().clazzOfTeacher(db().teacherOf(r.account), str(lesson, "classId"));
        return lesson;
    }

    /** A hidden lesson's reports can't be changed or shared. */
    private static JsonObject shown(JsonObject lesson) {
        if ("HIDDEN".equals(str(lesson, "courseClassState"))) {
            throw new HttpError(403, "the course class is hidden");
        }
        return lesson;
    }

    /** The lesson as the app reads it, without what only the server keeps. */
    private static JsonObject publicView(JsonObject lesson) {
        JsonObject out = lesson.deepCopy();
        out.remove("states");
        out.remove("portraits");
        out.addProperty("id", Long.parseLong(str(lesson, "id")));
        out.addProperty("classId", Long.parseLong(str(lesson, "classId")));
        return out;
    }

    /** A list card: the lesson with its first unit and the names the card shows. */
    private static JsonObject summary(JsonObject lesson) {
        JsonObject out = publicView(lesson);
        JsonObject first = lesson.getAsJsonArray("textBooks").get(0).getAsJsonObject();
        JsonObject unit = first.getAsJsonObject("unit");
        out.add("unit", unit);
        out.addProperty("displayCourseName", str(first.getAsJsonObject("course"), "name"));
        out.addProperty("displayUnitName", str(unit, "alias") != null ? str(unit, "alias")
                : str(unit, "name") + " " + str(unit.getAsJsonObject("lesson"), "name"));
        out.add("displayUnitCoverUrl", first.getAsJsonObject("course").get("coverUrl"));
        return out;
    }

    private static JsonObject member(JsonObject lesson, JsonObject child) {
        String passportId = str(child, "passport_id");
        String status = str(lesson.getAsJsonObject("states"), passportId);
        JsonObject m = new JsonObject();
        m.addProperty("id", Long.parseLong(passportId));
        m.addProperty("studentId", Long.parseLong(passportId));
        m.addProperty("studentName", str(child, "chinese_name"));
        m.addProperty("englishName", str(child, "english_name"));
        m.addProperty("studentAssociatedStatus", status == null ? "UNASSOCIATED" : status);
        m.addProperty("hasAttendedClass", "ASSOCIATED".equals(status));
        return m;
    }

    /**
     * The class's lessons: one on its course's first unit held yesterday from 9:00 for 45
     * minutes, its reports waiting to be tied to the camera's portraits, and one on the unit's
     * second lesson running since a quarter of an hour.
     */
    static void seed(StubStore db, JsonObject clazz) {
        List<String> groupIds = strings(db.homeworkUnits.get(strings(db.courses.get(str(clazz, "course_id")), "course_unit_ids").get(0)), "package_group_ids");
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8)).withSecond(0).withNano(0);
        JsonObject review = new JsonObject();
        review.addProperty("newWordCount", 6);
        review.addProperty("newSentenceCount", 2);
        review.addProperty("newPhonicCount", 0);
        review.addProperty("newAlphabetCount", 0);
        addLesson(db, clazz, now.minusDays(1).withHour(9).withMinute(0), 45, review, groupIds.get(0), groupIds.get(1));
        addLesson(db, clazz, now.minusMinutes(15), null, null, groupIds.get(1));
    }

    /**
     * A lesson of the class on lessons of its course (package groups of its units, as textbook
     * units), from start for the minutes given (null: still running); the camera took a portrait of
     * each student of the class, none of them tied to a student yet.
     */
    private static void addLesson(StubStore db, JsonObject clazz, OffsetDateTime start, Integer minutes,
                                  JsonObject review, String... groupIds) {
        JsonObject course = db.courses.get(str(clazz, "course_id"));
        JsonObject book = new JsonObject();
        book.addProperty("id", Long.parseLong(str(course, "id")));
        book.addProperty("name", str(course, "name"));
        book.addProperty("textbookType", "THIRD_PARTY");
        JsonArray books = new JsonArray();
        for (String groupId : groupIds) {
            JsonObject group = db.packageGroups.get(groupId);
            JsonObject unit = new JsonObject();
            unit.addProperty("id", Long.parseLong(groupId));
            unit.addProperty("name", str(db.homeworkUnits.get(str(group, "course_unit_id")), "name"));
            JsonObject lessonName = new JsonObject();
            lessonName.addProperty("name", str(group, "name"));
            unit.add("lesson", lessonName);
            JsonObject entry = new JsonObject();
            entry.add("course", book);
            entry.add("unit", unit);
            books.add(entry);
        }
        JsonObject lesson = new JsonObject();
        String id = db.newId();
        lesson.addProperty("id", id);
        lesson.addProperty("classId", clazz.get("id").getAsString());
        lesson.addProperty("courseId", Long.parseLong(str(course, "id")));
        lesson.addProperty("name", str(course, "name"));
        lesson.addProperty("startDateTime", start.format(StubStore.TIME));
        lesson.addProperty("hasEnded", minutes != null);
        lesson.addProperty("duration", minutes == null ? 0 : minutes);
        if (minutes != null) {
            lesson.addProperty("endDateTime", start.plusMinutes(minutes).format(StubStore.TIME));
        }
        lesson.addProperty("courseClassState", "NORMAL");
        lesson.addProperty("offline", false);
        lesson.addProperty("hasAIReportShared", false);
        lesson.add("textBooks", books);
        lesson.add("courseClassReview", review);
        lesson.add("states", new JsonObject());
        JsonArray portraits = new JsonArray();
        for (int i = 0; i < strings(clazz, "student_ids").size(); i++) {
            JsonObject portrait = new JsonObject();
            portrait.addProperty("portraitId", Long.parseLong(db.newId()));
            portraits.add(portrait);
        }
        lesson.add("portraits", portraits);
        db.courseClasses.put(id, lesson);
    }
}
