/*
 * Builds a page log event in the inherited PAGE_CATEGORY whose nested page map records one status,
 * such as the enter, leave or finish_loading constants below.
 */
package com.alvivel.axt.event.kibana.model;

public class PageKibanaLogEvent extends KibanaLogEvent {
    public static final String PAGE_ENTER = "enter";
    public static final String PAGE_LEAVE = "leave";
    public static final String PAGE_FINISH_LOADING = "finish_loading";

    public static PageKibanaLogEvent create() {
        return new PageKibanaLogEvent();
    }

    public PageKibanaLogEvent() {
        super(PAGE_CATEGORY);
        KibanaPage kibanaPage = new KibanaPage();
        kibanaEvent.setPage(kibanaPage);
    }

    /**
     * Relies on the constructor having already attached a KibanaPage; the status is written into
     * that map, and this is returned for chaining.
     */
    public PageKibanaLogEvent setStatus(String status) {
        kibanaEvent.getPage().setStatus(status);
        return this;
    }
}
