/*
 * Base for task operation buttons. It inflates an icon and a count, passes clicks to a replaceable
 * listener after a repeated-click guard, and enables or disables the icon and the view together.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public abstract class ClazzTaskOperationBaseView extends AxtLinearLayout {

	protected OnClickListener mClick;
	protected  ImageView operationIcon;
	protected  TextView operationCount;

	public ClazzTaskOperationBaseView(Context context) {
		this(context, null);
	}
    
	public ClazzTaskOperationBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClazzTaskOperationBaseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.task_operation_layout, this);
		operationIcon = (ImageView) findViewById(R.id.operation_icon);
		operationCount = (TextView) findViewById(R.id.operation_count);
	}

	public void setClick(OnClickListener mClick) {
		this.mClick = mClick;
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The guard is applied with 1000 before the listener runs. The wrapper reads
				// mClick at click time, so a null listener makes the click do nothing.
				ViewUtil.preventViewMultipleClick(view, 1000);
				if (ClazzTaskOperationBaseView.this.mClick != null) {
					ClazzTaskOperationBaseView.this.mClick.onClick(view);
				}
			}
		});
	}
	
	public void enable(){
		operationIcon.setEnabled(true);
		this.setEnabled(true);
	}
	
	/**
	 * A disabled view does not fire its click listener on touch, so this also stops the wrapper
	 * set by setClick.
	 */
	public void disable(){
		operationIcon.setEnabled(false);
		this.setEnabled(false);
	}
}
