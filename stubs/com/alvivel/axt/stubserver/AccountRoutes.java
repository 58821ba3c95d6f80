/*
 * Registers account, sign-in, order, school, upload, log and page routes, whose data lives in
 * AxtStubServer's StubStore; register clears the upload tokens first. Uploads need a token from
 * upload/access_token, valid for the access-token lifetime. multipart splits the body at each
 * "--boundary" line, reads each part's name, filename and content type, and keeps its bytes up to
 * the CRLF before the next delimiter; unnamed parts are dropped and a later part replaces one of
 * the same name. createOrder makes the order for the caller's parent record when the caller has a
 * parent role, else for the child's first parent.
 */
package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.on;
import static com.alvivel.axt.stubserver.AxtStubServer.open;
import static com.alvivel.axt.stubserver.StubStore.str;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Req;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stub server's account API (/api/v1: JWT access and refresh tokens in JSON:API documents, as
 * JWTHandler reads them), sign-in through a partner app's link or another platform and binding a
 * phone and password after it, the order call of the account server, the advanced course API
 * (/api/v1), uploads, and the web pages the app opens (my events).
 */
final class AccountRoutes {

    /** Upload tokens and when each stops serving (an access token's lifetime from its issue). */
    private static final Map<String, Long> uploadTokens = new LinkedHashMap<>();

    private AccountRoutes() {
    }

    private static StubStore db() {
        return AxtStubServer.store();
    }

