/*
 * Click handler that calls disable() on the ClazzTaskOperationBaseView it was constructed with.
 */
package com.alvivel.axt.clicklistener;

import android.view.View;

import com.alvivel.axt.model.dto.HomeworkResultDetailVo;
import com.alvivel.axt.view.ClazzTaskOperationBaseView;

public class ClazzTaskOperationBaseListener implements View.OnClickListener {

	private ClazzTaskOperationBaseView clazzTaskOperationBaseView;
	
	public ClazzTaskOperationBaseListener(ClazzTaskOperationBaseView clazzTaskOperationBaseView, HomeworkResultDetailVo clazzTaskDetailVo) {
		this.clazzTaskOperationBaseView = clazzTaskOperationBaseView;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view v is not consulted, so any view sharing this listener disables the same
		// operation view.
		clazzTaskOperationBaseView.disable();
	}
}
