/*
 * Shows each video lesson as a single message row, using one holder kind and binding the lesson at
 * its position. dataList starts null, so setDataList must be called before the RecyclerView asks
 * for the item count.
 */
package com.alvivel.axt.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.view.viewholder.VideoLessonMessageViewHolder;

import java.util.List;

public class AzjVideoLessonMessageAdapter extends RecyclerView.Adapter {
    private List<AzjVideoLesson> dataList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoLessonMessageViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoLessonMessageViewHolder) holder).bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<AzjVideoLesson> dataList) {
        // Keeps the caller's list reference, so later changes to that list are seen here on the
        // next count or bind.
        this.dataList = dataList;
    }
}
