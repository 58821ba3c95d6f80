package com.alvivel.axt.view.custom;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup shown under an anchor that can be moved later relative to where it was first shown.
 */
public class HomeworkDetailPopUp extends PopupWindow {
    private View anchor;
    private int xOffset;
    private int yOffset;

    public HomeworkDetailPopUp(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        this.anchor = anchor;
        this.xOffset = xoff;
        this.yOffset = yoff;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Moves the popup by dx, dy from the offsets it was shown with.
     */
    public void updatePopUp(int dx, int dy) {
        update(anchor, xOffset + dx, yOffset + dy, -1, -1);
    }
}
