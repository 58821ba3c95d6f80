package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.AxtStubServer.open;

import com.alvivel.axt.stubserver.AccountRoutes.Part;
import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

/**
 * The chat's file uploads (S3UploadHelper): presigned post fields for each file name, and the
 * post itself, which keeps the file under its key so that the url the app builds (post_url + "/" +
 * key) serves it through uploads/{upload_id}. Also the messages members recalled or deleted, and the
 * count of messages sent from the web that a teacher's client pulls.
 */
final class ImRoutes {
    private ImRoutes() {
    }

    static void register() {
        on("POST", "upload/s3_upload_token", r -> {
            JsonArray metas = new JsonArray();
            for (JsonElement name : r.json.getAsJsonArray("file_names")) {
                String fileName = name.getAsString();
                String key = "s3_" + AxtStubServer.store().newId() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                String policy = Base64.getEncoder().encodeToString(("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
                JsonObject meta = new JsonObject();
                meta.addProperty("key", key);
                meta.addProperty("policy", policy);
                meta.addProperty("x-amz-credential", r.account.userId);
                meta.addProperty("x-amz-algorithm", "SHA-256");
                meta.addProperty("x-amz-date", StubStore.now());
                meta.addProperty("x-amz-signature", sign(policy));
                meta.addProperty("post_url", AxtStubServer.baseUrl() + "/uploads");
                meta.addProperty("type", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "");
                metas.add(meta);
            }
            return Resp.root("metas", metas);
        });
        open("POST", "uploads", ImRoutes::post);
        // a member recalled or deleted a message of a conversation (the teacher client calls the same path)
        on("PUT", "parents/{parent_id}/lean_cloud_messages/change_message", r -> {
            String uid = chatUid(r);
            String operation = r.required("operation");
            if (!memberOf(r.required("conv_id"), uid) || !Arrays.asList("recalled", "deleted").contains(operation)) {
                throw new HttpError(422, "not a member of the conversation, or no such operation");
            }
            JsonObject change = new JsonObject();
            for (String key : new String[]{"conv_id", "msg_id", "max_ts", "operation"}) {
                change.addProperty(key, r.required(key));
            }
            change.addProperty("by", uid);
            AxtStubServer.store().messageChanges.add(change);
            return Resp.noContent();
        });
        on("PUT", "teachers/{teacher_id}/clazzs/im_message_records", ImRoutes::webMessageCounts);
    }

    /**
     * How many messages were sent from the web to each of the teacher's conversations asked for since
     * the teacher's client last asked (the app pulls them with the unread ones).
     */
    private static Resp webMessageCounts(Req r) {
        String uid = chatUid(r);
        JsonArray out = new JsonArray();
        for (String gid : r.list("lean_cloud_gid")) {
            if (!memberOf(gid, uid)) {
                continue;
            }
            int count = 0;
            for (JsonObject message : AxtStubServer.store().webMessages) {
                if (gid.equals(StubStore.str(message, "lean_cloud_gid")) && !StubStore.strings(message, "counted_for").contains(uid)) {
                    StubStore.addTo(message, "counted_for", uid);
                    count++;
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("lean_cloud_gid", gid);
            record.addProperty("count", count);
            out.add(record);
        }
        return Resp.ok(out);
    }

    /** The chat user id of the signed-in teacher or parent. */
    private static String chatUid(Req r) {
        StubStore db = AxtStubServer.store();
        return StubStore.str(r.account.role == StubStore.ROLE_TEACHER ? db.teacherOf(r.account) : db.parentOf(r.account), "lean_cloud_uid");
    }

    /** Whether the chat user is a member of the conversation, as the IM service holds it. */
    private static boolean memberOf(String conversationId, String uid) {
        for (AVObject record : new AVQuery<AVObject>("_Conversation").whereEqualTo("objectId", conversationId).find()) {
            if (record.getList("m").contains(uid)) {
                return true;
            }
        }
        return false;
    }

    private static Resp post(Req r) {
        Map<String, Part> parts = AccountRoutes.multipart(r);
        Part key = parts.get("key");
        Part policy = parts.get("policy");
        Part signature = parts.get("x-amz-signature");
        Part file = parts.get("file");
        if (key == null || policy == null || signature == null || !sign(text(policy)).equals(text(signature))
                || !new String(Base64.getDecoder().decode(text(policy)), StandardCharsets.UTF_8).contains("\"" + text(key) + "\"")) {
            throw new HttpError(403, "upload signature does not match");
        }
        if (file == null) {
            throw new HttpError(422, "file part is missing");
        }
        StubStore db = AxtStubServer.store();
        String id = db.addUpload("S3Upload", file.fileName, file.contentType, file.bytes).get("id").getAsString();
        db.resources.put(text(key), db.resources.remove(id));
        db.uploadBytes.put(text(key), db.uploadBytes.remove(id));
        return Resp.noContent();
    }

    private static String text(Part part) {
        return new String(part.bytes, StandardCharsets.UTF_8).trim();
    }

    private static String sign(String policy) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(policy.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
