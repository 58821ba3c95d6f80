package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AppRoutes.id;
import static com.alvivel.axt.stubserver.AppRoutes.list;
import static com.alvivel.axt.stubserver.AppRoutes.teacher;
import static com.alvivel.axt.stubserver.AppRoutes.teacherClazz;
import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.str;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The stub server's routes for the older class-record flow (activity/clazzs/records): a teacher's
 * records of a class (published and unpublished, with their status), a batch of unpublished
 * records made from repeat parameters, and updating a record, which publishes it when the status
 * sent is published.
 */
final class ClazzRecordRoutes {
    /** The app's ClazzRecord.ClazzRecordStatus values. */
    private static final int UNPUBLISHED = 51;
    private static final int PUBLISHED = 52;

    private ClazzRecordRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records", r -> {
            String clazzId = id(teacherClazz(r));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject record : db().records.values()) {
                if (clazzId.equals(str(record, "clazz_id"))) {
                    out.add(withStatus(record, PUBLISHED));
                }
            }
            for (JsonObject record : db().unpublishedRecords.values()) {
                if (clazzId.equals(str(record, "clazz_id"))) {
                    out.add(record);
                }
            }
            return Resp.root("clazzroom_records", list(out));
        });
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/batch", ClazzRecordRoutes::batch);
        on("PUT", "teachers/{teacher_id}/clazzroom_records/{clazzroom_record_id}", ClazzRecordRoutes::update);
    }

    /**
     * One unpublished record per day from start_date to end_date at start_time: frequency 1 the
     * first day only, 2 every day, 3 the days_of_week (0 Sunday to 6) every week, 4 every other
     * week counted from the Monday of the first week; no days_of_week means the first day's.
     */
    private static Resp batch(Req r) {
        JsonObject clazz = teacherClazz(r);
        JsonObject params = fields(r);
        LocalDate start = date(params, "start_date");
        LocalDate end = date(params, "end_date");
        int frequency = params.has("frequency") ? params.get("frequency").getAsInt() : 1;
        List<Integer> days = new ArrayList<>();
        if (params.has("days_of_week") && params.get("days_of_week").isJsonArray()) {
            for (JsonElement day : params.getAsJsonArray("days_of_week")) {
                days.add(day.getAsInt() % 7);
            }
        }
        if (days.isEmpty()) {
            days.add(start.getDayOfWeek().getValue() % 7);
        }
        String time = params.has("start_time") ? str(params, "start_time") : "09:00";
        LocalDate firstMonday = start.minusDays(start.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
        List<JsonObject> made = new ArrayList<>();
        for (LocalDate day = start; !day.isAfter(end) && made.size() <= 100; day = day.plusDays(1)) {
            boolean take = frequency == 2 || frequency <= 1 && day.equals(start)
                    || frequency >= 3 && days.contains(day.getDayOfWeek().getValue() % 7);
            if (take && frequency == 4) {
                take = ChronoUnit.WEEKS.between(firstMonday, day) % 2 == 0;
            }
            if (take) {
                JsonObject record = new JsonObject();
                String id = db().newId();
                record.addProperty("id", id);
                record.addProperty("clazz_id", id(clazz));
                record.addProperty("teacher_id", id(teacher(r)));
                record.addProperty("status", UNPUBLISHED);
                copy(params, record, "title", "course_id", "duration");
                record.addProperty("started_at", day + " " + time + ":00");
                db().unpublishedRecords.put(id, record);
                made.add(record);
            }
        }
        return Resp.root("clazzroom_records", list(made));
    }

    /**
     * Changes an unpublished record's title, description, start and length; with status 52 it is
     * published (kept with the class's records and listed in its statuses). A published record
     * is answered as it is. An id the server doesn't know (a record made offline) gets a new
     * unpublished record.
     */
    private static Resp update(Req r) {
        JsonObject teacher = teacher(r);
        JsonObject fields = fields(r);
        String id = r.param("clazzroom_record_id");
        JsonObject published = db().records.get(id);
        if (published != null) {
            return Resp.ok(withResources(withStatus(published, PUBLISHED)));
        }
        JsonObject record = db().unpublishedRecords.get(id);
        if (record == null) {
            JsonObject clazz = db().clazzOfTeacher(teacher, str(fields, "clazz_id"));
            id = db().newId();
            record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("clazz_id", id(clazz));
            record.addProperty("teacher_id", id(teacher));
            record.addProperty("status", UNPUBLISHED);
            db().unpublishedRecords.put(id, record);
        } else if (!id(teacher).equals(str(record, "teacher_id"))) {
            db().clazzOfTeacher(teacher, str(record, "clazz_id"));
        }
        copy(fields, record, "title", "desc", "content", "started_at", "duration", "course_id");
        resourceIds(fields, record, "photos", "photo_resource_ids");
        resourceIds(fields, record, "voices", "voice_resource_ids");
        if (fields.has("status") && fields.get("status").getAsInt() == PUBLISHED) {
            db().unpublishedRecords.remove(id);
            record.remove("status");
            String now = StubStore.appNow();
            record.addProperty("published_at", now);
            record.addProperty("published_teacher_name", str(teacher, "display_name"));
            record.addProperty("type", 1);
            record.add("comment_ids", new JsonArray());
            db().records.put(id, record);
            db().addStatus("ClazzroomRecord", id, str(record, "clazz_id"), now);
            return Resp.ok(withResources(withStatus(record, PUBLISHED)));
        }
        return Resp.ok(withResources(record));
    }

    /** The uploads named by the app's ids list (the first key sent of the two), kept as resource ids. */
    private static void resourceIds(JsonObject fields, JsonObject record, String sentKey, String idsKey) {
        String key = fields.has(sentKey) && fields.get(sentKey).isJsonArray() ? sentKey : idsKey;
        List<String> ids = new ArrayList<>();
        if (fields.has(key) && fields.get(key).isJsonArray()) {
            for (JsonElement id : fields.getAsJsonArray(key)) {
                if (!db().resources.containsKey(id.getAsString())) {
                    throw new HttpError(422, "no such upload " + id.getAsString());
                }
                ids.add(id.getAsString());
            }
        }
        record.add(idsKey, StubStore.array(ids));
    }

    /** The record under its root key with its photo and voice uploads side-loaded. */
    private static JsonObject withResources(JsonObject record) {
        JsonObject out = new JsonObject();
        out.add("clazzroom_record", record);
        for (String kind : new String[]{"photo", "voice"}) {
            JsonArray resources = new JsonArray();
            for (String rid : StubStore.strings(record, kind + "_resource_ids")) {
                resources.add(db().resources.get(rid));
            }
            out.add(kind + "_resources", resources);
        }
        return out;
    }

    private static JsonObject withStatus(JsonObject record, int status) {
        JsonObject out = record.deepCopy();
        out.addProperty("status", status);
        return out;
    }

    /** The record's fields, sent bare or under the app's root key. */
    private static JsonObject fields(Req r) {
        JsonObject body = r.json == null ? new JsonObject() : r.json;
        for (String root : new String[]{"clazzroom_record", "clazzroom_records"}) {
            if (body.has(root) && body.get(root).isJsonObject()) {
                return body.getAsJsonObject(root);
            }
            if (body.has(root) && body.get(root).isJsonArray() && body.getAsJsonArray(root).size() > 0) {
                return body.getAsJsonArray(root).get(0).getAsJsonObject();
            }
        }
        return body;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key));
            }
        }
    }

    private static LocalDate date(JsonObject params, String key) {
        try {
            return LocalDate.parse(str(params, key));
        } catch (RuntimeException e) {
            throw new HttpError(422, key + " is not a date");
        }
    }
}
