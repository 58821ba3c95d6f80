package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.AxtStubServer.open;

import com.alvivel.axt.stubserver.AxtStubServer.HttpError;
import com.alvivel.axt.stubserver.AxtStubServer.Resp;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The release config each client reads at start and on "check update" (rel_url/parent-config.json,
 * rel_url/teacher-config.json): the latest version, the oldest version still allowed, where to
 * download it and what changed. Nothing is published until {@link #publishRelease} is called; an
 * unpublished config answers 404.
 */
public final class ServiceRoutes {

    private static final Map<String, JsonObject> releases = new LinkedHashMap<>();

    private ServiceRoutes() {
    }

    static void register() {
        synchronized (releases) {
            releases.clear();
        }
        open("GET", "rel/{name}", r -> {
            synchronized (releases) {
                JsonObject release = releases.get(r.param("name"));
                if (release == null) {
                    throw new HttpError(404, "no release published as " + r.param("name"));
                }
                return Resp.ok(release.deepCopy());
            }
        });
    }

    /**
     * Publishes a release of a client ("parent" or "teacher"); its config file then answers it.
     */
    public static void publishRelease(String client, int versionCode, String versionName, int minVersionCode,
            String downloadUrl, String updateLog) {
        JsonObject release = new JsonObject();
        release.addProperty("version_code", versionCode);
        release.addProperty("version_name", versionName);
        release.addProperty("min_version_code", minVersionCode);
        release.addProperty("download_url", downloadUrl);
        release.addProperty("update_log", updateLog);
        synchronized (releases) {
            releases.put(client + "-config", release);
        }
    }
}
