package com.alvivel.axt.service;

import org.apache.commons.lang3.StringUtils;

/**
 * Where the kibana logs are posted: the log collector path of the app's own server.
 */
public class KibanaLogUrlKeeper {

    public static String getUrl() {
        return StringUtils.join(Service.Url.getBaseUrlCurrent(), "/kibana/");
    }
}
