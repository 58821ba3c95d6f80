/*
 * Drives the voice-recording dialog. showRecordingDialog builds and shows a new dialog and starts
 * the amplitude animation. The caller then switches its state with recording, wantCancle, toShort
 * or volume, and finally closes it with dimssDialog. Each public state method acts only while the
 * dialog is showing, so calls before showing or after dismissal do nothing. The view fields are
 * reassigned on every show and shared by all the state methods.
 */
package com.alvivel.axt.im.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public class DialogManager {

	private Dialog mDialog;
	/**
	 * Per instance, set by the last showRecordingDialog call.
	 */
	private AnimationDrawable animationDrawable;

	private Context mContext;
	private ImageView amplitude,dialogLayout;
	private TextView mCountdown;

	public DialogManager(Context context) {
		mContext = context;
	}

	public void showRecordingDialog() {

		mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dialog_recorder_layout, null);
		dialogLayout = (ImageView) view.findViewById(R.id.dialog_layout);
		amplitude = (ImageView)view.findViewById(R.id.voice_record_amplitude);
		// The drawable resource must be an animation list, or the AnimationDrawable cast on the
		// next line throws ClassCastException.
		amplitude.setImageResource(R.drawable.voice_record_anim);
		animationDrawable=(AnimationDrawable) amplitude.getDrawable();
		mCountdown = (TextView) view.findViewById(R.id.id_recorder_dialog_countdown);
		mDialog.setContentView(view);

		mDialog.show();

		recording();
	}

	public void recording() {

		if (mDialog != null && mDialog.isShowing()) {

                startRecord();
                dialogLayout.setBackgroundResource(R.drawable.bg_record_move_up_to_cancel);

		}

	}

	/**
	 * Relies on animationDrawable, which stays null until showRecordingDialog has run; the same
	 * holds for stopRecord.
	 */
	void startRecord(){
		animationDrawable.start();
		ViewUtil.setVisible(amplitude);
	}

	void stopRecord(){
		animationDrawable.stop();
		ViewUtil.setGone(amplitude);
	}
	/**
	 * 想要取消
	 */
	public void wantCancle() {
		if (mDialog != null && mDialog.isShowing()) {

			dialogLayout.setBackgroundResource(R.drawable.bg_record_loose_to_cancel);
            stopRecord();
		}
	}

	
	public void toShort() {
		if (mDialog != null && mDialog.isShowing()) {

			dialogLayout.setBackgroundResource(R.drawable.bg_record_too_short_voice);
			stopRecord();

		}
	}

	/**
	 * Clearing mDialog makes every later state call a no-op until the next showRecordingDialog.
	 */
	public void dimssDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Hides the background and the amplitude and shows the countdown number in their place, so
	 * second 5 shows the text 5.
	 */
	public void volume(int second) {
		if (mDialog != null && mDialog.isShowing()) {
			ViewUtil.setGone(dialogLayout);
			ViewUtil.setGone(amplitude);
			mCountdown.setVisibility(View.VISIBLE);
			mCountdown.setText(String.valueOf(second));
		}
	}

}
