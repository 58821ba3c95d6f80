/*
 * Subclasses supply the item count and the text; getItem, called by WheelView for each row, reuses
 * or builds the row view and fills it through getItemText. itemResource and itemTextResource are
 * plain fields read on each call, so changes apply only to rows built afterwards.
 */
package com.alvivel.android.lib.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies a WheelView's rows: each row is inflated from itemResource and its text view
 * (itemTextResource, or the row itself with NO_RESOURCE) shows getItemText.
 */
public abstract class AbstractWheelTextAdapter {
    /**
     * Marker id meaning no layout or no separate text view is used.
     */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected int itemResource;
    protected int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A given cachedView is reused as is; otherwise NO_RESOURCE yields a bare TextView, and
        // any other id is inflated with the parent's layout params but not attached to it.
        View view = cachedView != null ? cachedView : itemResource == NO_RESOURCE ? new TextView(context)
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // The row itself, or the child found by itemTextResource, must be a TextView; otherwise
        // the cast or setText fails.
        TextView text = itemTextResource == NO_RESOURCE ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        text.setText(getItemText(index));
        return view;
    }
}
