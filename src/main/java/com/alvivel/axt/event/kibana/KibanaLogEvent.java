/*
 * Base for all client log entries. Device and app constants are computed once, and every entry
 * copies them into its map. send() stamps the time, network and user id, then builds the map
 * through the subclass chain of toLogMap overrides. It then either serializes the map to JSON and
 * hands it to KibanaLogSendHelper at once, or dispatches the map through EventCenter. The per-send
 * fields are refreshed on every send call, so sending the same instance twice gives fresh values.
 */
package com.alvivel.axt.event.kibana;

import android.os.Build;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.service.KibanaLogSendHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.collect.Lists;

import org.joda.time.DateTime;

public class KibanaLogEvent {

    // e.g. 1200*1920
    public static final String RESOLUTION = Device.getResolution().toString();
    // app version
    public static final String VERSION = AxtApplication.getAppVersion();
    // e.g. SM-W666C
    public static final String DEVICE = Build.DEVICE;
    // e.g. Huawei
    public static final String MANUFACTURER = Build.MANUFACTURER;
    // e.g. HUAWEI MT7-TL10
    public static final String DEVICE_MODEL = Build.MODEL;
    // e.g. 5.1
    public static final String ANDROID_VERSION = Build.VERSION.RELEASE;
    /**
     * Like the constants above, evaluated once when the class initializes and shared by every log
     * entry.
     */
    public static final String PLATFORM = AxtApplication.getPlatformName();

    /**
     * This constructor leaves logType null, unlike the other one, which falls back to OTHERS.
     */
    protected KibanaLogEvent() {
    }

    private String timestamp;
    private String logCreatedTime;
    private String userId;
    private LOG_TYPE logType;
    private String netWork;

    /**
     * A null log type falls back to OTHERS, so entries built through this constructor always carry
     * a log type.
     */
    protected KibanaLogEvent(LOG_TYPE logType) {
        if (logType == null) {
            this.logType = LOG_TYPE.OTHERS;
        } else {
            this.logType = logType;
        }
    }

    protected KibanaLogMap toLogMap() {
        KibanaLogMap logMap = new KibanaLogMap();
        logMap.put("resolution", RESOLUTION);
        logMap.put("appVersion", VERSION);
        logMap.put("device", DEVICE);
        logMap.put("deviceName", DEVICE_MODEL);
        logMap.put("manufacturer", MANUFACTURER);
        logMap.put("androidVersion", ANDROID_VERSION);
        logMap.put("platform", PLATFORM);
        // ctimestamp and logCreatedTime come from the same DateTime: one in the project's date
        // string format, one in ISO 8601.
        logMap.put("ctimestamp", timestamp);
        logMap.put("netWork", netWork);

        logMap.put("uid", userId);
        logMap.put("logType", logType);
        logMap.put("logCreatedTime", logCreatedTime);

        return logMap;
    }

    public void send() {
        send(false);
    }

    public void send(boolean sendImmediately) {
        // Base info must be set before toLogMap runs; otherwise the time, network and uid keys
        // would be null.
        setBaseInfo();
        KibanaLogMap logMap = this.toLogMap();
        if (sendImmediately) {
            // The immediate path serializes with the shared Gson and sends a one-element list,
            // skipping EventCenter.
            String content = AXT.getGson().toJson(logMap, KibanaLogMap.class);
            KibanaLogSendHelper.send(Lists.newArrayList(content));
        } else {
            EventCenter.dispatch(logMap);
        }
    }

    private void setBaseInfo() {
        // A single now value feeds both time fields, so they describe the same instant.
        DateTime dateTime = AxtDateTimeUtils.getNow();
        setTimeStamp(dateTime);
        setLogCreatedTime(dateTime);
        setNetWorkInfo();
        setUserId();
    }

    private void setNetWorkInfo() {
        netWork = Device.getCurrentNetwork();
    }

    private void setTimeStamp(DateTime dateTime) {
        this.timestamp = AxtDateTimeUtils.getDateStr(dateTime);
    }

    private void setLogCreatedTime(DateTime dateTime) {
        this.logCreatedTime = AxtDateTimeUtils.toIso8601FormatStr(dateTime);
    }

    private void setUserId() {
        this.userId = AxtApplication.getUserID();
    }

    /**
     * Passing null here stores null and does not fall back to OTHERS, unlike the constructor.
     */
    public KibanaLogEvent setLogType(final LOG_TYPE logType) {
        this.logType = logType;
        return this;
    }

    public enum LOG_TYPE {
        CRASH,
        API,
        ACTIVITY_ACCESS,
        METHOD_COST_TIME,
        REGISTER_SUCC,
        EVENT_STATISTICS,
        OTHERS
    }


}
