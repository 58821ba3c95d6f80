package com.alvivel.axt.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alvivel.axt.view.BaseLinearLayoutView;

/**
 * Base list item.
 *
 * @param <T>
 *            inner data type of list item
 */
public abstract class BaseListItem<T> extends BaseLinearLayoutView {

    private int layoutResource;
    private View layoutView;

    public BaseListItem(Context context) {
        this(context, null);
    }

    public BaseListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new app list item.
     *
     * @param context
     *            the context.
     */
    public BaseListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int getLayoutResource() {
        return layoutResource;
    }

    /**
     * Setting a resource inflates it at once, so calling this again adds the layout again.
     */
    protected void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
        inflateLayout();
    }

    protected View getLayoutView() {
        return layoutView;
    }

    protected void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    @Override
    public <V> V $(int id) {
        return $(getLayoutView(), id);
    }

    /**
     * Items built from XML whose resource is not inflated yet inflate it here, after XML
     * inflation ends; initViewItems then runs as well.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getLayoutView() == null) {
            inflateLayout();
        }
    }

    /**
     * Updates the list item's views with the given data.
     */
    public abstract void updateItem(T data);

    private void inflateLayout() {
        int layoutResId = getLayoutResource();
        // 0 means no resource has been set, and nothing is inflated.
        if (0 != layoutResId) {
            // With this view as root the call attaches the layout and returns this view, so $
            // searches this view's children.
            View view = LayoutInflater.from(getContext()).inflate(layoutResId, this);
            setLayoutView(view);
            initViewItems();
        }
    }

    public String getString(int stringResId) {
        return getContext().getString(stringResId);
    }

    /**
     * Called after each inflation; subclasses look up their child views here.
     */
    protected void initViewItems() {
    }
}
