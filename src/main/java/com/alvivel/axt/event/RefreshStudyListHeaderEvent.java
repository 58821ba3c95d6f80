package com.alvivel.axt.event;

/**
 * Asks the study list to refresh its header; refresh names who asked.
 */
public class RefreshStudyListHeaderEvent {
    private String refresh;

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }
}
