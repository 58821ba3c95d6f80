/*
 * Shows a list of tag strings in a RecyclerView as one clickable row per tag. A tapped tag is
 * handed back to the hosting TagsActivity as its result. setTagsData must run before the list is
 * laid out, because getItemCount and binding read the list directly and a null list throws. A tap
 * ends the activity with RESULT_OK and the tag wrapped in brackets.
 */
package com.alvivel.axt.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.axt.im.activity.TagsActivity;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter {
    private List<String> tagsData;

    /**
     * Keeps the caller's list reference as it is and does not notify the adapter, so a caller that
     * replaces the data must trigger the refresh itself.
     */
    public void setTagsData(List<String> tagsData) {
        this.tagsData = tagsData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TagViewHolder) holder).bindData(tagsData.get(position));
    }

    @Override
    public int getItemCount() {
        return tagsData.size();
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {
        private final ViewDisplayInfoClickable tagItemView;

        public TagViewHolder(Context context) {
            // Each row is a ViewDisplayInfoClickable built in code rather than inflated. It is
            // given full-width, wrap-content RecyclerView params because a view built this way has
            // no params of its own.
            super(new ViewDisplayInfoClickable(context));
            tagItemView = (ViewDisplayInfoClickable) itemView;
            tagItemView.setIsLineFill(false, true);
            tagItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        public void bindData(final String tag) {
            tagItemView.setTitle(tag);
            tagItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // For example, the tag math is returned under the key TAG as the value [math].
                    intent.putExtra("TAG", "[" + tag + "]");
                    // Assumes the row's context is the TagsActivity itself. Under any other
                    // context, a click throws ClassCastException.
                    TagsActivity tagsActivity = (TagsActivity) tagItemView.getContext();
                    tagsActivity.setResult(Activity.RESULT_OK, intent);
                    tagsActivity.finish();
                }
            });
        }
    }
}
