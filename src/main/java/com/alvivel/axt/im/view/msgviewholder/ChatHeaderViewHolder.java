/*
 * Header row showing one text label, such as a time string, in a SearchGroupItemView; setTime
 * writes the label and getTime reads it back.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alvivel.axt.im.view.SearchGroupItemView;

public class ChatHeaderViewHolder extends RecyclerView.ViewHolder {

    private SearchGroupItemView searchGroupItemView = (SearchGroupItemView)itemView ;

    public ChatHeaderViewHolder(Context context) {
        super(new SearchGroupItemView(context));
    }

    /**
     * The bound object must be a String; anything else throws ClassCastException at the cast.
     */
    public void bindData(Object o) { setTime((String)o); }

    public void setTime(String time) {
        searchGroupItemView.setSearchGroupName(time);
    }

    public String getTime() {
        return searchGroupItemView.getSearchGroupName();
    }
}
