package com.alvivel.axt.view.custom.report;

/**
 * Told which item the user picked.
 */
public interface Selectable {
    void onSelect(Object obj);
}
