/*
 * Shows whether the account has a bound mobile phone and allows the password-change entry only
 * when it does. Each resume posts a base-user-info request on the app event bus, and the
 * subscriber registered in onCreate receives the response and updates the views on the UI thread.
 * With no phone, the bind row opens the verify-code screen and the password row is greyed out and
 * disabled. With a phone, the number is shown, the bind row is disabled and tapping the password
 * row opens PasswordModifyActivity.
 */
package com.alvivel.axt.activity.settings.accountbind;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.infos.Get_base_user_info_request;
import com.alvivel.axt.event.infos.Get_base_user_info_response;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

/**
 * 绑定手机和登录密码修改的聚合页面
 */

public class BindAccountActivity extends MainFrameActivity {

	
	@BindView(R.id.button_bind)
	Button button_bind;

	@BindView(R.id.account_bind)
	LinearLayout number_bind;

	@BindView(R.id.password_modify)
	ViewDisplayInfoClickable password_modify;

	@BindView(R.id.phone_number)
	TextView phone_number;
	
	public static final String KEY_PASSWORD_MODIFY_TITLE = "KEY_PASSWORD_MODIFY_TITLE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_access_bind);
		ButterKnife.bind(this);
		lib_title_middle_text.setText(R.string.account_bind);
		// Registered once here rather than in onResume, so repeated resumes do not stack extra
		// subscribers; the activity is passed in as the subscriber's lifetime owner.
		CommonApplication.getEventBus().register(
				new GetBaseUserInfoResponseSubscriber(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume refreshes the state after returning from the bind or password
		// screens, so a newly bound phone appears without recreating this activity.
		Get_base_user_info_request request = new Get_base_user_info_request();
		CommonApplication.getEventBus().post(request);
	}

	class BindNumberListener implements View.OnClickListener {

		public void onClick(View v) {
			ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
			ActivityUtil.jump(BindAccountActivity.this,AskForVerifyCodeActivity.class);
		}
	}

	class GetBaseUserInfoResponseSubscriber extends SelfUnregisterSubscriber {

		protected GetBaseUserInfoResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final Get_base_user_info_response response_get) {
			if (response_get.statusCode == EventStatus.success) {
				// All view changes are posted to the UI thread because the bus callback is not
				// guaranteed to run on it.
				runOnUiThread(new Runnable() {
					public void run() {
						// Only a null phone counts as unbound; an empty string takes the bound
						// branch and shows a blank number.
						if (response_get.data.getMobilePhone() == null) {
							button_bind.setText(getString(R.string.not_bind));
							// A fresh listener is attached on every successful response, replacing
							// any earlier one.
							number_bind.setOnClickListener(new BindNumberListener());
							password_modify.getTitleTextView().setTextColor(
									getResources().getColor(R.color.text_hint));
							number_bind.setClickable(true);
							password_modify.setClickable(false);
							password_modify.removeArrow();
						} else {
							phone_number.setText(response_get.data.getMobilePhone());
							button_bind.setText(getString(R.string.binded));
							number_bind.setClickable(false);
							password_modify.getTitleTextView().setTextColor(
									getResources().getColor(R.color.text));
							password_modify.setClickable(true);
							password_modify.getValueTextView().setText(
									getString(R.string.click_modify));
							password_modify.displayArrow();
						}
					};
				});
			} else if (response_get.statusCode == EventStatus.fail) {

			}

		};
	}
	
	@OnClick(R.id.password_modify)
	void passwordModify(View v){
		ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
		// The boolean extra tells PasswordModifyActivity to change the user's login password, and
		// the title extra supplies its heading.
		getActivityJumper().add(PasswordModifyActivity.KEY_IS_MODIFY_USER_PASSWORD, true)
				.add(KEY_PASSWORD_MODIFY_TITLE, getString(R.string.modify_password)).to(PasswordModifyActivity.class).jump();
	}
}
