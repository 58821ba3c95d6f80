/*
 * Inflates a single tip TextView and fills it from the first attribute of the NoMoreInfoView
 * styleable; setTipInfo changes the text later.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.AxtLinearLayout;

public class NoMoreInfoView extends AxtLinearLayout {
	
	@BindView(R.id.tip_info)
	TextView tipInfo;
	public NoMoreInfoView(Context context) {
		this(context, null);
	}
	
	public NoMoreInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public NoMoreInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_no_more_info, this, true);
		ButterKnife.bind(this);
		
		// Index 0 is read and the array recycled before the text is applied; a missing attribute
		// yields null.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NoMoreInfoView);
		String tipStr = array.getString(0);
		array.recycle();
		setTipInfo(tipStr);
		
	}
	
	public void setTipInfo(String info){
		this.tipInfo.setText(info);
	}
}
