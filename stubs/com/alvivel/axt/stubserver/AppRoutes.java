/*
 * Maps the app's API paths to handlers that read and change the shared StubStore returned by db(),
 * through AxtStubServer's open and on. Most handlers first resolve the caller's own records with
 * teacher(r), parent(r), child(r) or the class helpers, which throw HttpError (403 when a path id
 * is neither "~" nor the signed-in record's id) before any change is made. Replies come from view
 * helpers that attach linked objects to the main one: teachers, users, students, schools, courses,
 * categories, comments and resources. Each set of linked objects is gathered in a LinkedHashMap
 * keyed by id, so an object appears once, in the order it was first met.
 */
package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.AxtStubServer.open;
import static com.alvivel.axt.stubserver.StubStore.ROLE_PARENT;
import static com.alvivel.axt.stubserver.StubStore.ROLE_TEACHER;
import static com.alvivel.axt.stubserver.StubStore.str;
import static com.alvivel.axt.stubserver.StubStore.strings;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's app API (/api/v26): sign-in, user info, teachers and parents, children,
 * schools, classes and members, class statuses, classroom records and comments, messages.
 * Paths and forms follow the app's AxtApiService and its Ion routes.
 */
final class AppRoutes {

    private AppRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        // ---- sign-in ----
        open("POST", "auth/login", AppRoutes::login);
        open("POST", "auth/login_by_token", AppRoutes::loginByToken);
        open("POST", "auth/register_sms", r -> sms(r, false));
        open("POST", "auth/forget_password", r -> sms(r, true));
        open("POST", "auth/users", AppRoutes::signUp);
        open("POST", "auth/reset_password", AppRoutes::resetPassword);
        on("POST", "auth/change_password", AppRoutes::changePassword);
        on("POST", "auth/logout", AppRoutes::logout);

        // ---- the signed-in user ----
        on("GET", "infos/tpuser", r -> Resp.ok(userDto(r.account)));
        on("GET", "infos", r -> Resp.root("user", db().users.get(r.account.userId)));
        on("PUT", "infos", AppRoutes::updateUser);
        on("PUT", "infos/push_token", AppRoutes::savePushToken);
        on("GET", "infos/accounts_statuses", r -> {
            // the phone counts as bound when the user has one; no third-party account is linked here
            JsonArray statuses = new JsonArray();
            for (String platform : new String[]{"mobile", "wechat", "qq", "weibo"}) {
                JsonObject status = new JsonObject();
                status.addProperty("platform", platform);
                status.addProperty("binded", platform.equals("mobile")
                        && str(db().users.get(r.account.userId), "mobile_phone") != null);
                statuses.add(status);
            }
            return Resp.root("accounts_statuses", statuses);
        });
        on("POST", "infos/feedback", r -> {
            r.required("content");
            return done();
        });

