package com.alvivel.axt.view;

/**
 * Told the index of the bottom tab the user selected.
 */
public interface BottomTabClickerCallback {
    void clickItem(int index);
}
