package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.addTo;
import static com.alvivel.axt.stubserver.StubStore.str;
import static com.alvivel.axt.stubserver.StubStore.strings;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stub server's message routes: the teacher's comment messages ("social activity messages"),
 * made from the comments others left on the records of the teacher's classes; the number of class
 * statuses each child has that are newer than the parent's client holds; the operation messages
 * (event popups) published to each client.
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("GET", "teachers/{teacher_id}/social_activity_messages", MessageRoutes::teacherMessages);
        on("PUT", "teachers/{teacher_id}/social_activity_messages", r -> {
            JsonObject teacher = AppRoutes.teacher(r);
            List<JsonObject> read = new ArrayList<>();
            for (String id : r.list("ids")) {
                JsonObject comment = db().comments.get(id);
                if (comment == null || messageOf(teacher, comment) == null) {
                    throw new HttpError(404, "no such message " + id);
                }
                addTo(teacher, "read_message_ids", id);
                read.add(messageOf(teacher, comment));
            }
            return messages(read);
        });
        on("GET", "parents/{parent_id}/clazz_statuses/new_amount", MessageRoutes::newAmounts);
        on("GET", "teachers/{teacher_id}/operation_messages/popup_messages", r -> {
            AppRoutes.teacher(r);
            return operationMessages("teacher");
        });
        on("GET", "parents/{parent_id}/operation_messages/popup_messages", r -> {
            db().parentOf(r.account);
            return operationMessages("parent");
        });
    }

    /**
     * "unread" and "newer" give the unread messages after last_message_id, "older" all of them
     * before it; at most per_page when given.
     */
    private static Resp teacherMessages(Req r) {
        JsonObject teacher = AppRoutes.teacher(r);
        String type = r.param("type");
        boolean older = "older".equals(type);
        String last = r.param("last_message_id");
        long lastId = last == null || last.isEmpty() ? (older ? Long.MAX_VALUE : 0) : Long.parseLong(last);
        int perPage = r.intParam("per_page", Integer.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject comment : db().comments.values()) {
            JsonObject message = messageOf(teacher, comment);
            long id = Long.parseLong(str(comment, "id"));
            if (message != null && out.size() < perPage
                    && (older ? id < lastId : id > lastId && !message.get("is_read").getAsBoolean())) {
                out.add(message);
            }
        }
        return messages(out);
    }

    /** The messages with the commenters they link (the app asks for links=commenters). */
    private static Resp messages(List<JsonObject> messages) {
        JsonObject body = new JsonObject();
        body.add("social_activity_messages", AppRoutes.list(messages));
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject m : messages) {
            comments.add(db().comments.get(str(m, "id")));
        }
        body.add("commenters", AppRoutes.commenters(comments));
        return Resp.ok(body);
    }

    /** The message a comment makes for the teacher: null unless it is another's comment on a record of the teacher's class. */
    private static JsonObject messageOf(JsonObject teacher, JsonObject comment) {
        JsonObject record = db().records.get(str(comment, "commentable_id"));
        if (record == null || !strings(teacher, "clazz_ids").contains(str(comment, "clazz_id"))
                || ("Teacher".equals(str(comment, "commenter_type")) && str(teacher, "id").equals(str(comment, "commenter_id")))) {
            return null;
        }
        String passportId = str(comment, "passport_id");
        if (passportId == null && "Parent".equals(str(comment, "commenter_type"))) { // the commenting parent's child in the class
            for (JsonObject child : db().studentsOf(db().clazz(str(comment, "clazz_id")))) {
                if (strings(child, "parent_ids").contains(str(comment, "commenter_id"))) {
                    passportId = str(child, "passport_id");
                }
            }
        }
        return ParentRoutes.commentMessage(comment, record, passportId, teacher);
    }

    /**
     * For each child in status_data ({passport id: {last_status_id, last_update_time}}), the number
     * of statuses of the child's classes updated after that time, by the app's type names.
     */
    private static Resp newAmounts(Req r) {
        JsonObject parent = db().parentOf(r.account);
        JsonObject data = JsonParser.parseString(r.required("status_data")).getAsJsonObject();
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            JsonObject child = db().childOf(parent, e.getKey());
            OffsetDateTime after = StubStore.parseTime(str(e.getValue().getAsJsonObject(), "last_update_time"));
            JsonObject amount = new JsonObject();
            amount.addProperty("passport_id", e.getKey());
            for (String name : new String[]{"ClazzroomRecord", "ClazzWorkScore", "Homework"}) {
                amount.addProperty(name, 0);
            }
            for (JsonObject s : db().statuses.values()) {
                if (strings(child, "clazz_ids").contains(str(s, "clazz_id"))
                        && StubStore.parseTime(str(s, "updated_at")).isAfter(after)) {
                    String name = "ClazzWork".equals(str(s, "source_type")) ? "ClazzWorkScore" : str(s, "source_type");
                    if (amount.has(name)) {
                        amount.addProperty(name, amount.get(name).getAsInt() + 1);
                    }
                }
            }
            out.add(amount);
        }
        return Resp.ok(out);
    }

    /** The operation messages published to the client that have not ended. */
    private static Resp operationMessages(String client) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db().operationMessages) {
            if (client.equals(str(m, "client"))
                    && StubStore.parseTime(str(m, "end_time")).isAfter(StubStore.parseTime(StubStore.now()))) {
                out.add(m);
            }
        }
        return Resp.root("operation_messages", AppRoutes.list(out));
    }
}
