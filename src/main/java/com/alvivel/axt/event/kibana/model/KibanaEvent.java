/*
 * Represents one log entry as a KibanaLogMap. It has flat entries for creation time, category,
 * name, duration and payload, plus nested KibanaNetwork, KibanaCrash and KibanaPage maps stored as
 * values under their own keys. Setters return this for chaining, and the typed getters cast nested
 * entries back, so each nested key must hold only the type its setter accepts. Crash and page log
 * events attach their nested map in their constructors.
 */
package com.alvivel.axt.event.kibana.model;

import com.alvivel.axt.utils.AxtDateTimeUtils;

import org.joda.time.DateTime;

public class KibanaEvent extends KibanaLogMap {
    private static final String EVENT_CTIME = "ctimestamp";
    private static final String EVENT_CATEGORY = "category";
    private static final String EVENT_NAME = "name";
    private static final String EVENT_DURATION = "duration";
    private static final String EVENT_PAYLOAD = "payload";
    private static final String EVENT_NETWORK = "network";
    private static final String EVENT_CRASH = "crash";
    private static final String EVENT_PAGE = "page";

    public String getCtimestamp() {
        return get(EVENT_CTIME).toString();
    }

    /**
     * Takes no argument: it stamps the current time from AxtDateTimeUtils.getNow, formatted by its
     * toIso8601FormatStr, so the value reflects the moment of this call.
     */
    public KibanaEvent setCtimestamp() {
        DateTime now = AxtDateTimeUtils.getNow();
        String logCreatedTime = AxtDateTimeUtils.toIso8601FormatStr(now);
        put(EVENT_CTIME, logCreatedTime);
        return this;
    }

    public String getCategory() {
        return get(EVENT_CATEGORY).toString();
    }

    public KibanaEvent setCategory(String category) {
        put(EVENT_CATEGORY, category);
        return this;
    }

    public String getName() {
        return get(EVENT_NAME).toString();
    }

    public KibanaEvent setName(String name) {
        put(EVENT_NAME, name);
        return this;
    }

    /**
     * Duration is stored as a Long but read back as its text, e.g. 1500L gives "1500".
     */
    public String getDuration() {
        return get(EVENT_DURATION).toString();
    }

    public KibanaEvent setDuration(Long duration) {
        put(EVENT_DURATION, duration);
        return this;
    }

    public String getPayload() {
        return get(EVENT_PAYLOAD).toString();
    }

    public KibanaEvent setPayload(String payload) {
        put(EVENT_PAYLOAD, payload);
        return this;
    }

    public KibanaNetwork getNetwork() {
        return (KibanaNetwork) get(EVENT_NETWORK);
    }

    public KibanaEvent setNetwork(KibanaNetwork kibanaNetwork) {
        put(EVENT_NETWORK, kibanaNetwork);
        return this;
    }

    public KibanaCrash getCrash() {
        return (KibanaCrash) get(EVENT_CRASH);
    }

    public KibanaEvent setCrash(KibanaCrash crash) {
        put(EVENT_CRASH, crash);
        return this;
    }

    public KibanaPage getPage() {
        return (KibanaPage) get(EVENT_PAGE);
    }

    public KibanaEvent setPage(KibanaPage page) {
        put(EVENT_PAGE, page);
        return this;
    }
}
