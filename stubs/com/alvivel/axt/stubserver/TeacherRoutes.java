package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.str;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stub server's routes for the teacher screens (activity/teacher): the courses of a category,
 * which a teacher picks from when creating a class, and a class's course, which its detail stores.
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
            JsonObject out = new JsonObject();
            out.add("course", course);
            out.add("categories", categories);
            return Resp.ok(out);
        });
    }
}
