package com.alvivel.axt.stubserver;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The stub server's data, held in memory: users with their teacher or parent records, children,
 * schools, classes and members, classroom records, comments, class statuses, messages, uploads,
 * orders and visas, sessions and tokens. Records are kept as JSON objects with the field names
 * the app's models read. Every method is called with the store locked by the server.
 */
public final class StubStore {

    public static final int ROLE_TEACHER = 1;
    public static final int ROLE_PARENT = 2;

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    static final DateTimeFormatter CLAZZ_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter REFRESH_EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    static final long ACCESS_TOKEN_SECONDS = 7 * 24 * 3600;
    static final long REFRESH_TOKEN_SECONDS = 30 * 24 * 3600;

    /** Who sent a request: the user and the role (teacher or parent) it signed in as. */
    public static final class Account {
        public final String userId;
        public final int role;

        Account(String userId, int role) {
            this.userId = userId;
            this.role = role;
        }
    }

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> teachers = new LinkedHashMap<>();
    final Map<String, JsonObject> parents = new LinkedHashMap<>();
    final Map<String, JsonObject> children = new LinkedHashMap<>();
    final Map<String, JsonObject> schools = new LinkedHashMap<>();
    final Map<String, JsonObject> clazzs = new LinkedHashMap<>();
    final Map<String, String> clazzTeacherLinks = new LinkedHashMap<>();
    final Map<String, JsonObject> records = new LinkedHashMap<>();
    final Map<String, JsonObject> attendences = new LinkedHashMap<>();
    /** Classroom records made but not yet published (the older record flow), hidden from parents. */
    final Map<String, JsonObject> unpublishedRecords = new LinkedHashMap<>();
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, JsonObject> statuses = new LinkedHashMap<>();
    final Map<String, JsonObject> messages = new LinkedHashMap<>();
    final Map<String, JsonObject> resources = new LinkedHashMap<>();
    final Map<String, byte[]> uploadBytes = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> clazzWorks = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    final Map<String, JsonObject> workScores = new LinkedHashMap<>();
    final Map<String, JsonObject> qrcodes = new LinkedHashMap<>();
    final Map<String, JsonObject> homeworkUnits = new LinkedHashMap<>();
    final Map<String, JsonObject> packageGroups = new LinkedHashMap<>();
    final Map<String, JsonObject> homeworkPackages = new LinkedHashMap<>();
    final Map<String, JsonObject> homeworks = new LinkedHashMap<>();
    final Map<String, JsonObject> homeworkResults = new LinkedHashMap<>();
    final Map<String, JsonObject> homeworkExercises = new LinkedHashMap<>();
    final Map<String, JsonObject> packageGroupResults = new LinkedHashMap<>();
    final Map<String, JsonObject> packageResults = new LinkedHashMap<>();
    final Map<String, JsonObject> exerciseResults = new LinkedHashMap<>();
    final List<String> logs = new ArrayList<>();

    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> childPasswords = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new LinkedHashMap<>();
    private final Map<String, Account> refreshTokens = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private long nextId = 1000;
    private long nextPassportId = 10000000; // a child's account (ALO) number: the app takes 8 digits

    StubStore() {
        random.nextBytes(signingKey);
    }

    // ---- seed ----

    /**
     * A parent (13800000001 / 123456) with a child, and a teacher (13800000002 / 123456) with a
     * school and a class holding the child, one classroom record and a welcome message each.
     * Made through the same operations the endpoints use.
     */
    void seed() {
        JsonObject parentUser = register("13800000001", "123456", ROLE_PARENT);
        JsonObject parent = parents.get(roleIdOf(parentUser.get("id").getAsString(), ROLE_PARENT));
        updateParentInfo(parent, "李华", null);
        JsonObject child = createChild(parent, "李小明", "123456");

        JsonObject teacherUser = register("13800000002", "123456", ROLE_TEACHER);
        JsonObject teacher = teachers.get(roleIdOf(teacherUser.get("id").getAsString(), ROLE_TEACHER));
        JsonObject school = createSchool("实验小学", "110101");
        updateTeacherInfo(teacher, "张老师", "110101");

        Map<String, String> clazzFields = new LinkedHashMap<>();
        clazzFields.put("name", "1班"); // the app shows a public class's grade before its name
        clazzFields.put("grade", "1");
        clazzFields.put("type", "1");
        clazzFields.put("school_id", school.get("id").getAsString());
        clazzFields.put("icon_id", "-1"); // one of the app's built-in class icons, as its create screen picks
        JsonObject clazz = createClazz(teacher, clazzFields);
        joinClazz(child, clazz);

        JsonObject record = new JsonObject();
        record.addProperty("title", "今天的课堂");
        record.addProperty("content", "同学们学习了字母A到E。");
        publishRecord(teacher, clazz, record);

        // the class has its first teacher: a kind of message the teacher client describes (its list, its message tab's row)
        invitation("teacher", teacher.get("id").getAsString(), MESSAGE_CLAZZ_HAS_A_NEW_TEACHER, "欢迎使用，您的班级已创建。", clazz, teacher);
        addMessage("parent", parent.get("id").getAsString(), "欢迎使用，孩子已加入班级。", clazz)
                .addProperty("message_type", MESSAGE_SYSTEM);

        // The app's create screen requires a course for a class: a category with one course.
        JsonObject course = createCourse(createCategory("英语"), "新概念英语");
        Map<String, String> courseField = new LinkedHashMap<>();
        courseField.put("course_id", course.get("id").getAsString());
        updateClazz(clazz, courseField);
        HomeworkRoutes.addCourseUnit(this, course, "Unit 1", "Lesson 1", "Lesson 2");

        // A school of a neighbouring district (area ids are the app's AXTArea division codes).
        createSchool("第二实验小学", "110102");

        // The class's lessons on the advanced course API.
        AofcRoutes.seed(this, clazz);
        // What a classroom record of the course rates each student on.
        TeacherRoutes.addEvaluationDimensions(this, course, "课堂表现", "积极发言");
        // A second course of the category, which a class may add to its homework courses.
        HomeworkRoutes.addCourseUnit(this, createCourse(categories.values().iterator().next(), "剑桥少儿英语"), "Unit 1", "Lesson 1");
        AzjRoutes.seed(this, clazz); // the class's video lessons
    }

    // ---- categories and courses ----

    JsonObject createCategory(String name) {
        JsonObject category = new JsonObject();
        category.addProperty("id", newId());
        category.addProperty("name", name);
        categories.put(category.get("id").getAsString(), category);
        return category;
    }

    JsonObject createCourse(JsonObject category, String name) {
        JsonObject course = new JsonObject();
        course.addProperty("id", newId());
        course.addProperty("name", name);
        course.addProperty("category_id", category.get("id").getAsString());
        courses.put(course.get("id").getAsString(), course);
        return course;
    }

    // ---- ids, times, tokens ----

    String newId() {
        return String.valueOf(++nextId);
    }