        // ---- teachers ----
        on("GET", "teachers", AppRoutes::findTeachers);
        on("GET", "teachers/{teacher_id}/infos", r -> {
            // links names what comes along: the teacher's classes (with their own links) and the schools of those classes
            JsonObject teacher = teacher(r);
            String links = String.valueOf(r.param("links"));
            JsonObject clazzs = clazzList(db().clazzsOf(teacher));
            JsonObject out = links.contains("clazzs") ? clazzs : new JsonObject();
            JsonObject info = teacher.deepCopy();
            if (links.contains("schools")) {
                info.add("schools", clazzs.get("schools"));
            }
            out.add("teacher", info);
            return Resp.ok(out);
        });
        on("PUT", "teachers/{teacher_id}/infos", AppRoutes::updateTeacher);
        on("GET", "teachers/{teacher_id}/clazzs", r -> {
            JsonObject teacher = teacher(r);
            JsonObject out = clazzList(db().clazzsOf(teacher));
            JsonArray own = new JsonArray(); // the app takes a class's first link as its own join: the caller's links only
            for (JsonElement link : out.getAsJsonArray("clazz_teachers")) {
                if (id(teacher).equals(str(link.getAsJsonObject(), "teacher_id"))) {
                    own.add(link);
                }
            }
            out.add("clazz_teachers", own);
            return Resp.ok(out);
        });
        on("POST", "teachers/{teacher_id}/clazzs", AppRoutes::createClazz);
        on("GET", "teachers/{teacher_id}/clazzs/clazz_activities", AppRoutes::clazzActivities);
        on("GET", "teachers/{teacher_id}/clazzs/im_groups", r -> Resp.ok(imGroups(db().clazzsOf(teacher(r)))));
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/im_groups", r -> Resp.ok(imGroup(teacherClazz(r))));
        on("PUT", "teachers/{teacher_id}/clazzs/{clazz_id}/im_groups", r -> {
            JsonObject clazz = teacherClazz(r);
            clazz.addProperty("im_group_state", r.required("state"));
            return Resp.ok(imGroup(clazz));
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/students/{passport_id}/parents", r -> {
            JsonObject clazz = teacherClazz(r);
            if (!strings(clazz, "student_ids").contains(r.param("passport_id"))) {
                throw new HttpError(404, "no such student in the class");
            }
            List<JsonObject> members = new ArrayList<>();
            for (String pid : strings(db().children.get(r.param("passport_id")), "parent_ids")) {
                members.add(member(db().parents.get(pid), "Parent", r.param("passport_id")));
            }
            return Resp.root("im_members", list(members));
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}", r -> {
            JsonObject out = clazzOne(teacherClazz(r));
            if (r.param("links") != null && r.param("links").contains("parents")) { // the students' parents, as links asks
                List<JsonObject> parents = new ArrayList<>();
                for (JsonObject student : db().studentsOf(teacherClazz(r))) {
                    for (String pid : strings(student, "parent_ids")) {
                        parents.add(db().parents.get(pid));
                    }
                }
                out.add("parents", list(parents));
            }
            return Resp.ok(out);
        });
        on("PUT", "teachers/{teacher_id}/clazzs/{clazz_id}", AppRoutes::updateClazz);
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}", r -> {
            db().dropClazz(teacher(r), teacherClazz(r));
            return done();
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/students", r ->
                Resp.root("students", list(db().studentsOf(teacherClazz(r)))));
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}/students/{passport_id}", AppRoutes::removeStudent);
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/clazz_statuses", r ->
                Resp.ok(statusesOf(single(teacherClazz(r)), r)));
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records", r -> {
            JsonObject body = r.json == null ? new JsonObject() : r.json;
            // the app names the uploads of a new record "photos" and "voices"
            for (String kind : new String[]{"photo", "voice"}) {
                if (body.has(kind + "s") && body.get(kind + "s").isJsonArray()) {
                    body.add(kind + "_resource_ids", body.get(kind + "s"));
                }
            }
            JsonObject record = db().publishRecord(teacher(r), teacherClazz(r), body);
            return Resp.ok(recordView(record));
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}", r ->
                Resp.ok(recordView(db().recordOf(teacherClazz(r), r.param("clazzroom_record_id")))));
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}", r -> {
            JsonObject record = db().recordOf(teacherClazz(r), r.param("clazzroom_record_id"));
            db().deleteRecord(record);
            return Resp.ok(recordView(record));
        });
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}/comments", r -> {
            JsonObject record = db().recordOf(teacherClazz(r), r.param("clazzroom_record_id"));
            JsonObject comment = db().addRecordComment(record, teacher(r), "Teacher",
                    r.param("comment_text"), r.param("comment_voice"), null);
            comment.addProperty("channel", r.param("channel"));
            if (r.param("reply_user_id") != null) { // a reply to a parent (reply_user_type 2) or a teacher (1)
                comment.addProperty("reply_user_id", r.param("reply_user_id"));
                comment.addProperty("reply_user_type", r.param("reply_user_type"));
            }
            return Resp.ok(commentView(comment));
        });
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}/comments/{comment_id}", r -> {
            JsonObject record = db().recordOf(teacherClazz(r), r.param("clazzroom_record_id"));
            JsonObject comment = db().comments.get(r.param("comment_id"));
            if (comment == null || !record.get("id").getAsString().equals(str(comment, "commentable_id"))) {
                throw new HttpError(404, "no such comment");
            }
            db().deleteComment(comment);
            return done();
        });
        on("GET", "teachers/{teacher_id}/messages/system", r ->
                Resp.root("messages", list(db().messagesOf("teacher", id(teacher(r)), r.intParam("since_id", 0)))));
        on("PUT", "teachers/{teacher_id}/messages/read", r -> readMessages(r, "teacher", id(teacher(r))));
        on("DELETE", "teachers/{teacher_id}/messages/{message_id}", r -> {
            JsonObject m = db().messageOf("teacher", id(teacher(r)), r.param("message_id"));
            db().messages.remove(m.get("id").getAsString());
            return done();
        });

        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works", r -> {
            JsonObject work = db().createClazzWork(teacher(r), teacherClazz(r), body(r));
            return Resp.ok(workView(work));
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works/{work_id}", r ->
                Resp.ok(workView(db().clazzWorkOf(teacherClazz(r), r.param("work_id")))));
        on("PUT", "teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works/{work_id}", r -> {
            JsonObject work = db().clazzWorkOf(teacherClazz(r), r.param("work_id"));
            db().updateClazzWork(work, body(r));
            return Resp.ok(workView(work));
        });
        on("DELETE", "teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works/{work_id}", r -> {
            db().deleteClazzWork(db().clazzWorkOf(teacherClazz(r), r.param("work_id")));
            return done();
        });
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/sinvitations", r -> {
            JsonObject child = db().children.get(r.required("passport_id"));
            if (child == null) {
                throw new HttpError(404, "no such student");
            }
            db().inviteStudent(teacher(r), teacherClazz(r), child);
            return done();
        });
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/tinvitations", r -> {
            JsonObject invited = r.param("invited_teacher_id") != null
                    ? db().teachers.get(r.param("invited_teacher_id")) : teacherByPhone(r.param("mobile_phone"));
            if (invited == null && r.param("invited_teacher_id") == null) {
                db().invitePhone(teacher(r), teacherClazz(r), r.param("mobile_phone"));
                return done();
            }
            if (invited == null) {
                throw new HttpError(404, "no such teacher");
            }
            db().inviteTeacher(teacher(r), teacherClazz(r), invited);
            return done();
        });
        on("POST", "teachers/{teacher_id}/clazzs/{clazz_id}/batch_invitations", r -> {
            JsonObject teacher = teacher(r);
            JsonObject clazz = teacherClazz(r);
            for (String tid : r.list("teacher_ids")) {
                JsonObject invited = db().teachers.get(tid);
                if (invited == null) {
                    throw new HttpError(404, "no such teacher " + tid);
                }
                db().inviteTeacher(teacher, clazz, invited);
            }
            JsonArray failed = new JsonArray(); // students not invited: the app names them
            for (String pid : r.list("passport_ids")) {
                JsonObject child = db().children.get(pid);
                if (child == null) {
                    throw new HttpError(404, "no such student " + pid);
                }
                try {
                    db().inviteStudent(teacher, clazz, child);
                } catch (HttpError e) {
                    failed.add(pid);
                }
            }
            JsonObject meta = new JsonObject();
            meta.add("passport_ids", failed);
            return Resp.root("meta", meta);
        });
        on("GET", "teachers/{teacher_id}/clazzs/{clazz_id}/shared_invitation", r -> {
            JsonObject meta = new JsonObject();
            meta.addProperty("invitation_url", AxtStubServer.baseUrl() + "/invitations/" + str(teacherClazz(r), "code"));
            return Resp.root("meta", meta);
        });
        on("POST", "clazzs/{clazz_id}/tapply_join", r -> {
            db().applyToClazz(db().teacherOf(r.account), db().clazz(r.param("clazz_id")));
            return done();
        });
        on("PUT", "teachers/{teacher_id}/messages/{message_id}/agree", r -> {
            JsonObject teacher = teacher(r);
            JsonObject m = db().messageOf("teacher", id(teacher), r.param("message_id"));
            return Resp.root("message", db().teacherAgrees(m));
        });
        on("PUT", "teachers/{teacher_id}/infos/icon", r -> {
            JsonObject teacher = teacher(r);
            teacher.add("icon", iconOf(r.required("icon_id")));
            return Resp.root("teacher", teacher);
        });

        // ---- parents and children ----
        on("GET", "parents/{parent_id}/infos", r -> Resp.root("parent", parent(r)));
        on("PUT", "parents/{parent_id}/infos", r -> {
            db().updateParentInfo(parent(r), r.param("name"), r.param("icon_id"));
            return Resp.ok(userDto(r.account));
        });
        on("POST", "parents/{parent_id}/children/new_children", r -> {
            JsonObject child = db().createChild(parent(r), r.param("chinese_name"), r.param("password"));
            return Resp.ok(childView(child));
        });
        on("POST", "parents/{parent_id}/children/bind_by_mobile_phone", AppRoutes::bindChildByPhone);
        on("GET", "parents/{parent_id}/children/{passport_id}", r -> Resp.ok(childView(child(r))));
        on("GET", "parents/{parent_id}/children/{passport_id}/infos", r -> Resp.ok(childView(child(r))));
        on("POST", "parents/{parent_id}/children/{passport_id}", AppRoutes::bindChild);
        on("PUT", "parents/{parent_id}/children/{passport_id}", AppRoutes::updateChild);
        on("DELETE", "parents/{parent_id}/children/{passport_id}", r -> {
            db().unbindChild(parent(r), child(r));
            return done();
        });
        on("POST", "parents/{parent_id}/children/{passport_id}/change_password", r -> {
            JsonObject child = child(r);
            db().setChildPassword(child.get("passport_id").getAsString(), r.param("new_password"));
            return Resp.ok(childView(child));
        });
        on("GET", "parents/{parent_id}/children/{passport_id}/clazzs", r -> Resp.ok(clazzList(db().clazzsOf(child(r)))));
        on("POST", "parents/{parent_id}/children/{passport_id}/clazzs", r -> {
            JsonObject clazz = db().clazz(r.required("clazz_id"));
            db().joinClazz(child(r), clazz);
            return Resp.ok(clazzOne(clazz));
        });
        on("GET", "parents/{parent_id}/children/{passport_id}/clazzs/{clazz_id}", r -> Resp.ok(clazzOne(childClazz(r))));
        on("DELETE", "parents/{parent_id}/children/{passport_id}/clazzs/{clazz_id}", r -> {
            db().leaveClazz(child(r), childClazz(r));
            return done();
        });
        on("GET", "parents/{parent_id}/children/{passport_id}/clazz_statuses", r ->
                Resp.ok(statusesOf(db().clazzsOf(child(r)), r)));
        on("GET", "parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records", r -> {
            JsonObject clazz = db().clazzOfParent(parent(r), r.param("clazz_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject record : db().records.values()) {
                if (id(clazz).equals(str(record, "clazz_id"))) {
                    out.add(record);
                }
            }
            return Resp.ok(recordsView(out));
        });
        on("GET", "parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}", r -> {
            JsonObject clazz = db().clazzOfParent(parent(r), r.param("clazz_id"));
            return Resp.ok(recordView(db().recordOf(clazz, r.param("clazzroom_record_id"))));
        });
        on("POST", "parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}/comments", r -> {
            JsonObject parent = parent(r);
            JsonObject clazz = db().clazzOfParent(parent, r.param("clazz_id"));
            JsonObject record = db().recordOf(clazz, r.param("clazzroom_record_id"));
            JsonObject comment = db().addRecordComment(record, parent, "Parent",
                    r.param("comment_text"), r.param("comment_voice"), null);
            return Resp.ok(commentView(comment));
        });
        on("DELETE", "parents/{parent_id}/comments/{comment_id}", r -> {
            JsonObject parent = parent(r);
            JsonObject comment = db().comments.get(r.param("comment_id"));
            if (comment == null || !"Parent".equals(str(comment, "commenter_type"))
                    || !id(parent).equals(str(comment, "commenter_id"))) {
                throw new HttpError(404, "no such comment");
            }
            db().deleteComment(comment);
            return done();
        });
        on("GET", "parents/{parent_id}/messages/system", r ->
                Resp.root("messages", list(db().messagesOf("parent", id(parent(r)), r.intParam("since_id", 0)))));
        on("PUT", "parents/{parent_id}/messages/read", r -> readMessages(r, "parent", id(parent(r))));
        on("DELETE", "parents/{parent_id}/messages/{message_id}", r -> {
            JsonObject m = db().messageOf("parent", id(parent(r)), r.param("message_id"));
            db().messages.remove(m.get("id").getAsString());
            return done();
        });
        on("GET", "parents/{parent_id}/messages/aggregate_messages", AppRoutes::aggregateMessages);
        on("GET", "parents/{parent_id}/im_groups", r -> {
            List<JsonObject> clazzs = new ArrayList<>();
            for (JsonObject child : db().childrenOf(parent(r))) {
                for (JsonObject c : db().clazzsOf(child)) {
                    if (!clazzs.contains(c)) {
                        clazzs.add(c);
                    }
                }
            }
            return Resp.ok(imGroups(clazzs));
        });
        on("GET", "parents/{parent_id}/im_groups/{im_group_id}", r ->
                Resp.ok(imGroup(db().clazzOfParent(parent(r), r.param("im_group_id")))));

        on("PUT", "parents/{parent_id}/messages/{message_id}/agree", r -> {
            JsonObject parent = parent(r);
            JsonObject m = db().messageOf("parent", id(parent), r.param("message_id"));
            return Resp.root("message", db().parentAnswers(parent, m, Boolean.parseBoolean(r.required("agree"))));
        });
        on("PUT", "parents/{parent_id}/infos/icon", r -> {
            JsonObject parent = parent(r);
            parent.add("icon", iconOf(r.required("icon_id")));
            return Resp.root("parent", parent);
        });
        on("GET", "parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records/comment_updates", AppRoutes::commentUpdates);
        on("GET", "parents/{parent_id}/children/{passport_id}/parent_control", r -> Resp.root("parent_control", control(child(r))));
        on("PUT", "parents/{parent_id}/children/{passport_id}/parent_control", r -> {
            // the app sends one game (type) and its days: the codes are kept as strings under that game
            JsonObject control = control(child(r));
            JsonObject body = body(r);
            String game = r.required("type");
            if (!GAMES.contains(game) || !body.has("control_right") || !body.get("control_right").isJsonObject()) {
                throw new HttpError(422, "type and control_right are required");
            }
            if (!control.has("control_right")) {
                JsonObject rights = new JsonObject();
                for (String each : GAMES) {
                    JsonObject days = new JsonObject();
                    for (String day : DAYS) {
                        days.addProperty(day, "1"); // a game no one has set is open every day
                    }
                    rights.add(each, days);
                }
                control.add("control_right", rights);
            }
            JsonObject days = control.getAsJsonObject("control_right").getAsJsonObject(game);
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("control_right").entrySet()) {
                if (!DAYS.contains(e.getKey()) || !e.getValue().isJsonPrimitive() || !e.getValue().getAsString().matches("[123]")) {
                    throw new HttpError(422, "control_right." + e.getKey() + " is invalid");
                }
                days.addProperty(e.getKey(), e.getValue().getAsString());
            }
            return Resp.root("parent_control", control);
        });
        on("POST", "infos/mobile_sms", r -> {
            String phone = r.required("mobile_phone");
            if (db().userByPhone(phone) != null) {
                throw new HttpError(409, "mobile_phone is taken"); // the bind screens read 409 as a taken number
            }
            db().sendSmsCode(phone);
            return done();
        });
        on("PUT", "infos/mobile_phone", r -> {
            db().bindPhone(r.account.userId, r.required("mobile_phone"), r.required("verify_code"));
            return Resp.root("user", db().users.get(r.account.userId));
        });
        on("GET", "qrcodes/generate", r -> {
            JsonObject q = db().qrcodeOf(r.required("entity_type"), r.required("entity_id"));
            JsonObject meta = new JsonObject();
            meta.addProperty("qrcode", str(q, "qrcode"));
            return Resp.root("meta", meta);
        });
        on("GET", "qrcodes/parse", r -> {
            JsonObject q = db().qrcodes.get(r.required("qrcode"));
            if (q == null) {
                throw new HttpError(404, "unknown QR code");
            }
            return Resp.root("meta", q);
        });
        on("GET", "students/{passport_id}", r -> {
            JsonObject child = db().children.get(r.param("passport_id"));
            if (child == null) {
                throw new HttpError(404, "no such student");
            }
            JsonObject out = childView(child);
            out.add("student", out.remove("child"));
            return Resp.ok(out);
        });

        // ---- classes, schools, students ----
        on("GET", "clazzs", AppRoutes::clazzByCode);
        on("GET", "clazzs/exists", AppRoutes::existingClazzs);
        on("GET", "clazzs/{clazz_id}", r -> Resp.ok(clazzOne(db().clazz(r.param("clazz_id")))));
        on("GET", "schools", AppRoutes::findSchools);
        on("GET", "categories", r -> Resp.root("categories", list(new ArrayList<>(db().categories.values()))));
        on("GET", "students/query", r -> {
            for (JsonObject child : db().children.values()) {
                for (String parentId : strings(child, "parent_ids")) {
                    JsonObject p = db().parents.get(parentId);
                    if (p != null && r.required("mobile_phone").equals(str(p, "mobile_phone"))) {
                        JsonObject found = child.deepCopy(); // found by this number: the app shows and invites by it
                        found.addProperty("mobile_phone", r.required("mobile_phone"));
                        return Resp.root("student", found);
                    }
                }
            }
            throw new HttpError(404, "no such student");
        });
        on("GET", "charge/price_infos", r -> {
            JsonArray prices = new JsonArray();
            for (int months : new int[]{6, 12, 24}) {
                JsonObject p = new JsonObject();
                p.addProperty("duration", months);
                p.addProperty("price", StubStore.priceOf(months));
                prices.add(p);
            }
            JsonObject charge = new JsonObject();
            charge.add("price_infos", prices);
            return Resp.root("price_info", charge);
        });
    }

    // ---- sign-in ----

    static int role(Req r) {
        int role = r.intParam("role", ROLE_PARENT);
        if (role != ROLE_TEACHER && role != ROLE_PARENT) {
            throw new HttpError(422, "role is invalid");
        }
        return role;
    }

    static Resp signedIn(JsonObject user, int role) {
        String token = db().openSession(user, role);
        StubStore.Account account = new StubStore.Account(user.get("id").getAsString(), role);
        return Resp.ok(userDto(account)).header("Set-Cookie", "_app_session=" + token + "; path=/; HttpOnly");
    }

    private static Resp login(Req r) {
        JsonObject user = db().checkPassword(r.required("mobile_phone"), r.required("password"));
        return signedIn(user, role(r));
    }

    private static Resp loginByToken(Req r) {
        JsonObject user = db().users.get(r.required("uid"));
        if (user == null || !r.required("secure_token").equals(str(user, "secure_token"))) {
            throw new HttpError(401, "token is invalid");
        }
        return signedIn(user, role(r));
    }

    /** A sign-up code goes only to a new number (409), a reset code only to a known one (404). */
    private static Resp sms(Req r, boolean known) {
        String phone = r.required("mobile_phone");
        if (known != (db().userByPhone(phone) != null)) {
            throw new HttpError(known ? 404 : 409, known ? "no such user" : "mobile_phone is taken");
        }
        db().sendSmsCode(phone);
        return done();
    }

    private static Resp signUp(Req r) {
        String phone = r.required("mobile_phone");
        if (db().userByPhone(phone) != null) {
            throw new HttpError(422, "mobile_phone is taken");
        }
        db().useSmsCode(phone, r.required("verify_code"));
        JsonObject user = db().register(phone, r.required("password"), role(r));
        return signedIn(user, role(r));
    }

    private static Resp resetPassword(Req r) {
        String phone = r.required("mobile_phone");
        JsonObject user = db().userByPhone(phone);
        if (user == null) {
            throw new HttpError(404, "no such user");
        }
        db().useSmsCode(phone, r.required("verify_code"));
        db().setPassword(user.get("id").getAsString(), r.required("password"));
        return done();
    }

    private static Resp changePassword(Req r) {
        JsonObject user = db().users.get(r.account.userId);
        db().checkPassword(str(user, "mobile_phone"), r.required("password"));
        db().setPassword(r.account.userId, r.required("new_password"));
        return Resp.root("user", user);
    }

    private static Resp logout(Req r) {
        db().closeSession(r.cookie("_app_session"));
        return done();
    }

    /** The push token the user's app sends, kept as the user's information. */
    private static Resp savePushToken(Req r) {
        JsonObject information = new JsonObject();
        for (String key : new String[]{"role", "token", "client_version", "platform"}) {
            information.addProperty(key, r.required(key));
        }
        information.addProperty("user_id", r.account.userId);
        db().pushTokens.put(r.account.userId, information);
        return Resp.root("information", information);
    }

    private static Resp updateUser(Req r) {
        JsonObject user = db().users.get(r.account.userId);
        for (String key : new String[]{"name", "email", "gender"}) {
            if (r.param(key) != null) {
                user.addProperty(key, r.param(key));
            }
        }
        return Resp.root("user", user);
    }

    // ---- views ----

    static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    static Resp done() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Resp.ok(o);
    }

    static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private static List<JsonObject> single(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    /**
     * The signed-in user with the record of the role, and the parent's children or the
     * teacher's classes: the form the app's UserDTO reads.
     */
    static JsonObject userDto(StubStore.Account account) {
        StubStore db = db();
        JsonObject dto = new JsonObject();
        JsonObject user = db.users.get(account.userId);
        dto.add("user", user);
        String roleId = db.roleIdOf(account.userId, account.role);
        JsonObject role;
        List<JsonObject> clazzs = new ArrayList<>();
        if (account.role == ROLE_TEACHER) {
            role = db.teachers.get(roleId);
            dto.add("teacher", role);
            clazzs.addAll(db.clazzsOf(role));
        } else {
            role = db.parents.get(roleId);
            dto.add("parent", role);
            List<JsonObject> kids = db.childrenOf(role);
            dto.add("children", list(kids));
            for (JsonObject kid : kids) {
                for (JsonObject c : db.clazzsOf(kid)) {
                    if (!clazzs.contains(c)) {
                        clazzs.add(c);
                    }
                }
            }
        }
        dto.add("clazzs", list(clazzs));
        dto.addProperty("state_finished", role.get("state_finished").getAsBoolean());
        return dto;
    }

    /** Classes with the teachers, students and schools they link (root key "clazzs"). */
    private static JsonObject clazzList(List<JsonObject> clazzs) {
        JsonObject out = new JsonObject();
        out.add("clazzs", list(clazzs));
        addClazzLinks(out, clazzs);
        return out;
    }

    private static JsonObject clazzOne(JsonObject clazz) {
        JsonObject out = new JsonObject();
        out.add("clazz", clazz);
        addClazzLinks(out, single(clazz));
        return out;
    }

    private static void addClazzLinks(JsonObject out, List<JsonObject> clazzs) {
        Map<String, JsonObject> teachers = new LinkedHashMap<>();
        Map<String, JsonObject> students = new LinkedHashMap<>();
        Map<String, JsonObject> schools = new LinkedHashMap<>();
        JsonArray clazzTeachers = new JsonArray();
        for (JsonObject c : clazzs) {
            for (JsonObject t : db().teachersOf(c)) {
                teachers.put(id(t), withoutClazzIds(t));
                JsonObject link = new JsonObject();
                link.addProperty("id", db().linkId(c, t));
                link.addProperty("clazz_id", id(c));
                link.addProperty("teacher_id", id(t));
                clazzTeachers.add(link);
            }
            for (JsonObject s : db().studentsOf(c)) {
                students.put(s.get("passport_id").getAsString(), withoutClazzIds(s));
            }
            JsonObject school = db().schools.get(str(c, "school_id"));
            if (school != null) {
                schools.put(id(school), school);
            }
        }
        out.add("teachers", list(new ArrayList<>(teachers.values())));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject t : teachers.values()) {
            users.add(db().users.get(str(t, "user_id")));
        }
        out.add("users", list(users));
        out.add("students", list(new ArrayList<>(students.values())));
        out.add("schools", list(new ArrayList<>(schools.values())));
        out.add("clazz_teachers", clazzTeachers);
        Map<String, JsonObject> courses = new LinkedHashMap<>();
        for (JsonObject c : clazzs) {
            List<String> ids = new ArrayList<>(strings(c, "homework_course_ids"));
            ids.add(str(c, "course_id"));
            for (String courseId : ids) {
                if (courseId != null && db().courses.containsKey(courseId)) {
                    courses.put(courseId, db().courses.get(courseId));
                }
            }
        }
        out.add("courses", list(new ArrayList<>(courses.values())));
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonObject course : courses.values()) {
            JsonObject category = db().categories.get(str(course, "category_id"));
            if (category != null) {
                categories.put(id(category), category);
            }
        }
        out.add("categories", list(new ArrayList<>(categories.values())));
        out.add("icons", new JsonArray());
    }

    /**
     * A member linked into a class listing carries no class ids back: the app's deserializer
     * follows links from "clazzs" without end otherwise.
     */
    private static JsonObject withoutClazzIds(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("clazz_ids");
        return copy;
    }

    private static JsonObject childView(JsonObject child) {
        JsonObject out = new JsonObject();
        out.add("child", child);
        List<JsonObject> clazzs = db().clazzsOf(child);
        out.add("clazzs", list(clazzs));
        List<JsonObject> parents = new ArrayList<>();
        for (String pid : strings(child, "parent_ids")) {
            if (db().parents.containsKey(pid)) {
                JsonObject parent = db().parents.get(pid).deepCopy();
                parent.addProperty("fuzzy_mobile_phone", str(parent, "mobile_phone").replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
                parents.add(parent);
            }
        }
        out.add("parents", list(parents));
        out.add("add_on_visas", new JsonArray());
        return out;
    }

    private static void addRecordLinks(JsonObject out, List<JsonObject> records) {
        Map<String, JsonObject> comments = new LinkedHashMap<>();
        Map<String, JsonObject> teachers = new LinkedHashMap<>();
        Map<String, JsonObject> photos = new LinkedHashMap<>();
        Map<String, JsonObject> voices = new LinkedHashMap<>();
        List<JsonObject> attendences = new ArrayList<>();
        for (JsonObject record : records) {
            for (String aid : strings(record, "clazz_attendence_ids")) {
                attendences.add(db().attendences.get(aid));
            }
            for (JsonObject c : db().commentsOf(record)) {
                comments.put(id(c), c);
            }
            JsonObject t = db().teachers.get(str(record, "teacher_id"));
            if (t != null) {
                teachers.put(id(t), t);
            }
            for (String rid : strings(record, "photo_resource_ids")) {
                photos.put(rid, db().resources.get(rid));
            }
            for (String rid : strings(record, "voice_resource_ids")) {
                voices.put(rid, db().resources.get(rid));
            }
        }
        out.add("comments", list(new ArrayList<>(comments.values())));
        out.add("commenters", commenters(new ArrayList<>(comments.values())));
        out.add("reply_users", replyUsers(new ArrayList<>(comments.values())));
        out.add("teachers", list(new ArrayList<>(teachers.values())));
        out.add("photo_resources", list(new ArrayList<>(photos.values())));
        out.add("voice_resources", list(new ArrayList<>(voices.values())));
        out.add("clazz_attendences", list(attendences));
    }

    private static JsonObject recordView(JsonObject record) {
        JsonObject out = new JsonObject();
        out.add("clazzroom_record", record);
        addRecordLinks(out, single(record));
        return out;
    }

    private static JsonObject recordsView(List<JsonObject> records) {
        JsonObject out = new JsonObject();
        out.add("clazzroom_records", list(records));
        addRecordLinks(out, records);
        return out;
    }

    static JsonArray commenters(List<JsonObject> comments) {
        JsonArray out = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject who = new JsonObject();
            who.addProperty("id", str(c, "commenter_id"));
            who.addProperty("name", str(c, "commenter_name"));
            who.addProperty("type", "Parent".equals(str(c, "commenter_type")) ? "2" : "1"); // the app reads the type as a number
            out.add(who);
        }
        return out;
    }

    /** The users the comments reply to: id and display name, as the app's ReplyUser reads them. */
    private static JsonArray replyUsers(List<JsonObject> comments) {
        JsonArray out = new JsonArray();
        for (JsonObject c : comments) {
            if (str(c, "reply_user_id") != null) {
                JsonObject user = ("2".equals(str(c, "reply_user_type")) ? db().parents : db().teachers)
                        .get(str(c, "reply_user_id"));
                JsonObject who = new JsonObject();
                who.addProperty("id", str(c, "reply_user_id"));
                who.addProperty("name", user == null ? null : str(user, "display_name"));
                out.add(who);
            }
        }
        return out;
    }

    static JsonObject commentView(JsonObject comment) {
        JsonObject out = new JsonObject();
        out.add("comment", comment);
        out.add("commenters", commenters(single(comment)));
        out.add("reply_users", replyUsers(single(comment)));
        List<JsonObject> voices = new ArrayList<>();
        if (str(comment, "comment_voice") != null) {
            voices.add(db().resources.get(str(comment, "comment_voice")));
        }
        out.add("voice_resources", list(voices));
        return out;
    }

    /**
     * The class statuses of the classes with the items they point at: the form ClazzWithStatus
     * reads. Paging by last_update_time, request_type (0 newer, 1 older) and per_page.
     */
    private static JsonObject statusesOf(List<JsonObject> clazzs, Req r) {
        List<String> clazzIds = new ArrayList<>();
        for (JsonObject c : clazzs) {
            clazzIds.add(id(c));
        }
        String passportId = r.pathParams.get("passport_id");
        List<JsonObject> statuses = db().statusesOf(clazzIds, r.param("last_update_time"),
                r.intParam("request_type", 0), passportId == null ? r.intParam("per_page", 15) : Integer.MAX_VALUE);
        if (passportId != null) {
            // a child's feed holds the rows the parent's home draws (class works and homework), each as the child's
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject s : statuses) {
                if (feed.size() < r.intParam("per_page", 15) && !"ClazzroomRecord".equals(str(s, "source_type"))) {
                    JsonObject own = s.deepCopy();
                    own.addProperty("passport_id", passportId);
                    feed.add(own);
                }
            }
            statuses = feed;
        }
        List<JsonObject> records = new ArrayList<>();
        List<JsonObject> works = new ArrayList<>();
        List<JsonObject> scores = new ArrayList<>();
        List<JsonObject> homeworks = new ArrayList<>();
        for (JsonObject s : statuses) {
            String sourceId = str(s, "source_id");
            if ("ClazzroomRecord".equals(str(s, "source_type")) && db().records.containsKey(sourceId)) {
                records.add(db().records.get(sourceId));
            } else if ("ClazzWork".equals(str(s, "source_type")) && db().clazzWorks.containsKey(sourceId)) {
                // A parent sees the work with their child's own score.
                JsonObject work = db().clazzWorks.get(sourceId).deepCopy();
                for (JsonObject score : db().scoresOf(work)) {
                    scores.add(score);
                    if (score.get("passport_id").getAsString().equals(passportId)) {
                        work.addProperty("parent_work_score_id", id(score));
                    }
                }
                works.add(work);
            } else if ("Homework".equals(str(s, "source_type")) && db().homeworks.containsKey(sourceId)) {
                homeworks.add(db().homeworks.get(sourceId));
            }
        }
        JsonObject out = new JsonObject();
        out.add("clazz_statuses", list(statuses));
        out.add("clazzroom_records", list(records));
        out.add("clazzs", list(clazzs));
        out.add("homeworks", new JsonArray());
        out.add("clazz_works", list(works));
        out.add("clazz_work_scores", list(scores));
        out.add("homework_results", new JsonArray());
        out.add("my_homework_results", new JsonArray());
        HomeworkRoutes.addLinks(out, homeworks, passportId);
        addRecordLinks(out, records);
        JsonArray teachers = out.getAsJsonArray("teachers");
        for (JsonObject c : clazzs) {
            for (JsonObject t : db().teachersOf(c)) {
                if (!teachers.contains(t)) {
                    teachers.add(t);
                }
            }
        }
        JsonObject meta = new JsonObject();
        meta.add("clazz_ids", StubStore.array(clazzIds));
        out.add("meta", meta);
        return out;
    }

    private static JsonObject body(Req r) {
        return r.json == null ? new JsonObject() : r.json;
    }

    /** The icon of the upload, or a blank icon when there is none. */
    private static JsonObject iconOrBlank(String uploadId) {
        return db().resources.containsKey(uploadId) ? iconOf(uploadId) : ImConversations.noPhoto();
    }

    /** The icon of an upload, as the app's Icon reads it (its files by size). */
    private static JsonObject iconOf(String uploadId) {
        JsonObject resource = db().resources.get(uploadId);
        if (resource == null) {
            throw new HttpError(422, "no such upload " + uploadId);
        }
        JsonObject icon = resource.getAsJsonObject("files").deepCopy();
        icon.addProperty("id", uploadId);
        return icon;
    }

    /** The children's games a parent controls, and the days of a week, as the app names them. */
    private static final List<String> GAMES = java.util.Arrays.asList("fairy", "dinosaur", "enemy");
    private static final List<String> DAYS = java.util.Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");

    private static JsonObject control(JsonObject child) {
        if (!child.has("parent_control")) {
            JsonObject control = new JsonObject();
            control.addProperty("id", child.get("passport_id").getAsString());
            control.addProperty("passport_id", child.get("passport_id").getAsString());
            child.add("parent_control", control);
        }
        return child.getAsJsonObject("parent_control");
    }

    /** A class's chat group: its teachers and its students' parents, by their chat user ids. */
    private static JsonObject groupOf(JsonObject clazz, List<JsonObject> membersOut) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id(clazz));
        group.addProperty("clazz_id", id(clazz));
        group.addProperty("name", str(clazz, "name"));
        group.add("icon", iconOrBlank(str(clazz, "icon_id")));
        group.addProperty("lean_cloud_gid", "clazz_" + id(clazz));
        group.addProperty("state", str(clazz, "im_group_state") == null ? "on" : str(clazz, "im_group_state"));
        group.addProperty("is_clazz_outdated", false);
        group.addProperty("created_at", str(clazz, "start_time"));
        List<String> memberIds = new ArrayList<>();
        for (JsonObject t : db().teachersOf(clazz)) {
            if (!group.has("master_uid")) {
                group.addProperty("master_uid", str(t, "lean_cloud_uid"));
            }
            JsonObject m = member(t, "Teacher", null);
            memberIds.add(id(m));
            membersOut.add(m);
        }
        for (JsonObject child : db().studentsOf(clazz)) {
            for (String pid : strings(child, "parent_ids")) {
                JsonObject m = member(db().parents.get(pid), "Parent", child.get("passport_id").getAsString());
                memberIds.add(id(m));
                membersOut.add(m);
            }
        }
        group.add("im_member_ids", StubStore.array(memberIds));
        ImConversations.sync(group, membersOut);
        return group;
    }

    private static JsonObject member(JsonObject role, String roleType, String passportId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", roleType.toLowerCase() + "_" + id(role) + (passportId == null ? "" : "_" + passportId));
        m.addProperty("lean_cloud_uid", str(role, "lean_cloud_uid"));
        m.addProperty("role_type", roleType);
        m.addProperty("role_id", id(role));
        m.addProperty("display_name", str(role, "display_name"));
        m.add("icon", iconOrBlank(str(role, "icon_id")));
        m.addProperty("mobile_phone", str(role, "mobile_phone"));
        if (passportId != null) {
            m.addProperty("passport_id", passportId);
        }
        return m;
    }

    private static JsonObject imGroups(List<JsonObject> clazzs) {
        JsonArray groups = new JsonArray();
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject c : clazzs) {
            groups.add(groupOf(c, members));
        }
        JsonObject out = new JsonObject();
        out.add("im_groups", groups);
        out.add("im_members", list(members));
        return out;
    }

    private static JsonObject imGroup(JsonObject clazz) {
        List<JsonObject> members = new ArrayList<>();
        JsonObject out = new JsonObject();
        out.add("im_group", groupOf(clazz, members));
        out.add("im_members", list(members));
        return out;
    }

    private static JsonObject workView(JsonObject work) {
        JsonObject out = new JsonObject();
        out.add("clazz_work", work);
        out.add("clazz_work_scores", list(db().scoresOf(work)));
        JsonObject t = db().teachers.get(str(work, "teacher_id"));
        out.add("teachers", t == null ? new JsonArray() : list(single(t)));
        return out;
    }

    /**
     * Comments of the asked records changed after each record's last_updated_at; the app sends
     * each record as "{clazzroom_record_id=1, last_updated_at=...}".
     */
    private static Resp commentUpdates(Req r) {
        JsonObject clazz = db().clazzOfParent(parent(r), r.param("clazz_id"));
        List<JsonObject> out = new ArrayList<>();
        for (String entry : r.list("comment_updates")) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : entry.replaceAll("^\\{|\\}$", "").split(",\\s*")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            String recordId = fields.get("clazzroom_record_id");
            if (recordId == null) {
                throw new HttpError(422, "clazzroom_record_id is required");
            }
            db().recordOf(clazz, recordId);
            out.addAll(db().commentUpdates(recordId, StubStore.parseTime(fields.get("last_updated_at"))));
        }
        JsonObject body = new JsonObject();
        body.add("comments", list(out));
        body.add("commenters", commenters(out));
        return Resp.ok(body);
    }

    private static JsonObject teacherByPhone(String phone) {
        for (JsonObject t : db().teachers.values()) {
            if (phone != null && phone.equals(str(t, "mobile_phone"))) {
                return t;
            }
        }
        return null;
    }

    // ---- teachers ----

    /** The signed-in teacher, when the path's teacher id is "~" or theirs; else 403. */
    static JsonObject teacher(Req r) {
        JsonObject teacher = db().teacherOf(r.account);
        String pathId = r.pathParams.get("teacher_id");
        if (pathId != null && !"~".equals(pathId) && !pathId.equals(id(teacher))) {
            throw new HttpError(403, "not your teacher record");
        }
        return teacher;
    }

    static JsonObject teacherClazz(Req r) {
        return db().clazzOfTeacher(teacher(r), r.param("clazz_id"));
    }

    private static Resp findTeachers(Req r) {
        String phone = r.required("mobile_phone");
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject t : db().teachers.values()) {
            if (phone.equals(str(t, "mobile_phone"))) {
                found.add(t);
                users.add(db().users.get(str(t, "user_id")));
            }
        }
        if (found.isEmpty()) {
            throw new HttpError(404, "no teacher has this mobile phone"); // the app then invites by the number
        }
        JsonObject out = new JsonObject();
        out.add("teachers", list(found));
        out.add("users", list(users));
        return Resp.ok(out);
    }

    private static Resp updateTeacher(Req r) {
        JsonObject teacher = teacher(r);
        String name = r.param("name") != null ? r.param("name") : r.param("display_name");
        db().updateTeacherInfo(teacher, name, r.param("area_id"));
        if (r.param("icon_id") != null) { // the avatar the teacher picked (complete-info, "my" tab)
            teacher.addProperty("icon_id", r.param("icon_id"));
            teacher.add("icon", iconOf(r.param("icon_id")));
        }
        if (r.param("address") != null) { // the teacher's postal address, as the "my" tab sends it
            teacher.addProperty("address", r.param("address"));
        }
        return Resp.ok(userDto(r.account));
    }

    /** Class form fields as the app sends them (clazz_name, clazz_icon_id) by store name. */
    private static Map<String, String> clazzFields(Req r) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("name", r.param("clazz_name") != null ? r.param("clazz_name") : r.param("name"));
        fields.put("icon_id", r.param("clazz_icon_id"));
        for (String key : new String[]{"grade", "type", "course_id", "teaching_desc", "start_time", "end_time"}) {
            fields.put(key, r.param(key));
        }
        String schoolId = r.param("school_id");
        if (schoolId == null && r.param("school_name") != null) {
            JsonObject school = null;
            for (JsonObject s : db().schools.values()) {
                if (r.param("school_name").equals(str(s, "name")) && String.valueOf(r.param("area_id")).equals(str(s, "area_id"))) {
                    school = s;
                }
            }
            if (school == null) {
                school = db().createSchool(r.param("school_name"), r.required("area_id"));
            }
            schoolId = id(school);
        }
        fields.put("school_id", schoolId);
        return fields;
    }

    private static Resp createClazz(Req r) {
        JsonObject teacher = teacher(r);
        Map<String, String> fields = clazzFields(r);
        if (fields.get("school_id") == null) {
            throw new HttpError(422, "school_id is required");
        }
        JsonObject clazz = db().createClazz(teacher, fields);
        return Resp.ok(clazzOne(clazz));
    }

    private static Resp updateClazz(Req r) {
        JsonObject clazz = teacherClazz(r);
        db().updateClazz(clazz, clazzFields(r));
        return Resp.ok(clazzOne(clazz));
    }

    private static Resp removeStudent(Req r) {
        JsonObject clazz = teacherClazz(r);
        JsonObject child = db().children.get(r.param("passport_id"));
        if (child == null || !strings(clazz, "student_ids").contains(r.param("passport_id"))) {
            throw new HttpError(404, "no such student in the class");
        }
        db().removeStudent(teacher(r), clazz, child);
        return done();
    }

    /** The latest status date and the number of students of each of the teacher's classes. */
    private static Resp clazzActivities(Req r) {
        JsonObject teacher = teacher(r);
        JsonArray out = new JsonArray();
        for (String clazzId : r.list("clazz_ids")) {
            JsonObject clazz = db().clazzOfTeacher(teacher, clazzId);
            List<JsonObject> latest = db().statusesOf(ids(clazzId), null, 0, 1);
            JsonObject activity = new JsonObject();
            activity.addProperty("clazz_id", clazzId);
            JsonObject payload = new JsonObject();
            payload.addProperty("date", latest.isEmpty() ? str(clazz, "start_time") : str(latest.get(0), "updated_at"));
            payload.addProperty("type", latest.isEmpty() ? "" : str(latest.get(0), "source_type"));
            payload.addProperty("students_count", String.valueOf(strings(clazz, "student_ids").size()));
            activity.add("payload", payload);
            out.add(activity);
        }
        return Resp.root("clazz_activities", out);
    }

    private static List<String> ids(String id) {
        List<String> l = new ArrayList<>();
        l.add(id);
        return l;
    }

    private static Resp readMessages(Req r, String receiverType, String receiverId) {
        List<JsonObject> read = new ArrayList<>();
        for (String mid : r.list("ids")) {
            JsonObject m = db().messageOf(receiverType, receiverId, mid);
            m.addProperty("is_read", true);
            read.add(m);
        }
        return Resp.root("messages", list(read));
    }

    // ---- parents ----

    /** The signed-in parent, when the path's parent id is "~" or theirs; else 403. */
    private static JsonObject parent(Req r) {
        JsonObject parent = db().parentOf(r.account);
        String pathId = r.pathParams.get("parent_id");
        if (pathId != null && !"~".equals(pathId) && !pathId.equals(id(parent))) {
            throw new HttpError(403, "not your parent record");
        }
        return parent;
    }

    private static JsonObject child(Req r) {
        return db().childOf(parent(r), r.param("passport_id"));
    }

    /**
     * The parent's message rows: one "ClazzMessage" per class of the children (of the passport_id's
     * child when given) with a published classroom record, from its latest record, as the rows open
     * the class's record list; message_type "clazzroom_record" asks for these alone. With no type,
     * also one "SystemMessage" row from the latest of the parent's notifications, as the row opens
     * them. The store holds no test reports, so no "IdaMessage" ("ids_report") is served.
     */
    private static Resp aggregateMessages(Req r) {
        JsonObject parent = parent(r);
        String type = r.param("message_type");
        JsonArray out = new JsonArray();
        if (type != null && !type.isEmpty() && !"clazzroom_record".equals(type)) {
            return Resp.root("aggregate_messages", out);
        }
        String passportId = r.param("passport_id");
        List<JsonObject> clazzs = new ArrayList<>();
        for (JsonObject child : passportId == null || passportId.isEmpty()
                ? db().childrenOf(parent) : single(db().childOf(parent, passportId))) {
            for (JsonObject c : db().clazzsOf(child)) {
                if (!clazzs.contains(c)) {
                    clazzs.add(c);
                }
            }
        }
        for (JsonObject clazz : clazzs) {
            JsonObject latest = null;
            for (JsonObject record : db().records.values()) {
                if (id(clazz).equals(str(record, "clazz_id"))
                        && (latest == null || str(record, "published_at").compareTo(str(latest, "published_at")) >= 0)) {
                    latest = record;
                }
            }
            if (latest == null) {
                continue;
            }
            JsonObject meta = new JsonObject();
            String title = str(latest, "title");
            meta.addProperty("content", title == null || title.isEmpty() ? str(latest, "content") : title);
            meta.addProperty("clazz_id", id(clazz));
            meta.addProperty("clazz_name", str(clazz, "name"));
            meta.add("clazz_icon", iconOrBlank(str(clazz, "icon_id")));
            out.add(aggregateRow(id(clazz) + "_1", "ClazzMessage", meta, str(latest, "published_at")));
        }
        List<JsonObject> notices = db().messagesOf("parent", id(parent), 0);
        if ((type == null || type.isEmpty()) && !notices.isEmpty()) { // the system row: the latest of the parent's notifications
            JsonObject latest = notices.get(notices.size() - 1);
            JsonObject meta = new JsonObject();
            JsonObject payload = latest.getAsJsonObject("payload");
            meta.addProperty("content", payload != null && payload.has("description") ? str(payload, "description") : str(latest, "content"));
            out.add(aggregateRow(id(parent) + "_0", "SystemMessage", meta, str(latest, "created_at")));
        }
        return Resp.root("aggregate_messages", out);
    }

    /** A row of the parent's message tab, as the app's aggregate message reads it. */
    private static JsonObject aggregateRow(String id, String messageType, JsonObject meta, String createdAt) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("message_type", messageType);
        m.add("meta", meta);
        m.addProperty("created_at", createdAt);
        return m;
    }

    private static JsonObject childClazz(Req r) {
        JsonObject child = child(r);
        String clazzId = r.param("clazz_id");
        if (!strings(child, "clazz_ids").contains(clazzId)) {
            throw new HttpError(404, "the child is not in that class");
        }
        return db().clazz(clazzId);
    }

    /** Binds an existing child to the parent when the child's password is right. */
    private static Resp bindChild(Req r) {
        JsonObject parent = parent(r);
        String passportId = r.param("passport_id");
        JsonObject child = db().children.get(passportId);
        if (child == null || !db().childPasswordMatches(passportId, r.param("password"))) {
            throw new HttpError(child == null ? 404 : 401, child == null ? "no such child" : "wrong password");
        }
        boundAlready(parent, child);
        db().bindChild(parent, child);
        return Resp.ok(childView(child));
    }

    /** Binds the child of another parent found by that parent's phone, with the child's password. */
    private static Resp bindChildByPhone(Req r) {
        JsonObject parent = parent(r);
        String phone = r.required("mobile_phone");
        boolean found = false;
        for (JsonObject child : db().children.values()) {
            for (String pid : strings(child, "parent_ids")) {
                JsonObject other = db().parents.get(pid);
                if (other != null && phone.equals(str(other, "mobile_phone"))) {
                    found = true;
                    if (db().childPasswordMatches(child.get("passport_id").getAsString(), r.param("password"))) {
                        boundAlready(parent, child);
                        db().bindChild(parent, child);
                        return Resp.root("child", child);
                    }
                }
            }
        }
        throw found ? new HttpError(401, "wrong password") : new HttpError(404, "no such child");
    }

    /** 409 when the child is the parent's already (the app shows "already added"). */
    private static void boundAlready(JsonObject parent, JsonObject child) {
        if (strings(parent, "child_ids").contains(child.get("passport_id").getAsString())) {
            throw new HttpError(409, "the child is added already");
        }
    }

    private static Resp updateChild(Req r) {
        JsonObject child = child(r);
        JsonObject body = r.json;
        if (body != null && body.has("child") && body.get("child").isJsonObject()) {
            body = body.getAsJsonObject("child");
        }
        for (String key : new String[]{"chinese_name", "english_name", "gender", "birth_date", "icon_id", "relation_type"}) {
            String value = body != null && body.has(key) && !body.get(key).isJsonNull()
                    ? body.get(key).getAsString() : r.param(key);
            if (value != null) {
                child.addProperty(key, value);
            }
        }
        return Resp.ok(childView(child));
    }

    // ---- classes and schools ----

    private static Resp clazzByCode(Req r) {
        JsonObject clazz = db().clazzByCode(r.required("code"));
        if (clazz == null) {
            throw new HttpError(404, "no class with that code");
        }
        // Asked without links (the QR screen's lookup), the answer is the class itself.
        return Resp.ok(r.param("links") == null ? clazzOne(clazz) : clazzList(single(clazz)));
    }

    private static Resp existingClazzs(Req r) {
        int grade = r.intParam("grade", -1);
        int type = r.intParam("type", -1);
        String schoolId = r.param("school_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : db().clazzs.values()) {
            if ((grade < 0 || String.valueOf(grade).equals(str(c, "grade"))) && (type < 0 || String.valueOf(type).equals(str(c, "type")))
                    && (schoolId == null || schoolId.equals(str(c, "school_id")))) {
                found.add(c);
            }
        }
        return Resp.ok(clazzList(found));
    }

    private static Resp findSchools(Req r) {
        String areaId = r.param("area_id");
        List<String> ids = r.list("ids");
        String name = r.param("name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : db().schools.values()) {
            if ((areaId == null || "0".equals(areaId) || areaId.equals(str(s, "area_id")))
                    && (ids.isEmpty() || ids.contains(id(s)))
                    && (name == null || str(s, "name").contains(name))) {
                found.add(s);
            }
        }
        return Resp.root("schools", list(found));
    }
}
