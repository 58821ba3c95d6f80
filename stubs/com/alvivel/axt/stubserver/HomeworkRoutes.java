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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's routes for homework and reports: a class's homework courses with their units,
 * package groups and packages; publishing homework (one per course chosen, with a result per
 * student of the class and a class status); the teacher's and a parent's view of one homework
 * (with the children's package group and package results); reminding the students who haven't
 * finished; the teacher's marks and comments on a child's handed-in packages; and the report page
 * the report screens load, a plain page worked out from the class's homework.
 */
final class HomeworkRoutes {

    /** Message types of the app's NotificationMessage: a plain notice (a new homework), a teacher's reminder. */
    private static final int NEW_HOMEWORK = 0;
    private static final int URGE_HOMEWORK = 34;
    /** Mark states of the app's HomeworkExerciseResult (state) and HomeworkPackageResult (mark_status). */
    private static final int NOT_MARKED = 0;
    private static final int MARKED = 1;
    private static final int PACKAGE_NOT_MARKED = 1;
    private static final int PACKAGE_MARKED = 2;
    /** Package types of the app's HomeworkPackage: flash cards, and written work (subjective: the teacher marks it). */
    private static final int FLASH_CARD = 1;
    static final int WRITTEN = 6;
    /** The homework courses a class may have (as the app's course picker allows). */
    private static final int MAX_COURSES = 5;

    private HomeworkRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses", r -> {
            JsonObject clazz = teacherClazz(r).deepCopy();
            List<JsonObject> courses = new ArrayList<>();
            for (String id : courseIdsOf(clazz)) {
                courses.add(db().courses.get(id));
            }
            clazz.add("homework_course_ids", StubStore.array(courseIdsOf(clazz)));
            JsonObject out = courseTree(clazz, courses);
            out.add("clazz", clazz);
            out.add("courses", list(courses));
            return Resp.ok(out);
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses/{course_id}", r -> {
            JsonObject clazz = teacherClazz(r);
            if (!courseIdsOf(clazz).contains(r.param("course_id"))) {
                throw new HttpError(404, "the class has no such course");
            }
            JsonObject course = db().courses.get(r.param("course_id"));
            JsonObject out = courseTree(clazz, single(course));
            out.add("course", course);
            return Resp.ok(out);
        });
        // a course added to the class's homework courses (at most five), answered with its content
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses", r -> {
            JsonObject clazz = teacherClazz(r);
            JsonObject course = db().courses.get(r.required("course_id"));
            if (course == null) {
                throw new HttpError(404, "no such course");
            }
            List<String> ids = courseIdsOf(clazz);
            if (ids.contains(r.param("course_id"))) {
                throw new HttpError(409, "the class has the course already");
            }
            if (ids.size() >= MAX_COURSES) {
                throw new HttpError(403, "the class has as many courses as it may");
            }
            ids.add(r.param("course_id"));
            clazz.add("homework_course_ids", StubStore.array(ids));
            JsonObject out = courseTree(clazz, single(course));
            out.add("clazz", clazz);
            out.add("course", course);
            return Resp.ok(out);
        });
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses/{course_id}", r -> {
            JsonObject clazz = teacherClazz(r);
            List<String> ids = courseIdsOf(clazz);
            if (!ids.remove(r.param("course_id"))) {
                throw new HttpError(404, "the class has no such course");
            }
            clazz.add("homework_course_ids", StubStore.array(ids));
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return Resp.ok(done);
        });
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/homeworks", HomeworkRoutes::publish);
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}", r -> {
            JsonObject homework = homeworkOf(teacherClazz(r), r.param("homework_id"));
            JsonObject out = new JsonObject();
            out.add("homework", homework);
            addLinks(out, single(homework), null);
            // students who handed the homework in and wait for the teacher's marks
            List<String> unmarked = new ArrayList<>();
            for (JsonObject result : resultsOf(homework)) {
                if (result.get("finish_rate").getAsInt() == 100 && !(result.has("marked") && result.get("marked").getAsBoolean())) {
                    unmarked.add(str(result, "passport_id"));
                }
            }
            out.add("homework_package_infos", packageInfos(homework));
            JsonObject meta = new JsonObject();
            meta.addProperty("unmarked_count", unmarked.size());
            meta.add("unmarked_passport_ids", StubStore.array(unmarked));
            out.add("meta", meta);
            return Resp.ok(out);
        });
        // a homework not yet published (published on time, later) is taken back
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}", r -> {
            JsonObject homework = homeworkOf(teacherClazz(r), r.param("homework_id"));
            if (str(homework, "published_at").compareTo(StubStore.appNow()) <= 0) {
                throw new HttpError(422, "the homework is already published");
            }
            String id = homework.get("id").getAsString();
            db().homeworkResults.keySet().removeAll(strings(homework, "homework_result_ids"));
            db().homeworks.remove(id);
            db().statuses.values().removeIf(s -> id.equals(str(s, "source_id")) && "Homework".equals(str(s, "source_type")));
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return Resp.ok(done);
        });
        on("PUT", "teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}/remind", r -> {
            JsonObject clazz = teacherClazz(r);
            remind(clazz, homeworkOf(clazz, r.param("homework_id")));
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return Resp.ok(done);
        });
        on("GET", "parents/{parent_id}/children/{passport_id}/clazzs/{clazz_id}/homeworks/{homework_id}", r -> {
            JsonObject child = db().childOf(db().parentOf(r.account), r.param("passport_id"));
            if (!strings(child, "clazz_ids").contains(r.param("clazz_id"))) {
                throw new HttpError(404, "the child is not in that class");
            }
            JsonObject homework = homeworkOf(db().clazz(r.param("clazz_id")), r.param("homework_id"));
            JsonObject out = new JsonObject();
            addLinks(out, single(homework), child.get("passport_id").getAsString());
            out.add("homework", out.getAsJsonArray("homeworks").get(0));
            return Resp.ok(out);
        });
        // a child's handed-in packages of the homework, for the teacher to mark
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}/homework_package_results", r -> {
            JsonObject homework = homeworkOf(teacherClazz(r), r.param("homework_id"));
            JsonObject out = new JsonObject();
            List<JsonObject> packages = new ArrayList<>();
            List<JsonObject> exercises = new ArrayList<>();
            for (String groupId : strings(homework, "homework_package_group_ids")) {
                for (String packageId : strings(db().packageGroups.get(groupId), "package_ids")) {
                    JsonObject p = db().homeworkPackages.get(packageId);
                    packages.add(p);
                    for (String exerciseId : strings(p, "exercise_ids")) {
                        exercises.add(db().homeworkExercises.get(exerciseId));
                    }
                }
            }
            List<JsonObject> packageResults = new ArrayList<>();
            List<JsonObject> exerciseResults = new ArrayList<>();
            for (JsonObject result : resultsOf(homework)) {
                if (str(result, "passport_id").equals(r.required("passport_id"))) {
                    for (String id : strings(result, "homework_package_result_ids")) {
                        JsonObject packageResult = db().packageResults.get(id);
                        packageResults.add(packageResult);
                        exerciseResults.addAll(exerciseResultsOf(packageResult));
                    }
                }
            }
            String links = r.param("links") == null ? "" : r.param("links");
            out.add("packages", list(packages));
            if (links.contains("exercises")) {
                out.add("exercises", list(exercises));
            }
            out.add("homework_package_results", list(packageResults));
            out.add("homework_exercise_results", list(exerciseResults));
            return Resp.ok(out);
        });
        // the teacher's scores: {"pkg_results": {package result id: {exercise result id: score}}}
        on("PUT", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_results/{homework_result_id}/homework_package_results/score", r -> {
            JsonObject result = db().homeworkResults.get(r.param("homework_result_id"));
            if (result == null) {
                throw new HttpError(404, "no such homework result");
            }
            homeworkOf(teacherClazz(r), str(result, "homework_id"));
            JsonObject scores = r.json == null || !r.json.has("pkg_results") ? new JsonObject() : r.json.getAsJsonObject("pkg_results");
            JsonObject last = null;
            for (Map.Entry<String, JsonElement> e : scores.entrySet()) {
                if (!strings(result, "homework_package_result_ids").contains(e.getKey())) {
                    throw new HttpError(422, "no package result " + e.getKey() + " in the homework result");
                }
                last = db().packageResults.get(e.getKey());
                for (Map.Entry<String, JsonElement> score : e.getValue().getAsJsonObject().entrySet()) {
                    JsonObject exerciseResult = db().exerciseResults.get(score.getKey());
                    if (exerciseResult == null || !strings(last, "homework_exercise_result_ids").contains(score.getKey())) {
                        throw new HttpError(422, "no exercise result " + score.getKey() + " in package result " + e.getKey());
                    }
                    exerciseResult.addProperty("score", score.getValue().getAsFloat());
                    exerciseResult.addProperty("state", MARKED);
                }
                markPackage(last);
            }
            if (last == null) {
                throw new HttpError(422, "pkg_results is required");
            }
            boolean allMarked = true;
            float total = 0;
            for (String id : strings(result, "homework_package_result_ids")) {
                JsonObject packageResult = db().packageResults.get(id);
                allMarked &= packageResult.get("mark_status").getAsInt() == PACKAGE_MARKED;
                total += packageResult.has("score") ? packageResult.get("score").getAsInt() : 0;
            }
            result.addProperty("marked", allMarked);
            result.addProperty("avg_score", Math.round(total / strings(result, "homework_package_result_ids").size()));
            rank(db().homeworks.get(str(result, "homework_id")));
            JsonObject out = new JsonObject();
            out.add("homework_package_result", last);
            out.add("homework_exercise_results", list(exerciseResultsOf(last)));
            return Resp.ok(out);
        });
        // one handed-in package of a child, with its package, exercises, answers and comments as links asks
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_package_results/{homework_package_result_id}", r -> {
            JsonObject packageResult = packageResultOf(teacherClazz(r), r.param("homework_package_result_id"));
            List<String> links = r.param("links") == null ? new ArrayList<>() : Arrays.asList(r.param("links").split(","));
            JsonObject p = db().homeworkPackages.get(str(packageResult, "package_id"));
            JsonObject out = new JsonObject();
            out.add("homework_package_result", packageResult);
            out.add("packages", list(single(p)));
            if (links.contains("exercises")) {
                List<JsonObject> exercises = new ArrayList<>();
                for (String exerciseId : strings(p, "exercise_ids")) {
                    exercises.add(db().homeworkExercises.get(exerciseId));
                }
                out.add("exercises", list(exercises));
            }
            if (links.contains("homework_exercise_results")) {
                out.add("homework_exercise_results", list(exerciseResultsOf(packageResult)));
            }
            if (links.contains("comments")) {
                List<JsonObject> comments = db().commentsOf(packageResult);
                out.add("comments", list(comments));
                out.add("commenters", AppRoutes.commenters(comments));
                List<JsonObject> voices = new ArrayList<>();
                for (JsonObject c : comments) {
                    if (str(c, "comment_voice") != null) {
                        voices.add(db().resources.get(str(c, "comment_voice")));
                    }
                }
                out.add("voice_resources", list(voices));
            }
            return Resp.ok(out);
        });
        // the teacher's comment on a child's package (a text, or an uploaded voice)
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_package_results/{homework_package_result_id}/comments", r -> {
            JsonObject teacher = db().teacherOf(r.account);
            JsonObject clazz = teacherClazz(r);
            JsonObject packageResult = packageResultOf(clazz, r.param("homework_package_result_id"));
            String text = r.param("comment_text");
            String voice = r.param("comment_voice");
            if ((text == null || text.isEmpty()) && (voice == null || voice.isEmpty())) {
                throw new HttpError(422, "comment_text or comment_voice is required");
            }
            if (voice != null && !voice.isEmpty() && !db().resources.containsKey(voice)) {
                throw new HttpError(422, "no such upload " + voice);
            }
            JsonObject comment = new JsonObject();
            String id = db().newId();
            comment.addProperty("id", id);
            comment.addProperty("commentable_type", "HomeworkPackageResult");
            comment.addProperty("commentable_id", str(packageResult, "id"));
            comment.addProperty("homework_package_result_id", str(packageResult, "id"));
            comment.addProperty("clazz_id", clazz.get("id").getAsString());
            comment.addProperty("passport_id", str(packageResult, "passport_id"));
            comment.addProperty("commenter_id", teacher.get("id").getAsString());
            comment.addProperty("commenter_type", "Teacher");
            comment.addProperty("commenter_name", str(teacher, "display_name"));
            if (text != null && !text.isEmpty()) {
                comment.addProperty("comment_text", text);
            }
            if (voice != null && !voice.isEmpty()) {
                comment.addProperty("comment_voice", voice);
                comment.addProperty("comment_is_audio", true);
            }
            comment.addProperty("commented_at", StubStore.appNow());
            comment.addProperty("updated_at", StubStore.now());
            comment.addProperty("is_deleted", false);
            db().comments.put(id, comment);
            StubStore.addTo(packageResult, "comment_ids", id);
            return Resp.ok(AppRoutes.commentView(comment));
        });
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}/homework_package_results/{homework_package_result_id}/comments/{comment_id}", r -> {
            JsonObject packageResult = packageResultOf(teacherClazz(r), r.param("homework_package_result_id"));
            JsonObject comment = db().comments.get(r.param("comment_id"));
            if (comment == null || !strings(packageResult, "comment_ids").contains(r.param("comment_id"))) {
                throw new HttpError(404, "no such comment");
            }
            db().deleteComment(comment);
            StubStore.removeFrom(packageResult, "comment_ids", r.param("comment_id"));
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return Resp.ok(done);
        });
        // the H5 report page of a class (role=parent with a passport_id: that child's)
        open("GET", "reports", HomeworkRoutes::reportPage);
    }

    /** The homework courses of the class: its chosen ones, else its own course. */
    private static List<String> courseIdsOf(JsonObject clazz) {
        List<String> ids = strings(clazz, "homework_course_ids");
        if (ids.isEmpty() && str(clazz, "course_id") != null) {
            ids.add(str(clazz, "course_id"));
        }
        return ids;
    }

    /** The units, package groups (each with when it was last given to the class) and packages of the courses. */
    private static JsonObject courseTree(JsonObject clazz, List<JsonObject> courses) {
        List<JsonObject> units = new ArrayList<>();
        List<JsonObject> groups = new ArrayList<>();
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject course : courses) {
            for (String unitId : strings(course, "course_unit_ids")) {
                JsonObject unit = db().homeworkUnits.get(unitId);
                units.add(unit);
                for (String groupId : strings(unit, "package_group_ids")) {
                    JsonObject group = db().packageGroups.get(groupId).deepCopy();
                    String last = lastArranged(clazz, groupId);
                    if (last != null) {
                        group.addProperty("arranged_at", last);
                    }
                    groups.add(group);
                    for (String packageId : strings(group, "package_ids")) {
                        packages.add(db().homeworkPackages.get(packageId));
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("course_units", list(units));
        out.add("package_groups", list(groups));
        out.add("packages", list(packages));
        // (when each extend unit was last given: the courses here have none)
        out.add("homework_arranged_ats", new JsonArray());
        out.add("accessible_visa_infos", new JsonArray());
        return out;
    }

    private static String lastArranged(JsonObject clazz, String groupId) {
        String last = null;
        for (JsonObject h : db().homeworks.values()) {
            if (clazz.get("id").getAsString().equals(str(h, "clazz_id"))
                    && strings(h, "homework_package_group_ids").contains(groupId)
                    && (last == null || last.compareTo(str(h, "published_at")) < 0)) {
                last = str(h, "published_at");
            }
        }
        return last;
    }

    /**
     * Publishes one homework per course entry of homework_data, now or at published_at; each
     * student of the class gets a result, not started, and the parents are told.
     */
    private static Resp publish(Req r) {
        JsonObject teacher = db().teacherOf(r.account);
        JsonObject clazz = teacherClazz(r);
        JsonObject body = r.json == null ? new JsonObject() : r.json;
        boolean noHomework = body.has("no_homework") && body.get("no_homework").getAsBoolean();
        JsonArray data = body.has("homework_data") ? body.getAsJsonArray("homework_data") : new JsonArray();
        if (data.size() == 0 && !noHomework) {
            throw new HttpError(422, "homework_data is required");
        }
        String publishedAt = r.param("published_at") == null ? StubStore.appNow()
                : StubStore.parseTime(r.param("published_at")).format(StubStore.CLAZZ_TIME);
        boolean now = publishedAt.compareTo(StubStore.appNow()) <= 0;
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : data) {
            JsonObject entry = e.getAsJsonObject();
            String courseId = str(entry, "course_id");
            if (!courseIdsOf(clazz).contains(courseId)) {
                throw new HttpError(422, "the class has no course " + courseId);
            }
            List<String> groupIds = strings(entry, "package_group_ids");
            if (groupIds.isEmpty()) {
                throw new HttpError(422, "package_group_ids is required");
            }
            made.add(createHomework(teacher, clazz, courseId, groupIds, publishedAt));
        }
        boolean notified = false;
        if (now) {
            for (JsonObject homework : made) {
                notified |= notifyNew(clazz, homework);
            }
        }
        JsonObject out = new JsonObject();
        out.add("homeworks", list(made));
        JsonObject meta = new JsonObject();
        meta.addProperty("parent_notified", notified);
        out.add("meta", meta);
        return Resp.ok(out);
    }

    static JsonObject createHomework(JsonObject teacher, JsonObject clazz, String courseId,
                                             List<String> groupIds, String publishedAt) {
        JsonObject homework = new JsonObject();
        String id = db().newId();
        int time = 0;
        int exercises = 0;
        List<String> names = new ArrayList<>();
        for (String groupId : groupIds) {
            JsonObject group = db().packageGroups.get(groupId);
            JsonObject unit = group == null ? null : db().homeworkUnits.get(str(group, "course_unit_id"));
            if (unit == null || !courseId.equals(str(unit, "course_id"))) {
                throw new HttpError(422, "no package group " + groupId + " in course " + courseId);
            }
            time += group.get("expected_time").getAsInt();
            exercises += group.get("exercises_count").getAsInt();
            names.add(str(group, "name") + " " + str(unit, "display_name"));
        }
        homework.addProperty("id", id);
        homework.addProperty("clazz_id", clazz.get("id").getAsString());
        homework.addProperty("course_id", courseId);
        homework.addProperty("teacher_id", teacher.get("id").getAsString());
        homework.addProperty("teacher_name", str(teacher, "display_name"));
        homework.addProperty("name", String.join("、", names));
        homework.addProperty("homework_type", 0);
        homework.addProperty("created_at", StubStore.appNow());
        homework.addProperty("published_at", publishedAt);
        homework.add("homework_package_group_ids", StubStore.array(groupIds));
        homework.add("homework_extend_unit_ids", new JsonArray()); // (the courses here have no extend units)
        homework.addProperty("package_groups_num", groupIds.size());
        homework.addProperty("total_time", time);
        homework.addProperty("exercises_num", exercises);
        List<String> resultIds = new ArrayList<>();
        for (String passportId : strings(clazz, "student_ids")) {
            JsonObject result = new JsonObject();
            String rid = db().newId();
            result.addProperty("id", rid);
            result.addProperty("homework_id", id);
            result.addProperty("passport_id", passportId);
            result.addProperty("finish_rate", 0);
            result.addProperty("avg_score", 0);
            result.addProperty("finished", false);
            result.add("homework_package_group_result_ids", new JsonArray());
            db().homeworkResults.put(rid, result);
            resultIds.add(rid);
        }
        homework.add("homework_result_ids", StubStore.array(resultIds));
        homework.addProperty("students_count", resultIds.size());
        homework.addProperty("started_students_count", 0);
        homework.addProperty("finished_students_count", 0);
        homework.addProperty("need_remind", !resultIds.isEmpty());
        db().homeworks.put(id, homework);
        db().addStatus("Homework", id, clazz.get("id").getAsString(), publishedAt);
        return homework;
    }

    /**
     * The child hands in the homework: a finished package result per package, with the answer to
     * each exercise, not marked yet; its homework result is then finished.
     */
    static void handIn(JsonObject homework, String passportId, String answer) {
        JsonObject result = null;
        for (JsonObject r : resultsOf(homework)) {
            if (str(r, "passport_id").equals(passportId)) {
                result = r;
            }
        }
        if (result == null || result.get("finished").getAsBoolean()) {
            throw new IllegalStateException("no unfinished homework result of " + passportId);
        }
        List<String> packageResultIds = new ArrayList<>();
        List<String> groupResultIds = new ArrayList<>();
        for (String groupId : strings(homework, "homework_package_group_ids")) {
            JsonObject groupResult = new JsonObject();
            String groupResultId = db().newId();
            groupResult.addProperty("id", groupResultId);
            groupResult.addProperty("package_group_id", groupId);
            groupResult.addProperty("unit_id", str(db().packageGroups.get(groupId), "course_unit_id"));
            groupResult.addProperty("homework_result_id", str(result, "id"));
            groupResult.addProperty("finish_rate", 100);
            groupResult.addProperty("score", 0);
            groupResult.addProperty("times", 1);
            List<String> groupPackageResultIds = new ArrayList<>();
            for (String packageId : strings(db().packageGroups.get(groupId), "package_ids")) {
                JsonObject packageResult = new JsonObject();
                String id = db().newId();
                packageResult.addProperty("id", id);
                packageResult.addProperty("package_id", packageId);
                packageResult.addProperty("passport_id", passportId);
                packageResult.addProperty("homework_result_id", str(result, "id"));
                packageResult.addProperty("homework_package_group_result_id", groupResultId);
                packageResult.addProperty("finish_rate", 100);
                packageResult.addProperty("score", 0);
                packageResult.addProperty("times", 1);
                packageResult.addProperty("mark_status", PACKAGE_NOT_MARKED);
                packageResult.addProperty("all_unfinished", false);
                packageResult.add("comment_ids", new JsonArray());
                List<String> exerciseResultIds = new ArrayList<>();
                for (String exerciseId : strings(db().homeworkPackages.get(packageId), "exercise_ids")) {
                    JsonObject exerciseResult = new JsonObject();
                    String rid = db().newId();
                    exerciseResult.addProperty("id", rid);
                    exerciseResult.addProperty("exercise_id", exerciseId);
                    exerciseResult.addProperty("homework_package_result_id", id);
                    exerciseResult.addProperty("passport_id", passportId);
                    exerciseResult.addProperty("answer_text", answer);
                    exerciseResult.addProperty("state", NOT_MARKED);
                    db().exerciseResults.put(rid, exerciseResult);
                    exerciseResultIds.add(rid);
                }
                packageResult.add("homework_exercise_result_ids", StubStore.array(exerciseResultIds));
                db().packageResults.put(id, packageResult);
                packageResultIds.add(id);
                groupPackageResultIds.add(id);
            }
            groupResult.add("homework_package_result_ids", StubStore.array(groupPackageResultIds));
            db().packageGroupResults.put(groupResultId, groupResult);
            groupResultIds.add(groupResultId);
        }
        result.add("homework_package_result_ids", StubStore.array(packageResultIds));
        result.add("homework_package_group_result_ids", StubStore.array(groupResultIds));
        result.addProperty("finish_rate", 100);
        result.addProperty("finished", true);
        result.addProperty("finished_at", StubStore.appNow());
        homework.addProperty("finished_students_count", homework.get("finished_students_count").getAsInt() + 1);
        rank(homework);
    }

    /**
     * Ranks the finished results of the homework: the higher average score first, then the one
     * finished earlier (unfinished ones have rank 0); the homework keeps its top three.
     */
    static void rank(JsonObject homework) {
        List<JsonObject> finished = new ArrayList<>();
        for (JsonObject r : resultsOf(homework)) {
            r.addProperty("rank", 0);
            if (r.get("finished").getAsBoolean()) {
                finished.add(r);
            }
        }
        finished.sort((a, b) -> a.get("avg_score").getAsInt() != b.get("avg_score").getAsInt()
                ? b.get("avg_score").getAsInt() - a.get("avg_score").getAsInt()
                : str(a, "finished_at").compareTo(str(b, "finished_at")));
        JsonArray top = new JsonArray();
        List<String> topIds = new ArrayList<>();
        for (int i = 0; i < finished.size(); i++) {
            finished.get(i).addProperty("rank", i + 1);
            if (i < 3) {
                JsonObject info = new JsonObject();
                info.addProperty("passport_id", str(finished.get(i), "passport_id"));
                info.addProperty("rank", i + 1);
                top.add(info);
                topIds.add(str(finished.get(i), "passport_id"));
            }
        }
        homework.add("rank_meta_infos", top);
        homework.add("ranked_student_ids", StubStore.array(topIds));
    }

    /** A package result is marked once every exercise result is; its score is then their average. */
    private static void markPackage(JsonObject packageResult) {
        float total = 0;
        List<JsonObject> exerciseResults = exerciseResultsOf(packageResult);
        for (JsonObject exerciseResult : exerciseResults) {
            if (exerciseResult.get("state").getAsInt() == NOT_MARKED) {
                return;
            }
            total += exerciseResult.get("score").getAsFloat();
        }
        packageResult.addProperty("mark_status", PACKAGE_MARKED);
        packageResult.addProperty("score", exerciseResults.isEmpty() ? 0 : Math.round(total / exerciseResults.size()));
    }

    /** For each package of the homework: how many students finished it, and their average score (none when nobody has). */
    private static JsonArray packageInfos(JsonObject homework) {
        JsonArray infos = new JsonArray();
        for (String groupId : strings(homework, "homework_package_group_ids")) {
            for (String packageId : strings(db().packageGroups.get(groupId), "package_ids")) {
                int finished = 0;
                float total = 0;
                for (JsonObject result : resultsOf(homework)) {
                    for (String id : strings(result, "homework_package_result_ids")) {
                        JsonObject packageResult = db().packageResults.get(id);
                        if (packageId.equals(str(packageResult, "package_id")) && packageResult.get("finish_rate").getAsInt() == 100) {
                            finished++;
                            total += packageResult.get("score").getAsFloat();
                        }
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("id", homework.get("id").getAsString() + "_" + packageId);
                info.addProperty("homework_id", homework.get("id").getAsString());
                info.addProperty("package_id", packageId);
                info.addProperty("finish_count", finished);
                if (finished > 0) {
                    info.addProperty("avg_score", total / finished);
                }
                infos.add(info);
            }
        }
        return infos;
    }

    private static List<JsonObject> exerciseResultsOf(JsonObject packageResult) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(packageResult, "homework_exercise_result_ids")) {
            out.add(db().exerciseResults.get(id));
        }
        return out;
    }

    /** Reminds the students who haven't finished the homework (their parents are told), once. */
    static void remind(JsonObject clazz, JsonObject homework) {
        if (!homework.get("need_remind").getAsBoolean()) {
            throw new HttpError(422, "the students were already reminded");
        }
        for (JsonObject result : resultsOf(homework)) {
            if (result.get("finish_rate").getAsInt() < 100) {
                result.addProperty("last_remind_at", StubStore.appNow());
                result.addProperty("remind_type", 1);
                notifyParents(clazz, homework, db().children.get(str(result, "passport_id")), URGE_HOMEWORK,
                        "老师提醒：请完成作业 " + str(homework, "name"));
            }
        }
        homework.addProperty("need_remind", false);
    }

    /** Tells the parents of the class's students about a homework published now; false when none has parents. */
    static boolean notifyNew(JsonObject clazz, JsonObject homework) {
        boolean notified = false;
        for (JsonObject student : db().studentsOf(clazz)) {
            notified |= notifyParents(clazz, homework, student, NEW_HOMEWORK, "新作业：" + str(homework, "name"));
        }
        return notified;
    }

    /** Tells the student's parents about the homework (a message of the type, naming the homework and the child); false when it has none. */
    private static boolean notifyParents(JsonObject clazz, JsonObject homework, JsonObject student, int type, String text) {
        List<String> parentIds = strings(student, "parent_ids");
        for (String pid : parentIds) {
            JsonObject m = db().addMessage("parent", pid, text, clazz);
            m.addProperty("message_type", type);
            JsonObject payload = new JsonObject();
            payload.addProperty("homework_id", Long.parseLong(homework.get("id").getAsString()));
            payload.addProperty("passport_id", str(student, "passport_id"));
            m.add("payload", payload);
        }
        return !parentIds.isEmpty();
    }

    private static JsonObject homeworkOf(JsonObject clazz, String homeworkId) {
        JsonObject homework = db().homeworks.get(homeworkId);
        if (homework == null || !clazz.get("id").getAsString().equals(str(homework, "clazz_id"))) {
            throw new HttpError(404, "no such homework");
        }
        return homework;
    }

    /** A child's package result in a homework of the class. */
    private static JsonObject packageResultOf(JsonObject clazz, String id) {
        JsonObject packageResult = db().packageResults.get(id);
        if (packageResult == null) {
            throw new HttpError(404, "no such homework package result");
        }
        homeworkOf(clazz, str(db().homeworkResults.get(str(packageResult, "homework_result_id")), "homework_id"));
        return packageResult;
    }

    private static List<JsonObject> resultsOf(JsonObject homework) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(homework, "homework_result_ids")) {
            out.add(db().homeworkResults.get(id));
        }
        return out;
    }

    /**
     * The homeworks with what they link to: their package groups, packages, units, courses and
     * results (for a parent's child: its own only, as my_homework_results), and the class's students.
     */
    static void addLinks(JsonObject out, List<JsonObject> homeworks, String passportId) {
        JsonArray shown = new JsonArray();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, JsonObject> packages = new LinkedHashMap<>();
        Map<String, JsonObject> units = new LinkedHashMap<>();
        Map<String, JsonObject> courses = new LinkedHashMap<>();
        Map<String, JsonObject> students = new LinkedHashMap<>();
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject homework : homeworks) {
            for (String groupId : strings(homework, "homework_package_group_ids")) {
                JsonObject group = db().packageGroups.get(groupId);
                groups.put(groupId, group);
                units.put(str(group, "course_unit_id"), db().homeworkUnits.get(str(group, "course_unit_id")));
                for (String packageId : strings(group, "package_ids")) {
                    packages.put(packageId, db().homeworkPackages.get(packageId));
                }
            }
            courses.put(str(homework, "course_id"), db().courses.get(str(homework, "course_id")));
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject result : resultsOf(homework)) {
                if (passportId == null || passportId.equals(str(result, "passport_id"))) {
                    own.add(result);
                }
            }
            results.addAll(own);
            JsonObject copy = homework.deepCopy();
            if (passportId != null) {
                copy.add("my_homework_result_ids", StubStore.array(ids(own)));
            }
            shown.add(copy);
            for (JsonObject student : db().studentsOf(db().clazz(str(homework, "clazz_id")))) {
                JsonObject member = student.deepCopy();
                member.remove("clazz_ids");
                students.put(str(student, "passport_id"), member);
            }
        }
        out.add("homeworks", shown);
        out.add("package_groups", list(new ArrayList<>(groups.values())));
        out.add("packages", list(new ArrayList<>(packages.values())));
        out.add("course_units", list(new ArrayList<>(units.values())));
        out.add("courses", list(new ArrayList<>(courses.values())));
        out.add("students", list(new ArrayList<>(students.values())));
        out.add(passportId == null ? "homework_results" : "my_homework_results", list(results));
        List<JsonObject> favs = new ArrayList<>();
        for (JsonObject result : results) {
            for (String id : strings(result, "fav_resource_ids")) {
                favs.add(db().favResources.get(id));
            }
        }
        out.add("fav_resources", list(favs));
        List<JsonObject> groupResults = new ArrayList<>();
        List<JsonObject> packageResults = new ArrayList<>();
        for (JsonObject result : results) {
            for (String id : strings(result, "homework_package_group_result_ids")) {
                groupResults.add(db().packageGroupResults.get(id));
                for (String packageResultId : strings(db().packageGroupResults.get(id), "homework_package_result_ids")) {
                    packageResults.add(db().packageResults.get(packageResultId));
                }
            }
        }
        out.add("homework_package_group_results", list(groupResults));
        out.add("homework_package_results", list(packageResults));
        ExtendVideoRoutes.addLinks(out, homeworks, results);
    }

    /** The class's homework so far: for each, how many finished; for a child, its own finish rate. */
    private static Resp reportPage(Req r) {
        JsonObject clazz = db().clazz(r.required("clazzId"));
        String passportId = r.param("passport_id");
        StringBuilder rows = new StringBuilder();
        int count = 0;
        for (JsonObject h : db().homeworks.values()) {
            if (!clazz.get("id").getAsString().equals(str(h, "clazz_id"))) {
                continue;
            }
            count++;
            int finished = 0;
            String own = "";
            for (JsonObject result : resultsOf(h)) {
                if (result.get("finish_rate").getAsInt() == 100) {
                    finished++;
                }
                if (str(result, "passport_id").equals(passportId)) {
                    own = "，完成度 " + result.get("finish_rate").getAsInt() + "%";
                }
            }
            rows.append("<li>").append(escape(str(h, "name"))).append("：").append(finished).append("/")
                    .append(h.get("students_count").getAsInt()).append(" 人完成").append(own).append("</li>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>学习报告</title></head><body><h1>"
                + escape(str(clazz, "name")) + " 学习报告</h1><p>共 " + count + " 次作业</p><ul>" + rows + "</ul></body></html>";
        return Resp.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Adds a unit with its package groups (each of two exercise packages) to a course's content. */
    static void addCourseUnit(StubStore db, JsonObject course, String unitName, String... groupNames) {
        JsonObject unit = new JsonObject();
        String unitId = db.newId();
        unit.addProperty("id", unitId);
        unit.addProperty("name", unitName);
        unit.addProperty("display_name", unitName);
        unit.addProperty("course_id", course.get("id").getAsString());
        unit.addProperty("unit_type", "normal");
        unit.addProperty("position", strings(course, "course_unit_ids").size() + 1);
        List<String> groupIds = new ArrayList<>();
        for (String groupName : groupNames) {
            JsonObject group = new JsonObject();
            String groupId = db.newId();
            group.addProperty("id", groupId);
            group.addProperty("name", groupName);
            group.addProperty("course_unit_id", unitId);
            group.addProperty("position", groupIds.size() + 1);
            group.addProperty("type", 1);
            group.add("package_ids", new JsonArray());
            group.addProperty("exercises_count", 0);
            group.addProperty("expected_time", 0);
            for (String kind : new String[]{"听力", "跟读"}) {
                addPackage(db, group, kind, FLASH_CARD, 5);
            }
            db.packageGroups.put(groupId, group);
            groupIds.add(groupId);
        }
        unit.add("package_group_ids", StubStore.array(groupIds));
        db.homeworkUnits.put(unitId, unit);
        StubStore.addTo(course, "course_unit_ids", unitId);
        StubStore.addTo(course, "unit_types", "normal");
    }

    /** Adds a package of the type (written work is subjective) with its exercises to the package group. */
    static JsonObject addPackage(StubStore db, JsonObject group, String kind, int type, int exercises) {
        JsonObject p = new JsonObject();
        String packageId = db.newId();
        p.addProperty("id", packageId);
        p.addProperty("name", str(group, "name") + kind);
        p.addProperty("package_group_id", group.get("id").getAsString());
        p.addProperty("position", strings(group, "package_ids").size() + 1);
        p.addProperty("type", type);
        p.addProperty("is_subjective", type == WRITTEN);
        List<String> exerciseIds = new ArrayList<>();
        for (int i = 1; i <= exercises; i++) {
            JsonObject exercise = new JsonObject();
            exercise.addProperty("id", db.newId());
            exercise.addProperty("template_name", kind + " " + i);
            exercise.addProperty("package_id", packageId);
            exercise.addProperty("position", i);
            exercise.addProperty("max_score", 100);
            db.homeworkExercises.put(exercise.get("id").getAsString(), exercise);
            exerciseIds.add(exercise.get("id").getAsString());
        }
        p.add("exercise_ids", StubStore.array(exerciseIds));
        db.homeworkPackages.put(packageId, p);
        StubStore.addTo(group, "package_ids", packageId);
        group.addProperty("packages_count", strings(group, "package_ids").size());
        group.addProperty("exercises_count", group.get("exercises_count").getAsInt() + exercises);
        group.addProperty("expected_time", group.get("expected_time").getAsInt() + 60 * exercises);
        return p;
    }

    private static JsonObject teacherClazz(Req r) {
        JsonObject teacher = db().teacherOf(r.account);
        String pathId = r.param("teacher_id");
        if (!"~".equals(pathId) && !pathId.equals(teacher.get("id").getAsString())) {
            throw new HttpError(403, "not your teacher record");
        }
        return db().clazzOfTeacher(teacher, r.param("clazz_id"));
    }

    private static List<JsonObject> single(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        out.add(o);
        return out;
    }

    private static List<String> ids(List<JsonObject> items) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : items) {
            out.add(o.get("id").getAsString());
        }
        return out;
    }
}
