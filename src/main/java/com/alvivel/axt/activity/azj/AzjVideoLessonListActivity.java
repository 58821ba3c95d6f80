/*
 * Lists video lessons in two tabs, "not started" and "ended", chosen with a radio group. Both
 * lists are read once from the local AzjVideoLessonManager store and split into those two groups.
 * The checked radio button decides which list goes into the shared adapter. An empty list shows an
 * image and text in place of the recycler view. When an evaluation returns with RESULT_OK, the
 * store is read again and the ended lessons are shown.
 */
package com.alvivel.axt.activity.azj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.AzjVideoLessonManager;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.view.AzjVideoLessonAdapter;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class AzjVideoLessonListActivity extends MainFrameActivity implements
		RadioGroup.OnCheckedChangeListener {

	@BindView(R.id.start_and_end_radio_group)
	RadioGroup mRadioGroup;
	@BindView(R.id.video_foreign_teacher_recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.no_data_ln)
	LinearLayout mNoDataLn;
	@BindView(R.id.default_image)
	ImageView mDefaultImage;
	@BindView(R.id.default_text)
	TextView mDefaultText;

	/**
	 * Read from the "passport_id" extra in handleBundleData. It is handed to the adapter in
	 * onCreate, so it must be set by then.
	 */
	private String passportId;
	private AzjVideoLessonAdapter azjVideoLessonAdapter;
	/**
	 * Both lists are replaced by loadLocalData with the store's "no_start" and "end" groups.
	 */
	private List<AzjVideoLesson> noStartAzjVideoLessons = Lists.newArrayList();
	private List<AzjVideoLesson> endAzjVideoLessons = Lists.newArrayList();

	@Override
	protected void setTopTitleBar() {
		setTitleMiddleText(getString(R.string.video_teach));
		ViewUtil.setVisible(lib_title_right_layout);
		ViewUtil.setVisible(lib_title_right_text);
		ViewUtil.setVisible(lib_title_right_icon);
		makeRightButtonToView(R.layout.title_right_about_layout);
		lib_title_line.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_video_foreign_teacher);
		mRadioGroup.setOnCheckedChangeListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		azjVideoLessonAdapter = new AzjVideoLessonAdapter();
		azjVideoLessonAdapter.setPassportId(passportId);
		mRecyclerView.setAdapter(azjVideoLessonAdapter);
		loadLocalData();
		// Checking the button only after the listener is set and the data is loaded calls
		// onCheckedChanged, which fills the first tab.
		mRadioGroup.check(R.id.no_start);
	}

	private void loadLocalData() {
		List<AzjVideoLesson> azjVideoLessons = AzjVideoLessonManager.getInstance().queryForAll();
		Map<String, List<AzjVideoLesson>> listMap = AzjVideoLessonManager.getInstance()
				.getNoStartAndEndLessons(azjVideoLessons);
		// A key missing from the map yields null, which the isNotEmpty checks treat as no lessons.
		noStartAzjVideoLessons = listMap.get("no_start");
		endAzjVideoLessons = listMap.get("end");
	}

	@OnClick(R.id.lib_title_right_layout)
	public void OnClickTitleRightLayout() {
		getActivityJumper().to(AzjClassRulesActivity.class).jump();
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// Any checked id other than no_start shows the ended lessons.
		if (checkedId == R.id.no_start) {
			setNoStartData();
		} else {
			setEndData();
		}
	}
    public void setNoStartData() {
		// With lessons, the list is shown and the empty-state layout is hidden; otherwise
		// noStartDefault swaps them.
		if (CollectionUtils.isNotEmpty(noStartAzjVideoLessons)) {
			ViewUtil.setVisible(mRecyclerView);
			ViewUtil.setGone(mNoDataLn);
			azjVideoLessonAdapter.setDataList(noStartAzjVideoLessons);
			azjVideoLessonAdapter.notifyDataSetChanged();
		} else {
			noStartDefault();
		}
	}

	private void noStartDefault() {
		ViewUtil.setGone(mRecyclerView);
		ViewUtil.setVisible(mNoDataLn);
		mDefaultImage.setImageResource(R.drawable.no_clazz_no_text_icon);
		mDefaultText.setText(R.string.no_start_video_lesson_tip);
	}

	/**
	 * Mirrors setNoStartData for ended lessons, with its own empty-state image and text.
	 */
	public void setEndData() {
		if (CollectionUtils.isNotEmpty(endAzjVideoLessons)) {
			ViewUtil.setVisible(mRecyclerView);
			ViewUtil.setGone(mNoDataLn);
			azjVideoLessonAdapter.setDataList(endAzjVideoLessons);
			azjVideoLessonAdapter.notifyDataSetChanged();
		} else {
			endDefault();
		}
	}

	private void endDefault() {
		ViewUtil.setGone(mRecyclerView);
		ViewUtil.setVisible(mNoDataLn);
		mDefaultImage.setImageResource(R.drawable.no_homework_or_score_no_text);
		mDefaultText.setText(R.string.end_video_lesson_tip);
	}

	@Override
	protected void handleBundleData() {
		super.handleBundleData();
		passportId = getIntent().getStringExtra("passport_id");
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful evaluation reloads the store, because the evaluated lesson now belongs
		// to the ended group.
		if (requestCode == AzjClassEvaluateActivity.EVALUATE_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			loadLocalData();
			setEndData();
		}
	}

	@Override
	protected void processBeforeFinish() {
		super.processBeforeFinish();
		// Always reports RESULT_OK to the caller when the screen closes.
		setResult(RESULT_OK);
	}
}
