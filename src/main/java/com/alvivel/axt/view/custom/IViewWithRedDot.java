package com.alvivel.axt.view.custom;

/**
 * A view that can show and hide a red dot.
 */
public interface IViewWithRedDot {
    void showRedDot();

    void hideRedDot();
}
