/*
 * Screen that fetches the schedule list for the current class's course through CourseHelper, shows
 * one row per schedule plus a summary line, and lets the user continue to
 * ClazzRecordRepeatActivity with the schedule count. Results come back asynchronously to the two
 * updateView handlers, chosen by event name. A failed fetch swaps in an error view that retries on
 * tap. The repeat screen's result decides whether this screen closes and what it passes back.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.model.CourseSchedule;
import com.alvivel.axt.service.CourseHelper;
import com.alvivel.axt.service.HelperError;

import java.util.List;

@ActivitySetting(content = R.layout.activity_import_clazz_schedul,
		title_left_text = R.string.go_back,
		title_middle_text = R.string.clazz_record_import_schedule,
		title_right_text = R.string.go_next)
public class ImportClazzSchedulActicity extends BaseActivity<CourseHelper> {

	public static final String KEY_COURSE_ID = "KEY_COURSE_ID";
	public static final String KEY_COURSE_NAME = "KEY_COURSE_NAME";
	/**
	 * Request code for launching the repeat screen; onActivityResult below switches on the result
	 * code only.
	 */
	public final static int KEY_REQUEST_CODE = 123;
	public static final String EVENT_ERROR = "EVENT_ERROR";
	
	@BindView(R.id.scroll_content_layout)
	RelativeLayout scroll_content_layout;
	
	@BindView(R.id.record_schdule_content_layout)
	LinearLayout record_schdule_content_layout;
	
	@BindView(R.id.clazz_record_layout)
	LinearLayout clazz_record_layout;
	
	@BindView(R.id.clazz_record_import_schedul_detail)
	TextView clazz_record_import_schedul_detail;
	
	@BindView(R.id.record_schdule_error)
	TextView record_schdule_error;
	
	@BindView(R.id.schedule_as_below)
	TextView scheduleAsBelow;
	
	private int scheduleSize;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Next stays disabled until a schedule list arrives, so the count it sends has been
		// loaded.
		setRightButtonEnabled(false);
		lib_title_left_icon.setBackgroundResource(R.drawable.arrow_left_white);
		lib_title_left_text.setVisibility(View.VISIBLE);
		lib_title_left_icon.setVisibility(View.VISIBLE);
		lib_title_right_text.setText(getString(R.string.go_next));
		lib_title_right_text.setVisibility(View.VISIBLE);
		lib_title_right_icon.setVisibility(View.GONE);
		lib_title_right_layout.setVisibility(View.VISIBLE);

		lib_title_left_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving through the back button clears the stored repeat status before
				// finishing.
				ClazzRecordRepeatStatusHelper.clear(getApplicationContext());
				ImportClazzSchedulActicity.this.finish();
			}
		});
		// Binding must come before the request, because both callbacks write to the bound views.
		ButterKnife.bind(this);
		getScheduleList();
	}
	
	private void getScheduleList() {
		// This event name must match the @OnEvent value on the list handler, or the loaded data
		// never reaches it.
		CourseHelper helper = getHelper("event_list_callback");
		helper.getScheduleList(getClazzCourseId());
		helper.setErrorCallbackEvent(EVENT_ERROR);
		showProgressDialog("");
	}
	
	private void showNormal(){
		record_schdule_content_layout.setVisibility(View.VISIBLE);
		record_schdule_error.setVisibility(View.GONE);
		// The next handler is attached only after a successful load; each load attaches a fresh
		// listener.
		lib_title_right_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// Sends the size from the latest load, read when the button is clicked.
				bd.putInt("KEY_RECORD_SIZE", scheduleSize);
				bd.putInt("KEY_TYPE", ClazzRecordRepeatActivity.TYPE_IMPORT_SCHEDULE);
				jumpWithBundle(ClazzRecordRepeatActivity.class, KEY_REQUEST_CODE, bd);
			}
		});
	}
	
	private void showErr(){
		record_schdule_content_layout.setVisibility(View.GONE);
		record_schdule_error.setVisibility(View.VISIBLE);
		// In the error state, tapping the content area reruns the whole fetch and shows the
		// progress dialog again.
		scroll_content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getScheduleList();
			}
		});
	}
	
	@OnEvent(EVENT_ERROR)
	public void updateView(HelperError err) {
		hideProgressDialog();
		showErr();
		super.toastNetworkError(err);
	}
	
	@OnEvent("event_list_callback")
	public void updateView(List<CourseSchedule> data) {
		showNormal();
		setRightButtonEnabled(true);
		hideProgressDialog();
		// Kept in a field so the next button's click handler can send it.
		scheduleSize = data.size();
		String scheduleTitle = getString(R.string.schedule_as_below);
		scheduleAsBelow.setText(scheduleTitle);
		String detailText = getString(R.string.clazz_record_import_schedul_detail);
		// The format string takes the course name and the count as text; for five schedules the
		// second argument is "5".
		detailText = String.format(detailText
				, getClazz().getCourse().getName()
				, String.valueOf(data.size()));
		clazz_record_import_schedul_detail.setText(detailText);
		// Clearing first means a reload replaces the rows instead of appending them again.
		clazz_record_layout.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			CourseSchedule courseSchedule = data.get(i);
			// With a null parent the inflated row has no layout params, so they are set by hand
			// below: full width, and a bottom margin of 20 pixels.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_import_calzz_schedul_list_item, null);
			TextView textView = (TextView) view.findViewById(R.id.clazz_schedul_text);
			textView.setText(courseSchedule.getDetailName());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 20);
			view.setLayoutParams(lp);
			clazz_record_layout.addView(view);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_NOT_OK cancels this screen, and RESULT_OK forwards the returned intent unchanged.
		// Any other code, such as a plain back press on the repeat screen, leaves this screen
		// open.
		switch (resultCode) {
		case RESULT_NOT_OK:
			setResult(RESULT_CANCELED);
			finish();
			break;

		case RESULT_OK:
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
}
