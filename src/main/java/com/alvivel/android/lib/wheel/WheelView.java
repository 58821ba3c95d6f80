/*
 * Builds its rows as child views: setViewAdapter, setCyclic, setVisibleItems and an accepted
 * setCurrentItem call rebuild, which removes all children and asks the adapter for fresh rows
 * around currentItem. onTouchEvent turns drags into whole-row steps and passes them through
 * setCurrentItem, so wrapping and clamping happen in one place. Rows have a fixed 40 dip height,
 * and positions outside a non-cyclic list become empty spacer views.
 */
package com.alvivel.android.lib.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.wheel.adapter.AbstractWheelTextAdapter;

/**
 * A vertical picker: shows visibleItems rows of the adapter with the current item in the middle.
 * Dragging up or down by a row's height moves the current item; a cyclic wheel wraps around.
 */
public class WheelView extends LinearLayout {
    private AbstractWheelTextAdapter adapter;
    private boolean cyclic;
    /**
     * Number of rows shown at once; the default 5 puts two rows above and two below the current
     * one.
     */
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Y of the last drag point consumed; it advances only by whole rows.
     */
    private float lastY;
    /**
     * Fixed at construction, e.g. 120 px at density 3.
     */
    private final int rowHeight = UnitUtil.dip2px(40);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // currentItem is kept as it is, even past the new adapter's end; on a non-cyclic wheel
        // rebuild then shows blank rows for the out-of-range positions.
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        rebuild();
    }

    public void setWheelForeground(int resource) {
        setForeground(getResources().getDrawable(resource));
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are clamped otherwise.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or no items the index is ignored and currentItem keeps its old value.
        if (count == 0) return;
        if (cyclic) {
            // The double modulo keeps negatives in range: with 10 items, -1 becomes 9 and 12
            // becomes 2.
            index = ((index % count) + count) % count;
        } else {
            // Clamps to the ends: with 10 items, -1 becomes 0 and 12 becomes 9.
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        rebuild();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true claims the gesture, so the MOVE events keep arriving.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) >= rowHeight) {
                    // Truncates toward zero: with 120 px rows a 250 px drag gives 2 steps and -250
                    // gives -2; the leftover 10 px stays in the next delta.
                    int steps = (int) (dy / rowHeight);
                    lastY += steps * rowHeight;
                    // Dragging down moves to earlier items and dragging up to later ones; at a
                    // clamped end lastY still advances.
                    setCurrentItem(currentItem - steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // The current item sits at offset half: 5 rows show current-2 to current+2, while an even
        // 4 rows show current-2 to current+1.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
            // On a cyclic wheel of 10 items at item 0, i runs from -2 to 2 and maps to 8, 9, 0, 1,
            // 2.
            int index = cyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                // The spacer keeps the current item in the middle row at the ends of a non-cyclic
                // list.
                addView(new android.view.View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            } else {
                // No cached view is passed, so every rebuild creates new rows.
                addView(adapter.getItem(index, null, this), new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            }
        }
    }
}