    static void register() {
        uploadTokens.clear();
        // ---- account API ----
        open("POST", "login/app", r -> {
            JsonObject user = db().checkPassword(r.required("username"), r.required("password"));
            return tokens(user, db().defaultRole(AppRoutes.id(user)));
        });
        open("POST", "accessTokens", r -> {
            JsonObject doc = new JsonObject();
            doc.add("data", new JsonArray());
            doc.add("meta", db().refresh(r.required("refreshToken")));
            return Resp.ok(doc);
        });
        open("POST", "tpusers/login/app/byLoginToken", r -> {
            JsonObject user = db().users.get(r.required("tpuserId"));
            if (user == null || !r.required("loginToken").equals(str(user, "secure_token"))) {
                throw new HttpError(401, "login token is invalid");
            }
            return tokens(user, db().defaultRole(AppRoutes.id(user)));
        });
        on("GET", "users/profile", r -> {
            JsonObject doc = new JsonObject();
            doc.add("data", userResource(db().users.get(r.account.userId)));
            return Resp.ok(doc);
        });
        open("POST", "logout", r -> {
            // the library sends no Authorization header: a bearer, when one comes, has its user's refresh tokens revoked
            if (r.account != null) {
                db().revokeRefreshTokensOf(r.account.userId);
            }
            return Resp.noContent();
        });
        open("POST", "messages/sms", r -> {
            db().sendSmsCode(r.required("username"));
            return Resp.noContent();
        });

        // ---- sign-in through a partner app's link or another platform; binding a phone after it ----
        open("POST", "auth/login_by_open_id", r -> {
            JsonObject user = db().useOpenLogin(r.required("app_key"), r.required("secret_body"));
            String client = r.param("client_name");
            return AppRoutes.signedIn(user, client != null && client.endsWith("teacher") ? StubStore.ROLE_TEACHER : StubStore.ROLE_PARENT);
        });
        for (String platform : new String[]{"wechat", "qq", "weibo"}) {
            // The platform can't be asked here whether the token is its own: its sign-in stand-in
            // answers success only when a test says so, and the token is taken as the platform's word.
            open("POST", "oauth2/" + platform + "_by_access_token", r -> {
                r.required("access_token");
                return AppRoutes.signedIn(db().platformUser(platform, r.required("uid")), AppRoutes.role(r));
            });
        }
        on("POST", "oauth2/mobile_sms", r -> {
            String phone = r.required("mobile_phone");
            if (db().userByPhone(phone) != null) {
                throw new HttpError(409, "mobile_phone is taken");
            }
            db().sendSmsCode(phone);
            return AppRoutes.done();
        });
        on("POST", "oauth2/bind_mobile", r -> {
            if (r.param("mobile_phone") != null) { // none when the user skips binding
                db().bindPhone(r.account.userId, r.param("mobile_phone"), r.required("verify_code"));
            }
            return Resp.ok(AppRoutes.userDto(r.account));
        });
        on("PUT", "oauth2/set_password", r -> {
            db().setFirstPassword(r.account.userId, r.required("password"));
            return AppRoutes.done();
        });

        // ---- orders (account server) ----
        open("POST", "apis/iap/alipay/orders", AccountRoutes::createOrder);

        // ---- advanced course API ----
        on("GET", "userSchools", AccountRoutes::userSchools);
        on("GET", "sdps", r -> Resp.root("sdps", new JsonArray()));
        on("POST", "schools/certificateStatus", r -> {
            // No school here is certified: a teacher takes one without an audit code.
            JsonArray states = new JsonArray();
            for (String id : r.list("schoolIds")) {
                if (db().schools.containsKey(id)) {
                    JsonObject state = new JsonObject();
                    state.addProperty("id", Long.parseLong(id));
                    state.addProperty("certificate", false);
                    states.add(state);
                }
            }
            return Resp.root("schools", states);
        });

        // ---- uploads ----
        on("GET", "upload/access_token", r -> {
            String token = UUID.randomUUID().toString();
            uploadTokens.put(token, System.currentTimeMillis() + StubStore.ACCESS_TOKEN_SECONDS * 1000);
            JsonObject meta = new JsonObject();
            meta.addProperty("access_token", token);
            return Resp.root("meta", meta);
        });
        open("POST", "upload/img", r -> upload(r, "UploadImage"));
        open("POST", "upload/icon", r -> upload(r, "UploadIcon"));
        open("POST", "upload/mp3", r -> upload(r, "UploadVoice"));
        open("GET", "upload/{upload_id}", r -> {
            JsonObject resource = db().resources.get(r.param("upload_id"));
            if (resource == null) {
                throw new HttpError(404, "no such upload");
            }
            return Resp.root("resource", resource);
        });
        open("GET", "uploads/{upload_id}", r -> {
            String id = r.param("upload_id");
            byte[] bytes = db().uploadBytes.get(id);
            if (bytes == null) {
                throw new HttpError(404, "no such upload");
            }
            return Resp.raw(str(db().resources.get(id).getAsJsonObject("meta"), "content_type"), bytes);
        });

        // ---- the app's log collectors: crash logs and kibana logs are kept in memory ----
        open("POST", "error_logs", r -> keepLog(r));
        open("POST", "kibana", r -> keepLog(r));

        // ---- web pages and the clients' release config ----
        open("GET", "my_events", r -> page("我的活动", "暂无活动"));
        open("GET", "invitations/{code}", r -> {
            JsonObject clazz = db().clazzByCode(r.param("code"));
            if (clazz == null) {
                throw new HttpError(404, "no class with that code");
            }
            return page(str(clazz, "name"), "班级邀请码：" + str(clazz, "code"));
        });
        open("GET", "rel/{config_file}", r -> {
            String file = r.param("config_file");
            if (!"parent-config".equals(file) && !"teacher-config".equals(file)) {
                throw new HttpError(404, "no such config");
            }
            if (db().releases.containsKey(file)) {
                return Resp.ok(db().releases.get(file).deepCopy());
            }
            // No release is published for this client: version 0, nothing to update to.
            JsonObject config = new JsonObject();
            config.addProperty("version_code", 0);
            config.addProperty("version_name", "");
            config.addProperty("min_version_code", 0);
            config.addProperty("download_url", "");
            config.addProperty("update_log", "");
            return Resp.ok(config);
        });
    }

