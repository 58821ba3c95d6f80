package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.StubStore.addTo;
import static com.alvivel.axt.stubserver.StubStore.str;
import static com.alvivel.axt.stubserver.StubStore.strings;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stub server's routes for the parent screens (activity/parent): the parent's comment messages
 * ("social activity messages"), made from the comments others left on the records of the classes of
 * the parent's children; "newer" gives the unread ones, "older" all of them before last_message_id;
 * the parent marks them read by id.
 */
final class ParentRoutes {

    private ParentRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        on("GET", "parents/{parent_id}/social_activity_messages", r -> {
            JsonObject parent = parent(r);
            boolean unreadOnly = "newer".equals(r.param("type"));
            long before = r.param("last_message_id") == null ? Long.MAX_VALUE : Long.parseLong(r.param("last_message_id"));
            JsonArray out = new JsonArray();
            for (JsonObject comment : db().comments.values()) {
                JsonObject message = messageOf(parent, comment);
                if (message != null && (!unreadOnly || !message.get("is_read").getAsBoolean())
                        && Long.parseLong(str(comment, "id")) < before) {
                    out.add(message);
                }
            }
            return Resp.root("social_activity_messages", out);
        });
        on("PUT", "parents/{parent_id}/social_activity_messages", r -> {
            JsonObject parent = parent(r);
            JsonArray out = new JsonArray();
            for (String id : r.list("ids")) {
                JsonObject comment = db().comments.get(id);
                if (comment == null || messageOf(parent, comment) == null) {
                    throw new HttpError(404, "no such message " + id);
                }
                addTo(parent, "read_message_ids", id);
                out.add(messageOf(parent, comment));
            }
            return Resp.root("social_activity_messages", out);
        });
    }

    private static JsonObject parent(Req r) {
        return db().parentOf(r.account);
    }

    /** The message a comment makes for the parent: null unless it is another's live comment in a class of the parent's child. */
    private static JsonObject messageOf(JsonObject parent, JsonObject comment) {
        if (comment.get("is_deleted").getAsBoolean()
                || ("Parent".equals(str(comment, "commenter_type")) && str(parent, "id").equals(str(comment, "commenter_id")))) {
            return null;
        }
        String passportId = null;
        for (JsonObject child : db().childrenOf(parent)) {
            if (strings(child, "clazz_ids").contains(str(comment, "clazz_id"))) {
                passportId = str(child, "passport_id");
            }
        }
        JsonObject record = db().records.get(str(comment, "commentable_id"));
        if (passportId == null || record == null) {
            return null;
        }
        JsonObject m = commentMessage(comment, record, passportId, parent);
        JsonObject commenter = new JsonObject();
        commenter.addProperty("id", str(comment, "commenter_id"));
        commenter.addProperty("name", str(comment, "commenter_name"));
        commenter.addProperty("type", "Teacher".equals(str(comment, "commenter_type")) ? "1" : "2");
        m.add("commenter", commenter);
        return m;
    }

    /** The social activity message a comment on the record makes for the reader (a parent or teacher record), as the app's model reads it. */
    static JsonObject commentMessage(JsonObject comment, JsonObject record, String passportId, JsonObject reader) {
        JsonObject m = new JsonObject();
        m.addProperty("id", str(comment, "id"));
        m.addProperty("type", 0);
        m.addProperty("created_at", StubStore.parseTime(str(comment, "commented_at")).format(StubStore.CLAZZ_TIME));
        m.addProperty("updated_at", StubStore.parseTime(str(comment, "updated_at")).format(StubStore.CLAZZ_TIME));
        m.addProperty("is_deleted", comment.get("is_deleted").getAsBoolean());
        m.addProperty("is_read", strings(reader, "read_message_ids").contains(str(comment, "id")));
        m.addProperty("commentable_type", str(comment, "commentable_type"));
        m.addProperty("commentable_id", str(comment, "commentable_id"));
        m.addProperty("commentable_description", str(record, "content"));
        m.addProperty("clazz_id", str(comment, "clazz_id"));
        m.addProperty("passport_id", passportId);
        m.addProperty("sender_id", str(comment, "commenter_id"));
        m.addProperty("sender_type", str(comment, "commenter_type"));
        m.addProperty("comment_type", comment.has("comment_voice") ? 1 : 0);
        m.addProperty("comment_text", str(comment, "comment_text"));
        m.addProperty("comment_voice", str(comment, "comment_voice"));
        return m;
    }
}
