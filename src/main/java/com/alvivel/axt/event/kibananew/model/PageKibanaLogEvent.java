/*
 * Page-category log event that attaches an empty KibanaPage in its constructor; setStatus writes
 * the page status, and the PAGE_ constants are the expected values.
 */
package com.alvivel.axt.event.kibananew.model;

public class PageKibanaLogEvent extends KibanaLogEventNew {

    public static final String PAGE_ENTER = "enter";

    public static final String PAGE_LEAVE = "leave";

    public static final String PAGE_FINISH_LOADING = "finish_loading";

    public static PageKibanaLogEvent create() {
        return  new PageKibanaLogEvent();
    }

    public PageKibanaLogEvent() {
        super(PAGE_CATEGORY);

        KibanaPage kibanaPage = new KibanaPage();
        this.kibanaEvent.setPage(kibanaPage);
    }

    /**
     * Relies on the constructor having attached the page map, which getPage returns.
     */
    public PageKibanaLogEvent setStatus(String status) {
        this.kibanaEvent.getPage().setStatus(status);
        return this;
    }

}
