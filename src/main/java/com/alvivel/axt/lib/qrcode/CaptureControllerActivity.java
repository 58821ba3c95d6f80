/*
 * Scans a QR code with the camera or from a gallery image, looks it up on the server, and returns
 * the matching class or student to the caller. Decoded text goes from handleDecode to a
 * QrcodeHelper request. Its PRAISE_QRCODE reply reaches praiseQrcode, which calls ClazzHelper or
 * StudentHelper depending on the entity type. Those success handlers put the result under
 * KEY_RESULT and finish with RESULT_OK, and the error handlers show alerts. Gallery picks arrive
 * through onActivityResult, onPictureResult and HandleLocalImage, which feeds handleDecode. A
 * connectivity receiver, registered in onCreate and unregistered in onDestroy, shows or hides a
 * no-network overlay.
 */
package com.alvivel.axt.lib.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.ImageControllerActivity;
import com.alvivel.axt.lib.image.ImageResult;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.QrcodeHelper;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.base.Preconditions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zxing.activity.CaptureActivity;
import com.zxing.view.ViewfinderView;

import java.util.List;

public class CaptureControllerActivity extends CaptureActivity {

	/**
	 * Title bar views, looked up and styled once in setTitleView.
	 */
	protected RelativeLayout lib_title_layout;
	protected LinearLayout lib_title_main_content_layout;
	protected LinearLayout lib_title_left_layout, lib_title_right_layout;
	protected LinearLayout lib_title_middle_layout;
	protected TextView lib_title_middle_text, lib_title_right_text, lib_title_left_text;
	protected ImageView lib_title_left_icon, lib_title_right_icon;
	protected View lib_title_line;

	public static final int REQUEST_QR_CODE = 24;
	public static final String PRAISE_QRCODE = "PRAISE_QRCODE";
	public static final String PRAISE_QRCODE_ERROR = "PRAISE_QRCODE_ERROR";
	public static final String GET_CLAZZ_BY_CODE = "GET_CLAZZ_BY_CODE";
	public static final String GET_CLAZZ_BY_CODE_ERR = "GET_CLAZZ_BY_CODE_ERR";
	public static final String GET_STUDENT_BY_ID = "GET_STUDENT_BY_ID";
	public static final String GET_STUDENT_BY_ID_ERR = "GET_STUDENT_BY_ID_ERR";
	public static final String KEY_RESULT = "KEY_RESULT";
	public static final String KEY_QR_CODE = "KEY_QR_CODE";
	public static final String KEY_IS_PARENT_BINDED = "KEY_IS_PARENT_BINDED";

	/**
	 * Raw scanned text, stored by handleDecode only when it is non-empty and later attached to the
	 * returned Student by getStudentById.
	 */
	private String scanResult;

