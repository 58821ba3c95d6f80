/*
 * Shows one class's details and lets the user ask to join it. onCreate reads the Clazz from the
 * intent extras and wires the title bar's right button to send a join request. onResume then draws
 * the class through updateUI. When the helper's reply is routed to applySuccess, the progress
 * dialog is hidden, a toast is shown and the app moves to HomeActivity. The class icon is either
 * loaded from oldIconUrl or requested by id over the event bus.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.HomeActivity;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoBaseActivity;
import com.alvivel.axt.event.clazzs.Clazzs_get_clazz_by_id_response;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.event.common.EventStatus;

public class ClazzApplyJoinActivity extends ClazzInfoBaseActivity {
	public static final String EVENT_APPY_JOIN = "EVENT_APPY_JOIN";
	@BindView(R.id.clazz_icon)ImageView clazzIcon;//班级头像
	@BindView(R.id.clazz_student_count)TextView clazzStudentCount;//班级学生数量
	@BindView(R.id.clazz_teachers)TextView clazzTeachers;//班级老师
	@BindView(R.id.clazz_course)TextView clazzCourse;//班级课程
	@BindView(R.id.clazz_descrep)TextView clazzdesc;//班级描述
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clazz_apply_join);
		ButterKnife.bind(this);
		
		lib_title_right_layout.setVisibility(View.VISIBLE);
		lib_title_right_text.setText(getString(R.string.apply_join_clazz));
		
		lib_title_right_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog opened here is hidden in applySuccess.
				showProgressDialog("");
				
				ClazzHelper helper = getHelper(EVENT_APPY_JOIN, ClazzHelper.class);
				helper.applyJoinclazz(clazz.getId());
			}
		});
		
		// The listener above reads the inherited clazz field only when clicked, and onResume runs
		// after onCreate, so assigning it last still works. getExtras() must be non-null here.
		clazz = (Clazz) getIntent().getExtras().getSerializable("KEY_CLAZZ_INFO");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateUI(clazz);
	}
	@OnEvent(value = EVENT_APPY_JOIN)
	public void applySuccess(DataMap dataMap) {
		hideProgressDialog();
		DialogUtil.showToast(getString(R.string.apply_join_clazz_success));
		ActivityUtil.jump(this, HomeActivity.class, -1, null, true);
	}
	
	@Override
	public void updateUI(Clazz clazz) {
		// Cleared first because updateUI runs on every onResume, and otherwise icon ids would pile
		// up across calls.
		iconIds.clear();
		
		String studentCount = getString(R.string.people);
		// The people string resource serves as a format pattern whose placeholder gets the student
		// count.
		studentCount = String.format(studentCount, clazz.getStudentsCount());
		clazzStudentCount.setText(studentCount);
		
		clazzTeachers.setText(clazz.getTeachersName());
		
		clazzdesc.setText(clazz.getTeachingDesc());
		
		Course course = clazz.getCourse();
		// The course line is written only when both the course and its category are present;
		// otherwise the view keeps its earlier text.
		if (course != null) {
			Category category = course.getCategory();
			if (category != null) {
				clazzCourse.setText(category.getName() + " " + course.getName());
			}
		}
		
		// With no old icon URL, the icon is fetched by id over the event bus; with a URL, it is
		// loaded straight into clazzIcon.
		if (Validator.isEmpty(clazz.oldIconUrl)) {
			if (!Validator.isEmpty(clazz.getIconId())) {
				iconIds.add(clazz.getIconId());
				if (iconIds.size() > 0) {
					Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
					ireq.ids = iconIds;
					// Stamps the request with this activity instance's hash code.
					ireq.versionStamp = this.hashCode();
					CommonApplication.getEventBus().post(ireq);
				}
			}
		} else {
			ImageUtil.loadToImageView(clazz.oldIconUrl, clazzIcon);
		}
	}
	
	/**
	 * On a successful by-id response this redraws the screen with the returned class, and failures
	 * are only logged.
	 */
	class GetClazzsByIdResponseSubscriber extends SelfUnregisterSubscriber {
		protected GetClazzsByIdResponseSubscriber(Activity life) {
			super(life);
		}
		public void onEvent(final Clazzs_get_clazz_by_id_response event) {
			if (event.statusCode == EventStatus.success) {
				// runOnUiThread puts the view updates on the main thread, whatever thread delivers
				// the event.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateUI(event.data);
					}
				});
			} else {
				LogUtil.d("TAB页：班级数据更新失败！" + String.valueOf(event.data));
			}
		}
	}

	@Override
	public void init(String clazzId) {}
}
