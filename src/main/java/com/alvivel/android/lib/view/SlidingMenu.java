/*
 * The three containers are stacked in one FrameLayout with the center added last, so it draws over
 * the side panes. showLeftView and showRightView call toggle, which hides any other open pane,
 * shows the chosen one and shifts the center through translationX; shownSide records the open pane
 * and is null when the menu is closed. Content goes in through the set methods, each replacing the
 * container's previous child.
 */
package com.alvivel.android.lib.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvivel.android.lib.util.UnitUtil;

/**
 * Left, center and right panes. The center pane fills the screen; showing a side pane slides the
 * center aside so that leftMainViewWidth dip of it stays visible, and showing it again closes the
 * pane.
 */
public class SlidingMenu<T extends Activity> extends FrameLayout {
    private final FrameLayout leftContainer;
    private final FrameLayout rightContainer;
    private final FrameLayout centerContainer;
    /**
     * Width in pixels of the center strip that stays on screen while a side pane is open,
     * converted once from leftMainViewWidth dip.
     */
    private final int visibleCenterPx;
    private boolean canSlideLeft = true;
    private boolean canSlideRight = true;
    /**
     * The open side container, compared by identity in toggle; null means closed.
     */
    private View shownSide;

    public SlidingMenu(T activity, int leftMainViewWidth) {
        super(activity);
        visibleCenterPx = UnitUtil.dip2px(leftMainViewWidth);
        leftContainer = new FrameLayout(activity);
        rightContainer = new FrameLayout(activity);
        centerContainer = new FrameLayout(activity);
        addView(leftContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rightContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last so it draws on top and covers the full-size side panes until it is shifted.
        addView(centerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Side panes start hidden; toggle makes each visible only while it is open.
        leftContainer.setVisibility(GONE);
        rightContainer.setVisibility(GONE);
    }

    public void setCanSliding(boolean left, boolean right) {
        canSlideLeft = left;
        canSlideRight = right;
    }

    public void setLeftView(View v) {
        replace(leftContainer, v);
    }

    public void setRightView(View v) {
        replace(rightContainer, v);
    }

    public void setCenterView(View v) {
        replace(centerContainer, v);
    }

    public ViewGroup getCenterContainer() {
        return centerContainer;
    }

    public boolean isMenuClosed() {
        return shownSide == null;
    }

    public void showLeftView() {
        // When sliding is disabled for a side, the call does nothing, including closing that side
        // if it is already open.
        if (canSlideLeft) toggle(leftContainer, 1);
    }

    public void showRightView() {
        // Direction -1 shifts the center left, uncovering the right pane.
        if (canSlideRight) toggle(rightContainer, -1);
    }

    private void toggle(View side, int direction) {
        // Asking again for the side that is already open closes it and puts the center back.
        if (shownSide == side) {
            side.setVisibility(GONE);
            centerContainer.setTranslationX(0);
            shownSide = null;
            return;
        }
        if (shownSide != null) shownSide.setVisibility(GONE);
        side.setVisibility(VISIBLE);
        // Before the first layout getWidth is 0, so the screen width is used instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // With width 1080 px and visibleCenterPx 180, the center moves 900 px right for the left
        // pane or 900 px left for the right; max stops it moving the wrong way when the visible
        // strip is wider than the view.
        centerContainer.setTranslationX(direction * Math.max(0, width - visibleCenterPx));
        shownSide = side;
    }

    private static void replace(ViewGroup container, View v) {
        container.removeAllViews();
        // A null view just empties the container.
        if (v != null) container.addView(v);
    }
}
