/*
 * Map holding the page status under "status"; the PAGE_ constants in PageKibanaLogEvent are the
 * expected values, and getStatus needs the status to have been set.
 */
package com.alvivel.axt.event.kibananew.model;

public class KibanaPage extends KibanaLogMapNew {

    private static final  String PAGE_STATUS = "status";

    public String getStatus() {
        Object value = get(PAGE_STATUS);
        return  value.toString();
    }

    public KibanaPage setStatus(String status) {
        this.put(PAGE_STATUS, status);
        return this;
    }

}
