/*
 * Provides a generic single-field text editor driven by an event handed over through a static
 * slot. A caller stores an AbstractEvent in requestEvent before starting the activity. onCreate
 * takes that event, clears the slot, and reads the title, notice, length limit and starting text
 * from it; if no event was set, the activity finishes. Typing updates the counter, the colours and
 * whether Done is enabled. Done writes the trimmed text back into the same event, shows a progress
 * dialog and posts the event; this class neither dismisses that dialog nor finishes itself
 * afterwards.
 */
package com.alvivel.axt.activity.settings.baseinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.common.AbstractEvent;

/**
 * 带保存触发功能的页面（文本可编辑，不自动提交变更）
 * 
 */
public class TextEditorWithCommitActivity extends MainFrameActivity {


	/**
	 * Serves as both the source of the starting text and the object posted back with the edited
	 * text.
	 */
	private AbstractEvent<?> event;
	
	public static final String KEY_EDITOR_PAGE_TITLE = "KEY_EDITOR_PAGE_TITLE";	
	public static final String KEY_EDITOR_NOTICE = "KEY_EDITOR_NOTICE";			
	public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";	
	public static final String KEY_EDITOR_STAMP = "KEY_EDITOR_STAMP";			 
	public static final String KEY_IS_CHINESE_NAME = "KEY_IS_CHINESE_NAME";		
	/**
	 * A one-shot handoff that must be set before launch; onCreate clears it so a later instance
	 * cannot pick up a stale event.
	 */
	public static AbstractEvent<?> requestEvent;				
	/**
	 * Holds the most recently created instance until that instance is destroyed.
	 */
	public static TextEditorWithCommitActivity editorActivity;	
	
	
	@BindView(R.id.edit)
	EditText edit;

	@BindView(R.id.notice)
	TextView notice;

	@BindView(R.id.text_num)
	TextView text_num;
	
	String title = "";				 
	String noticeText = "";	
	/**
	 * Used unless the event carries an Integer for KEY_EDITOR_MAXLENGTH; a Long or String value is
	 * ignored.
	 */
	int maxLength = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_text_editor);
		ButterKnife.bind(this);

		editorActivity = this;
		lib_title_right_layout.setVisibility(View.VISIBLE);
		lib_title_right_text.setText(R.string.done);

		// With no event there is nothing to edit or post, so the screen closes, even though the
		// title button has already been set up.
		if (requestEvent == null) {
			finish();
		} else {
			event = requestEvent;
			requestEvent = null;
			
			Object otitle = event.getExtraData(KEY_EDITOR_PAGE_TITLE);
			Object onotice = event.getExtraData(KEY_EDITOR_NOTICE);
			Object omaxlength = event.getExtraData(KEY_EDITOR_MAXLENGTH);
			
			if(otitle != null){
				title = otitle.toString();
			}
			if(onotice != null){
				noticeText = onotice.toString();
			}
			if(omaxlength instanceof Integer){
				maxLength = (Integer)omaxlength;
			}		
			// Replaces any layout length filter with an effectively unlimited one, so input may
			// exceed maxLength; the limit is enforced only by the red counter and the disabled
			// Done button.
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
			edit.addTextChangedListener(new TextWatcherListener());
			lib_title_right_layout.setOnClickListener(new RightTitleListener());
			
			
			lib_title_middle_text.setText(title);
			notice.setText(noticeText);
			String textToEdit = getBeforeEditText();
			// The watcher is already attached, so this setText runs onTextChanged once and sets
			// the initial colours and Done state; for example, "Alice" with a limit of 20 shows
			// 5/20.
			edit.setText(textToEdit == null ? "" : textToEdit);
			text_num.setText(edit.getText().toString().length() + "/" + maxLength);
			edit.setSelection(edit.getText().length());
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared reference only if it still points here, because a newer editor may
		// already have replaced it.
		if (editorActivity == this) {
			editorActivity = null;
		}
		super.onDestroy();
	}

	private String getBeforeEditText() {
		// When the flag is present, its Boolean selects the overload; a non-Boolean value would
		// throw ClassCastException.
		String textToEdit = event.getExtraData(KEY_IS_CHINESE_NAME) != null ? 
				event.getTextBeforeEdit((Boolean)event.getExtraData(KEY_IS_CHINESE_NAME)) : event.getTextBeforeEdit();
		return textToEdit;
	}

	private String getContentText() {
		return edit.getText().toString();
	}
	
	class RightTitleListener implements View.OnClickListener {

		public void onClick(View v) {
			ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
			if (Device.isNetworkConnected()) {
				// Checks the same flag as getBeforeEditText, so the text is read and written back
				// through matching overloads.
				if(event.getExtraData(KEY_IS_CHINESE_NAME) != null ){
					event.setTextAfterEdit((Boolean)event.getExtraData(KEY_IS_CHINESE_NAME), getContentText().trim());
				}else{
					event.setTextAfterEdit(getContentText().trim());
				}			
				event.setExtraData(KEY_EDITOR_STAMP,KEY_EDITOR_STAMP);
				showProgressDialog(getString(R.string.processing_please_wait));
				CommonApplication.getEventBus().post(event);
			} else {
				DialogUtil.showToast(getString(R.string.loading_error_from_net));
			}
		}
	}
	

	class TextWatcherListener implements TextWatcher {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String content = getContentText();
			int contentLength = getContentText().length();
			int black = getResources().getColor(R.color.black);
			int red = getResources().getColor(R.color.red);
			boolean isShowRedColor = false;
			// The counter counts untrimmed characters, but blank text (for example "   ") is
			// always red and disables Done.
			boolean isButtonEnable = (!content.trim().isEmpty()) && (contentLength <= maxLength);
			
			// With a limit of 20: a length of 16 to 20 shows red but leaves Done enabled, and 21
			// or more shows red and disables Done; the near-limit warning applies only when the
			// limit exceeds 15.
			if ((content.trim().isEmpty())
					|| (contentLength > maxLength)
					|| (maxLength > 15 && maxLength - contentLength < 5)) 
				isShowRedColor = true;			
			text_num.setText(content.length() + "/" + maxLength);
			text_num.setTextColor(isShowRedColor ? red : black);
			notice.setTextColor(isShowRedColor ? red : black);
			TextEditorWithCommitActivity.this.setRightButtonEnabled(isButtonEnable);
			// On the email page, Done is also disabled unless the whole text matches this address
			// pattern, overriding the length-based enablement set just above.
			if(lib_title_middle_text.getText().toString().equals(getString(R.string.email)) 
					&& !content.matches("^([a-z0-9A-Z]+[_\\.]?[a-z0-9A-Z]+[_\\.]?)@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"))
				TextEditorWithCommitActivity.this.setRightButtonEnabled(false);
		}
	}

}
