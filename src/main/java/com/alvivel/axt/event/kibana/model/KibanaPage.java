/*
 * Keeps a page's status text, such as the enter, leave or finish_loading values that
 * PageKibanaLogEvent defines, under the "status" key.
 */
package com.alvivel.axt.event.kibana.model;

public class KibanaPage extends KibanaLogMap {
    private static final String PAGE_STATUS = "status";

    public String getStatus() {
        return get(PAGE_STATUS).toString();
    }

    public KibanaPage setStatus(String status) {
        put(PAGE_STATUS, status);
        return this;
    }
}
