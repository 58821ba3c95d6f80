package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AppRoutes.list;
import static com.alvivel.axt.stubserver.AxtStubServer.open;
import static com.alvivel.axt.stubserver.StubStore.str;
import static com.alvivel.axt.stubserver.StubStore.strings;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stub server's extension videos: a homework's movie unit, which a child records in the
 * students' app, the child's result of it, and the video the server makes of the recording
 * (a template result), which the app polls at {upload url}/template_results/{id} until it is made.
 */
final class ExtendVideoRoutes {
    /** A video is made this many seconds after its recording came. */
    static final int MAKING_SECONDS = 8;
    /** A template result's state, as the app reads it. */
    static final int WAITING = 1;
    static final int FINISHED = 2;

    private ExtendVideoRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        open("GET", "template_results/{template_result_id}", r -> {
            JsonObject video = db().templateResults.get(r.param("template_result_id"));
            if (video == null) {
                throw new HttpError(404, "no such video");
            }
            long left = secondsLeft(video);
            AxtStubServer.Resp resp = AxtStubServer.Resp.ok(view(video));
            return left > 0 ? resp.header("X-REPOLL-AFTER", String.valueOf(left)) : resp;
        });
    }

    private static long secondsLeft(JsonObject video) {
        return Math.max(0, (video.get("made_at").getAsLong() - System.currentTimeMillis() + 999) / 1000);
    }

    /** The video as the app reads it: waiting while it is made, then finished with the video's url. */
    private static JsonObject view(JsonObject video) {
        JsonObject out = video.deepCopy();
        out.remove("made_at");
        out.remove("upload_id");
        boolean made = secondsLeft(video) == 0;
        out.addProperty("state", made ? FINISHED : WAITING);
        if (made) {
            out.addProperty("resource_url", AxtStubServer.baseUrl() + "/uploads/" + str(video, "upload_id"));
        }
        return out;
    }

    /**
     * The child records the homework's movie unit (one is added to the homework when it has none):
     * the child's result of the unit is finished and its video is being made.
     */
    static JsonObject record(JsonObject homework, String passportId) {
        JsonObject result = null;
        for (String id : strings(homework, "homework_result_ids")) {
            if (passportId.equals(str(db().homeworkResults.get(id), "passport_id"))) {
                result = db().homeworkResults.get(id);
            }
        }
        if (result == null) {
            throw new IllegalStateException("no homework result of " + passportId);
        }
        if (strings(homework, "homework_extend_unit_ids").isEmpty()) {
            JsonObject unit = new JsonObject();
            unit.addProperty("id", db().newId());
            unit.addProperty("name", "Story time");
            unit.addProperty("display_name", "Story time");
            unit.addProperty("extend_unit_type", "movie_unit");
            unit.addProperty("position", 1);
            db().extendUnits.put(str(unit, "id"), unit);
            StubStore.addTo(homework, "homework_extend_unit_ids", str(unit, "id"));
        }
        String unitId = strings(homework, "homework_extend_unit_ids").get(0);
        JsonObject video = new JsonObject();
        video.addProperty("id", db().newId());
        video.addProperty("homework_id", str(homework, "id"));
        video.addProperty("passport_id", passportId);
        video.addProperty("container_id", unitId);
        video.addProperty("container_type", "ExtendUnit");
        video.addProperty("upload_id", str(db().addUpload("UploadVideo", "story.mp4", "video/mp4",
                ("video of " + passportId).getBytes(StandardCharsets.UTF_8)), "id"));
        video.addProperty("share_url", AxtStubServer.baseUrl() + "/uploads/" + str(video, "upload_id"));
        video.addProperty("made_at", System.currentTimeMillis() + MAKING_SECONDS * 1000L);
        db().templateResults.put(str(video, "id"), video);
        JsonObject unitResult = new JsonObject();
        unitResult.addProperty("id", db().newId());
        unitResult.addProperty("homework_result_id", str(result, "id"));
        unitResult.addProperty("unit_id", unitId);
        unitResult.addProperty("finish_rate", 100);
        unitResult.addProperty("times", 1);
        unitResult.add("homework_template_result_ids", StubStore.array(Collections.singletonList(str(video, "id"))));
        db().extendUnitResults.put(str(unitResult, "id"), unitResult);
        StubStore.addTo(result, "homework_extend_unit_result_ids", str(unitResult, "id"));
        return video;
    }

    /** The homeworks' extension units, and the results' extension unit results with their videos. */
    static void addLinks(JsonObject out, List<JsonObject> homeworks, List<JsonObject> results) {
        List<JsonObject> units = new ArrayList<>();
        for (JsonObject homework : homeworks) {
            for (String id : strings(homework, "homework_extend_unit_ids")) {
                units.add(db().extendUnits.get(id));
            }
        }
        List<JsonObject> unitResults = new ArrayList<>();
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject result : results) {
            for (String id : strings(result, "homework_extend_unit_result_ids")) {
                JsonObject unitResult = db().extendUnitResults.get(id);
                unitResults.add(unitResult);
                for (String videoId : strings(unitResult, "homework_template_result_ids")) {
                    videos.add(view(db().templateResults.get(videoId)));
                }
            }
        }
        out.add("extend_units", list(units));
        out.add("homework_extend_unit_results", list(unitResults));
        out.add("homework_template_results", list(videos));
    }
}
