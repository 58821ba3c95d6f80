/*
 * Describes the device as one shared KibanaLogMap: the private constructor allows only the static
 * INSTANCE, and every accessor reads or writes that instance. Manufacturer, model, type,
 * resolution, name and uid are stored as strings, while the "os" entry holds a nested KibanaOS
 * map, giving the device map a two-level structure. Setters return INSTANCE so calls can be
 * chained, e.g. getInstance().setModel(m).setUid(u).
 */
package com.alvivel.axt.event.kibana.model;

public class KibanaDevice extends KibanaLogMap {
    private static final String DEVICE_OS = "os";
    private static final String DEVICE_MANUFACTURE = "manufacture";
    private static final String DEVICE_MODEL = "model";
    private static final String DEVICE_TYPE = "type";
    private static final String DEVICE_RESOLUTION = "resolution";
    private static final String DEVICE_NAME = "name";
    private static final String DEVICE_UID = "uid";

    private static final KibanaDevice INSTANCE = new KibanaDevice();

    private KibanaDevice() {
    }

    public static final KibanaDevice getInstance() {
        return INSTANCE;
    }

    /**
     * The cast assumes the "os" entry was stored through setOs; any other value under that key
     * makes this throw ClassCastException.
     */
    public KibanaOS getOs() {
        return (KibanaOS) INSTANCE.get(DEVICE_OS);
    }

    public KibanaDevice setOs(KibanaOS os) {
        INSTANCE.put(DEVICE_OS, os);
        return INSTANCE;
    }

    /**
     * The key is spelled "manufacture", and that spelling is what appears in the logged map.
     */
    public String getManufacture() {
        return INSTANCE.get(DEVICE_MANUFACTURE).toString();
    }

    public KibanaDevice setManufacture(String manufacture) {
        INSTANCE.put(DEVICE_MANUFACTURE, manufacture);
        return INSTANCE;
    }

    public String getModel() {
        return INSTANCE.get(DEVICE_MODEL).toString();
    }

    public KibanaDevice setModel(String model) {
        INSTANCE.put(DEVICE_MODEL, model);
        return INSTANCE;
    }

    public String getType() {
        return INSTANCE.get(DEVICE_TYPE).toString();
    }

    public KibanaDevice setType(String type) {
        INSTANCE.put(DEVICE_TYPE, type);
        return INSTANCE;
    }

    public String getResolution() {
        return INSTANCE.get(DEVICE_RESOLUTION).toString();
    }

    public KibanaDevice setResolution(String resolution) {
        INSTANCE.put(DEVICE_RESOLUTION, resolution);
        return INSTANCE;
    }

    public String getName() {
        return INSTANCE.get(DEVICE_NAME).toString();
    }

    public KibanaDevice setName(String name) {
        INSTANCE.put(DEVICE_NAME, name);
        return INSTANCE;
    }

    public String getUid() {
        return INSTANCE.get(DEVICE_UID).toString();
    }

    public KibanaDevice setUid(String uid) {
        INSTANCE.put(DEVICE_UID, uid);
        return INSTANCE;
    }
}
