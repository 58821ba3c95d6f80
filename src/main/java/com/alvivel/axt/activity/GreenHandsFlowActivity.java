/*
 * Collects a new user's name, gender and optional email on a first-run screen, then either saves
 * them or passes them on to a further screen. Parent clients submit with the finish button. The
 * base info update goes out on the event bus, its success posts a parent status update, and that
 * second response opens the home screen and closes this one. Other clients get a "next" title
 * button instead, which bundles the inputs for GreenHandsTeacherFlowActivity and closes this
 * screen when that one returns RESULT_OK. Button states are re-checked after every name edit and
 * gender pick, and the update_request field holds the inputs between steps.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.infos.Update_base_user_info_request;
import com.alvivel.axt.event.infos.Update_base_user_info_response;
import com.alvivel.axt.event.pinfos.Update_parent_status_request;
import com.alvivel.axt.event.pinfos.Update_parent_status_response;

public class GreenHandsFlowActivity extends MainFrameActivity {

	@BindView(R.id.register_phone_num_layout)
	LinearLayout phone_no_layout;

	@BindView(R.id.register_phone_num)
	TextView phone_no;

	@BindView(R.id.register_user_name)
	TextView user_name;

	@BindView(R.id.register_user_name_edit)
	EditText user_name_edit;

	@BindView(R.id.register_gender_layout)
	LinearLayout gender_Layout;

	@BindView(R.id.register_gender)
	TextView gender_textview;

	@BindView(R.id.register_user_gender)
	TextView user_gender;

	@BindView(R.id.register_user_email)
	EditText user_email;

	@BindView(R.id.register_greedhands_finish_btn)
	Button finish_btn;

	/**
	 * Shared between steps: the gender dialog writes the gender as soon as a choice is made, while
	 * name and email are copied in only when updateInfo submits. The next-button bundle also reads
	 * the gender from here.
	 */
	Update_base_user_info_request update_request = new Update_base_user_info_request();

	/**
	 * Plain label texts, which get a red asterisk appended below.
	 */
	String name;
	String gender;

	/**
	 * Codes stored in update_request.gender; dialog position 0 maps to FEMALE and position 1 maps
	 * to MAN.
	 */
	public static final int FEMALE = 2;
	public static final int MAN = 1;
	/**
	 * Request code for the teacher flow screen; onActivityResult closes this screen only when this
	 * code comes back with RESULT_OK.
	 */
	public static final int REQUESTCODE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_greenhands_flow);

		ButterKnife.bind(this);
		// Parent clients submit from the in-page finish button. Everyone else moves on through the
		// title bar's right-side "next" text, which starts disabled until checkButtonEnable allows
		// it.
		if (AxtApplication.isParentClient()) {
			this.lib_title_middle_text.setText(this
					.getString(R.string.register_greenhands_personal_info));
			this.lib_title_right_layout.setVisibility(View.INVISIBLE);
			this.lib_title_right_icon.setVisibility(View.INVISIBLE);
			this.finish_btn.setVisibility(View.VISIBLE);
		} else {
			this.lib_title_right_layout.setEnabled(false);
			setRightButtonEnabled(false);
			this.finish_btn.setVisibility(View.GONE);
			this.lib_title_middle_text.setText(this
					.getString(R.string.register_greenhands_personal_info));
			this.lib_title_right_layout.setVisibility(View.VISIBLE);
			this.lib_title_right_icon.setVisibility(View.GONE);
			this.lib_title_right_text.setText(this
					.getString(R.string.register_greenhands_personal_next));
		}
		// Together with the empty onBackPressed, this leaves no way back out of the screen.
		this.lib_title_left_layout.setVisibility(View.INVISIBLE);
		// The phone row is shown only when the session user has a mobile number.
		if (Validator.isEmpty(AxtApplication
				.getCurrentSession().getUser().getMobilePhone())) {
			this.phone_no_layout.setVisibility(View.GONE);
		} else {
			this.phone_no_layout.setVisibility(View.VISIBLE);			
		}
		// Only afterTextChanged does anything here: every edit of the name re-runs the enable
		// check.
		this.user_name_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				checkButtonEnable();
			}
		});
		this.phone_no.setText(AxtApplication
				.getCurrentSession().getUser().getMobilePhone());
		name = getString(R.string.register_name);
		// The label is rendered as HTML so a red asterisk marks the name as required; gender gets
		// the same treatment below.
		this.user_name.setText(Html.fromHtml(name + "<font color='red'>*</font>"));
		gender = getString(R.string.register_gender);
		this.gender_textview.setText(Html.fromHtml(gender + "<font color='red'>*</font>"));
		final String[] genders = {
				this.getString(R.string.register_greenhands_geder_f),
				this.getString(R.string.register_greenhands_geder_m) };
		this.gender_Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
				DialogUtil.showListDialog(GreenHandsFlowActivity.this, "",
						genders, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0,
									int position) {
								// The list has only these two entries, so the default branch
								// leaves the stored gender unchanged.
								switch (position) {
								case 0:
									update_request.gender = FEMALE;
									break;
								case 1:
									update_request.gender = MAN;
									break;
								default:
									break;
								}
								// The label switches to the normal text color and shows the chosen
								// entry, and that label's length then feeds the enable check.
								user_gender.setTextColor(getResources().getColor(R.color.text));
								user_gender.setText(genders[position]);
								checkButtonEnable();
							}
						});
			}
		});
		this.finish_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
				updateInfo();
			}
		});
		CommonApplication.getEventBus().register(
				new UpdateBaseUserInfoResponseSubscriber(this));
		CommonApplication.getEventBus().register(
				new UpdateParentInfoResponseSubscriber(this));
	}

	/**
	 * Posts the base info update. The progress dialog shown here is hidden when the parent
	 * status response arrives, or earlier if the base info update fails, so it spans both requests.
	 */
	void updateInfo() {
		if (checkInput()) {
			update_request.name = this.user_name_edit.getText().toString();
			update_request.email = this.user_email.getText().toString();
			showProgressDialog(getString(R.string.processing_please_wait));
			CommonApplication.getEventBus().post(
					update_request);
		}
	}
	
	/**
	 * Enables the finish button and the title "next" button only when the name is non-empty and
	 * the gender label's text is under two characters long; otherwise it disables both. Each
	 * enabling pass sets a fresh click listener on the title button, replacing the previous one.
	 */
	private void checkButtonEnable() {
		if (!Validator.isEmpty(user_name_edit.getText().toString())
				&& user_gender.getText().length() < 2) {
			finish_btn.setEnabled(true);
			this.lib_title_right_layout.setEnabled(true);
			this.setRightButtonEnabled(true);
			this.lib_title_right_layout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The email is validated before moving on, so an invalid address stops
							// the jump and shows the alert from checkInput.
							if (checkInput()) {
								ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
								Bundle bd = new Bundle();
								bd.putString("KEY_USER_NAME",
										GreenHandsFlowActivity.this.user_name_edit
												.getText().toString());
								// A gender that was never picked is sent as FEMALE, that is 2.
								bd.putInt(
										"KEY_USER_GENDER",
										GreenHandsFlowActivity.this.update_request.gender == null ? FEMALE
												: GreenHandsFlowActivity.this.update_request.gender);
								bd.putString("KEY_USER_EMAIL",
										GreenHandsFlowActivity.this.user_email
												.getText().toString());
								// Started for a result so that onActivityResult can close this
								// screen once the next step reports RESULT_OK.
								ActivityUtil
										.jump(GreenHandsFlowActivity.this,
												GreenHandsTeacherFlowActivity.class,
												REQUESTCODE, bd);
							}

						}
					});
		} else {
			finish_btn.setEnabled(false);
			this.lib_title_right_layout.setEnabled(false);
			this.setRightButtonEnabled(false);
		}
	}

	// The email is optional, but must be valid when given.
	private boolean checkInput() {
		boolean flag = true;
		// The test reduces to "non-empty and not an email": for example, "abc" fails isEmail and
		// blocks submission with an alert, while a blank field passes.
		if (!(Validator.isEmpty(user_email.getText().toString()) || Validator
				.isEmail(user_email.getText().toString()))
				&& !Validator.isEmpty(user_email.getText().toString())) {
			flag = false;
			DialogUtil.showAlert("",
					getString(R.string.register_greenhands_input_email));
		}
		return flag;
	}

	/**
	 * Receives the base info response that follows updateInfo; on success it issues the second,
	 * parent status request, whose response goes to UpdateParentInfoResponseSubscriber.
	 */
	class UpdateBaseUserInfoResponseSubscriber extends
		SelfUnregisterSubscriber {

		protected UpdateBaseUserInfoResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(Update_base_user_info_response update_response) {
			// Status 1 chains the parent status request and status 2 shows the server's
			// description. Any code other than 1 hides the progress dialog.
			if (update_response.statusCode == EventStatus.success) {
				Update_parent_status_request request = new Update_parent_status_request();
				CommonApplication.getEventBus().post(request);
			} else {
				hideProgressDialog();
				if (update_response.statusCode == EventStatus.fail) {
					DialogUtil.showAlert(getString(R.string.information),
							update_response.description);
				}
			}

		}
	}
	
	class UpdateParentInfoResponseSubscriber extends
			SelfUnregisterSubscriber {

		protected UpdateParentInfoResponseSubscriber(Activity life) {
			super(life);
		}

		/**
		 * Ends the two-step submit. It hides the progress dialog first, then on success opens
		 * HomeActivity for teacher clients or ParentHomeActivity otherwise, and finishes this
		 * screen. On failure it shows the server description and stays; any other code only
		 * dismisses the dialog.
		 */
		public void onEvent(Update_parent_status_response update_response) {
			hideProgressDialog();
			if (update_response.statusCode == EventStatus.success) {
				if (AxtApplication.isTeacherClient()) {
					ActivityUtil.jump(GreenHandsFlowActivity.this,
							HomeActivity.class, -1, null, true);
				} else {
					ActivityUtil.jump(GreenHandsFlowActivity.this,
							ParentHomeActivity.class, -1, null,
							true);
				}
				finish();
			} else if (update_response.statusCode == EventStatus.fail) {
				DialogUtil.showAlert(getString(R.string.information),
						update_response.description);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the teacher flow, leaves this screen open for
		// further edits.
		if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
	
	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed() {
	}

}
