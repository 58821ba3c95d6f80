/*
 * Reuses the shared account-binding screen for teachers, hiding bindQQLayout once the base class
 * has built its views.
 */
package com.alvivel.axt.activity.teacher.account;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.activity.base.BaseAccountBindActivity;

public class TeacherAccountBindActivity extends BaseAccountBindActivity {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ViewUtil.setGone(bindQQLayout);
	}
}
