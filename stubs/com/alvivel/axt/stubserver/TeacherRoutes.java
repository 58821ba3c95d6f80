package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.str;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub server's routes for the teacher screens (activity/teacher): the courses of a category,
 * which a teacher picks from when creating a class, and a class's course, which its detail stores,
 * with the dimensions a record rates students on and the lessons a record's title is taken from;
 * liking a student's work; sharing a student's honour; topping up a student's visa with a recharge card.
 */
final class TeacherRoutes {

    private TeacherRoutes() {
    }

    static void register() {
        on("GET", "categories/{category_id}/courses", r -> {
            StubStore db = AxtStubServer.store();
            String categoryId = r.param("category_id");
            if (!db.categories.containsKey(categoryId)) {
                throw new HttpError(404, "no such category");
            }
            JsonArray courses = new JsonArray();
            for (JsonObject course : db.courses.values()) {
                if (categoryId.equals(str(course, "category_id"))) {
                    courses.add(course);
                }
            }
            return Resp.root("courses", courses);
        });
        // a class's course, with its category, as the class detail stores it
        on("GET", "courses/{course_id}", r -> {
            StubStore db = AxtStubServer.store();
            JsonObject course = db.courses.get(r.param("course_id"));
            if (course == null) {
                throw new HttpError(404, "no such course");
            }
            JsonArray categories = new JsonArray();
            if (db.categories.containsKey(str(course, "category_id"))) {
                categories.add(db.categories.get(str(course, "category_id")));
            }
            JsonArray dimensions = new JsonArray();
            for (String id : StubStore.strings(course, "evaluation_dimension_ids")) {
                dimensions.add(db.evaluationDimensions.get(id));
            }
            JsonObject out = new JsonObject();
            out.add("course", course);
            out.add("categories", categories);
            out.add("evaluation_dimensions", dimensions);
            return Resp.ok(out);
        });
        // the course's lessons, which a classroom record takes its title from
        on("GET", "courses/{course_id}/courseware_schedules", r -> {
            StubStore db = AxtStubServer.store();
            JsonObject course = db.courses.get(r.param("course_id"));
            if (course == null) {
                throw new HttpError(404, "no such course");
            }
            JsonArray schedules = new JsonArray();
            for (String unitId : StubStore.strings(course, "course_unit_ids")) {
                JsonObject unit = db.homeworkUnits.get(unitId);
                for (String groupId : StubStore.strings(unit, "package_group_ids")) {
                    JsonObject group = db.packageGroups.get(groupId);
                    List<String> packages = new ArrayList<>();
                    for (String packageId : StubStore.strings(group, "package_ids")) {
                        packages.add(str(db.homeworkPackages.get(packageId), "name"));
                    }
                    JsonObject schedule = new JsonObject();
                    schedule.addProperty("kelly_unit_id", groupId);
                    schedule.addProperty("course_id", str(course, "id"));
                    schedule.addProperty("detail_name", str(unit, "name") + " " + str(group, "name"));
                    schedule.addProperty("content", String.join("、", packages));
                    schedule.addProperty("position", schedules.size() + 1);
                    schedules.add(schedule);
                }
            }
            return Resp.root("courseware_schedules", schedules);
        });
        // the teacher likes a resource (is_fan) or no longer does; the resource lists its likes
        on("PUT", "teachers/{teacher_id}/fav_resources", r -> {
            StubStore db = AxtStubServer.store();
            String type = r.required("resource_type");
            String id = r.required("resource_id");
            JsonObject resource = favourable(r, type, id);
            String fanId = AppRoutes.teacher(r).get("id").getAsString();
            JsonObject fav = null;
            for (String favId : StubStore.strings(resource, "fav_resource_ids")) {
                JsonObject f = db.favResources.get(favId);
                if ("Teacher".equals(str(f, "fan_type")) && fanId.equals(str(f, "fan_id"))) {
                    fav = f;
                }
            }
            if (fav == null) {
                fav = new JsonObject();
                fav.addProperty("id", db.newId());
                fav.addProperty("fan_type", "Teacher");
                fav.addProperty("fan_id", fanId);
                fav.addProperty("resource_type", type);
                fav.addProperty("resource_id", id);
                db.favResources.put(str(fav, "id"), fav);
            }
            boolean fan = !"false".equals(r.param("is_fan"));
            fav.addProperty("is_fan", fan);
            if (fan) {
                StubStore.addTo(resource, "fav_resource_ids", str(fav, "id"));
            } else {
                StubStore.removeFrom(resource, "fav_resource_ids", str(fav, "id"));
            }
            return Resp.root("fav_resource", fav);
        });
        // the teacher shared an honour of a student of their class
        on("PUT", "teachers/{teacher_id}/report_honor_infos/{report_honor_info_id}/shared", r -> {
            StubStore db = AxtStubServer.store();
            JsonObject honor = db.honors.get(r.param("report_honor_info_id"));
            if (honor == null) {
                throw new HttpError(404, "no such honour");
            }
            List<String> clazzIds = StubStore.strings(AppRoutes.teacher(r), "clazz_ids");
            clazzIds.retainAll(StubStore.strings(db.children.get(str(honor, "passport_id")), "clazz_ids"));
            if (clazzIds.isEmpty()) {
                throw new HttpError(403, "not a student of your classes");
            }
            honor.addProperty("shared", true);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return Resp.ok(done);
        });
        // a recharge card, checked before a student's visa is topped up with it
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/recharge_card_info", r -> {
            AppRoutes.teacherClazz(r);
            return Resp.root("recharge_card", unusedCard(r));
        });
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/recharge_by_recharge_card", r -> {
            JsonObject clazz = AppRoutes.teacherClazz(r);
            JsonObject card = unusedCard(r);
            String passportId = r.required("passport_id");
            if (!StubStore.strings(clazz, "student_ids").contains(passportId)) {
                throw new HttpError(404, "no such student in the class");
            }
            JsonObject child = AxtStubServer.store().children.get(passportId);
            AxtStubServer.store().extendVisa(child, str(card, "visa_type"), card.get("amount").getAsInt());
            card.addProperty("used_by", passportId);
            return Resp.root("student", child);
        });
    }

    /** The resource a teacher may like: a homework result or a classroom record of their class, or an upload. */
    private static JsonObject favourable(AxtStubServer.Req r, String type, String id) {
        StubStore db = AxtStubServer.store();
        JsonObject teacher = AppRoutes.teacher(r);
        JsonObject resource;
        String clazzId;
        switch (type) {
            case "HomeworkResult":
                resource = db.homeworkResults.get(id);
                clazzId = resource == null ? null : str(db.homeworks.get(str(resource, "homework_id")), "clazz_id");
                break;
            case "ClazzroomRecord":
                resource = db.records.get(id);
                clazzId = str(resource, "clazz_id");
                break;
            case "Upload":
                resource = db.resources.get(id);
                clazzId = null;
                break;
            default:
                throw new HttpError(422, "resource_type is invalid");
        }
        if (resource == null) {
            throw new HttpError(404, "no such " + type);
        }
        if (clazzId != null) {
            db.clazzOfTeacher(teacher, clazzId);
        }
        return resource;
    }

    /** The dimensions a teacher rates each student on in a classroom record of the course. */
    static void addEvaluationDimensions(StubStore db, JsonObject course, String... names) {
        for (String name : names) {
            JsonObject dimension = new JsonObject();
            dimension.addProperty("id", db.newId());
            dimension.addProperty("name", name);
            dimension.addProperty("position", StubStore.strings(course, "evaluation_dimension_ids").size() + 1);
            db.evaluationDimensions.put(str(dimension, "id"), dimension);
            StubStore.addTo(course, "evaluation_dimension_ids", str(dimension, "id"));
        }
    }

    private static JsonObject unusedCard(AxtStubServer.Req r) {
        JsonObject card = AxtStubServer.store().rechargeCards.get(r.required("recharge_card_password"));
        if (card == null) {
            throw new HttpError(404, "no such recharge card");
        }
        if (card.has("used_by")) {
            throw new HttpError(422, "the recharge card is used");
        }
        return card;
    }
}
