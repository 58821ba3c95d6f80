/*
 * Shows video lessons in a RecyclerView with two row kinds: history lessons get an end-state
 * holder that also receives the passport id, the rest a not-started holder. getItemViewType picks
 * the kind per position, onCreateViewHolder builds the matching holder and onBindViewHolder fills
 * it. setPassportId has to come before holders are created, since the id is passed only at
 * construction.
 */
package com.alvivel.axt.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.view.viewholder.AzjEndItemViewHolder;
import com.alvivel.axt.view.viewholder.AzjNoStartItemViewHolder;
import com.alvivel.axt.view.viewholder.BaseCourseStateViewHolder;
import com.google.common.collect.Lists;

import java.util.List;

public class AzjVideoLessonAdapter extends RecyclerView.Adapter {
    private static final int NO_START = 0;
    private static final int END = 1;

    /**
     * Starts empty, so getItemCount returns 0 until setDataList supplies a list.
     */
    private List<AzjVideoLesson> dataList = Lists.newArrayList();
    /**
     * Read only when an end-state holder is built, so later changes do not reach holders already
     * created.
     */
    private String passportId;

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is 1 (END) for lessons whose isHistory is true, 0 (NO_START) otherwise.
        return viewType == END ? new AzjEndItemViewHolder(parent.getContext(), passportId) : new AzjNoStartItemViewHolder(parent.getContext());

    }

    public void setDataList(List<AzjVideoLesson> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseCourseStateViewHolder) holder).bindData(dataList.get(position));
        // The first row hides its gray divider; the else branch must show it explicitly because a
        // recycled holder may still carry the hidden state from position 0.
        if (position == 0) {
            ((BaseCourseStateViewHolder) holder).hideGrayLine();
        } else {
            ((BaseCourseStateViewHolder) holder).showGrayLine();
        }
    }

    @Override
    public int getItemViewType(int position) {
        AzjVideoLesson azjVideoLesson = dataList.get(position);
        return azjVideoLesson.isHistory() ? END : NO_START;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
