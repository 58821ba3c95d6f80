/*
 * The student and the entry code are read in handleBundleData, and the register flag in onCreate.
 * Next sends the typed code to the server, and the GET_CLAZZ_BY_CODE reply opens the class info
 * screen for the first match, passing on the student and both flags. Entered from the personal
 * center, that screen is started for a result with request code 16, and a RESULT_OK reply closes
 * this screen with RESULT_OK too. The title bar's right button skips joining.
 */
package com.alvivel.axt.activity.parent.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.AnimationStartActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewAndJoinActivity;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.HelperError;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 家长端“加入班级”页面，家长输入子女的班级码加入班级
 */
public class BaseAddChildToClazzActivity extends BaseParentActivity {
	/**
	 * These values arrive in the FROM_ACTIVITY_CODE extra and tell which screen opened this one;
	 * the code handles only the personal-center value specially.
	 */
	public static final int FROM_REGISTER = 1;
    public static final int FROM_PERSONAL_CENTER = 2;
	@BindView(R.id.clazz_code_edit_text)
	EditText clazzCodeEditText;

	@BindView(R.id.what_is_clazz_code)
	TextView whatIsClazzCode;

	@BindView(R.id.next_step)
	Button nextStep;

	private static final String GET_CLAZZ_BY_CODE = "GET_CLAZZ_BY_CODE";
	private static final String GET_CLAZZ_BY_CODE_FAILED = "GET_CLAZZ_BY_CODE_FAILED";

	private Student student;
    private int fromActivityCode;


	private boolean isFromRegister;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_add_child_to_clazz);
		// The intent must carry extras; a missing KEY_IS_FROM_REGISTER reads as false.
		isFromRegister = getIntent().getExtras().getBoolean(
				"KEY_IS_FROM_REGISTER");
        // fromActivityCode is only assigned in handleBundleData. Coming from the personal center
        // hides the skip button.
        if (fromActivityCode == FROM_PERSONAL_CENTER) {
            ViewUtil.setInVisible(lib_title_right_layout);
        }
	}

	@Override
	protected void handleBundleData() {
		student = getModelFromIntent(Student.class);
        fromActivityCode = getIntent().getExtras().getInt("FROM_ACTIVITY_CODE");
	}

	@Override
	protected void setTopTitleBar() {
		// The left title area is both hidden and made unclickable.
		ViewUtil.setInVisible(lib_title_left_layout);
		lib_title_middle_text.setText(getString(R.string.join_clazz));
		lib_title_left_layout.setClickable(false);
		enableRightLayout();
		ViewUtil.setVisible(lib_title_right_icon);
		lib_title_right_text.setText(getString(R.string.skip));
		lib_title_right_icon
				.setBackgroundResource(R.drawable.lib_arrow_right_white);
		lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Stops a double tap within DEFAULT_MULTICLICK_PERIOD from starting two jumps.
                ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
				//不加入班级
				if (isFromRegister) {
					ActivityUtil.jump(BaseAddChildToClazzActivity.this,
							AnimationStartActivity.class,
							48, null, true);
				} else {
					ActivityUtil.jump(BaseAddChildToClazzActivity.this,
							ParentHomeActivity.class,
							48, null, true);
				}

			}
		});
	}

	@OnClick(R.id.next_step)
	public void goToClazzDetail(View view) {

		String clazzCode = clazzCodeEditText.getText().toString();
		// Empty or whitespace-only input shows a prompt, and no request is sent.
		if (StringUtils.isBlank(clazzCode)) {
			DialogUtil.showAlert("", getString(R.string.search_clazz));
		} else {
			ClazzHelper clazzHelper = getHelper(GET_CLAZZ_BY_CODE,
					ClazzHelper.class);
			clazzHelper.setErrorCallbackEvent(GET_CLAZZ_BY_CODE_FAILED);
			// The progress dialog shown next is hidden by both the success handler and the failure
			// handler.
			clazzHelper.getClazzByCodeRemote(clazzCode);
			showProgressDialog();
		}
	}

	@OnClick(R.id.what_is_clazz_code)
	public void goToWhatsClazzCode() {
		jumpTo(WhatsClazzCodeActivity.class);
	}


	/**
	 * Only the first returned class is used; an empty list means no class has this code.
	 */
	@OnEvent(GET_CLAZZ_BY_CODE)
	public void getClazzSucc(List<Clazz> clazzs) {
		hideProgressDialog();
		if (clazzs.isEmpty()) {
			DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
			return;
		}
        ActivityJumper jumper = getActivityJumper()
                .to(ClazzInfoViewAndJoinActivity.class)
                .add("KEY_CAN_JOIN", true)
                .add("KEY_PASSPORT_ID", student.getPassportId())
                .add("KEY_CLAZZ_ID", clazzs.get(0).getId())
                .add("KEY_STUDENT", student)
                .add("FROM_ACTIVITY_CODE", Integer.valueOf(fromActivityCode))
                .add("KEY_IS_FROM_REGISTER", isFromRegister);
        // Only the personal-center entry waits for a result; its request code 16 is matched in
        // onActivityResult.
        if(fromActivityCode == FROM_PERSONAL_CENTER)
        {
            jumper.requestCode(16);
        }
        jumper.jump();

	}

	@OnEvent(GET_CLAZZ_BY_CODE_FAILED)
	public void getClazzFailed(HelperError helperError) {
		hideProgressDialog();
		// A 404 shows the same not-found message as an empty result list; every other failure
		// shows the network error.
		if (helperError.isHTTPNotFound()) {
			DialogUtil.showAlert("",
					getString(R.string.join_clazz_clazz_not_found));
		}else {
			DialogUtil.showAlert("",
					getString(R.string.loading_error_from_net));

		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 16 is passed back up and closes this screen; any other
        // result leaves it open.
        if(Activity.RESULT_OK == resultCode
                && 16 == requestCode){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
