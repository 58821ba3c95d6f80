package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;

import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonObject;

/**
 * The stub server's routes for the common screens: the H5 address of a homework package (the QA
 * page asks for it), for a parent's child or for a teacher's class, served by this same server.
 */
final class CommonRoutes {

    private CommonRoutes() {
    }

    static void register() {
        on("GET", "parents/{parent_id}/children/{passport_id}/packages/{package_id}/path", r -> {
            StubStore db = AxtStubServer.store();
            db.childOf(db.parentOf(r.account), r.param("passport_id"));
            return packagePage(r.param("package_id"), "passport_id", r.param("passport_id"));
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/packages/{package_id}/path", r -> {
            StubStore db = AxtStubServer.store();
            db.clazzOfTeacher(db.teacherOf(r.account), r.param("clazz_id"));
            return packagePage(r.param("package_id"), "clazz_id", r.param("clazz_id"));
        });
    }

    private static Resp packagePage(String packageId, String key, String id) {
        JsonObject meta = new JsonObject();
        meta.addProperty("url", AxtStubServer.baseUrl() + "/h5/packages/" + packageId + "?" + key + "=" + id);
        return Resp.root("meta", meta);
    }
}
