package com.alvivel.axt.update;

/**
 * The client's release config published next to the app (rel_url/config file): the latest
 * version, the oldest version still allowed, where to download it and what changed.
 */
public class OnlineConfig {
    public int version_code;
    public String version_name;
    public int min_version_code;
    public String download_url;
    public String update_log;
}
