/*
 * A list row made of an icon, a text and a divider line. It is inflated and bound in its
 * constructor. Unlike the other rows, it extends LinearLayout directly. Its setters return this so
 * they can be chained.
 */
package com.alvivel.axt.view.parent.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public class MemberRightItemView extends LinearLayout {

    @BindView(R.id.right_item_icon)
    ImageView rightItemIcon;

    @BindView(R.id.right_item_text)
    TextView rightItemText;

    @BindView(R.id.line)
    View line;

    public MemberRightItemView(Context context) {
        this(context, null);
    }

    public MemberRightItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberRightItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two-argument inflate attaches the layout to this view, so bind(this) can find the
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_member_right_item, this);
        ButterKnife.bind(this);
    }

    public MemberRightItemView setText(String text){
        rightItemText.setText(text);
        return this;
    }

    public MemberRightItemView setIcon(int iconResId){
        // Takes a drawable resource id, not a URL.
        rightItemIcon.setImageResource(iconResId);
        return this;
    }

    public MemberRightItemView hideLine(){
        // Nothing here shows the line again after this call.
        ViewUtil.setGone(line);
        return this;
    }
}
