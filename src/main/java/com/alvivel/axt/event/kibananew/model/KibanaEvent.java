/*
 * Per-event map holding the fields placed under "event" in a log entry: creation timestamp,
 * category, name, duration, payload and the optional network, crash and page sub-maps. Each
 * KibanaLogEventNew owns one instance, and its subclasses attach the sub-map their category needs.
 */
package com.alvivel.axt.event.kibananew.model;

import com.alvivel.axt.utils.AxtDateTimeUtils;

import org.joda.time.DateTime;

public class KibanaEvent extends KibanaLogMapNew {
    private static final  String EVENT_CTIME = "ctimestamp";
    private static final  String EVENT_CATEGORY = "category";
    private static final  String EVENT_NAME = "name";
    private static final  String EVENT_DURATION = "duration";
    private static final  String EVENT_PAYLOAD = "payload";
    private static final  String EVENT_NETWORK = "network";
    private static final  String EVENT_CRASH = "crash";
    private static final  String EVENT_PAGE = "page";

    /**
     * The string getters call toString on the stored value, so each field must be set first;
     * ctimestamp and category are set by the KibanaLogEventNew constructor.
     */
    public String getCtimestamp() {
        Object value = get(EVENT_CTIME);
        return  value.toString();
    }

    /**
     * Stamps the current time as an ISO 8601 string from AxtDateTimeUtils; calling it again
     * overwrites the earlier value.
     */
    public KibanaEvent setCtimestamp() {
        DateTime now = AxtDateTimeUtils.getNow();
        String logCreatedTime = AxtDateTimeUtils.toIso8601FormatStr(now);
        this.put(EVENT_CTIME, logCreatedTime);
        return this;
    }

    public String getCategory() {
        Object value = get(EVENT_CATEGORY);
        return  value.toString();
    }

    public KibanaEvent setCategory(String category) {
        this.put(EVENT_CATEGORY, category);
        return this;
    }

    public String getName() {
        Object value = get(EVENT_NAME);
        return  value.toString();
    }

    public KibanaEvent setName(String name) {
        this.put(EVENT_NAME, name);
        return this;
    }

    /**
     * The duration is stored as a Long, so this returns its decimal text: 43 gives "43".
     */
    public String getDuration() {
        Object value = get(EVENT_DURATION);
        return  value.toString();
    }

    /**
     * The Long stays a number in the map, so Gson writes it as a JSON number rather than a string.
     */
    public KibanaEvent setDuration(Long duration) {
        this.put(EVENT_DURATION, duration);
        return this;
    }

    public String getPayload() {
        Object value = get(EVENT_PAYLOAD);
        return  value.toString();
    }

    public KibanaEvent setPayload(String payload) {
        this.put(EVENT_PAYLOAD, payload);
        return this;
    }

    /**
     * The sub-map getters cast the stored object and return null when it was never attached, so
     * the subclass setters that use them depend on their constructors attaching it.
     */
    public KibanaNetwork getNetwork () {
        return (KibanaNetwork) get(EVENT_NETWORK);
    }

    public KibanaEvent setNetwork(KibanaNetwork network) {
        this.put(EVENT_NETWORK, network);
        return this;
    }

    public KibanaCrash getCrash() {
        return (KibanaCrash) get(EVENT_CRASH);
    }

    public KibanaEvent setCrash(KibanaCrash crash) {
        this.put(EVENT_CRASH, crash);
        return this;
    }

    public KibanaPage getPage() {
        return (KibanaPage) get(EVENT_PAGE);
    }

    public KibanaEvent setPage(KibanaPage page) {
        this.put(EVENT_PAGE, page);
        return this;
    }
}
