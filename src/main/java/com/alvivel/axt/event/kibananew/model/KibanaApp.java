/*
 * Process-wide map of app name, environment, version and build, nested under "app" in each
 * new-style log entry.
 */
package com.alvivel.axt.event.kibananew.model;

public class KibanaApp extends KibanaLogMapNew {

    private static final  String APP_NAME = "name";
    private static final  String APP_ENVIRONMENT = "environment";
    private static final  String APP_VERSION = "version";
    private static final  String APP_BUILD = "build";

    /**
     * Every getter and setter reads and writes this shared instance rather than the receiver, so
     * values set through any KibanaApp reference land here.
     */
    private static final KibanaApp INSTANCE = new KibanaApp();

    public static final KibanaApp getInstance() {
        return INSTANCE;
    }

    /**
     * Calls toString on the stored value, so the key must be set first; KibanaLogEventNew.toLogMap
     * sets all four keys before the map is used.
     */
    public String getName() {
        Object value = INSTANCE.get(APP_NAME);
        return  value.toString();
    }

    public KibanaApp setName(String name) {
        INSTANCE.put(APP_NAME, name);
        return INSTANCE;
    }

    public String getEnvironment() {
        Object value = INSTANCE.get(APP_ENVIRONMENT);
        return  value.toString();
    }

    public KibanaApp setEnvironment(String environment) {
        INSTANCE.put(APP_ENVIRONMENT, environment);
        return  INSTANCE;
    }

    public String getVersion() {
        Object value = INSTANCE.get(APP_VERSION);
        return  value.toString();
    }

    public KibanaApp setVersion(String version) {
        INSTANCE.put(APP_VERSION, version);
        return INSTANCE;
    }

    public String getBuild() {
        Object value = INSTANCE.get(APP_BUILD);
        return  value.toString();
    }

    public KibanaApp setBuild(String build) {
        INSTANCE.put(APP_BUILD, build);
        return INSTANCE;
    }

}
