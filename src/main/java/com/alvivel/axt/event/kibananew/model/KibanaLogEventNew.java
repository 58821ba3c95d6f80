/*
 * Base for new-style log events: each instance owns a KibanaEvent stamped with time and category
 * at construction, and subclasses and callers fill it through fluent setters. send() assembles the
 * full entry with toLogMap, which refreshes the shared OS, device and app singletons, adds the
 * user when one is logged in and places the event under "event". The assembled map is then either
 * dispatched on EventCenter or serialized with Gson and sent at once.
 */
package com.alvivel.axt.event.kibananew.model;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.kibana.KibanaLogEvent;
import com.alvivel.axt.event.kibananew.utils.KibanaLogSendHelperNew;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.User;
import com.google.common.collect.Lists;

import org.apache.commons.lang3.StringUtils;

public class KibanaLogEventNew {
    public static final String NETWORK_CATEGORY = "network";
    public static final String CRASH_CATEGORY = "crash";
    public static final String METHOD_CATEGORY = "method";
    public static final String PAGE_CATEGORY = "page";
    public static final String DEFAULT_CATEGORY = "default";
    /**
     * These values are computed once, when the class loads, from the device and from the
     * application's client type and debug flag.
     */
    public static final String DEVICE_ID = Device.getDeviceId();
    public static final String APP_NAME = AxtApplication.isTeacherClient() ? "teacher" : "parent";
    public static final String APP_ENVIRONMENT = AxtApplication.isDebugMode() ? "debug" : "release";
    protected KibanaApp kibanaApp;
    protected KibanaDevice kibanaDevice;
    protected KibanaUser kibanaUser;
    protected KibanaEvent kibanaEvent = new KibanaEvent();

    protected KibanaOS kibanaOS;


    public KibanaLogEventNew(String category) {
        this.kibanaEvent.setCtimestamp();
        // A null, empty or whitespace-only category falls back to "default".
        this.kibanaEvent.setCategory(StringUtils.isBlank(category)? DEFAULT_CATEGORY: category);
    }

    /**
     * Builds a fresh top-level map on each call, but the device, OS and app values are the same
     * singleton objects every time, refilled with the same values.
     */
    protected KibanaLogMapNew toLogMap() {
        KibanaLogMapNew result = new KibanaLogMapNew();
        kibanaOS = KibanaOS.getInstance()
                .setName("android")
                .setVersion(KibanaLogEvent.ANDROID_VERSION);


        kibanaDevice = KibanaDevice.getInstance()
                .setOs(kibanaOS)
                .setManufacture(KibanaLogEvent.MANUFACTURER)
                .setModel(KibanaLogEvent.DEVICE_MODEL)
                .setType(KibanaLogEvent.PLATFORM)
                .setResolution(KibanaLogEvent.RESOLUTION)
                .setName(KibanaLogEvent.DEVICE_MODEL)
                .setUid(DEVICE_ID);
        result.put("device", kibanaDevice);


        kibanaApp = KibanaApp.getInstance()
                .setName(APP_NAME)
                .setEnvironment(APP_ENVIRONMENT)
                .setVersion(KibanaLogEvent.VERSION)
                .setBuild(KibanaLogEvent.VERSION);
        result.put("app", kibanaApp);


        // Without a current user, the "user" key is left out entirely.
        User currentUser = AxtApplication.getCurrentUser();
        if (currentUser != null) {
            kibanaUser = new KibanaUser();
            kibanaUser.setUid(currentUser.getId())
                    .setMobile(currentUser.getMobilePhone());
            result.put("user", kibanaUser);
        }

        result.put("event", kibanaEvent);

        return result;
    }

    public void send() {
        send(false);
    }

    /**
     * With sendImmediately, the map is serialized to one JSON string and sent as a one-element
     * list; otherwise the map object itself is dispatched on EventCenter.
     */
    public void send(boolean sendImmediately) {
        KibanaLogMapNew logMap = toLogMap();
        if (sendImmediately) {
            String logMapJson = AXT.getGson().toJson(logMap, KibanaLogMapNew.class);
            KibanaLogSendHelperNew.send(Lists.newArrayList(logMapJson));
        } else {
            EventCenter.dispatch(logMap);
        }
    }

    public KibanaLogEventNew setDuration(Long duration) {
        // A null duration leaves any earlier duration in place instead of storing null.
        if (duration != null) {
            this.kibanaEvent.setDuration(duration);
        }
        return this;
    }

    public KibanaLogEventNew setName(String name) {
        this.kibanaEvent.setName(name);
        return this;
    }

    public KibanaLogEventNew setCtimestamp() {
        this.kibanaEvent.setCtimestamp();
        return this;
    }
}
