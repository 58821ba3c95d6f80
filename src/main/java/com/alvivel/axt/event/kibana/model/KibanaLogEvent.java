/*
 * Builds a structured log record for one app event and hands it off for delivery. The constructor
 * sets the event's category and creation timestamp, and chainable setters fill in the event block.
 * send() calls toLogMap() to assemble device, app, optional user and event blocks into one map. It
 * then either serializes that map to JSON for KibanaLogSendHelper or dispatches it through
 * EventCenter. Subclasses add their own data to the protected kibanaEvent.
 */
package com.alvivel.axt.event.kibana.model;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.event.kibana.utils.KibanaLogSendHelper;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.User;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class KibanaLogEvent {

    public static final String METHOD_CATEGORY = "method";
    public static final String NETWORK_CATEGORY = "network";
    public static final String CRASH_CATEGORY = "crash";
    public static final String PAGE_CATEGORY = "page";
    public static final String DEFAULT_CATEGORY = "default";

    /**
     * Evaluated once when the class is first initialized, so these reflect device and app state at
     * that moment and are shared by every event.
     */
    public static final String DEVICE_ID = Device.getDeviceId();
    public static final String APP_NAME = AxtApplication.getContext().getString(R.string.kibana_app_name);
    public static final String RESOLUTION = Device.getResolution().toString();
    public static final String VERSION = AxtApplication.getAppVersion();
    public static final String MANUFACTURER = android.os.Build.MANUFACTURER;
    public static final String DEVICE_MODEL = android.os.Build.MODEL;
    public static final String ANDROID_VERSION = android.os.Build.VERSION.RELEASE;
    public static final String PLATFORM = AxtApplication.getPlatformName();
    public static final String APP_ENVIRONMENT = "release";

    /**
     * Created per instance and changed only through the setters; the device, app and user blocks
     * are rebuilt on each toLogMap call.
     */
    protected KibanaEvent kibanaEvent = new KibanaEvent();
    protected KibanaDevice kibanaDevice;
    protected KibanaApp kibanaApp;
    protected KibanaUser kibanaUser;
    protected KibanaOS kibanaOS;

    public KibanaLogEvent(String category) {
        kibanaEvent.setCtimestamp();
        // A null, empty or whitespace-only category, e.g. "  ", falls back to "default".
        kibanaEvent.setCategory(StringUtils.isBlank(category) ? DEFAULT_CATEGORY : category);
    }

    protected KibanaLogMap toLogMap() {
        KibanaLogMap kibanaLogMap = new KibanaLogMap();
        kibanaOS = KibanaOS.getInstance().setName("android").setVersion(ANDROID_VERSION);
        kibanaDevice = KibanaDevice.getInstance().setOs(kibanaOS).setManufacture(MANUFACTURER).setModel(DEVICE_MODEL)
                .setType(PLATFORM).setResolution(RESOLUTION).setName(DEVICE_MODEL).setUid(DEVICE_ID);

        kibanaLogMap.put("device", kibanaDevice);

        kibanaApp = KibanaApp.getInstance().setName(APP_NAME).setEnvironment(APP_ENVIRONMENT).setVersion(VERSION).setBuild(VERSION);

        kibanaLogMap.put("app", kibanaApp);

        // The user block is added only when a user is logged in; otherwise the map has no "user"
        // key.
        User user = AxtApplication.getCurrentUser();
        if (user != null) {
            kibanaUser = new KibanaUser();
            kibanaUser.setUid(user.getId()).setMobile(user.getMobilePhone());
            kibanaLogMap.put("user", kibanaUser);
        }

        kibanaLogMap.put("event", kibanaEvent);
        return kibanaLogMap;
    }

    public void send() {
        send(false);
    }

    public void send(boolean loadAtLeastOnce) {
        KibanaLogMap kibanaLogMap = toLogMap();
        // With true, the map is turned into one JSON string and sent directly in a single-element
        // list; with false, the map object itself goes out as an event on EventCenter.
        if (loadAtLeastOnce) {
            ArrayList<String> events = Lists.newArrayList();
            events.add(AXT.getGson().toJson(kibanaLogMap, KibanaLogMap.class));
            KibanaLogSendHelper.send(events);
        } else {
            EventCenter.dispatch(kibanaLogMap);
        }
    }

    public KibanaLogEvent setDuration(Long duration) {

        // A null duration is ignored and leaves any earlier value in place.
        if (duration != null) {
            kibanaEvent.setDuration(duration);
        }
        return this;
    }

    public KibanaLogEvent setName(String v) {
        kibanaEvent.setName(v);
        return this;
    }

    public KibanaLogEvent setCtimestamp() {
        kibanaEvent.setCtimestamp();
        return this;
    }

    /**
     * Unlike the constructor, this does not substitute the default for a blank or null category.
     */
    public KibanaLogEvent setCategory(String v) {
        kibanaEvent.setCategory(v);
        return this;
    }
}
