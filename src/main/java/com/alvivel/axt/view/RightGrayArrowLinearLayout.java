/*
 * Linear layout that appends a grey right arrow after its XML children are inflated, and lets
 * callers set the arrow to visible, invisible or gone.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public class RightGrayArrowLinearLayout extends BaseLinearLayoutView {
	
    public RightGrayArrowLinearLayout(Context context) {
        this(context, null);
    }

    public RightGrayArrowLinearLayout(Context context, AttributeSet attrs) {
        // The two-argument constructor supplies RightGrayArrowLinearLayoutStyle as the default
        // style attribute.
        this(context, attrs, R.attr.RightGrayArrowLinearLayoutStyle);
    }
    
    public RightGrayArrowLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
    
    private View greyArrow;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The arrow is added in onFinishInflate, after the XML children, so it appears last.
		// greyArrow is assigned only here, so the arrow methods need the view to have been
		// inflated from XML.
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.widget_right_gray_arrow_linear_layout, this);
		this.greyArrow = convertView.findViewById(R.id.right_grey_arrow);
		
	}
	
	public void removeGreyArrow(){
		// GONE removes the arrow's space from the layout, while hideGreyArrow's invisible state
		// keeps it.
		this.greyArrow.setVisibility(GONE);
	}
	
	public void displayGreyArrow(){
		this.greyArrow.setVisibility(VISIBLE);
	}
	
	public void hideGreyArrow(){
		ViewUtil.setInVisible(this.greyArrow);
	}
}
