/*
 * The same class-code join screen, but the back key does nothing.
 */
package com.alvivel.axt.activity.parent.setting;

public class AddChildToClazzActivity extends BaseAddChildToClazzActivity {
	@Override
	public void onBackPressed() {
	}
}
