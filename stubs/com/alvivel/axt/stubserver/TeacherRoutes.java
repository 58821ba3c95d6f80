package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.str;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stub server's routes for the teacher screens (activity/teacher): the courses of a category,
 * which a teacher picks from when creating a class.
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
    }
}
