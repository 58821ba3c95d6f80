/*
 * Holds the application's name, environment, version and build as string entries of one shared
 * KibanaLogMap. Every getter and setter reads or writes the static INSTANCE rather than the
 * receiver, so values set through any KibanaApp object land in the shared map. Each setter returns
 * INSTANCE for chaining.
 */
package com.alvivel.axt.event.kibana.model;

public class KibanaApp extends KibanaLogMap {
    private static final String APP_NAME = "name";
    private static final String APP_ENVIRONMENT = "environment";
    private static final String APP_VERSION = "version";
    private static final String APP_BUILD = "build";
    private static final KibanaApp INSTANCE = new KibanaApp();


    /**
     * Returns the one shared object that all accessors below operate on.
     */
    public static final KibanaApp getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return INSTANCE.get(APP_NAME).toString();
    }

    public KibanaApp setName(String name) {
        INSTANCE.put(APP_NAME, name);
        return INSTANCE;
    }

    public String getEnvironment() {
        return INSTANCE.get(APP_ENVIRONMENT).toString();
    }

    public KibanaApp setEnvironment(String environment) {
        INSTANCE.put(APP_ENVIRONMENT, environment);
        return INSTANCE;
    }

    public String getVersion() {
        return INSTANCE.get(APP_VERSION).toString();
    }

    public KibanaApp setVersion(String version) {
        INSTANCE.put(APP_VERSION, version);
        return INSTANCE;
    }

    public String getBuild() {
        return INSTANCE.get(APP_BUILD).toString();
    }

    public KibanaApp setBuild(String build) {
        INSTANCE.put(APP_BUILD, build);
        return INSTANCE;
    }
}
