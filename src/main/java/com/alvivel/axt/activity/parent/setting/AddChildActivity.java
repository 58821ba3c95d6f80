/*
 * Reuses the child basic-info form to add a new child: it changes the link text and the title, and
 * then sends the created student on to BindNewCreatedChildActivity.
 */
package com.alvivel.axt.activity.parent.setting;

import android.os.Bundle;

import com.alvivel.axt.R;

public class AddChildActivity extends SetChildBasicInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alreadyStudeyInAlo7.setText(R.string.bind_existed_passport_id);
	}

	@Override
	protected void setTopTitleBar() {
		super.setTopTitleBar();
		lib_title_middle_text.setText(R.string.add_child);
	}

	@Override
	protected void jumpToBindStudent() {
		jumpWithStudent(BindNewCreatedChildActivity.class, student, false);
	}
}
