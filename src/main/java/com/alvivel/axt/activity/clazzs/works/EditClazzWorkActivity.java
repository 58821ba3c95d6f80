/*
 * Collects one class work (name, date, type, content, per-student scores and an SMS flag) into a
 * single in-memory ClazzWork and, on save, posts a create request on the application event bus.
 * Field taps open a text editor activity, a date dialog, a type list or a score list, and each one
 * writes into that shared ClazzWork. Results come back as bus events, and loadClazzWorkData then
 * redraws the fields and the attendance counters. The listeners are registered only on the teacher
 * client, and leaving with unsaved input asks for confirmation unless the work is a draft.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.more.DraftBoxListActivity;
import com.alvivel.axt.activity.settings.baseinfo.TextEditorWithCommitActivity;
import com.alvivel.axt.event.ClassWorkChangedEvent;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_request;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_response;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.view.text.EditextWithBoundAndArrow;
import com.alvivel.axt.view.text.TextWithGreenDotAndRight;
import com.alvivel.axt.event.common.EventStatus;

import java.util.Calendar;
import java.util.HashMap;

public class EditClazzWorkActivity extends MainFrameActivity {
	@BindView(R.id.clazz_work_name)
	EditextWithBoundAndArrow clazz_work_name;
	@BindView(R.id.clazz_work_date)
	EditextWithBoundAndArrow clazz_work_date;
	@BindView(R.id.clazz_work_type)
	EditextWithBoundAndArrow clazz_work_type;
	@BindView(R.id.clazz_work_content)
	EditextWithBoundAndArrow clazz_work_content;

	@BindView(R.id.clazz_work_name_title)
	TextWithGreenDotAndRight nameTitle;
	@BindView(R.id.clazz_work_content_title)
	TextWithGreenDotAndRight contentTitle;

	@BindView(R.id.clazz_work_result)
	LinearLayout studentWorkScore;

	@BindView(R.id.clazz_sign_in)
	TextView attend;
	@BindView(R.id.clazz_sign_out)
	TextView noAttend;

	@BindView(R.id.send_sms)
	CheckBox sendSMS;
	private static final String NAMEMAXLENGTH = "20";
	private static final String CONTENTMAXLENGTH = "200";
	/**
	 * The one model object that every handler here changes; the score list activity receives this
	 * same reference.
	 */
	private ClazzWork clazz_work_current = new ClazzWork();
	/**
	 * Counted once, in onCreate, from locally stored students; the absent count is this minus
	 * attendCount.
	 */
	private int studentCount;
	/**
	 * Recalculated on every setTitleCount; checkInput will not allow saving until it is above
	 * zero.
	 */
	private int attendCount;
	private String clazzId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras holding KEY_CLAZZ_ID, or getExtras() returns null and this
		// line throws.
		clazzId = getIntent().getExtras().getString("KEY_CLAZZ_ID");
		studentCount = StudentManager.getInstance().queryAllByClazzID(clazzId).size();
		clazz_work_current.setClazzId(clazzId);
		lib_title_middle_text.setText(getString(R.string.page_title_clazz_work_add));

		// The title bar's right slot becomes a text-only Save button that calls submit.
		lib_title_right_layout.setVisibility(View.VISIBLE);
		lib_title_right_icon.setVisibility(View.GONE);
		lib_title_right_text.setText(getString(R.string.save));

		lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtil.preventViewMultipleClick(view, 1000);
				submit();
			}
		});

		// ButterKnife.bind must run after setContentView, and setTitleCount and loadClazzWorkData
		// must run after the bind, because all three work on the bound views.
		setContentView(R.layout.activity_clazz_work_add_or_edit);
		ButterKnife.bind(this);
		setTitleCount();

		loadClazzWorkData();
		// Both the listeners and the create request in submit exist only on the teacher client, so
		// other clients never receive editor or save results here.
		if (AxtApplication.isTeacherClient()) {
			CommonApplication.getEventBus().register(new TextEditResponseSubscriber(this));
			CommonApplication.getEventBus().register(new CreateClassWorkResponseSubscriber(this));
			CommonApplication.getEventBus().register(new ClassWorkScoreEditCompletedEventSubscriber(this));
		}

		// 根据输入状态启用或禁用保存按钮
		watchingState();

		// 监听checked状态,发送短信
		sendSMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					clazz_work_current.setSendWorkSMS(b);
				}
			}
		});

	}

	/**
	 * Updates the length counters and the attendance split. With 30 students and 25 attending
	 * scores, it shows 25 and 5. If the score list is null, attendCount is 0 and every student
	 * counts as absent.
	 */
	private void setTitleCount() {
		nameTitle.setRightText(String.valueOf(clazz_work_name.getContentLength()), NAMEMAXLENGTH);
		contentTitle.setRightText(String.valueOf(clazz_work_content.getContentLength()), CONTENTMAXLENGTH);

		attendCount = null == clazz_work_current.getClazzWorkScores() ? 0 : clazz_work_current.getAllScoresOfAttendStudents().size();
		attend.setText(String.valueOf(attendCount));
		noAttend.setText(String.valueOf(studentCount - attendCount));

	}

	@OnClick(R.id.clazz_work_name)
	void onClick_clazz_work_name(View view) {
		ViewUtil.preventViewMultipleClick(view, 1000);

		// The request reaches the editor through the static
		// TextEditorWithCommitActivity.requestEvent, so it has to be set before the jump. Its
		// getTextBeforeEdit and setTextAfterEdit read and write the current work.
		TextEditRequest request = new TextEditRequest();
		request.setExtraData("KEY_EDITOR_NOTICE", "");
		request.setExtraData("KEY_EDITOR_PAGE_TITLE", getString(R.string.clazz_work_name));
		request.setExtraData("KEY_EDITOR_MAXLENGTH", NAMEMAXLENGTH);
		request.type = TextType.ClassWorkName;
		TextEditorWithCommitActivity.requestEvent = request;
		ActivityUtil.jump(this, TextEditorWithCommitActivity.class);
	}

	/**
	 * Chooses which field a TextEditRequest reads and writes; any value other than ClassWorkName
	 * maps to the content.
	 */
	private enum TextType {
		ClassWorkName, ClassWorkContent
	}

	@OnClick(R.id.clazz_work_date)
	void onClick_clazz_work_date(View view) {
		ViewUtil.preventViewMultipleClick(view, 1000);
		// The Calendar comes from the stored take time. onDateSet changes this same instance, then
		// stores it back in yyyy-MM-dd form and redraws.
		final Calendar date = CalendarUtil.convertDateTextToCalendar(clazz_work_current.getTakeTime());

		DialogUtil.showDateChooserDialog(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						date.set(year, month, day);
						clazz_work_current.setTakeTime(CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd"));
						loadClazzWorkData();
					}
				});
	}

	@OnClick(R.id.clazz_work_type)
	void onClick_clazz_work_type(View view) {
		ViewUtil.preventViewMultipleClick(view, 1000);
		DialogUtil.showListDialog(this, getString(R.string.clazz_work_type),
				CommonApplication.getContext().getResources().getStringArray(R.array.clazz_work_types),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int position) {
						AxtUtil.getClazzWorkTypeString(position + 1);
						clazz_work_current.setWorkType(position + 1);
						loadClazzWorkData();
					}
				});

	}

	@OnClick(R.id.clazz_work_content)
	void onClick_clazz_work_content(View view) {
		ViewUtil.preventViewMultipleClick(view, 1000);

		TextEditRequest request = new TextEditRequest();
		request.setExtraData("KEY_EDITOR_NOTICE", "");
		request.setExtraData("KEY_EDITOR_PAGE_TITLE", getString(R.string.clazz_work_content));
		request.setExtraData("KEY_EDITOR_MAXLENGTH", Integer.valueOf(CONTENTMAXLENGTH));
		request.type = TextType.ClassWorkContent;
		TextEditorWithCommitActivity.requestEvent = request;
		ActivityUtil.jump(this, TextEditorWithCommitActivity.class);
	}

	@OnClick(R.id.clazz_work_result)
	void onClick_clazz_work_result(View view) {
		ViewUtil.preventViewMultipleClick(view, 1000);
		EditClazzWorkScoreListActivity.clazz_work_to_edit = clazz_work_current;
		ActivityUtil.jump(this, EditClazzWorkScoreListActivity.class);
	}

	/**
	 * Works only when checkInput passes. The progress dialog shown here stays until
	 * CreateClassWorkResponseSubscriber hides it.
	 */
	private void submit() {
		if (checkInput()) {
            if (AxtApplication.isTeacherClient()) {
                Create_clazz_work_request request = new Create_clazz_work_request();
				request.clazz_id = clazz_work_current.getClazzId();
				request.take_time = clazz_work_current.getTakeTime();
				request.work_type = clazz_work_current.getWorkType();
				request.work_name = clazz_work_current.getWorkName();
				request.content = clazz_work_current.getContent();
				request.sendSMS = sendSMS.isChecked();
				request.scores = new HashMap<String, Float>();
				request.status = clazz_work_current.getStatus();
				request.work_id = clazz_work_current.getId();
				// The map is keyed by passport id, so if two scores share an id, the later one
				// replaces the earlier.
				for (WorkScore workScore : clazz_work_current.getClazzWorkScores()) {
					request.scores.put(workScore.getPassportId(), workScore.getScore());
				}
				showProgressDialog(getString(R.string.processing_please_wait));
				CommonApplication.getEventBus().post(request);
			}
		} else {
			DialogUtil.showToast(getString(R.string.need_complete_data));
		}
	}

	/**
	 * True if any of the four fields has text, including the content, which checkInput does not
	 * require.
	 */
	private boolean haveUnsubmittedData() {
		return !Validator.isEmpty(clazz_work_name.getText().toString()) || !Validator.isEmpty(clazz_work_date.getText().toString())
				|| !Validator.isEmpty(clazz_work_type.getText().toString()) || !Validator.isEmpty(clazz_work_content.getText().toString());
	}

	private boolean checkInput() {
		// Name, date and type must be filled, content is optional, and at least one student must
		// have an attending score.
		return (Validator.isAllNotEmpty(clazz_work_name.getText(), clazz_work_date.getText(), clazz_work_type.getText()) && attendCount > 0);
	}

	@Override
	public void watchingState() {

		// If the check throws, the trace is printed and the button keeps its previous state.
		try {
			if (checkInput()) {
				this.setRightButtonEnabled(true);
			} else {
				this.setRightButtonEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies all four values from the model into the fields and refreshes the counters; every edit
	 * path ends here.
	 */
	private void loadClazzWorkData() {
		if (null != clazz_work_current) {
			clazz_work_name.setRightText(clazz_work_current.getWorkName());
			clazz_work_date.setRightText(clazz_work_current.getTakeTime());
			clazz_work_type.setRightText(clazz_work_current.getWorkType() == 0 ? "" : AxtUtil.getClazzWorkTypeString(clazz_work_current
					.getWorkType()));
			clazz_work_content.setRightText(clazz_work_current.getContent());
			setTitleCount();
		}
	}

	/**
	 * A changed request still at status none is marked success, posted again and followed by a
	 * redraw. When the reposted event returns here, its success status matches neither branch, so
	 * it is not processed twice.
	 */
	private class TextEditResponseSubscriber extends SelfUnregisterSubscriber {

		protected TextEditResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final TextEditRequest event) {
			if (EventStatus.none == event.statusCode && event.haveChanged) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						event.statusCode = EventStatus.success;
						CommonApplication.getEventBus().post(event);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadClazzWorkData();
							}
						});

					}
				});

			} else if (event.statusCode == EventStatus.fail) {
				DialogUtil.showToast(event.description);
			}
		}
	}

	/**
	 * Links the editor and the model. Writing the edited text sets haveChanged, stores the text
	 * and closes the editor through its static editorActivity.
	 */
	private class TextEditRequest extends AbstractEvent<Void> {
		volatile boolean haveChanged = false;
		TextType type;

		@Override
		public String getTextBeforeEdit() {
			return TextType.ClassWorkName == type ? clazz_work_current.getWorkName() : clazz_work_current.getContent();
		}

		@Override
		public void setTextAfterEdit(String text) {
			haveChanged = true;
			if (TextType.ClassWorkName == type) {
				clazz_work_current.setWorkName(text);
			} else {
				clazz_work_current.setContent(text);
			}
			TextEditorWithCommitActivity.editorActivity.finish();

		}

	}

	private class CreateClassWorkResponseSubscriber extends SelfUnregisterSubscriber {

		protected CreateClassWorkResponseSubscriber(Activity life) {
			super(life);
		}

		/**
		 * On success, the activity closes through super.finish, which skips the unsaved-data
		 * prompt. It then posts a created ClassWorkChangedEvent and a draft box change event. Any
		 * status other than success or fail only hides the dialog.
		 */
		public void onEvent(Create_clazz_work_response event) {
			hideProgressDialog();
			if (event.statusCode == EventStatus.success) {
				EditClazzWorkActivity.super.finish();
				ClassWorkChangedEvent classWorkChangedEvent = new ClassWorkChangedEvent();
				classWorkChangedEvent.setCreateFlag(true);
				CommonApplication.getEventBus().post(classWorkChangedEvent);
                CommonApplication.getEventBus().post(new DraftBoxListActivity.DraftBoxListChangedEvent());
			} else if (event.statusCode == EventStatus.fail) {
				DialogUtil.showToast(event.description);
			}
		}
	}

	@Override
	public void finish() {

        // A draft closes at once. Otherwise, if any field has text, the user is asked first, and
        // only the listener given with the no-need-to-save label closes the screen.
        if (clazz_work_current.getStatus() != ClazzWork.STATUS_DRAFT) {
			if (haveUnsubmittedData()) {
				DialogUtil.showAlertCommon(this.getString(R.string.need_save_unsaved_data), this.getString(R.string.cancel), null,
						this.getString(R.string.no_need_to_save), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								EditClazzWorkActivity.super.finish();
							}
						});
			} else {
				super.finish();
			}
		} else {
			super.finish();
		}

	}

	private class ClassWorkScoreEditCompletedEventSubscriber extends SelfUnregisterSubscriber {

		protected ClassWorkScoreEditCompletedEventSubscriber(Activity life) {
			super(life);
		}

		/**
		 * Redraws after score editing, which also recalculates attendCount from the changed score
		 * list.
		 */
		public void onEvent(EditClazzWorkScoreListActivity.ClassWorkScoreEditCompletedEvent event) {
			loadClazzWorkData();
		}
	}
}
