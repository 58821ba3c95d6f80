package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.str;

import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub server's routes for the class screens (activity/clazzs): the teacher's list of a
 * class's works, newest first, paged by since_id / max_id / count, with their scores side-loaded
 * as the single work's answer has them; and a parent's child leaving a class.
 */
final class ClazzsRoutes {

    private ClazzsRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works", ClazzsRoutes::clazzWorks);
        // a child of the signed-in parent leaves a class (the app's ParentChildren route)
        on("DELETE", "children/{passport_id}/clazzs/{clazz_id}", r -> {
            JsonObject child = db().childOf(db().parentOf(r.account), r.param("passport_id"));
            JsonObject clazz = db().clazz(r.param("clazz_id"));
            if (!StubStore.strings(child, "clazz_ids").contains(r.param("clazz_id"))) {
                throw new AxtStubServer.HttpError(404, "the child is not in that class");
            }
            db().leaveClazz(child, clazz);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return Resp.ok(done);
        });
    }

    private static Resp clazzWorks(Req r) {
        JsonObject teacher = db().teacherOf(r.account);
        String pathId = r.param("teacher_id");
        if (!"~".equals(pathId) && !pathId.equals(teacher.get("id").getAsString())) {
            throw new AxtStubServer.HttpError(403, "not your teacher record");
        }
        JsonObject clazz = db().clazzOfTeacher(teacher, r.param("clazz_id"));
        long sinceId = Long.parseLong(r.param("since_id") == null ? "0" : r.param("since_id"));
        long maxId = r.param("max_id") == null ? Long.MAX_VALUE : Long.parseLong(r.param("max_id"));
        int count = r.intParam("count", 0);
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject work : db().clazzWorks.values()) {
            long id = Long.parseLong(work.get("id").getAsString());
            if (clazz.get("id").getAsString().equals(str(work, "clazz_id")) && id > sinceId && id <= maxId) {
                works.add(work);
            }
        }
        works.sort((a, b) -> Long.compare(Long.parseLong(b.get("id").getAsString()), Long.parseLong(a.get("id").getAsString())));
        if (count > 0 && works.size() > count) {
            works = works.subList(0, count);
        }
        JsonArray workArray = new JsonArray();
        JsonArray scoreArray = new JsonArray();
        for (JsonObject work : works) {
            workArray.add(work);
            for (JsonObject score : db().scoresOf(work)) {
                scoreArray.add(score);
            }
        }
        JsonObject out = new JsonObject();
        out.add("clazz_works", workArray);
        out.add("clazz_work_scores", scoreArray);
        return Resp.ok(out);
    }
}
