/*
 * Stands in for outgoing messages with no view of their own. Each bind shows a fixed "type not
 * supported" string in a white-on-bubble TextView, removes the content view's long-click listener,
 * and hides the error and progress indicators.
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

public class RightDefaultMessageViewHolder extends RightMessageHolder<AVIMMessage> {
    public RightDefaultMessageViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void bindData(AVIMMessage object) {
        super.bindData(object);
        // Clears any long-click listener on the content view, so a long press on this placeholder
        // triggers none.
        getContentView().setOnLongClickListener(null);
        setRightDefaultText();
        hideErrorAndProgress();
    }

    private void setRightDefaultText() {
        // A new TextView is created and added on every bind rather than kept in a field.
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.bkg_right);
        textView.setMinHeight(UnitUtil.dip2px(40));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText(R.string.message_type_not_support);
        textView.setLineSpacing(UnitUtil.dip2px(3), 1);
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
        addView(textView);
    }
}
