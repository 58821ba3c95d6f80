package com.alvivel.axt.event.pmessages;

/**
 * Shows or hides the red dot of the system-message views.
 */
public class SystemRedDotShowRequest {
    private final boolean show;

    public SystemRedDotShowRequest(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
