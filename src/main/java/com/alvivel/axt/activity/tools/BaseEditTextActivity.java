/*
 * Hosts a single-field text editor with a live length counter. The intent supplies a title and a
 * maximum length, and the edit box is capped to that maximum. An inner text watcher recolors the
 * counter and toggles the title bar's right button on every change. Subclasses hook in through
 * setValue, which runs on each change, and read the text through getContentText.
 */
package com.alvivel.axt.activity.tools;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.view.EditTextWithCountInput;

import org.apache.commons.lang3.StringUtils;

public class BaseEditTextActivity extends MainFrameActivity {
	public static String KEY_TITLE = "KEY_TITLE";
	public static String KEY_TEXT_TO_EDIT = "KEY_TEXT_TO_EDIT";
	public static String KEY_MAX_LENGTH = "KEY_MAX_LENGTH";
	public static String KEY_CONTENT = "KEY_CONTENT";
	public static String KEY_NEED_SHOW_TEXT_COUNT = "KEY_NEED_SHOW_TEXT_COUNT";

	/**
	 * Used when the intent carries no max-length extra.
	 */
	private static final int DEFAULT_MAX_LENGTH = 30;

	@BindView(R.id.edit)
	protected EditTextWithCountInput edit;

	@BindView(R.id.text_num)
	protected TextView textNum;

	protected String title;
	/**
	 * Stays 0 until handleBundleData reads it; setTextLength and the watcher both compare against
	 * this value.
	 */
	protected int maxLength;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_edit_short_text);
		setTextLength();
	}

	protected void setTextLength() {
		edit.setMaxLength(maxLength, null);
	}

	protected void handleBundleData() {
		title = getIntent().getStringExtra(KEY_TITLE);
		maxLength = getIntent().getIntExtra(KEY_MAX_LENGTH, DEFAULT_MAX_LENGTH);
	}

	protected void setTopTitleBar() {
		// isNotBlank skips null, empty and whitespace-only titles, so the bar keeps whatever text
		// it already had.
		if (StringUtils.isNotBlank(title)) {
			lib_title_middle_text.setText(title);
		}
	}

	protected void setValue() {
	}

	protected String getContentText() {
		return edit.getText().toString();
	}

	public class TextWatcherListener implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String content = getContentText();
			int contentLength = getContentText().length();
			int black = getResources().getColor(R.color.dark_gray);
			int color = getResources().getColor(R.color.red);
			boolean isContentEmpty = content.trim().isEmpty();
			boolean isButtonEnable = false;
			// With maxLength 30, "hello" gives "5/30" in dark gray and an enabled button. "   " or
			// 31 characters give red and a disabled button, because the emptiness test trims but
			// the count does not.
			if (!isContentEmpty && contentLength <= maxLength) {
				isButtonEnable = true;
			}
			boolean isShowRedColor = false;
			if (isContentEmpty || contentLength > maxLength) {
				isShowRedColor = true;
			}

			textNum.setText(content.length() + "/" + maxLength);
			textNum.setTextColor(isShowRedColor ? color : black);

			setValue();
			setRightButtonEnabled(isButtonEnable);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
}
