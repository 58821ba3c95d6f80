/*
 * Opens a web page whose URL arrives ready-made in the WEB_URL extra, reusing the error-bank
 * screen's setup but with its own title text and no right title button.
 */
package com.alvivel.axt.activity.teacher.report;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alvivel.axt.R;

public class TeacherClazzRoomTestActivity extends TeacherErrorTaskLibActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initJSAPI(this);
	}
	
	@Override
	protected void initData(){
		 // Unlike the parent, no URL is built here; the passed URL is loaded unchanged.
		 webUrl = super.getIntent().getStringExtra("WEB_URL");
		 webView.loadUrl(webUrl);
		 Log.e("课堂考试URL:", webUrl);
	}
	
	@Override
	protected void initTitle() {
		 super.initTitle();
	     lib_title_middle_text.setText(R.string.classroom_test);
	     // Hides the right button, so the share action the parent wires onto it cannot be reached.
	     lib_title_right_layout.setVisibility(View.GONE);
	}


}
