/*
 * Shows an incoming message of a type the chat cannot display as a white bubble holding the fixed
 * "type not supported" string. bindData lets the parent holder bind the common parts first. It
 * then removes the content view's long-press listener and builds a new styled TextView, which it
 * adds to the holder.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.avos.avoscloud.im.v2.AVIMMessage;

public class LeftDefaultMessageViewHolder extends LeftMessageHolder<AVIMMessage> {
    public LeftDefaultMessageViewHolder(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public void bindData(AVIMMessage message) {
        super.bindData(message);
        // Passing null removes any long-press listener set on the content view, so this
        // placeholder bubble has no long-press action.
        getContentView().setOnLongClickListener(null);
        setLeftDefaultText();
    }

    private void setLeftDefaultText() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(getContext().getResources().getColor(R.color.dark_gray));
        textView.setBackgroundResource(R.drawable.bkg_dialogue_white);
        textView.setMinHeight(UnitUtil.dip2px(40));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLineSpacing(UnitUtil.dip2px(3), 1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText(R.string.message_type_not_support);
        addView(textView);
    }
}