    String newPassportId() {
        return String.valueOf(++nextPassportId);
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).format(TIME);
    }

    /** "yyyy-MM-dd HH:mm:ss" in +08:00, the form the app parses a message's time and a child's join date in. */
    static String appNow() {
        return LocalDateTime.now(ZoneOffset.ofHours(8)).format(CLAZZ_TIME);
    }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /**
     * A time the app sends back: ISO with an offset (as this server writes them) or
     * "yyyy-MM-dd HH:mm:ss" in +08:00; empty gives the earliest time, anything else 422.
     */
    static OffsetDateTime parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return OffsetDateTime.MIN;
        }
        try {
            return OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                        .atOffset(ZoneOffset.ofHours(8));
            } catch (DateTimeParseException e2) {
                throw new HttpError(422, "not a time: " + text);
            }
        }
    }

    static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static void addTo(JsonObject o, String key, String value) {
        List<String> values = strings(o, key);
        if (!values.contains(value)) {
            values.add(value);
        }
        o.add(key, array(values));
    }

    static void removeFrom(JsonObject o, String key, String value) {
        List<String> values = strings(o, key);
        values.remove(value);
        o.add(key, array(values));
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ---- accounts, sessions, tokens ----

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone != null && phone.equals(str(u, "mobile_phone"))) {
                return u;
            }
        }
        return null;
    }

    /** The teacher or parent record id of the user, or null when it has no such record. */
    String roleIdOf(String userId, int role) {
        Map<String, JsonObject> records = role == ROLE_TEACHER ? teachers : parents;
        for (JsonObject r : records.values()) {
            if (userId.equals(str(r, "user_id"))) {
                return r.get("id").getAsString();
            }
        }
        return null;
    }

    /**
     * Creates a user with the record of the role (1 teacher, 2 parent). A phone that is taken
     * gets the missing role record added when the password matches, else 422.
     */
    JsonObject register(String phone, String password, int role) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new HttpError(422, "mobile_phone is invalid");
        }
        if (password == null || password.length() < 6) {
            throw new HttpError(422, "password is too short");
        }
        JsonObject user = userByPhone(phone);
        if (user == null) {
            user = newUser(phone);
            passwords.put(user.get("id").getAsString(), password);
        } else if (!password.equals(passwords.get(user.get("id").getAsString()))) {
            throw new HttpError(422, "mobile_phone is taken");
        }
        addRoleRecord(user, role);
        return user;
    }

    /** A new user with the phone (null for one signed in through another platform); it has a password when it has a phone. */
    private JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        String id = newId();
        user.addProperty("id", id);
        user.addProperty("mobile_phone", phone);
        user.addProperty("name", "");
        user.addProperty("gender", "1");
        user.addProperty("email", "");
        user.addProperty("state_finished", false);
        user.addProperty("has_password", phone != null);
        users.put(id, user);
        return user;
    }

    /** Gives the user the record of the role when it has none. */
    private void addRoleRecord(JsonObject user, int role) {
        String userId = user.get("id").getAsString();
        if (roleIdOf(userId, role) == null) {
            JsonObject r = new JsonObject();
            String id = newId();
            r.addProperty("id", id);
            r.addProperty("user_id", userId);
            r.addProperty("mobile_phone", str(user, "mobile_phone"));
            r.addProperty("display_name", "");
            r.addProperty("name", "");
            r.addProperty("state_finished", false);
            r.addProperty("lean_cloud_uid", (role == ROLE_TEACHER ? "t" : "p") + id);
            r.add("icon", ImConversations.noPhoto()); // a blank icon until a photo is chosen
            if (role == ROLE_TEACHER) {
                r.add("clazz_ids", new JsonArray());
                teachers.put(id, r);
                deliverPhoneInvitations(r);
            } else {
                r.add("child_ids", new JsonArray());
                parents.put(id, r);
            }
        }
    }

    /** Checks phone and password; 401 when they don't match a user. */
    JsonObject checkPassword(String phone, String password) {
        JsonObject user = userByPhone(phone);
        if (user == null || password == null || !password.equals(passwords.get(user.get("id").getAsString()))) {
            throw new HttpError(401, "wrong mobile_phone or password");
        }
        return user;
    }

    void setPassword(String userId, String password) {
        if (password == null || password.length() < 6) {
            throw new HttpError(422, "password is too short");
        }
        passwords.put(userId, password);
    }

    /** Opens a cookie session for the user in the role; makes the role record when missing. */
    String openSession(JsonObject user, int role) {
        String userId = user.get("id").getAsString();
        addRoleRecord(user, role);
        if (str(user, "secure_token") == null) {
            user.addProperty("secure_token", randomToken());
        }
        String token = randomToken();
        sessions.put(token, new Account(userId, role));
        return token;
    }

    void closeSession(String token) {
        sessions.remove(token);
    }

    /** The account of a session cookie or a valid (signed, unexpired) access token, else null. */
    synchronized Account accountOf(String sessionToken, String accessToken) {
        if (accessToken != null) {
            JsonObject claims = verifyJwt(accessToken);
            if (claims != null) {
                return new Account(claims.get("sub").getAsString(), claims.get("role").getAsInt());
            }
        }
        return sessionToken == null ? null : sessions.get(sessionToken);
    }

    int defaultRole(String userId) {
        return roleIdOf(userId, ROLE_TEACHER) != null ? ROLE_TEACHER : ROLE_PARENT;
    }

    /**
     * A JWT access token (HS256, base64url parts) with sub, role and exp, and a refresh token;
     * returned as the meta block the account API answers with.
     */
    JsonObject issueTokens(String userId, int role) {
        long nowSeconds = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", userId);
        payload.addProperty("role", role);
        payload.addProperty("iat", nowSeconds);
        payload.addProperty("exp", nowSeconds + ACCESS_TOKEN_SECONDS);
        payload.addProperty("jti", randomToken());
        String unsigned = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        String accessToken = unsigned + "." + b64(hmac(unsigned));
        String refreshToken = randomToken();
        refreshTokens.put(refreshToken, new Account(userId, role));
        JsonObject meta = new JsonObject();
        meta.addProperty("accessToken", accessToken);
        meta.addProperty("refreshToken", refreshToken);
        meta.addProperty("refreshTokenExpiresAt", OffsetDateTime.now(ZoneOffset.ofHours(8))
                .plusSeconds(REFRESH_TOKEN_SECONDS).format(REFRESH_EXPIRY));
        return meta;
    }

    /** Spends a refresh token for new tokens; 401 when unknown. */
    JsonObject refresh(String refreshToken) {
        Account account = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (account == null) {
            throw new HttpError(401, "refresh token is invalid");
        }
        return issueTokens(account.userId, account.role);
    }

    void revokeRefreshTokensOf(String userId) {
        refreshTokens.values().removeIf(a -> a.userId.equals(userId));
    }

    private JsonObject verifyJwt(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        String expected = b64(hmac(parts[0] + "." + parts[1]));
        if (!expected.equals(parts[2])) {
            return null;
        }
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes a code for the phone of the length the app's code fields take (4 digits), kept until used. */
    String sendSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new HttpError(422, "mobile_phone is invalid");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone (what the SMS would carry), for a test's own use. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    void useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new HttpError(401, "verify_code is wrong"); // the app reads 401 as a rejected code
        }
        smsCodes.remove(phone);
    }

    // ---- people ----

    JsonObject teacherOf(Account account) {
        String id = account == null ? null : roleIdOf(account.userId, ROLE_TEACHER);
        if (id == null) {
            throw new HttpError(403, "not a teacher");
        }
        return teachers.get(id);
    }

    JsonObject parentOf(Account account) {
        String id = account == null ? null : roleIdOf(account.userId, ROLE_PARENT);
        if (id == null) {
            throw new HttpError(403, "not a parent");
        }
        return parents.get(id);
    }

    void updateTeacherInfo(JsonObject teacher, String name, String areaId) {
        if (name != null) {
            teacher.addProperty("name", name);
            teacher.addProperty("display_name", name);
            users.get(str(teacher, "user_id")).addProperty("name", name);
        }
        if (areaId != null) {
            teacher.addProperty("area_id", areaId);
        }
        finishIfNamed(teacher);
    }

    void updateParentInfo(JsonObject parent, String name, String iconId) {
        if (name != null) {
            parent.addProperty("name", name);
            parent.addProperty("display_name", name);
            users.get(str(parent, "user_id")).addProperty("name", name);
        }
        if (iconId != null) {
            parent.addProperty("icon_id", iconId);
        }
        finishIfNamed(parent);
    }

    private void finishIfNamed(JsonObject role) {
        boolean finished = str(role, "name") != null && !str(role, "name").isEmpty();
        role.addProperty("state_finished", finished);
        users.get(str(role, "user_id")).addProperty("state_finished", finished);
    }

    JsonObject createChild(JsonObject parent, String chineseName, String password) {
        if (chineseName == null || chineseName.trim().isEmpty()) {
            throw new HttpError(422, "chinese_name is required");
        }
        if (password == null || password.length() < 6) {
            throw new HttpError(422, "password is too short");
        }
        JsonObject child = new JsonObject();
        String id = newPassportId();
        child.addProperty("passport_id", id);
        child.addProperty("chinese_name", chineseName.trim());
        child.addProperty("english_name", "");
        child.addProperty("gender", "M"); // the app reads M or F
        child.addProperty("join_date", appNow());
        child.addProperty("with_create", true);
        child.addProperty("parent_binded", true);
        child.addProperty("guide_finished", true); // its parent has set the account up
        child.addProperty("visa_type", "");
        child.addProperty("remaining_trial_times", 3);
        child.add("clazz_ids", new JsonArray());
        child.add("parent_ids", new JsonArray());
        child.add("add_on_visa_ids", new JsonArray());
        children.put(id, child);
        childPasswords.put(id, password);
        bindChild(parent, child);
        return child;
    }

    void bindChild(JsonObject parent, JsonObject child) {
        addTo(parent, "child_ids", child.get("passport_id").getAsString());
        addTo(child, "parent_ids", parent.get("id").getAsString());
    }

    void unbindChild(JsonObject parent, JsonObject child) {
        removeFrom(parent, "child_ids", child.get("passport_id").getAsString());
        removeFrom(child, "parent_ids", parent.get("id").getAsString());
    }

    boolean childPasswordMatches(String passportId, String password) {
        return password != null && password.equals(childPasswords.get(passportId));
    }

    void setChildPassword(String passportId, String password) {
        if (password == null || password.length() < 6) {
            throw new HttpError(422, "password is too short");
        }
        childPasswords.put(passportId, password);
    }

    /** The parent's own child; 404 when it is not theirs. */
    JsonObject childOf(JsonObject parent, String passportId) {
        if (!strings(parent, "child_ids").contains(passportId) || !children.containsKey(passportId)) {
            throw new HttpError(404, "no such child");
        }
        return children.get(passportId);
    }

    List<JsonObject> childrenOf(JsonObject parent) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(parent, "child_ids")) {
            if (children.containsKey(id)) {
                out.add(children.get(id));
            }
        }
        return out;
    }

    // ---- schools and classes ----

    JsonObject createSchool(String name, String areaId) {
        JsonObject school = new JsonObject();
        String id = newId();
        school.addProperty("id", id);
        school.addProperty("name", name);
        school.addProperty("gross_school_name", name);
        school.addProperty("abbr_name", jianpin(name));
        school.addProperty("area_id", areaId);
        school.addProperty("type", 1);
        schools.put(id, school);
        return school;
    }

    /** A name's jianpin (abbr_name): each character's first pinyin letter, by which the app sorts and indexes schools. */
    static String jianpin(String name) {
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            out.append(pinyin == null ? Character.toLowerCase(c) : pinyin[0].charAt(0));
        }
        return out.toString();
    }

    /** A class by the teacher, with an 8-digit code others join by (the app's join screen takes 8 characters). */
    JsonObject createClazz(JsonObject teacher, Map<String, String> fields) {
        String name = fields.get("name");
        if (name == null || name.trim().isEmpty()) {
            throw new HttpError(422, "name is required");
        }
        JsonObject clazz = new JsonObject();
        String id = newId();
        clazz.addProperty("id", id);
        String code;
        do {
            code = String.format("%08d", random.nextInt(100000000));
        } while (clazzByCode(code) != null);
        clazz.addProperty("code", code);
        clazz.addProperty("sort_order", clazzs.size() + 1);
        // A class's period is in the app's "yyyy-MM-dd HH:mm:ss"; one created without an end runs a year.
        LocalDateTime start = LocalDateTime.now(ZoneOffset.ofHours(8));
        clazz.addProperty("start_time", start.format(CLAZZ_TIME));
        clazz.addProperty("end_time", start.plusYears(1).format(CLAZZ_TIME));
        clazz.add("teacher_ids", new JsonArray());
        clazz.add("student_ids", new JsonArray());
        clazz.add("homework_course_ids", new JsonArray());
        clazz.add("self_learning_course_ids", new JsonArray());
        clazzs.put(id, clazz);
        updateClazz(clazz, fields);
        addTo(clazz, "teacher_ids", teacher.get("id").getAsString());
        addTo(teacher, "clazz_ids", id);
        linkId(clazz, teacher);
        return clazz;
    }

    /** The number of a teacher's link to a class; a later join gets a larger one. */
    String linkId(JsonObject clazz, JsonObject teacher) {
        return clazzTeacherLinks.computeIfAbsent(clazz.get("id").getAsString() + "_" + teacher.get("id").getAsString(), k -> newId());
    }

    void updateClazz(JsonObject clazz, Map<String, String> fields) {
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String key = f.getKey();
            String value = f.getValue();
            if (value == null) {
                continue;
            }
            switch (key) {
                case "name":
                case "teaching_desc":
                case "course_id":
                case "icon_id":
                    clazz.addProperty(key, value);
                    break;
                case "start_time":
                    // The app sends a day ("yyyy-MM-dd") or a time; a day starts the class at its start.
                    clazz.addProperty(key, value.length() == 10 ? value + " 00:00:00" : value);
                    break;
                case "end_time":
                    // The app sends a day ("yyyy-MM-dd") or a time; a day ends the class at its end.
                    clazz.addProperty(key, value.length() == 10 ? value + " 23:59:59" : value);
                    break;
                case "grade":
                case "type":
                    try {
                        clazz.addProperty(key, Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        throw new HttpError(422, key + " is not a number");
                    }
                    break;
                case "school_id":
                    JsonObject school = schools.get(value);
                    if (school == null) {
                        throw new HttpError(422, "no such school");
                    }
                    clazz.addProperty("school_id", value);
                    clazz.addProperty("school_name", str(school, "name"));
                    clazz.addProperty("area_id", str(school, "area_id"));
                    break;
                default:
                    break;
            }
        }
    }

    JsonObject clazzByCode(String code) {
        for (JsonObject c : clazzs.values()) {
            if (code != null && code.equals(str(c, "code"))) {
                return c;
            }
        }
        return null;
    }

    JsonObject clazz(String id) {
        JsonObject clazz = clazzs.get(id);
        if (clazz == null) {
            throw new HttpError(404, "no such class");
        }
        return clazz;
    }

    /** The teacher's own class; 404 when the teacher doesn't teach it. */
    JsonObject clazzOfTeacher(JsonObject teacher, String clazzId) {
        JsonObject clazz = clazz(clazzId);
        if (!strings(clazz, "teacher_ids").contains(teacher.get("id").getAsString())) {
            throw new HttpError(404, "not your class");
        }
        return clazz;
    }

    /** A class one of the parent's children is in; 404 otherwise. */
    JsonObject clazzOfParent(JsonObject parent, String clazzId) {
        JsonObject clazz = clazz(clazzId);
        for (JsonObject child : childrenOf(parent)) {
            if (strings(child, "clazz_ids").contains(clazzId)) {
                return clazz;
            }
        }
        throw new HttpError(404, "not your child's class");
    }

    List<JsonObject> clazzsOf(JsonObject owner) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(owner, "clazz_ids")) {
            if (clazzs.containsKey(id)) {
                out.add(clazzs.get(id));
            }
        }
        return out;
    }

    void joinClazz(JsonObject child, JsonObject clazz) {
        addTo(child, "clazz_ids", clazz.get("id").getAsString());
        addTo(clazz, "student_ids", child.get("passport_id").getAsString());
        clazz.addProperty("students_count", strings(clazz, "student_ids").size());
    }

    void leaveClazz(JsonObject child, JsonObject clazz) {
        removeFrom(child, "clazz_ids", clazz.get("id").getAsString());
        removeFrom(clazz, "student_ids", child.get("passport_id").getAsString());
        clazz.addProperty("students_count", strings(clazz, "student_ids").size());
    }

    void dropClazz(JsonObject teacher, JsonObject clazz) {
        String clazzId = clazz.get("id").getAsString();
        removeFrom(teacher, "clazz_ids", clazzId);
        removeFrom(clazz, "teacher_ids", teacher.get("id").getAsString());
        if (strings(clazz, "teacher_ids").isEmpty()) {
            for (String pid : strings(clazz, "student_ids")) {
                if (children.containsKey(pid)) {
                    removeFrom(children.get(pid), "clazz_ids", clazzId);
                }
            }
            clazzs.remove(clazzId);
        }
    }

    List<JsonObject> teachersOf(JsonObject clazz) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(clazz, "teacher_ids")) {
            if (teachers.containsKey(id)) {
                out.add(teachers.get(id));
            }
        }
        return out;
    }

    List<JsonObject> studentsOf(JsonObject clazz) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(clazz, "student_ids")) {
            if (children.containsKey(id)) {
                out.add(children.get(id));
            }
        }
        return out;
    }

    // ---- classroom records, comments, statuses ----

    /** Publishes a classroom record in the class and adds its class status. */
    JsonObject publishRecord(JsonObject teacher, JsonObject clazz, JsonObject fields) {
        JsonObject record = new JsonObject();
        String id = newId();
        record.addProperty("id", id);
        record.addProperty("clazz_id", clazz.get("id").getAsString());
        record.addProperty("teacher_id", teacher.get("id").getAsString());
        record.addProperty("published_teacher_name", str(teacher, "display_name"));
        for (String key : new String[]{"title", "content", "desc", "course_id", "started_at", "evaluations"}) {
            if (fields.has(key) && !fields.get(key).isJsonNull()) {
                record.add(key, fields.get(key));
            }
        }
        for (String key : new String[]{"photo_resource_ids", "voice_resource_ids"}) {
            List<String> ids = new ArrayList<>();
            for (String rid : strings(fields, key)) {
                if (!resources.containsKey(rid)) {
                    throw new HttpError(422, "no such upload " + rid);
                }
                ids.add(rid);
            }
            record.add(key, array(ids));
        }
        if (fields.has("attended_students") && fields.get("attended_students").isJsonArray()) {
            // the children present: each child of the class gets an attendance entry, present or not
            List<String> attended = strings(fields, "attended_students");
            List<String> ids = new ArrayList<>();
            for (String pid : strings(clazz, "student_ids")) {
                JsonObject attendence = new JsonObject();
                attendence.addProperty("id", newId());
                attendence.addProperty("clazz_id", clazz.get("id").getAsString());
                attendence.addProperty("record_id", id);
                attendence.addProperty("passport_id", pid);
                attendence.addProperty("attended", attended.contains(pid));
                attendence.addProperty("chinese_name", children.containsKey(pid) ? str(children.get(pid), "chinese_name") : null);
                attendences.put(str(attendence, "id"), attendence);
                ids.add(str(attendence, "id"));
            }
            record.add("clazz_attendence_ids", array(ids));
        }
        String published = appNow();
        record.addProperty("published_at", published);
        record.addProperty("type", 1);
        record.add("comment_ids", new JsonArray());
        records.put(id, record);
        addStatus("ClazzroomRecord", id, clazz.get("id").getAsString(), published);
        return record;
    }

    JsonObject recordOf(JsonObject clazz, String recordId) {
        JsonObject record = records.get(recordId);
        if (record == null || !clazz.get("id").getAsString().equals(str(record, "clazz_id"))) {
            throw new HttpError(404, "no such classroom record");
        }
        return record;
    }

    void deleteRecord(JsonObject record) {
        String id = record.get("id").getAsString();
        records.remove(id);
        statuses.values().removeIf(s -> id.equals(str(s, "source_id")) && "ClazzroomRecord".equals(str(s, "source_type")));
    }

    void addStatus(String sourceType, String sourceId, String clazzId, String time) {
        JsonObject status = new JsonObject();
        String id = newId();
        status.addProperty("id", id);
        status.addProperty("source_type", sourceType);
        status.addProperty("source_id", sourceId);
        status.addProperty("clazz_id", clazzId);
        // The app reads a status's times as "yyyy-MM-dd HH:mm:ss" (AxtDateTimeUtils.DATE_TIME_FORMAT).
        status.addProperty("sort_time", parseTime(time).format(CLAZZ_TIME));
        status.addProperty("updated_at", parseTime(time).format(CLAZZ_TIME));
        statuses.put(id, status);
    }

    private void touchStatusOf(String sourceType, String sourceId) {
        for (JsonObject s : statuses.values()) {
            if (sourceId.equals(str(s, "source_id")) && sourceType.equals(str(s, "source_type"))) {
                s.addProperty("updated_at", parseTime(now()).format(CLAZZ_TIME));
            }
        }
    }

    /**
     * The statuses of the classes, newest first. requestType 0 gives those updated after the
     * cursor time (all when none), 1 those sorted before it; at most perPage.
     */
    List<JsonObject> statusesOf(List<String> clazzIds, String cursorTime, int requestType, int perPage) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : statuses.values()) {
            if (!clazzIds.contains(str(s, "clazz_id"))) {
                continue;
            }
            if (cursorTime != null && !cursorTime.isEmpty()) {
                OffsetDateTime cursor = parseTime(cursorTime);
                if (requestType == 1) {
                    if (!parseTime(str(s, "sort_time")).isBefore(cursor)) {
                        continue;
                    }
                } else if (!parseTime(str(s, "updated_at")).isAfter(cursor)) {
                    continue;
                }
            }
            out.add(s);
        }
        out.sort((a, b) -> str(b, requestType == 1 ? "sort_time" : "updated_at")
                .compareTo(str(a, requestType == 1 ? "sort_time" : "updated_at")));
        return out.size() > perPage ? new ArrayList<>(out.subList(0, perPage)) : out;
    }

    /** A comment on a classroom record by the commenter (a teacher or a parent record). */
    JsonObject addRecordComment(JsonObject record, JsonObject commenter, String commenterType,
                                String text, String voiceId, String passportId) {
        if ((text == null || text.isEmpty()) && (voiceId == null || voiceId.isEmpty())) {
            throw new HttpError(422, "comment_text or comment_voice is required");
        }
        if (voiceId != null && !voiceId.isEmpty() && !resources.containsKey(voiceId)) {
            throw new HttpError(422, "no such upload " + voiceId);
        }
        JsonObject comment = new JsonObject();
        String id = newId();
        comment.addProperty("id", id);
        comment.addProperty("commentable_type", "ClazzroomRecord");
        comment.addProperty("commentable_id", record.get("id").getAsString());
        comment.addProperty("clazzroom_record_id", record.get("id").getAsString());
        comment.addProperty("clazz_id", str(record, "clazz_id"));
        comment.addProperty("commenter_id", commenter.get("id").getAsString());
        comment.addProperty("commenter_type", commenterType);
        comment.addProperty("commenter_name", str(commenter, "display_name"));
        comment.addProperty("record_title", str(record, "title"));
        if (text != null && !text.isEmpty()) {
            comment.addProperty("comment_text", text);
        }
        if (voiceId != null && !voiceId.isEmpty()) {
            comment.addProperty("comment_voice", voiceId);
            comment.addProperty("comment_is_audio", true);
        }
        if (passportId != null) {
            comment.addProperty("passport_id", passportId);
        }
        String time = now();
        comment.addProperty("commented_at", appNow()); // the app's comment rows parse "yyyy-MM-dd HH:mm:ss"
        comment.addProperty("updated_at", time);
        comment.addProperty("is_deleted", false);
        comments.put(id, comment);
        addTo(record, "comment_ids", id);
        touchStatusOf("ClazzroomRecord", record.get("id").getAsString());
        return comment;
    }

    /** Marks the comment deleted (so later comment updates report it) and takes it off its record. */
    void deleteComment(JsonObject comment) {
        String id = comment.get("id").getAsString();
        comment.addProperty("is_deleted", true);
        comment.addProperty("updated_at", now());
        JsonObject record = records.get(str(comment, "commentable_id"));
        if (record != null) {
            removeFrom(record, "comment_ids", id);
        }
    }

    /** Comments (deleted ones too) of the record changed after the time. */
    List<JsonObject> commentUpdates(String recordId, OffsetDateTime after) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (recordId.equals(str(c, "commentable_id"))
                    && parseTime(str(c, "updated_at")).isAfter(after)) {
                out.add(c);
            }
        }
        return out;
    }

    List<JsonObject> commentsOf(JsonObject record) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(record, "comment_ids")) {
            if (comments.containsKey(id)) {
                out.add(comments.get(id));
            }
        }
        return out;
    }

    // ---- class works ----

    /** A class work (an offline task with scores) of the class, with its class status. */
    JsonObject createClazzWork(JsonObject teacher, JsonObject clazz, JsonObject fields) {
        JsonObject work = new JsonObject();
        String id = newId();
        work.addProperty("id", id);
        work.addProperty("clazz_id", clazz.get("id").getAsString());
        work.addProperty("teacher_id", teacher.get("id").getAsString());
        work.addProperty("teacher_name", str(teacher, "display_name"));
        work.addProperty("created_at", now());
        work.add("clazz_work_score_ids", new JsonArray());
        clazzWorks.put(id, work);
        updateClazzWork(work, fields);
        addStatus("ClazzWork", id, clazz.get("id").getAsString(), str(work, "created_at"));
        return work;
    }

    void updateClazzWork(JsonObject work, JsonObject fields) {
        for (String key : new String[]{"work_name", "content", "work_type", "work_type_name", "take_time", "sms_sent"}) {
            if (fields.has(key) && !fields.get(key).isJsonNull()) {
                work.add(key, fields.get(key));
            }
        }
        if (str(work, "work_name") == null || str(work, "work_name").isEmpty()) {
            throw new HttpError(422, "work_name is required");
        }
        if (fields.has("scores") && fields.get("scores").isJsonObject()) {
            setScores(work, fields.getAsJsonObject("scores"));
        }
        touchStatusOf("ClazzWork", work.get("id").getAsString());
    }

    /**
     * Replaces the work's scores (passport id to score) of students of the class, and works out
     * the average, the number who took part and each one's percentile in the class.
     */
    private void setScores(JsonObject work, JsonObject scores) {
        JsonObject clazz = clazz(str(work, "clazz_id"));
        // a student's score keeps its record (and id) when the work's scores are changed
        Map<String, String> oldIds = new LinkedHashMap<>();
        for (String sid : strings(work, "clazz_work_score_ids")) {
            JsonObject old = workScores.remove(sid);
            if (old != null) {
                oldIds.put(str(old, "passport_id"), sid);
            }
        }
        List<String> ids = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : scores.entrySet()) {
            if (!strings(clazz, "student_ids").contains(e.getKey())) {
                throw new HttpError(422, "student " + e.getKey() + " is not in the class");
            }
            if (e.getValue().isJsonNull()) {
                continue;
            }
            JsonObject score = new JsonObject();
            String id = oldIds.containsKey(e.getKey()) ? oldIds.get(e.getKey()) : newId();
            score.addProperty("id", id);
            score.addProperty("clazz_id", str(work, "clazz_id"));
            score.addProperty("clazz_work_id", work.get("id").getAsString());
            score.addProperty("passport_id", e.getKey());
            score.addProperty("score", e.getValue().getAsFloat());
            score.addProperty("work_type", str(work, "work_type"));
            score.addProperty("work_name", str(work, "work_name"));
            score.addProperty("take_time", str(work, "take_time"));
            workScores.put(id, score);
            ids.add(id);
            values.add(e.getValue().getAsFloat());
        }
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        for (String id : ids) {
            JsonObject score = workScores.get(id);
            float mine = score.get("score").getAsFloat();
            int below = 0;
            for (float v : values) {
                if (v < mine) {
                    below++;
                }
            }
            score.addProperty("percentile", values.size() > 1 ? below * 100 / (values.size() - 1) : 100);
        }
        work.add("clazz_work_score_ids", array(ids));
        work.addProperty("attend_count", ids.size());
        if (!values.isEmpty()) {
            work.addProperty("avg_score", sum / values.size());
        }
    }

    List<JsonObject> scoresOf(JsonObject work) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : strings(work, "clazz_work_score_ids")) {
            if (workScores.containsKey(id)) {
                out.add(workScores.get(id));
            }
        }
        return out;
    }

    JsonObject clazzWorkOf(JsonObject clazz, String workId) {
        JsonObject work = clazzWorks.get(workId);
        if (work == null || !clazz.get("id").getAsString().equals(str(work, "clazz_id"))) {
            throw new HttpError(404, "no such class work");
        }
        return work;
    }

    void deleteClazzWork(JsonObject work) {
        String id = work.get("id").getAsString();
        clazzWorks.remove(id);
        statuses.values().removeIf(s -> id.equals(str(s, "source_id")) && "ClazzWork".equals(str(s, "source_type")));
    }

    // ---- invitations and applications ----

    static final int MESSAGE_CLAZZ_HAS_A_NEW_TEACHER = 1;
    static final int MESSAGE_APPLY_APPROVED = 3;
    static final int MESSAGE_CLAZZ_INVITE = 5;
    static final int MESSAGE_CLAZZ_APPLY = 6;
    /** The app's grade-upgrade notice, which a parent's messages show as a system message with its text. */
    static final int MESSAGE_SYSTEM = 7;
    static final int MESSAGE_CLAZZ_KICKED = 11;

    private JsonObject invitation(String receiverType, String receiverId, int type, String content,
                                  JsonObject clazz, JsonObject sender) {
        JsonObject m = addMessage(receiverType, receiverId, content, clazz);
        m.addProperty("message_type", type);
        m.addProperty("sender_type", "Teacher");
        m.addProperty("sender_id", sender.get("id").getAsString());
        m.addProperty("sender_name", str(sender, "display_name"));
        return m;
    }

    /** Invites a child into the class: each of the child's parents gets a message to agree to. */
    void inviteStudent(JsonObject teacher, JsonObject clazz, JsonObject child) {
        if (strings(clazz, "student_ids").contains(child.get("passport_id").getAsString())) {
            throw new HttpError(422, "the student is in the class already");
        }
        tellParents(teacher, clazz, child, MESSAGE_CLAZZ_INVITE, "邀请" + str(child, "chinese_name") + "加入");
    }

    /** A teacher takes a child out of the class: each of the child's parents gets a notice. */
    void removeStudent(JsonObject teacher, JsonObject clazz, JsonObject child) {
        leaveClazz(child, clazz);
        tellParents(teacher, clazz, child, MESSAGE_CLAZZ_KICKED, "将" + str(child, "chinese_name") + "移出");
    }

    /**
     * Gives each of the child's parents a message from the teacher about the class: its content the child's passport id,
     * as the app reads it, and its payload's description the teacher's name, what they did and the class's name.
     */
    private void tellParents(JsonObject teacher, JsonObject clazz, JsonObject child, int type, String deed) {
        for (String parentId : strings(child, "parent_ids")) {
            JsonObject m = invitation("parent", parentId, type, child.get("passport_id").getAsString(), clazz, teacher);
            JsonObject payload = new JsonObject();
            payload.addProperty("passport_id", child.get("passport_id").getAsString());
            payload.addProperty("description", str(teacher, "display_name") + deed + str(clazz, "name"));
            m.add("payload", payload);
        }
    }

    /** Invites a teacher into the class: the invited teacher is put in it and gets a message telling so. */
    void inviteTeacher(JsonObject teacher, JsonObject clazz, JsonObject invited) {
        if (strings(clazz, "teacher_ids").contains(invited.get("id").getAsString())) {
            throw new HttpError(422, "the teacher is in the class already");
        }
        addTeacherToClazz(invited, clazz);
        invitation("teacher", invited.get("id").getAsString(), MESSAGE_CLAZZ_INVITE,
                str(teacher, "display_name") + "邀请您加入" + str(clazz, "name"), clazz, teacher);
    }

    /** A teacher asks to join a class: its teachers get a message to agree to. */
    void applyToClazz(JsonObject teacher, JsonObject clazz) {
        if (strings(clazz, "teacher_ids").contains(teacher.get("id").getAsString())) {
            throw new HttpError(422, "you teach the class already");
        }
        for (String tid : strings(clazz, "teacher_ids")) {
            invitation("teacher", tid, MESSAGE_CLAZZ_APPLY,
                    str(teacher, "display_name") + "申请加入" + str(clazz, "name"), clazz, teacher);
        }
    }

    private void addTeacherToClazz(JsonObject teacher, JsonObject clazz) {
        addTo(clazz, "teacher_ids", teacher.get("id").getAsString());
        addTo(teacher, "clazz_ids", clazz.get("id").getAsString());
    }

    /** A teacher agrees to a message: an application puts the applicant in the class and tells them. */
    JsonObject teacherAgrees(JsonObject message) {
        if (message.get("agreed").getAsBoolean()) {
            throw new HttpError(422, "agreed already");
        }
        JsonObject clazz = clazz(str(message, "clazz_id"));
        int type = message.get("message_type").getAsInt();
        if (type == MESSAGE_CLAZZ_APPLY) {
            JsonObject applicant = teachers.get(str(message, "sender_id"));
            if (applicant == null) {
                throw new HttpError(404, "the applicant is gone");
            }
            if (!strings(clazz, "teacher_ids").contains(applicant.get("id").getAsString())) {
                addTeacherToClazz(applicant, clazz);
                JsonObject m = addMessage("teacher", applicant.get("id").getAsString(), "您已加入" + str(clazz, "name"), clazz);
                m.addProperty("message_type", MESSAGE_APPLY_APPROVED);
            }
        } else {
            throw new HttpError(422, "nothing to agree to");
        }
        message.addProperty("agreed", true);
        message.addProperty("used", true);
        message.addProperty("is_read", true);
        return message;
    }

    /** A parent answers an invitation of their child: agreeing puts the child in the class. */
    JsonObject parentAnswers(JsonObject parent, JsonObject message, boolean agree) {
        if (message.get("message_type").getAsInt() != MESSAGE_CLAZZ_INVITE || message.get("used").getAsBoolean()) {
            throw new HttpError(422, "nothing to answer");
        }
        JsonObject child = childOf(parent, str(message.getAsJsonObject("payload"), "passport_id"));
        if (agree) {
            JsonObject clazz = clazz(str(message, "clazz_id"));
            if (!strings(clazz, "student_ids").contains(child.get("passport_id").getAsString())) {
                joinClazz(child, clazz);
            }
        }
        message.addProperty("agreed", agree);
        message.addProperty("used", true);
        message.addProperty("is_read", true);
        return message;
    }

    // ---- QR codes ----

    /** The QR code text of a class (entity id: its code) or a student ("avatar": passport id). */
    JsonObject qrcodeOf(String entityType, String entityId) {
        if ("clazz".equalsIgnoreCase(entityType)) {
            if (clazzByCode(entityId) == null && !clazzs.containsKey(entityId)) {
                throw new HttpError(404, "no such class");
            }
            if (clazzs.containsKey(entityId)) {
                entityId = str(clazzs.get(entityId), "code");
            }
        } else if ("avatar".equalsIgnoreCase(entityType)) {
            if (!children.containsKey(entityId)) {
                throw new HttpError(404, "no such student");
            }
        } else {
            throw new HttpError(422, "entity_type is invalid");
        }
        for (JsonObject q : qrcodes.values()) {
            if (entityType.equals(str(q, "entity_type")) && entityId.equals(str(q, "entity_id"))) {
                return q;
            }
        }
        JsonObject q = new JsonObject();
        String text = AxtStubServer.baseUrl() + "/qr/" + randomToken();
        q.addProperty("qrcode", text);
        q.addProperty("entity_type", entityType);
        q.addProperty("entity_id", entityId);
        qrcodes.put(text, q);
        return q;
    }

    // ---- messages ----

    /** A system message to a teacher or parent record ("teacher" / "parent"). */
    JsonObject addMessage(String receiverType, String receiverId, String content, JsonObject clazz) {
        JsonObject m = new JsonObject();
        String id = newId();
        m.addProperty("id", id);
        m.addProperty("receiver_type", receiverType);
        m.addProperty("receiver_id", receiverId);
        m.addProperty("message_type", 0);
        m.addProperty("sender_type", "System");
        m.addProperty("sender_name", "系统消息");
        m.addProperty("content", content);
        m.addProperty("created_at", appNow());
        m.addProperty("is_read", false);
        m.addProperty("agreed", false);
        m.addProperty("used", false);
        if (clazz != null) {
            m.addProperty("clazz_id", clazz.get("id").getAsString());
            m.addProperty("clazz_name", str(clazz, "name"));
            m.addProperty("clazz_code", str(clazz, "code"));
        }
        messages.put(id, m);
        return m;
    }

    List<JsonObject> messagesOf(String receiverType, String receiverId, long sinceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            if (receiverType.equals(str(m, "receiver_type")) && receiverId.equals(str(m, "receiver_id"))
                    && Long.parseLong(m.get("id").getAsString()) >= sinceId) { // the app asks from its latest id + 1
                out.add(m);
            }
        }
        return out;
    }

    JsonObject messageOf(String receiverType, String receiverId, String messageId) {
        JsonObject m = messages.get(messageId);
        if (m == null || !receiverType.equals(str(m, "receiver_type")) || !receiverId.equals(str(m, "receiver_id"))) {
            throw new HttpError(404, "no such message");
        }
        return m;
    }

    // ---- uploads ----

    JsonObject addUpload(String sourceType, String fileName, String contentType, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new HttpError(422, "file is empty");
        }
        JsonObject r = new JsonObject();
        String id = newId();
        r.addProperty("id", id);
        r.addProperty("source_type", sourceType);
        String url = AxtStubServer.baseUrl() + "/uploads/" + id;
        JsonObject files = new JsonObject();
        files.addProperty("origin", url);
        if ("UploadImage".equals(sourceType) || "UploadIcon".equals(sourceType)) {
            files.addProperty("180x180", url);
            files.addProperty("120x120", url);
            files.addProperty("60x60", url);
        }
        r.add("files", files);
        JsonObject meta = new JsonObject();
        meta.addProperty("filesize", String.valueOf(bytes.length));
        meta.addProperty("filename", fileName == null ? "" : fileName);
        meta.addProperty("content_type", contentType == null ? "application/octet-stream" : contentType);
        r.add("meta", meta);
        resources.put(id, r);
        uploadBytes.put(id, bytes);
        return r;
    }

    // ---- orders and visas ----

    /** An order of a visa for the parent's child; it stays unpaid until {@link #markOrderPaid}. */
    JsonObject createOrder(JsonObject parent, String passportId, String visaType, int months, String clientDesc) {
        childOf(parent, passportId);
        if (months <= 0) {
            throw new HttpError(422, "visa_duration must be positive");
        }
        JsonObject order = new JsonObject();
        String id = newId();
        order.addProperty("id", id);
        order.addProperty("out_trade_no", "AXT" + id);
        order.addProperty("passport_id", passportId);
        order.addProperty("parent_id", parent.get("id").getAsString());
        order.addProperty("visa_type", visaType == null || visaType.isEmpty() ? "C" : visaType);
        order.addProperty("visa_duration", months);
        order.addProperty("client_desc", clientDesc);
        order.addProperty("total_fee", priceOf(months));
        order.addProperty("state", "unpaid");
        order.addProperty("created_at", now());
        orders.put(id, order);
        return order;
    }

    /** The price in yuan of a visa of that many months, from the price list. */
    static int priceOf(int months) {
        return months * 30;
    }

    /** The orders made so far, for a test's own checks. */
    /** The published release of each client's config file ("parent-config", "teacher-config"). */
    final Map<String, JsonObject> releases = new LinkedHashMap<>();

    /** Publishes a release of a client ("parent" or "teacher"); its config file then answers it. */
    public synchronized void publishRelease(String client, int versionCode, String versionName, int minVersionCode,
            String downloadUrl, String updateLog) {
        JsonObject release = new JsonObject();
        release.addProperty("version_code", versionCode);
        release.addProperty("version_name", versionName);
        release.addProperty("min_version_code", minVersionCode);
        release.addProperty("download_url", downloadUrl);
        release.addProperty("update_log", updateLog);
        releases.put(client + "-config", release);
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /**
     * The class's first teacher publishes its course's first lesson now, as the teacher client's
     * publish does (the parents are told); for a parent test's own setup. Returns a copy.
     */
    public synchronized JsonObject publishFirstLesson(String clazzId) {
        JsonObject clazz = clazz(clazzId);
        JsonObject course = courses.get(str(clazz, "course_id"));
        String groupId = strings(homeworkUnits.get(strings(course, "course_unit_ids").get(0)), "package_group_ids").get(0);
        JsonObject homework = HomeworkRoutes.createHomework(teachersOf(clazz).get(0), clazz, str(course, "id"),
                java.util.Collections.singletonList(groupId), appNow());
        HomeworkRoutes.notifyNew(clazz, homework);
        return homework.deepCopy();
    }

    /**
     * The child hands the homework in (in the students' app): an answer to each exercise of its
     * packages, waiting for the teacher's marks; for a test's own setup.
     */
    public synchronized void handInHomework(String homeworkId, String passportId, String answer) {
        HomeworkRoutes.handIn(homeworks.get(homeworkId), passportId, answer);
    }

    /**
     * The first lesson of the class's course gets a written package (subjective: the teacher marks
     * it), as the course's content may hold; for a test's own setup. Returns a copy.
     */
    public synchronized JsonObject addWrittenPackage(String clazzId) {
        JsonObject course = courses.get(str(clazz(clazzId), "course_id"));
        String groupId = strings(homeworkUnits.get(strings(course, "course_unit_ids").get(0)), "package_group_ids").get(0);
        return HomeworkRoutes.addPackage(this, packageGroups.get(groupId), "写作", HomeworkRoutes.WRITTEN, 1).deepCopy();
    }

    /** The homework's teacher reminds the students who haven't finished it, as the remind button does; for a parent test's own setup. */
    public synchronized void remindHomework(String homeworkId) {
        JsonObject homework = homeworks.get(homeworkId);
        HomeworkRoutes.remind(clazz(str(homework, "clazz_id")), homework);
    }

    /** The homeworks (copies, each with its students' results under "results"), for a test's own checks. */
    public synchronized List<JsonObject> homeworks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : homeworks.values()) {
            JsonObject copy = h.deepCopy();
            JsonArray results = new JsonArray();
            for (String id : strings(h, "homework_result_ids")) {
                results.add(homeworkResults.get(id).deepCopy());
            }
            copy.add("results", results);
            out.add(copy);
        }
        return out;
    }

    /** A classroom record by id: the published one, else the unpublished one, else null. */
    public synchronized JsonObject classroomRecord(String id) {
        return records.containsKey(id) ? records.get(id) : unpublishedRecords.get(id);
    }

    /** The class's first teacher comments on the class's latest record; for a test's own setup. */
    public synchronized JsonObject teacherComments(String clazzId, String text) {
        JsonObject record = null;
        for (JsonObject r : records.values()) {
            if (clazzId.equals(str(r, "clazz_id"))) {
                record = r;
            }
        }
        return addRecordComment(record, teachersOf(clazz(clazzId)).get(0), "Teacher", text, null, null);
    }

    /** The parent of the class's first student comments on the class's latest record; for a test's own setup. */
    public synchronized JsonObject parentComments(String clazzId, String text) {
        JsonObject record = null;
        for (JsonObject r : records.values()) {
            if (clazzId.equals(str(r, "clazz_id"))) {
                record = r;
            }
        }
        JsonObject child = studentsOf(clazz(clazzId)).get(0);
        return addRecordComment(record, parents.get(strings(child, "parent_ids").get(0)), "Parent", text, null, null);
    }

    /** The child's handed-in result of the package (a copy, its comments under "comments"), for a test's own checks. */
    public synchronized JsonObject packageResult(String packageId, String passportId) {
        for (JsonObject r : packageResults.values()) {
            if (packageId.equals(str(r, "package_id")) && passportId.equals(str(r, "passport_id"))) {
                JsonObject copy = r.deepCopy();
                JsonArray shown = new JsonArray();
                for (JsonObject c : commentsOf(r)) {
                    shown.add(c.deepCopy());
                }
                copy.add("comments", shown);
                return copy;
            }
        }
        return null;
    }

    /** The comments on a classroom record (copies), for a test's own checks. */
    public synchronized List<JsonObject> recordComments(String recordId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : commentsOf(records.get(recordId))) {
            out.add(c.deepCopy());
        }
        return out;
    }

    /** The seeded teacher opens another class of the seeded school; for a test's own setup. */
    public synchronized JsonObject openClazz(String name) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("name", name);
        fields.put("grade", "2");
        fields.put("type", "1");
        fields.put("school_id", schools.keySet().iterator().next());
        fields.put("course_id", courses.keySet().iterator().next()); // as the app's create screen sends
        return createClazz(teachers.values().iterator().next(), fields).deepCopy();
    }

    /** A new parent (the phone's) with a new child who joins the class; for a test's own setup. Returns the child (a copy). */
    public synchronized JsonObject joinNewChild(String clazzId, String parentPhone, String chineseName) {
        JsonObject parent = parents.get(roleIdOf(str(register(parentPhone, "123456", ROLE_PARENT), "id"), ROLE_PARENT));
        JsonObject child = createChild(parent, chineseName, "123456");
        joinClazz(child, clazz(clazzId));
        return child.deepCopy();
    }

    /** The messages a parent record got (copies), for a test's own checks. */
    public synchronized List<JsonObject> parentMessages(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messagesOf("parent", parentId, 0)) {
            out.add(m.deepCopy());
        }
        return out;
    }

    /** A child as the server holds it (a copy), for a test's own checks. */
    public synchronized JsonObject child(String passportId) {
        return children.get(passportId).deepCopy();
    }

    /** The parent record of the user with the phone (a copy, null when none), for a test's own checks. */
    public synchronized JsonObject parentWithPhone(String phone) {
        JsonObject user = userByPhone(phone);
        String id = user == null ? null : roleIdOf(str(user, "id"), ROLE_PARENT);
        return id == null ? null : parents.get(id).deepCopy();
    }

    /**
     * Marks an order paid and extends the child's visa by its months. Nothing in the server calls
     * this: only a test's own call sets an order paid.
     */
    public synchronized void markOrderPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if ("paid".equals(str(order, "state"))) {
            return;
        }
        order.addProperty("state", "paid");
        extendVisa(children.get(str(order, "passport_id")), str(order, "visa_type"), order.get("visa_duration").getAsInt());
    }

    /**
     * The child's visa becomes the type, running the months on from its last day (or from today,
     * when it has ended); the app reads the last day as "yyyy-MM-dd".
     */
    void extendVisa(JsonObject child, String visaType, int months) {
        LocalDate start = LocalDate.now(ZoneOffset.ofHours(8));
        String current = str(child, "visa_expired_date");
        if (current != null && current.length() >= 10) {
            LocalDate expires = LocalDate.parse(current.substring(0, 10));
            if (expires.isAfter(start)) {
                start = expires;
            }
        }
        child.addProperty("visa_type", visaType);
        child.addProperty("visa_expired_date", start.plusMonths(months).toString());
    }

    /** A teacher registered with the phone and given the name; for a test's own setup. Returns a copy. */
    public synchronized JsonObject addTeacher(String phone, String name) {
        JsonObject teacher = teachers.get(roleIdOf(str(register(phone, "123456", ROLE_TEACHER), "id"), ROLE_TEACHER));
        updateTeacherInfo(teacher, name, null);
        return teacher.deepCopy();
    }

    /** The teacher record of the user with the phone (a copy, null when none), for a test's own checks. */
    public synchronized JsonObject teacherWithPhone(String phone) {
        JsonObject user = userByPhone(phone);
        String id = user == null ? null : roleIdOf(str(user, "id"), ROLE_TEACHER);
        return id == null ? null : teachers.get(id).deepCopy();
    }

    /** The messages a teacher record got (copies), for a test's own checks. */
    public synchronized List<JsonObject> teacherMessages(String teacherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messagesOf("teacher", teacherId, 0)) {
            out.add(m.deepCopy());
        }
        return out;
    }

    /** A class work of the class by its first teacher, with one child's score; for a test's own setup. */
    public synchronized JsonObject addClazzWork(String clazzId, String name, String passportId, float score) {
        JsonObject fields = new JsonObject();
        fields.addProperty("work_name", name);
        fields.addProperty("work_type", 1);
        fields.addProperty("take_time", "2026-12-01");
        JsonObject scores = new JsonObject();
        scores.addProperty(passportId, score);
        fields.add("scores", scores);
        JsonObject clazz = clazz(clazzId);
        return createClazzWork(teachersOf(clazz).get(0), clazz, fields).deepCopy();
    }

    /** A child's score of a class work as the server holds it; for a test's own checks. */
    public synchronized float clazzWorkScore(String workId, String passportId) {
        for (String id : strings(clazzWorks.get(workId), "clazz_work_score_ids")) {
            if (passportId.equals(str(workScores.get(id), "passport_id"))) {
                return workScores.get(id).get("score").getAsFloat();
            }
        }
        throw new IllegalArgumentException("no score of " + passportId);
    }

    /** A class as the server holds it (a copy), for a test's own checks. */
    public synchronized JsonObject clazzAsStored(String clazzId) {
        return clazz(clazzId).deepCopy();
    }

    /** Each user's push token as the user's app last sent it. */
    final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();

    /** The push token the user's app last sent (a copy), or null; for a test's own checks. */
    public synchronized JsonObject pushTokenOf(String userId) {
        return pushTokens.containsKey(userId) ? pushTokens.get(userId).deepCopy() : null;
    }

    // ---- sign-in through partner apps and other platforms, binding a phone, operation messages ----

    /** Users who signed in through another platform, by "platform:uid". */
    private final Map<String, String> platformUsers = new LinkedHashMap<>();
    /** One-time login bodies a partner app hands to the client: body to {app key, user id}. */
    private final Map<String, String[]> openLogins = new LinkedHashMap<>();
    /** Operation messages (event popups), each for the client named in its "client". */
    final List<JsonObject> operationMessages = new ArrayList<>();

    /** The user of the platform's account ("wechat", "qq", "weibo"); a first sign-in makes one without phone or password. */
    JsonObject platformUser(String platform, String uid) {
        String key = platform + ":" + uid;
        if (!users.containsKey(platformUsers.get(key))) {
            platformUsers.put(key, str(newUser(null), "id"));
        }
        return users.get(platformUsers.get(key));
    }

    /** Binds the phone to the user with the code sent to it; 409 when another user has the phone. */
    void bindPhone(String userId, String phone, String code) {
        JsonObject holder = userByPhone(phone);
        if (holder != null && !userId.equals(str(holder, "id"))) {
            throw new HttpError(409, "mobile_phone is taken");
        }
        useSmsCode(phone, code);
        users.get(userId).addProperty("mobile_phone", phone);
        for (Map<String, JsonObject> records : List.of(teachers, parents)) {
            for (JsonObject r : records.values()) {
                if (userId.equals(str(r, "user_id"))) {
                    r.addProperty("mobile_phone", phone);
                }
            }
        }
    }

    /** Sets the password of a user who has none yet; 403 when it has one. */
    void setFirstPassword(String userId, String password) {
        if (passwords.containsKey(userId)) {
            throw new HttpError(403, "the user has a password");
        }
        setPassword(userId, password);
        users.get(userId).addProperty("has_password", true);
    }

    /**
     * A partner app (by its key) gets a one-time login body for the user with the phone, as its
     * server would ask for one, and hands it to the client in a link; for a test's own setup.
     */
    public synchronized String openLoginBody(String appKey, String phone) {
        JsonObject user = userByPhone(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        String body = randomToken();
        openLogins.put(body, new String[]{appKey, str(user, "id")});
        return body;
    }

    /** The user of a partner app's login body, which is spent; 401 when unknown or of another app. */
    JsonObject useOpenLogin(String appKey, String body) {
        String[] login = openLogins.get(body);
        if (login == null || !login[0].equals(appKey)) {
            throw new HttpError(401, "secret_body is invalid");
        }
        openLogins.remove(body);
        return users.get(login[1]);
    }

    /**
     * An operator publishes an operation message (an event popup) to a client ("parent" or
     * "teacher"), running from now for the days and shown at most popupTimes times; for a test's
     * own setup. Returns a copy.
     */
    public synchronized JsonObject publishOperationMessage(String client, String title, String content, int popupTimes, int days) {
        LocalDateTime start = LocalDateTime.now(ZoneOffset.ofHours(8));
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("client", client);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("popup_times", popupTimes);
        m.addProperty("priority", 0);
        m.addProperty("start_time", start.format(CLAZZ_TIME));
        m.addProperty("end_time", start.plusDays(days).format(CLAZZ_TIME));
        operationMessages.add(m);
        return m.deepCopy();
    }

    // ---- advanced course API (AofcRoutes): the classes' lessons ----

    final Map<String, JsonObject> courseClasses = new LinkedHashMap<>();

    /** The class's lessons as the server holds them (copies), for a test's own checks. */
    public synchronized List<JsonObject> courseClasses(String clazzId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lesson : courseClasses.values()) {
            if (clazzId.equals(str(lesson, "classId"))) {
                out.add(lesson.deepCopy());
            }
        }
        return out;
    }

    // ---- invitations of a number no teacher has yet (AppRoutes tinvitations) ----

    final List<JsonObject> phoneInvitations = new ArrayList<>();

    /** Keeps the invitation for the number: the teacher who registers with it gets it. */
    void invitePhone(JsonObject teacher, JsonObject clazz, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new HttpError(422, "mobile_phone is invalid");
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("mobile_phone", phone);
        invitation.addProperty("teacher_id", teacher.get("id").getAsString());
        invitation.addProperty("clazz_id", clazz.get("id").getAsString());
        phoneInvitations.add(invitation);
    }

    /** A teacher record just made for a number gets the invitations kept for it. */
    private void deliverPhoneInvitations(JsonObject invited) {
        for (Iterator<JsonObject> it = phoneInvitations.iterator(); it.hasNext(); ) {
            JsonObject invitation = it.next();
            JsonObject clazz = clazzs.get(str(invitation, "clazz_id"));
            if (str(invitation, "mobile_phone").equals(str(invited, "mobile_phone"))) {
                it.remove();
                if (clazz != null && teachers.containsKey(str(invitation, "teacher_id"))) {
                    inviteTeacher(teachers.get(str(invitation, "teacher_id")), clazz, invited);
                }
            }
        }
    }

    // ---- recharge cards (TeacherRoutes): sold outside the app, each tops up one student's visa once ----

    final Map<String, JsonObject> rechargeCards = new LinkedHashMap<>();

    /**
     * A recharge card of the visa type for the months, as one is sold; nothing in the server makes
     * one: only a test's own call issues a card. Returns its password.
     */
    public synchronized String issueRechargeCard(String visaType, String visaName, int months) {
        String password = String.format("%012d", Math.floorMod(random.nextLong(), 1000000000000L));
        JsonObject card = new JsonObject();
        card.addProperty("visa_type", visaType);
        card.addProperty("visa_name", visaName);
        card.addProperty("amount", months);
        card.addProperty("is_user_visa", true);
        rechargeCards.put(password, card);
        return password;
    }

    // ---- likes (TeacherRoutes fav_resources): who likes which homework result, record or upload ----

    final Map<String, JsonObject> favResources = new LinkedHashMap<>();

    // ---- evaluation dimensions of courses (TeacherRoutes) ----

    final Map<String, JsonObject> evaluationDimensions = new LinkedHashMap<>();

    // ---- report honours (TeacherRoutes): awarded by the report service, shared by a teacher ----

    final Map<String, JsonObject> honors = new LinkedHashMap<>();

    /**
     * An honour of the child of the template, as the report service awards one today; nothing in
     * this server awards one: only a test's own call does. Returns a copy.
     */
    public synchronized JsonObject awardHonor(String passportId, int templateId, String text) {
        JsonObject honor = new JsonObject();
        honor.addProperty("id", newId());
        honor.addProperty("template_id", String.valueOf(templateId));
        honor.addProperty("passport_id", passportId);
        honor.addProperty("name", text);
        honor.addProperty("text", text);
        honor.addProperty("calc_date", LocalDate.now(ZoneOffset.ofHours(8)).format(DateTimeFormatter.BASIC_ISO_DATE));
        honor.addProperty("shared", false);
        honors.put(str(honor, "id"), honor);
        return honor.deepCopy();
    }

    /** An honour as the server holds it (a copy), for a test's own checks. */
    public synchronized JsonObject honor(String id) {
        return honors.get(id).deepCopy();
    }

    // ---- chat messages changed by their senders (part of the IM routes) ----

    /** Chat messages recalled or deleted, as the app reported them: conv_id, msg_id, max_ts, operation, by. */
    final List<JsonObject> messageChanges = new ArrayList<>();

    /** The recalled or deleted chat messages (copies), for a test's own checks. */
    public synchronized List<JsonObject> messageChanges() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject change : messageChanges) {
            out.add(change.deepCopy());
        }
        return out;
    }

    // ---- video lessons (part of the AZJ routes) ----

    /** The live lessons of classes with a foreign teacher, their teachers, the parents' ratings and the rating tags. */
    final Map<String, JsonObject> videoLessons = new LinkedHashMap<>();
    final Map<String, JsonObject> foreignTeachers = new LinkedHashMap<>();
    final Map<String, JsonObject> lessonFeedbacks = new LinkedHashMap<>();
    final Map<String, JsonObject> feedbackTags = new LinkedHashMap<>();
    /** The guide video of the video lessons: its cover and video uploads. */
    final JsonObject lessonGuide = new JsonObject();

    // ---- extension videos (part of the extension video routes) ----

    /** Homeworks' extension units, children's results of them, and the videos made of their recordings. */
    final Map<String, JsonObject> extendUnits = new LinkedHashMap<>();
    final Map<String, JsonObject> extendUnitResults = new LinkedHashMap<>();
    final Map<String, JsonObject> templateResults = new LinkedHashMap<>();

    /**
     * The child records the homework's movie unit in the students' app; the server then makes its
     * video. For a test's own setup; returns the video (a copy).
     */
    public synchronized JsonObject recordExtensionVideo(String homeworkId, String passportId) {
        return ExtendVideoRoutes.record(homeworks.get(homeworkId), passportId).deepCopy();
    }

    /** Messages sent from the web to class chats: lean_cloud_gid, and the chat users whose clients have counted them. */
    final List<JsonObject> webMessages = new ArrayList<>();

    /** The class's first teacher sends a text to the class group from the web; for a test's own setup. */
    public synchronized void sendFromWeb(String clazzId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("lean_cloud_gid", "clazz_" + clazzId);
        message.add("counted_for", new JsonArray());
        webMessages.add(message);
        ImConversations.sendText("clazz_" + clazzId, str(teachersOf(clazz(clazzId)).get(0), "lean_cloud_uid"), text);
    }

    /** The chat users who have counted the web's messages (copies), for a test's own checks. */
    public synchronized List<JsonObject> webMessages() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject message : webMessages) {
            out.add(message.deepCopy());
        }
        return out;
    }
}
