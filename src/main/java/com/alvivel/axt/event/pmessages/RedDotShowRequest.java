package com.alvivel.axt.event.pmessages;

/**
 * Shows or hides the red dot of the new-message views.
 */
public class RedDotShowRequest {
    private final boolean show;

    public RedDotShowRequest(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
