package com.alvivel.axt.activity.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that inflates one item layout for every item and hands each row to a
 * BindViewHolder.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private final int layoutId;
    private final BindViewHolder<T> bindViewHolder;
    private final List<T> items = new ArrayList<>();

    public CommonAdapter(int layoutId, BindViewHolder<T> bindViewHolder) {
        this.layoutId = layoutId;
        this.bindViewHolder = bindViewHolder;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindViewHolder.onBind(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The loaded items in place of the ones shown: the caller loads the whole list each time. */
    public void addItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public interface BindViewHolder<T> {
        void onBind(CommonViewHolder holder, int position, T item);
    }
}
