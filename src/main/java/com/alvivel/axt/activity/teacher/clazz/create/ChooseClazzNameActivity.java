/*
 * Lets the user pick a clazz name from a preset string array, or type a custom one on
 * SetNewClazzNameActivity, and returns it to the caller. Every exit goes through the overridden
 * finish, which packages the choice under KEY_CLAZZ_NAME.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.BaseListAdapter;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;
import com.google.common.collect.Lists;

import java.util.List;

public class ChooseClazzNameActivity extends MainFrameActivity {
	@BindView(R.id.data_list)
	ListView dataListView;
	@BindView(R.id.hint_layout)
	LinearLayout hintLayout;

	/**
	 * Stays null until a name is chosen; finish reads it to decide the result code.
	 */
	private String selectClazz;

	private List<String> items;

	/**
	 * Request code for the custom-name screen, checked in onActivityResult.
	 */
	private static final int REQUEST_CUSTOM_CLAZZ_NAME = 64;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_choose_clazz_number);
		((TextView)hintLayout.findViewById(R.id.hint_text)).setText(R.string.dont_find_clazz);
		hintLayout.findViewById(R.id.click_to_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				preventViewMultipleClick(view);
				getActivityJumper().to(SetNewClazzNameActivity.class)
						.add(BaseEditTextActivity.KEY_TITLE, getString(R.string.clazz_name))
						.requestCode(REQUEST_CUSTOM_CLAZZ_NAME)
						.jump();
			}
		});
		initDataAndView();
	}

	private void initDataAndView() {
		items = Lists.newArrayList(getResources().getStringArray(R.array.clazz_name_list));

		TextListAdapter textListAdapter = new TextListAdapter();
		textListAdapter.setDataList(items);
		dataListView.setAdapter(textListAdapter);
		dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Tapping a row takes the preset name at that position and closes the screen at
				// once.
				selectClazz = items.get(i);
				finish();
			}
		});
	}

	@Override
	protected void setTopTitleBar() {
		setTitleMiddleText(getString(R.string.clazz));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the custom-name screen is used; a cancelled entry leaves this
		// list open.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CUSTOM_CLAZZ_NAME) {
			selectClazz = data.getStringExtra(SetNewClazzNameActivity.KEY_CONTENT);
			finish();
		}
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("KEY_CLAZZ_NAME", selectClazz);
		// A non-null name gives RESULT_OK. Leaving without a choice gives RESULT_CANCELED with a
		// null name extra.
		setResult(selectClazz != null ? RESULT_OK : RESULT_CANCELED, intent);
		super.finish();
	}

	private class TextListAdapter extends BaseListAdapter<String> {

		@SuppressLint({"ViewHolder", "InflateParams"})
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A fresh row is inflated for every position; the passed-in view is not reused.
			view = getLayoutInflater().inflate(R.layout.simple_text_item, null);
			TextView textView = ButterKnife.findById(view, R.id.text);
			textView.setText((CharSequence) getItem(i));
			return view;
		}
	}
}
