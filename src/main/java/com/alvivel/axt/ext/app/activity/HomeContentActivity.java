/*
 * Activity that applies the role's theme from AXT.getID() before the base activity sets up its
 * frame. It then hides the right title text and makes the left title area send TOGGLE_LEFT.
 */
package com.alvivel.axt.ext.app.activity;

import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.activity.base.MainFrameDataActivity;
import com.alvivel.axt.ext.app.activity.helper.ClickHelper;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.ext.lib.storage.Persistable;

public class HomeContentActivity<T extends Routeable & Persistable, ID> extends MainFrameDataActivity<T, ID> {
	@Override
	public void onCreate(Bundle bundle) {
		// The theme must be set before super.onCreate, because Android applies a theme only to
		// views inflated after it is set.
		setTheme(AXT.getID().theme());
		super.onCreate(bundle);
		lib_title_right_text.setVisibility(View.GONE);
		ClickHelper.bindEvent(lib_title_left_layout, ILCRActivity.Event.TOGGLE_LEFT, 200);

	}
}
