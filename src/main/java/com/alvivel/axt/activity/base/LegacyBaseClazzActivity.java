/*
 * Base activity for screens that are launched with a class object under "KEY_CLAZZ" in their
 * extras and that return a class to their caller as the activity result. onCreate keeps the launch
 * extras in intentExtraData, and the jump helpers forward that same bundle, merged with any extra
 * bundle, to the next activity. Results go through setClazzBackResult, which puts a class into a
 * new Intent and finishes. The UPDATE_CLAZZ event path ends the same way after RightTitleListener
 * starts a helper update.
 */
package com.alvivel.axt.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.service.retrofitservice.helper.AxtBaseHelper;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;

public class LegacyBaseClazzActivity<T extends AxtBaseHelper> extends MainFrameActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Stored before super.onCreate so the field is already set if the superclass calls back
		// into overridden methods during creation.
		intentExtraData = getIntent().getExtras();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Negative so it differs from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESULT_NOT_OK = -101;

	public final static String CALLBACK_LIST = "event_list_callback";
	public final static String CALLBACK_ITEM = "event_item_callback";
	public final static String CALLBACK_SYNC_LIST = "event_sync_list_callback";
	public final static String UPDATE_CLAZZ = "UPDATE_CLAZZ";
	protected Bundle intentExtraData;

	/**
	 * The merge writes into intentExtraData itself, so the added keys also go with every later
	 * jump from this activity. A key in bundle overwrites the same key already there.
	 */
	public void jumpWithBundle(final Class<? extends Activity> clazz, Bundle bundle) {
		intentExtraData.putAll(bundle);
		jump(clazz);
	}

    public void jumpWithBundle(final Class<? extends Activity> clazz, final int resultCode,
				Bundle bundle) {
        intentExtraData.putAll(bundle);
		ActivityUtil.jump(this, clazz, resultCode, intentExtraData);
    }

	public void jump(final Class<? extends Activity> clazz) {
		ActivityUtil.jump(this, clazz, intentExtraData);
	}

	/**
	 * Requires a Clazz under KEY_CLAZZ; otherwise getClazz returns null and this throws
	 * NullPointerException.
	 */
	protected String getClazzId() {
		return getClazz().getId();
	}

	protected String getClazzCourseId() {
		return getClazz().getCourseId();
	}

	private Clazz currentClazz;

	/**
	 * Reads and caches the class on the first call that finds it. With no extras or no KEY_CLAZZ
	 * entry it returns null and tries again on the next call.
	 */
	protected Clazz getClazz() {
		if (null == currentClazz) {
			if (null != intentExtraData)
				currentClazz = (Clazz) intentExtraData
						.getSerializable("KEY_CLAZZ");
		}
		return currentClazz;
	}

	private ClazzOfTeacher currentTClazz;

	/**
	 * Reads the same KEY_CLAZZ entry, but the cast throws ClassCastException if the stored object
	 * is not a ClazzOfTeacher.
	 */
	protected ClazzOfTeacher getTClazz() {
		if (null == currentTClazz) {
			if (null != intentExtraData)
				return (ClazzOfTeacher) intentExtraData
						.getSerializable("KEY_CLAZZ");
		}
		return currentTClazz;
	}

	protected Bundle getIntentExtraData() {
		return intentExtraData;
	}

	protected void activityResultBack() {
		setClazzBackResult();
		super.finish();
	}

	protected void activityResultErrorBack() {
		setClazzBackResult(RESULT_NOT_OK);
		super.finish();
	}

	protected void setClazzBackResult() {
		setClazzBackResult(RESULT_OK);
	}

	protected void setClazzBackResult(final int resultCode) {
		setClazzBackResult(getClazz(), resultCode);
	}

	/**
	 * Every result overload ends here. The class goes back under the same key callers use to send
	 * it in, and finish() runs right after setResult, so each call closes the screen.
	 */
	protected void setClazzBackResult(final Clazz clazz, final int resultCode) {
		final Intent intent = new Intent();
		intent.putExtra("KEY_CLAZZ", clazz);
		setResult(resultCode, intent);
		finish();
	}

	protected void goneView(int resId) {
		final View view = findViewById(resId);
		goneView(view);
	}

	protected void goneView(View view) {
		if (null != view) {
			view.setVisibility(View.GONE);
		}
	}

	protected void goneView(View... views) {
		for (View view : views) {
			goneView(view);
		}
	}

	protected void showView(int resId) {
		final View view = findViewById(resId);
		showView(view);
	}

	protected void showView(View view) {
		if (null != view) {
			view.setVisibility(View.VISIBLE);
		}
	}

	protected void showView(View... views) {
		for (View view : views) {
			showView(view);
		}
	}

	/**
	 * Receives the reply to the ClazzHelper update that RightTitleListener tags with UPDATE_CLAZZ,
	 * closes the dialog that listener opened, and returns the updated class.
	 */
	@OnEvent(UPDATE_CLAZZ)
	public void updateClazz(final Clazz clazz) {
		hideProgressDialog();
		setClazzBackResult(clazz, RESULT_OK);
	}

	/**
	 * With a null class, clicks do nothing and no progress dialog appears.
	 */
	class RightTitleListener implements View.OnClickListener {

		private ClazzOfTeacher clazz;

		public RightTitleListener(final ClazzOfTeacher clazz) {
			this.clazz = clazz;
		}

		@Override
		public void onClick(final View v) {
			if (null != clazz) {
				showProgressDialog("");
				getHelper(UPDATE_CLAZZ, ClazzHelper.class).updateClazz(clazz);
			}
		}
	}

}
