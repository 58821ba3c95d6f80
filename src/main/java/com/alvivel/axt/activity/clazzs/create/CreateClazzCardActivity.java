/*
 * Lists candidate classes during class creation and sends the user on from a chosen row. onCreate
 * takes a class list and a reference class from the extras and shows the list. Each row's button
 * text and colour depend on whether the class already has an id and whether the user has joined
 * it. Tapping a row or its button opens the apply-to-join screen or the create-edit screen,
 * depending on the class. When a child screen returns OK with the refresh flag, existing classes
 * are fetched again, and getClazzs puts the reference class first before redrawing.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoEditForCreateActivity;
import com.alvivel.axt.activity.clazzs.more.BaseClazzActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.ClazzHelper;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class CreateClazzCardActivity extends BaseClazzActivity<ClazzHelper>{
	private static final String EVENT_GET_CLAZZS = "EVENT_GET_CLAZZS";
	@BindView(R.id.clazz_list)ListView clazzListView;
	/**
	 * This list is replaced in onCreate by the list from the extras.
	 */
	private List<Clazz> claszzs = new ArrayList<Clazz>();
	private Adapter adapter = new Adapter();
	private Clazz clazz;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_clazz_card);
		ButterKnife.bind(this);
		
		lib_title_middle_text.setText(getString(R.string.create_clazz));
        
        claszzs = (List<Clazz>) getIntent().getExtras().getSerializable("KEY_CLAZZ_LIST");
        clazz = (Clazz) getIntent().getExtras().getSerializable("KEY_CLAZZ");
        updateUI(claszzs);
	}
	
	/**
	 * Hands the list to the adapter and attaches the adapter to the ListView again on each call.
	 */
	public void updateUI(List<Clazz> list) {
		hideProgressDialog();
		adapter.setDataList(list);
		clazzListView.setAdapter(adapter);
	}
	
	@OnEvent(value = EVENT_GET_CLAZZS)
	public void getClazzs(List<Clazz> list) {
		List<Clazz> cs = Lists.newArrayList();
		// Keeps the reference class as the first row: a fetched [A, B] becomes [clazz, A, B].
		cs.add(clazz);
		cs.addAll(list);
		updateUI(cs);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so an OK result from any child can trigger a refresh.
		// data must be non-null then.
		if (resultCode == Activity.RESULT_OK) {
			boolean needRefresh = data.getExtras().getBoolean("KEY_NEED_REFRESH_CREATE_CLAZZ_CARDS");
			if (needRefresh) {
				ClazzHelper helper = getHelper(EVENT_GET_CLAZZS, ClazzHelper.class);
		        helper.getExistClazz(clazz);
			}
		}
	}
	
	class Adapter extends CommonBaseAdapter<Clazz> {

		public Adapter() {
			super(R.layout.create_clazz_card_item);
		}

		@Override
		public void onDrawItemView(View convertView, final Clazz c) {
			View list_item_area = $(convertView, R.id.list_item);
			TextView clazzName = (TextView) $(convertView, R.id.clazz_name);
			TextView teacherName = (TextView) $(convertView, R.id.teacher_names);
			final Button create_btn = (Button) $(convertView, R.id.create_btn);
			LinearLayout clazz_teacher_layout = (LinearLayout) $(convertView, R.id.clazz_teacher_layout);
			
			clazzName.setText(c.getDisplayName());
			// An empty id means the class does not exist yet, so the button offers to create it.
			// The layout visibility set here is overridden by the teacher/student check below.
			if (Strings.isNullOrEmpty(c.getId())) {
				clazz_teacher_layout.setVisibility(View.GONE);
				teacherName.setText(c.getTeachersNameJoinStudentsName());
				buttonEnable(create_btn);
				create_btn.setText(getString(R.string.create_clazz));
			} else {
				teacherName.setText(c.getTeachersNameJoinStudentsName());
				// A joined class gets the grey style and "already in class" text. The button stays
				// clickable, but click does nothing for a joined class that has a teacher.
				if (c.hasJoinClazz()) {
					buttonDisable(create_btn);
					create_btn.setText(getString(R.string.already_in_clazz));
				} else {
					buttonEnable(create_btn);
					create_btn.setText(getString(R.string.join_clazz));
				}
			}
			
			// This check sets the final visibility of the teacher row: shown if the class has any
			// teacher or student.
			if ( c.hasTeacher() || c.hasStudent() ) {
				clazz_teacher_layout.setVisibility(View.VISIBLE);
			} else {
				clazz_teacher_layout.setVisibility(View.GONE);
			}
			
			// The button and the whole row both call click, so either tap takes the same route.
			create_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					click(c);
				}
			});
			
			list_item_area.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click(c);
				}
			});
		}
		/**
		 * The route depends on hasTeacher, not on the id. A class with a teacher that the user has
		 * joined opens nothing, one not yet joined opens ClazzApplyJoinActivity, and one with no
		 * teacher opens ClazzInfoEditForCreateActivity.
		 */
		private void click(Clazz c) {
			Class activityClass = null;
			if ( c.hasTeacher() ) {//已有老师
				if ( c.hasJoinClazz() ) {//已加入班级
					activityClass = null;
				} else {//未加入班级
					activityClass = ClazzApplyJoinActivity.class;
				}
			} else {//未有老师
				
				activityClass = ClazzInfoEditForCreateActivity.class;
			}

			if (activityClass != null) {
				Bundle bundle = new Bundle();
				// ClazzApplyJoinActivity reads the class back under this same key.
				bundle.putSerializable("KEY_CLAZZ_INFO", c);
				ActivityUtil.jump(CreateClazzCardActivity.this, activityClass, bundle);
			}
		}
		
		/**
		 * Changes only the background and text colour; it does not change the button's enabled
		 * state.
		 */
		private void buttonEnable(Button btn) {
			btn.setBackgroundResource(R.drawable.btn_bkg_green);
			btn.setTextColor(getResources().getColor(R.color.green_99));
		}
		
		/**
		 * Only a visual change: the button can still be clicked.
		 */
		private void buttonDisable(Button btn) {
			btn.setBackgroundResource(R.drawable.btn_bkg_gray);
			btn.setTextColor(getResources().getColor(R.color.gray_99));
		}
		
	}
}