	public static final String EVENT_GET_CLAZZ = "EVENT_GET_CLAZZ";
	public static final String EVENT_GET_STUDENT = "EVENT_GET_STUDENT";
	private RelativeLayout noNetBkg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView();
		// Must be assigned before the receiver is registered, because onReceive dereferences it.
		noNetBkg = (RelativeLayout) findViewById(R.id.no_net_work_bkg);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}

	/**
	 * Shows the overlay while Device reports no network and hides it once connected, on each
	 * connectivity broadcast.
	 */
	BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Device.isNetworkConnected()) {
				noNetBkg.setVisibility(View.GONE);
			} else {
				noNetBkg.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Called after super.onCreate so the layout containing these ids is already in place.
	 */
	private void setTitleView() {
		lib_title_layout = (RelativeLayout) findViewById(R.id.lib_title_layout);
		lib_title_layout.setBackgroundColor(getResources().getColor(R.color.title_bar_bg_color));
		lib_title_middle_layout = (LinearLayout) findViewById(R.id.lib_title_middle_layout);
		lib_title_left_layout = (LinearLayout) findViewById(R.id.lib_title_left_layout);
		lib_title_right_layout = (LinearLayout) findViewById(R.id.lib_title_right_layout);
		lib_title_left_layout.setOnClickListener(mCLick);
		lib_title_right_layout.setOnClickListener(mCLick);
		lib_title_left_icon = (ImageView) findViewById(R.id.lib_title_left_icon);
		lib_title_right_icon = (ImageView) findViewById(R.id.lib_title_right_icon);
		lib_title_left_text = (TextView) findViewById(R.id.lib_title_left_text);
		lib_title_right_text = (TextView) findViewById(R.id.lib_title_right_text);
		// The right title item is a text-only button (its icon is hidden below) that opens the
		// image picker.
		lib_title_right_text.setText(R.string.thumb);
		lib_title_middle_text = (TextView) findViewById(R.id.lib_title_middle_text);
		lib_title_right_layout.setVisibility(View.VISIBLE);
		lib_title_right_icon.setVisibility(View.GONE);
		lib_title_middle_text.setText(R.string.child_join_clazz);
		lib_title_left_icon.setBackgroundResource(R.drawable.back_arrow_green);
		lib_title_left_text.setTextColor(getResources().getColor(R.color.payment_one_year_color));
		lib_title_middle_text.setTextColor(getResources().getColor(R.color.middle_title_text));
		lib_title_right_text.setTextColor(getResources().getColor(R.color.payment_one_year_color));
		lib_title_right_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		lib_title_left_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		lib_title_middle_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
	}

	/**
	 * The left item closes the scanner and the right item starts a single-image, non-cropping pick
	 * with request code 1001, answered in onActivityResult.
	 */
	public View.OnClickListener mCLick = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.lib_title_left_layout:
					// No result is set here, so the caller receives the default RESULT_CANCELED.
					CaptureControllerActivity.super.finish();
					break;
				case R.id.lib_title_right_layout:
					Bundle bd = new Bundle();
					bd.putBoolean("KEY_IS_CORP", false);
					bd.putBoolean("KEY_IS_MULTI_SELECT", false);
					bd.putInt("KEY_OPERATION_TYPE", 0);
					ActivityUtil.jump(CaptureControllerActivity.this, ImageControllerActivity.class, 1001, bd);
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Decodes the file into a Bitmap, wraps it as luminance data, binarizes it with
	 * HybridBinarizer and runs a multi-QR read. Only the first code found is used. A
	 * NotFoundException leaves the result null and shows a not-found alert whose button has no
	 * listener. A found code is passed to handleDecode with no barcode bitmap.
	 */
	private void HandleLocalImage(String s) {
		Log.i("images path", s);
		Result renult = null;
		Bitmap bMap = BitmapFactory.decodeFile(s);
		LuminanceSource source = null;
		source = new RGBLuminanceSource(bMap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeMultiReader reader = new QRCodeMultiReader();
		try {
			renult = reader.decodeMultiple(bitmap1)[0];
		} catch (NotFoundException e) {
			e.printStackTrace();
		}

		if (renult == null) {
			showAlert(getString(R.string.information), getString(R.string.not_found_code), getString(R.string.confirm),
					null);
		} else {
			handleDecode(renult, null);
		}
	}
	/**
	 * Resets the inactivity timer, then acts only when the viewfinder reports a network
	 * connection. Empty text shows a toast. Any other text is stored and sent for server parsing,
	 * with the reply arriving as PRAISE_QRCODE or PRAISE_QRCODE_ERROR.
	 */
	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		ViewfinderView viewfinderView = this.viewfinderView;
		if (!viewfinderView.isNetworkConnected(this)) {

		} else {
			playBeepSoundAndVibrate();
			String resultString = result.getText();
			if (resultString.equals("")) {
				Toast toast = Toast.makeText(CaptureControllerActivity.this, "Scan failed!", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				scanResult = resultString;
				// The event name given to HelperCenter.get is the one praiseQrcode listens on, so
				// the reply comes back to this activity.
				QrcodeHelper qrcodeHelper = HelperCenter.get(QrcodeHelper.class, this, PRAISE_QRCODE);
				qrcodeHelper.praiseQRCode(new QRCode().setQrcode(resultString));
				qrcodeHelper.setErrorCallbackEvent(PRAISE_QRCODE_ERROR);
			}
			Log.e("扫描结果", "结束扫描");

		}
	}

	/**
	 * Copies the server's entity type and id into a QRCode so that isClazz and isStudent can
	 * classify it. Classes are fetched by code and students by id. If the type is neither, no
	 * request is made and the scanner stays open.
	 */
	@OnEvent(PRAISE_QRCODE)
	public void praiseQrcode(DataMap data) {
		QRCode qrCode = new QRCode();
		qrCode.setEntityType(data.getEntityType());
		qrCode.setEntityId(data.getEntityId());
		Preconditions.checkNotNull(qrCode);
		if (qrCode.isClazz()) {
			Log.e("qrcode_result", "==this is a clazz==");
			ClazzHelper mClazzHelper = HelperCenter.get(ClazzHelper.class, this, GET_CLAZZ_BY_CODE);
			mClazzHelper.setErrorCallbackEvent(GET_CLAZZ_BY_CODE_ERR);
			mClazzHelper.getClazzListByCode(qrCode.getEntityId());
		} else if (qrCode.isStudent()) {
			Log.e("qrcode_result:", "==this is a student==");
			StudentHelper mStudentHelper = HelperCenter.get(StudentHelper.class, this, GET_STUDENT_BY_ID);
			mStudentHelper.setErrorCallbackEvent(GET_STUDENT_BY_ID_ERR);
			mStudentHelper.getStudent(qrCode.getEntityId());
		}
	}

	@OnEvent(PRAISE_QRCODE_ERROR)
	public void praiseError(final HelperError error) {
		// The dialog is built inside runOnUiThread so it is created on the UI thread whatever
		// thread delivers the error.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAlert(getString(R.string.information), getString(R.string.code_no_use),
						getString(R.string.confirm), new DialogInterface.OnClickListener() {

							@Override
							@Instrumented
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								// Runs this activity's onPause and then onResume before
								// dismissing, passing through CaptureActivity's pause and resume
								// logic so scanning can continue.
								CaptureControllerActivity.this.onPause();
								CaptureControllerActivity.this.onResume();
								dialog.dismiss();
							}
						});
			}
		});
	}

	/**
	 * Builds a dialog the user cannot dismiss with back, using the Holo light theme from Honeycomb
	 * on. A positive button is added only for non-empty text, and a null listener leaves the
	 * button with default dismiss behaviour.
	 */
	@SuppressLint("NewApi")
	public void showAlert(String title, String message, String positiveText, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = null;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this);
		} else {
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		}

		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setTitle(title);
		if (!Validator.isEmpty(positiveText)) {
			builder.setPositiveButton(positiveText, onClickListener);
		}

		if (!(builder instanceof AlertDialog.Builder)) {
			builder.show();
		} else {
			VdsAgent.showAlertDialogBuilder(builder);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful answers to the picker request 1001 are handled.
		if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
			if (data != null) {
				// The ImageResult fields are copied into a Create_image_response so the picker
				// result can share the onPictureResult path.
				Create_image_response create_image_response = new Create_image_response();
				ImageResult result = (ImageResult) data.getSerializableExtra("key_image_result");
				create_image_response.target = result.target;
				create_image_response.data = result.data;
				create_image_response.statusCode = result.statusCode;
				onPictureResult(create_image_response);
			}
		}
	}

	/**
	 * A success with a non-empty path list decodes only the first path. A failure shows an error
	 * toast with the event's description. Any other status is ignored.
	 */
	protected void onPictureResult(Create_image_response event) {
		if (event.statusCode == EventStatus.success) {
			if (!event.data.isEmpty()) {
				HandleLocalImage(event.data.get(0));
			}
		} else if (event.statusCode == EventStatus.fail) {
			AxtDialogUtil.showErrorToastWithImage(event.description);
		}
	}

	@OnEvent(GET_STUDENT_BY_ID)
	public void getStudentById(Student student) {
		Bundle bd = new Bundle();
		// The raw scanned text is attached so the caller gets the student together with the code
		// that identified it.
		student.setQrCode(scanResult);
		bd.putSerializable(KEY_RESULT, student);
		setResult(RESULT_OK, new Intent().putExtras(bd));
		finish();
	}

	@OnEvent(GET_STUDENT_BY_ID_ERR)
	public void getStudentByIdErr(HelperError err) {
		// HTTP 404 means no student matched the id. Any other status is reported as a network
		// loading error.
		if (err.getHTTPCode() == 404) {
			DialogUtil.showAlert("", getString(R.string.search_no_student));
		} else {
			DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
		}
	}

	@OnEvent(GET_CLAZZ_BY_CODE)
	public void setGetClazzByCode(List<Clazz> clazz) {
		// An empty list is treated like "class not found": an alert is shown and the scanner stays
		// open without a result.
		if (clazz.isEmpty()) {
			DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
			return;
		}
		Bundle clazzBundle = new Bundle();
		// When several classes match the code, only the first is returned.
		clazzBundle.putSerializable(KEY_RESULT, clazz.get(0));
		setResult(RESULT_OK, new Intent().putExtras(clazzBundle));
		finish();
	}

	@OnEvent(GET_CLAZZ_BY_CODE_ERR)
	public void setGetClazzByCodeErr(HelperError err) {
		// As with students, 404 means the class code matched nothing, and other statuses show a
		// network loading error.
		if (err.getHTTPCode() == 404) {
			DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
		} else {
			DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
		}
	}

}
