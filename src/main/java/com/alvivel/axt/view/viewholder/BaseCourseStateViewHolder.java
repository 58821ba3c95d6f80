package com.alvivel.axt.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alvivel.axt.view.AzjVideoLessonItemView;

/**
 * Holder of one lesson row; each lesson state binds its data to the row its own way.
 */
public abstract class BaseCourseStateViewHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected AzjVideoLessonItemView azjVideoLessonItemView;

    public BaseCourseStateViewHolder(Context context) {
        super(new AzjVideoLessonItemView(context));
        this.context = context;
        this.azjVideoLessonItemView = (AzjVideoLessonItemView) itemView;
    }

    public abstract void bindData(Object data);

    public void hideGrayLine() {
        azjVideoLessonItemView.hideGrayLine();
    }

    public void showGrayLine() {
        azjVideoLessonItemView.showGrayLine();
    }
}
