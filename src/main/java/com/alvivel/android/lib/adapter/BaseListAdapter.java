package com.alvivel.android.lib.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a data list; subclasses make the rows in getView.
 */
public abstract class BaseListAdapter<M> extends BaseAdapter {
    private List<M> dataList = new ArrayList<>();

    /**
     * Keeps the given list (null means empty); call notifyDataSetChanged to redraw.
     */
    public void setDataList(List<M> dataList) {
        this.dataList = dataList == null ? new ArrayList<M>() : dataList;
    }

    /**
     * Appends to the kept list; call notifyDataSetChanged to redraw.
     */
    public void addDataListAfterTail(List<M> dataList) {
        this.dataList.addAll(dataList);
    }

    public List<M> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public M getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
