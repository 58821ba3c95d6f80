/*
 * Turns each display model in a list into a round avatar view; the grid reuses avatars it hands
 * back, and each avatar gets the model for its position.
 */
package com.alvivel.axt.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvivel.axt.model.IDisplayModel;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;

import java.util.List;

/**
 * One avatar with its name per item, for a grid laid out as a single horizontal row.
 */
public class HorizontalGridViewAdapter<T extends IDisplayModel> extends BaseAdapter {
    private final Context context;
    private List<T> dataList;

    public HorizontalGridViewAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Swaps the list without notifying observers; the grid shows the new list only after
     * notifyDataSetChanged.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // With the single default view type, any recycled view came from this method, so the cast
        // holds; a new avatar is made only when none is offered.
        RoundAvatarWithCornerIcon<T> avatar = convertView == null
                ? new RoundAvatarWithCornerIcon<T>(context) : (RoundAvatarWithCornerIcon<T>) convertView;
        avatar.setDisplayModel(getItem(position));
        return avatar;
    }
}
