package com.alvivel.axt.view.custom.report;

/**
 * Told when a guide mask has been dismissed.
 */
public interface MaskStatus {
    void dismiss();
}
