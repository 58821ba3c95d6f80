/*
 * Base for chat-file list rows: the constructor builds a ChatFileItemView as the row and makes the
 * holder its click listener, while subclasses supply bindData and click handling; the checkbox
 * methods pass straight through to the row.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alvivel.axt.im.view.ChatFileItemView;

public abstract class BaseChatFileItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Field initializers run after super() returns, so itemView already holds the ChatFileItemView
     * made in the constructor when this cast runs.
     */
    protected ChatFileItemView chatFileItemView = (ChatFileItemView) itemView;


    public BaseChatFileItemViewHolder(Context context){
        super(new ChatFileItemView(context));
        chatFileItemView.setOnClickListener(this);
    }

    public Context getContext(){
        return itemView.getContext();
    }

    public abstract  void bindData(Object o);

    @Override
    public void onClick(View v) {

    }


    public void showCheckBox(){
        chatFileItemView.showCheckBox();
    }

    public void hideCheckBox(){
        chatFileItemView.hideCheckBox();
    }

    public CheckBox getCheckBox(){
        return  chatFileItemView.getFileSelectedCheckBox();
    }
}
