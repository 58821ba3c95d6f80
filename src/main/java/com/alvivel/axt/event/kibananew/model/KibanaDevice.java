/*
 * Process-wide singleton map describing the device: an OS sub-map, manufacturer, model, type,
 * resolution, name and uid. KibanaLogEventNew.toLogMap refills every field on each call and puts
 * this same instance under "device", so the log maps it builds share one device object.
 */
package com.alvivel.axt.event.kibananew.model;

public class KibanaDevice extends KibanaLogMapNew {

    private static final  String DEVICE_OS = "os";
    private static final  String DEVICE_MANUFACTURE = "manufacture";
    private static final  String DEVICE_MODEL = "model";
    private static final  String DEVICE_TYPE = "type";
    private static final  String DEVICE_RESOLUTION = "resolution";
    private static final  String DEVICE_NAME = "name";
    private static final  String DEVICE_UID = "uid";

    /**
     * The private constructor leaves this as the only instance, and every accessor works on it
     * directly.
     */
    private static final KibanaDevice INSTANCE = new KibanaDevice();

    private KibanaDevice() {
    }

    public static final KibanaDevice getInstance() {
        return INSTANCE;
    }

    /**
     * The cast returns the nested KibanaOS object itself, or null when no OS has been set.
     */
    public KibanaOS getOs() {
        Object value = INSTANCE.get(DEVICE_OS);
        return  (KibanaOS) value;
    }

    /**
     * Stores the KibanaOS map by reference, so it serializes as a nested "os" object and later
     * changes to the OS singleton show up here too.
     */
    public KibanaDevice setOs(KibanaOS os) {
        INSTANCE.put(DEVICE_OS, os);
        return INSTANCE;
    }

    /**
     * Like the other string getters here, calls toString on the stored value, so the field must be
     * set before it is read.
     */
    public String getManufacture() {
        Object value = INSTANCE.get(DEVICE_MANUFACTURE);
        return  value.toString();
    }

    public KibanaDevice setManufacture(String manufacture) {
        INSTANCE.put(DEVICE_MANUFACTURE, manufacture);
        return INSTANCE;
    }

    public String getModel() {
        Object value = INSTANCE.get(DEVICE_MODEL);
        return  value.toString();
    }

    public KibanaDevice setModel(String model) {
        INSTANCE.put(DEVICE_MODEL, model);
        return INSTANCE;
    }

    public String getType() {
        Object value = INSTANCE.get(DEVICE_TYPE);
        return  value.toString();
    }

    public KibanaDevice setType(String type) {
        INSTANCE.put(DEVICE_TYPE, type);
        return INSTANCE;
    }

    public String getResolution() {
        Object value = INSTANCE.get(DEVICE_RESOLUTION);
        return value.toString();
    }

    public KibanaDevice setResolution(String resolution) {
        INSTANCE.put(DEVICE_RESOLUTION, resolution);
        return INSTANCE;
    }

    public String getName() {
        Object value = INSTANCE.get(DEVICE_NAME);
        return  value.toString();
    }

    public KibanaDevice setName(String name) {
        INSTANCE.put(DEVICE_NAME, name);
        return INSTANCE;
    }

    public String getUid() {
        Object value = INSTANCE.get(DEVICE_UID);
        return value.toString();
    }

    /**
     * KibanaLogEventNew fills this with its DEVICE_ID, read once when that class loads.
     */
    public KibanaDevice setUid(String uid) {
        INSTANCE.put(DEVICE_UID, uid);
        return INSTANCE;
    }
}
