/*
 * Holds the operating system's name and version in one shared KibanaLogMap, which KibanaDevice
 * stores under its "os" key. The private constructor leaves INSTANCE as the only object, and every
 * accessor works on it.
 */
package com.alvivel.axt.event.kibana.model;

public class KibanaOS extends KibanaLogMap {
    private static final String OS_NAME = "name";
    private static final String OS_VERSIONS = "version";
    private static final KibanaOS INSTANCE = new KibanaOS();

    private KibanaOS() {
    }

    public static final KibanaOS getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return INSTANCE.get(OS_NAME).toString();
    }

    public KibanaOS setName(String name) {
        INSTANCE.put(OS_NAME, name);
        return INSTANCE;
    }

    public String getVersion() {
        return INSTANCE.get(OS_VERSIONS).toString();
    }

    public KibanaOS setVersion(String version) {
        INSTANCE.put(OS_VERSIONS, version);
        return this;
    }
}
