/*
 * Runs a local HTTP server whose in-memory data is set up by start: a seeded StubStore and a route
 * table that each Routes class fills through on or open, which turn every template into an
 * anchored regex with one capture group per {name}. For each request, handle builds a Req, which
 * normalizes the path, parses the query and either a form or a JSON object body, and finds the
 * account from the _app_session cookie or a Bearer token. dispatch then picks the route with the
 * fewest parameters among those matching the path and method, and runs its handler while holding
 * the store's lock. A path that matches only under another method gives 405, and an unmatched path
 * gives 404. A route that needs an account gives 401 when none is found. An HttpError becomes a
 * JSON error with its status, and any other runtime exception becomes a 500.
 */
package com.alvivel.axt.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's REST server, which can't be had here: a small server on the JDK's
 * HTTP server, listening on 127.0.0.1, holding its data in memory (StubStore) and computing each
 * answer from the requests it gets. It serves the endpoints the app's jobs call: the app API
 * (Retrofit's AxtApiService and the Ion routes, under /api/v26), the account API (JWT tokens,
 * under /api/v1), the advanced course API, uploads and orders.
 * <p>
 * All of the app's base URLs (manifest meta-data current_url, current_upload_url,
 * advance_course_url, current_azj_url, current_account_url, current_official_url and the string
 * account_api_url) point at this one server: res/values/server.xml holds them. The port is
 * {@link #DEFAULT_PORT}, or the system property {@value #PORT_PROPERTY}.
 */
public final class AxtStubServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String PORT_PROPERTY = "axt.stubserver.port";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern VERSION_PREFIX = Pattern.compile("^/v\\d+(?=/|$)");

    private static HttpServer server;
    private static ExecutorService executor;
    private static StubStore store;
    private static final List<Route> routes = new ArrayList<>();

    private AxtStubServer() {
    }

    /**
     * Starts the server with a freshly seeded store; a second call while it runs does nothing.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            store = new StubStore();
            store.seed();
            routes.clear();
            AccountRoutes.register();
            AppRoutes.register();
            TeacherMembersRoutes.register();
            ClazzRecordRoutes.register();
            ParentRoutes.register();
            HomeworkRoutes.register();
            CommonRoutes.register();
            TeacherRoutes.register();
            ClazzsRoutes.register();
            ImRoutes.register();
            MessageRoutes.register();
            AofcRoutes.register();
            AzjRoutes.register();
            ExtendVideoRoutes.register();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 64);
            executor = Executors.newCachedThreadPool();
            s.setExecutor(executor);
            s.createContext("/", AxtStubServer::handle);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("Stub server could not listen on port " + port(), e);
        }
    }

    /**
     * Stops the server and drops its data; calling it when stopped does nothing.
     */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static int port() {
        return Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The data of the running server, for a test's own calls (for example marking an order paid).
     */
    public static StubStore store() {
        return store;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server listening on " + baseUrl());
        Thread.currentThread().join();
    }

    // ---- routing ----

    interface Handler {
        Resp handle(Req req);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean needsAccount;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean needsAccount, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.needsAccount = needsAccount;
            this.handler = handler;
        }
    }

    /**
     * Adds an endpoint that needs a signed-in account. The template is the path after the API
     * version, without ".json", e.g. "parents/{parent_id}/children/{passport_id}".
     */
    static void on(String method, String template, Handler handler) {
        add(method, template, true, handler);
    }

    /** Adds an endpoint that anyone may call. */
    static void open(String method, String template, Handler handler) {
        add(method, template, false, handler);
    }

    private static void add(String method, String template, boolean needsAccount, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder("^/");
        Matcher m = Pattern.compile("\\{([a-z_]+)\\}|[^{]+").matcher(template);
        while (m.find()) {
            if (m.group(1) != null) {
                names.add(m.group(1));
                regex.append("([^/]+)");
            } else {
                regex.append(Pattern.quote(m.group()));
            }
        }
        regex.append("$");
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, needsAccount, handler));
    }

    /**
     * "/api/v26/parents/~/infos.json" and "/v26/parents/~/infos.json" both give
     * "/parents/~/infos"; the account API's "/api/v1/login/app" gives "/login/app".
     */
    static String normalize(String rawPath) {
        String path = rawPath;
        if (path.startsWith("/api/") || path.equals("/api")) {
            path = path.substring(4);
        }
        path = VERSION_PREFIX.matcher(path).replaceFirst("");
        if (path.startsWith("/axt/")) {
            path = path.substring(4);
        }
        if (path.endsWith(".json")) {
            path = path.substring(0, path.length() - 5);
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.isEmpty() ? "/" : path;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Resp resp;
        try {
            Req req = Req.read(exchange, store);
            resp = dispatch(req);
        } catch (HttpError e) {
            resp = Resp.error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.error(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", resp.contentType);
        byte[] body = resp.body;
        if (resp.status == 204 || body.length == 0) {
            exchange.sendResponseHeaders(resp.status, -1);
        } else {
            exchange.sendResponseHeaders(resp.status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The route of the request; where several match, the one with the fewest path parameters. */
    private static Resp dispatch(Req req) {
        boolean pathKnown = false;
        Route best = null;
        Matcher bestMatch = null;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(req.method) && (best == null || route.names.size() < best.names.size())) {
                best = route;
                bestMatch = m;
            }
        }
        if (best == null) {
            throw new HttpError(pathKnown ? 405 : 404, "no endpoint " + req.method + " " + req.rawPath);
        }
        for (int i = 0; i < best.names.size(); i++) {
            req.pathParams.put(best.names.get(i), URLDecoder.decode(bestMatch.group(i + 1), StandardCharsets.UTF_8));
        }
        if (best.needsAccount && req.account == null) {
            throw new HttpError(401, "not signed in");
        }
        synchronized (store) {
            return best.handler.handle(req);
        }
    }

    // ---- request and response ----

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Req {
        String method;
        String rawPath;
        String path;
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        JsonObject json;
        byte[] body;
        String contentType;
        Map<String, List<String>> headers;
        StubStore.Account account;

        static Req read(HttpExchange exchange, StubStore store) throws IOException {
            Req req = new Req();
            req.method = exchange.getRequestMethod().toUpperCase();
            req.rawPath = exchange.getRequestURI().getRawPath();
            req.path = normalize(req.rawPath);
            req.headers = exchange.getRequestHeaders();
            parseParams(exchange.getRequestURI().getRawQuery(), req.query);
            req.body = readAll(exchange.getRequestBody());
            String ct = exchange.getRequestHeaders().getFirst("Content-Type");
            req.contentType = ct == null ? "" : ct.toLowerCase();
            String text = new String(req.body, StandardCharsets.UTF_8).trim();
            if (req.contentType.contains("application/x-www-form-urlencoded")) {
                parseParams(text, req.form);
            } else if (text.startsWith("{")) {
                try {
                    req.json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new HttpError(400, "body is not JSON");
                }
            }
            synchronized (store) {
                req.account = store.accountOf(req.cookie("_app_session"), req.bearer());
            }
            return req;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        private static void parseParams(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String cookie(String name) {
            List<String> values = headers.get("Cookie");
            if (values == null) {
                return null;
            }
            for (String value : values) {
                for (String part : value.split(";")) {
                    String p = part.trim();
                    if (p.startsWith(name + "=")) {
                        return p.substring(name.length() + 1);
                    }
                }
            }
            return null;
        }

        String bearer() {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                return auth.substring(7).trim();
            }
            return null;
        }

        /** A path, query, form or JSON value by name; null when absent. */
        String param(String name) {
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            List<String> v = query.get(name);
            if (v == null) {
                v = form.get(name);
            }
            if (v != null && !v.isEmpty()) {
                return v.get(0);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        String required(String name) {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                throw new HttpError(422, name + " is required");
            }
            return v;
        }

        int intParam(String name, int fallback) {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new HttpError(422, name + " is not a number");
            }
        }

        /** Repeated values sent as name[] (or name), from the query, the form or a JSON array. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String key : new String[]{name + "[]", name}) {
                if (query.containsKey(key)) {
                    out.addAll(query.get(key));
                }
                if (form.containsKey(key)) {
                    out.addAll(form.get(key));
                }
            }
            if (out.isEmpty() && json != null && json.has(name) && json.get(name).isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray(name)) {
                    out.add(e.getAsString());
                }
            }
            return out;
        }
    }

    static final class Resp {
        int status = 200;
        byte[] body = new byte[0];
        String contentType = "application/json;charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(int status, JsonElement body) {
            Resp r = new Resp();
            r.status = status;
            r.body = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp ok(JsonElement body) {
            return json(200, body);
        }

        /** A JSON object with one root key, as the app's models read it ({"clazz": {...}}). */
        static Resp root(String key, JsonElement value) {
            JsonObject o = new JsonObject();
            o.add(key, value);
            return ok(o);
        }

        static Resp noContent() {
            Resp r = new Resp();
            r.status = 204;
            return r;
        }

        static Resp error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", message);
            o.addProperty("status", status);
            return json(status, o);
        }

        static Resp raw(String contentType, byte[] bytes) {
            Resp r = new Resp();
            r.contentType = contentType;
            r.body = bytes;
            return r;
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
