/*
 * A message list row with a round icon that can show a red dot, a title, a subtitle, a date and a
 * divider line. The layout is inflated into this view and bound in the constructor. Each setter
 * returns this, so a row can be filled by chaining, for example
 * setRoundIcon(id).setTitle(t).setRedDot(true).hideLine().
 */
package com.alvivel.axt.view.parent.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.parent.child.RoundIconWithReddot;

import org.apache.commons.lang3.StringUtils;

public class MessageItemView extends AxtLinearLayout {

    @BindView(R.id.round_icon_layout)
    RoundIconWithReddot roundIconWithReddot;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.sub_title)
    TextView subTitleView;
    @BindView(R.id.date)
    TextView dateView;
    @BindView(R.id.line)
    View line;

    public MessageItemView(Context context) {
        this(context,null);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root and no third argument, inflate attaches the layout's views to this
        // view, which bind then searches.
        LayoutInflater.from(context).inflate(R.layout.list_item_parent_message, this);
        ButterKnife.bind(this);
    }

    public MessageItemView hideLine(){
        // Nothing in this class makes the line visible again once this has run.
        ViewUtil.setGone(line);
        return this;
    }

    public MessageItemView setRoundIcon(int iconResId){
        roundIconWithReddot.setRoundIcon(iconResId);
        return this;
    }

    /**
     * Same as the int overload, but gives RoundIconWithReddot a URL instead of a resource id.
     */
    public MessageItemView setRoundIcon(String iconUrl){
        roundIconWithReddot.setRoundIcon(iconUrl);
        return this;
    }

    public MessageItemView setTitle(String title){
        titleView.setText(title);
        return this;
    }

    public MessageItemView setSubTitle(String subTitle){
        subTitleView.setText(subTitle);
        return this;
    }

    public MessageItemView setDate(String date){
        // the epoch timestamp stands for "no date" and is not shown
        if(!StringUtils.equals("1970-01-01 00:00:00",date)){
            // Any other string, including null, is formatted by AxtDateTimeUtils with this view's
            // context. The epoch string leaves dateView's text unchanged.
            dateView.setText(AxtDateTimeUtils.getAxtDisplayDateTime(context,date));
        }
        return this;
    }

    public MessageItemView setRedDot(boolean show){
        // Each call sets the dot's state outright, so the last call wins.
        if(show){
            roundIconWithReddot.showRedDot();
        }else{
            roundIconWithReddot.hideRedDot();
        }
        return this;
    }


}
