/*
 * Event object carrying a single create flag, false unless setCreateFlag turns it on.
 */
package com.alvivel.axt.event;

public class ClassWorkChangedEvent {

    private boolean isCreate = false;

    public ClassWorkChangedEvent() {
    }

    public void setCreateFlag (boolean isCreate) {
        this.isCreate = isCreate;
    }

    public boolean isCreate() {
        return isCreate;
    }

}
