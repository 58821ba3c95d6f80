/*
 * Process-wide singleton map for the device OS name and version, nested under the device map's
 * "os" key.
 */
package com.alvivel.axt.event.kibananew.model;

public class KibanaOS extends KibanaLogMapNew {

    private static final String OS_NAME = "name";
    private static final String OS_VERSIONS = "version";

    private static final KibanaOS INSTANCE = new KibanaOS();

    private KibanaOS() {
    }

    public static final KibanaOS getInstance() {
        return INSTANCE;
    }

    public String getName() {
        Object value = INSTANCE.get(OS_NAME);
        return  value.toString();
    }

    public KibanaOS setName(String name) {
        INSTANCE.put(OS_NAME, name);
        return INSTANCE;
    }

    public String getVersion() {
        Object value = INSTANCE.get(OS_VERSIONS);
        return  value.toString();
    }

    /**
     * Returns this rather than INSTANCE, which is the same object because the private constructor
     * allows no other instance.
     */
    public KibanaOS setVersion(String version) {
        INSTANCE.put(OS_VERSIONS, version);
        return this;
    }


}
