/*
 * A parent binds an existing child account here by entering an account number or phone number plus
 * a password. addChild picks the server call by the format of the account. The helper reports back
 * with the VERIFY_STUDENT_PASSWORD event, and addStudentSuccess then passes the returned Student
 * on to AddChildInfoActivity. On failure it posts VERIFY_STUDENT_PASSWORD_ERR, which the base
 * class handler deals with.
 */
package com.alvivel.axt.activity.parent.child;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.utils.AxtUtil;

import org.apache.commons.lang3.StringUtils;

public class AddChildActivity extends AddChildBaseActivty implements AddChild {
	public static final String VERIFY_STUDENT_PASSWORD = "VERIFY_STUDENT_PASSWORD";

	public static final String VERIFY_STUDENT_PASSWORD_ERR = "VERIFY_STUDENT_PASSWORD_ERR";

	@Override
	public void initView() {
		super.initView();
		addChild = this;
		InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        childNameEditText.setFilters(filters);
		childNameEditText.setHint(getString(R.string.aile_input_notice));
		childNameTitle.setText(R.string.invent_student_account);
		viewPassword.setEditTextHint(getString(R.string.child_password_input_notice));
		viewPassword.setMenuText(getString(R.string.load_password));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The input type is set in onResume, so it is applied again each time the screen comes
		// back to the foreground.
		childNameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
	}



	@Override
	public void addChild(String account, String pwd) {
		showProgressDialog(getString(R.string.processing_please_wait));
		CommonStudent requestStudent= new CommonStudent();
		requestStudent.setPassportId(account);
		// The account-number check runs first, so a string that matches both formats takes the
		// parentBindChild path, and a string that matches neither sends no request.
		if(AxtUtil.isALONum(account)) {
	         StudentHelper studentHelper = HelperCenter.get(StudentHelper.class, this,
	                 VERIFY_STUDENT_PASSWORD);
	         studentHelper.parentBindChild(account, pwd);
			 studentHelper.setErrorCallbackEvent(VERIFY_STUDENT_PASSWORD_ERR);
		}else if(AxtUtil.isPhoneNum(account)){
			 StudentHelper helper = HelperCenter.get(StudentHelper.class, this,
					 VERIFY_STUDENT_PASSWORD);
			 helper.addChildForParentByPhoneNum(account,pwd);
			 helper.setErrorCallbackEvent(VERIFY_STUDENT_PASSWORD_ERR);
		}
	}

	@OnEvent(VERIFY_STUDENT_PASSWORD)
	public void addStudentSuccess(Student student) {
        hideProgressDialog();
		jump(student);
	}
	
	public void jump(Student student){
		Bundle bd = new Bundle();
		bd.putSerializable("KEY_STUDENT", student);
		// The value falls back to "CONTROLER" when fromWhere is null, empty or only whitespace, as
		// StringUtils.isNotBlank decides.
		bd.putString("KEY_FROM", StringUtils.isNotBlank(fromWhere) ? fromWhere
                : "CONTROLER");
		// The current screen is finished after the jump, so back navigation skips it.
		ActivityUtil.jump(this, AddChildInfoActivity.class, bd);
		finish();
	}



	@Override
	@OnEvent(VERIFY_STUDENT_PASSWORD_ERR)
	public void verifyStudentPasswordError(HelperError error) {
		super.verifyStudentPasswordError(error);
	}



}
