package com.alvivel.android.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


/**
 * A list adapter over a data list: each row is inflated from the item layout (or made by the
 * item view class) and filled by onDrawItemView.
 */
public abstract class CommonBaseAdapter<M> extends BaseListAdapter<M> {
    private int layoutId;
    private Class itemViewClass;
    private Context context;

    protected CommonBaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Rows are instances of the View class cls, made with its (Context) constructor.
     */
    protected CommonBaseAdapter(Class cls, Context context) {
        this.itemViewClass = cls;
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * The position of the item in the list, or -1.
     */
    public int getPositionByItem(M item) {
        return getDataList().indexOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newItemView(parent);
        }
        onDrawItemView(convertView, getItem(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private View newItemView(ViewGroup parent) {
        if (itemViewClass != null) {
            try {
                return (View) itemViewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot make item view " + itemViewClass, e);
            }
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public abstract void onDrawItemView(View itemView, M itemData);
}