    /** The schools of the user's classes (as a teacher) or of the classes of the user's children (as a parent). */
    private static Resp userSchools(Req r) {
        List<JsonObject> clazzs = new ArrayList<>();
        if (r.account.role == StubStore.ROLE_TEACHER) {
            clazzs.addAll(db().clazzsOf(db().teacherOf(r.account)));
        } else {
            for (JsonObject child : db().childrenOf(db().parentOf(r.account))) {
                clazzs.addAll(db().clazzsOf(child));
            }
        }
        Map<String, JsonObject> schools = new LinkedHashMap<>();
        for (JsonObject clazz : clazzs) {
            JsonObject school = db().schools.get(str(clazz, "school_id"));
            if (school != null) {
                JsonObject organization = new JsonObject();
                organization.addProperty("id", AppRoutes.id(school));
                organization.addProperty("name", str(school, "name"));
                schools.put(AppRoutes.id(school), organization);
            }
        }
        return Resp.root("schools", AppRoutes.list(new ArrayList<>(schools.values())));
    }

    private static Resp keepLog(Req r) {
        if (r.body.length == 0) {
            throw new HttpError(422, "empty log");
        }
        db().logs.add(new String(r.body, StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Resp.ok(o);
    }

    private static Resp page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return Resp.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject userResource(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "users");
        data.addProperty("id", AppRoutes.id(user));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("mobilePhone", str(user, "mobile_phone"));
        attributes.addProperty("name", str(user, "name"));
        attributes.addProperty("userType", "USER");
        data.add("attributes", attributes);
        return data;
    }

    private static Resp tokens(JsonObject user, int role) {
        JsonObject doc = new JsonObject();
        doc.add("data", userResource(user));
        doc.add("meta", db().issueTokens(AppRoutes.id(user), role));
        return Resp.ok(doc);
    }

    /**
     * Makes an unpaid order of a visa for a child and answers the order string the payment SDK is
     * handed. Paying happens outside the server; only a test's own call marks an order paid.
     */
    private static Resp createOrder(Req r) {
        String passportId = r.required("passport_id");
        JsonObject child = db().children.get(passportId);
        if (child == null) {
            throw new HttpError(404, "no such child");
        }
        JsonObject parent = null;
        if (r.account != null && db().roleIdOf(r.account.userId, StubStore.ROLE_PARENT) != null) {
            parent = db().parentOf(r.account);
        } else if (!StubStore.strings(child, "parent_ids").isEmpty()) {
            parent = db().parents.get(StubStore.strings(child, "parent_ids").get(0));
        }
        if (parent == null) {
            throw new HttpError(404, "the child has no parent");
        }
        JsonObject order = db().createOrder(parent, passportId, r.param("visa_type"),
                r.intParam("visa_duration", 0), r.param("client_desc"));
        String params = "out_trade_no=\"" + str(order, "out_trade_no") + "\"&subject=\"visa "
                + str(order, "visa_type") + " " + order.get("visa_duration").getAsInt() + " months\"&total_fee=\""
                + order.get("total_fee").getAsInt() + ".00\"&passport_id=\"" + passportId + "\"";
        JsonObject out = new JsonObject();
        out.addProperty("request_params_string", params);
        out.addProperty("order_id", AppRoutes.id(order));
        return Resp.ok(out);
    }

    // ---- multipart uploads ----

    private static Resp upload(Req r, String sourceType) {
        Map<String, Part> parts = multipart(r);
        Part token = parts.get("access_token");
        Long validUntil = token == null ? null : uploadTokens.get(new String(token.bytes, StandardCharsets.UTF_8).trim());
        if (validUntil == null || validUntil < System.currentTimeMillis()) {
            throw new HttpError(401, "upload access_token is invalid");
        }
        Part file = parts.get("content");
        if (file == null) {
            file = parts.get("file");
        }
        if (file == null) {
            throw new HttpError(422, "file part is missing");
        }
        return Resp.root("resource", db().addUpload(sourceType, file.fileName, file.contentType, file.bytes));
    }

    static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    static Map<String, Part> multipart(Req r) {
        int b = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/") || b < 0) {
            throw new HttpError(415, "multipart body expected");
        }
        String boundary = r.contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.bytes = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            if (name != null) {
                parts.put(name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
