package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.str;
import static com.alvivel.axt.stubserver.StubStore.strings;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stub server's routes for adding members to a class (activity/teacher/members): a teacher
 * adds a student by mobile phone. A student known by that phone (their own or a parent's) is
 * invited, as by passport id; an unknown phone gets a new student account, with the names sent,
 * put straight into the class.
 */
final class TeacherMembersRoutes {

    private TeacherMembersRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/sinvitation_by_mobile_phone", TeacherMembersRoutes::addStudentByPhone);
    }

    private static Resp addStudentByPhone(Req r) {
        JsonObject teacher = db().teacherOf(r.account);
        String pathId = r.param("teacher_id");
        if (!"~".equals(pathId) && !pathId.equals(str(teacher, "id"))) {
            throw new HttpError(403, "not your teacher record");
        }
        JsonObject clazz = db().clazzOfTeacher(teacher, r.param("clazz_id"));
        String phone = r.required("mobile_phone");
        if (!phone.matches("1\\d{10}")) {
            throw new HttpError(422, "mobile_phone is invalid");
        }
        JsonObject child = childWithPhone(phone);
        if (child != null) {
            db().inviteStudent(teacher, clazz, child);
            return Resp.root("student", child);
        }
        child = new JsonObject();
        child.addProperty("passport_id", db().newPassportId());
        child.addProperty("chinese_name", r.required("chinese_name"));
        child.addProperty("english_name", r.param("english_name") == null ? "" : r.param("english_name"));
        child.addProperty("mobile_phone", phone);
        child.addProperty("gender", "1");
        child.addProperty("join_date", StubStore.appNow());
        child.addProperty("with_create", true);
        child.addProperty("parent_binded", false);
        child.addProperty("guide_finished", false); // no parent has set the account up
        child.addProperty("visa_type", "");
        child.add("clazz_ids", new JsonArray());
        child.add("parent_ids", new JsonArray());
        child.add("add_on_visa_ids", new JsonArray());
        db().children.put(str(child, "passport_id"), child);
        db().joinClazz(child, clazz);
        return Resp.root("student", child);
    }

    /** The student whose own phone, or one of whose parents' phone, is the given one. */
    private static JsonObject childWithPhone(String phone) {
        for (JsonObject child : db().children.values()) {
            if (phone.equals(str(child, "mobile_phone"))) {
                return child;
            }
            for (String parentId : strings(child, "parent_ids")) {
                JsonObject parent = db().parents.get(parentId);
                if (parent != null && phone.equals(str(parent, "mobile_phone"))) {
                    return child;
                }
            }
        }
        return null;
    }
}
