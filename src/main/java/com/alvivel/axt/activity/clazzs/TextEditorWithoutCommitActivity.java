/*
 * Single-field text editor screen that hands the edited text back to its caller instead of saving
 * it. The caller supplies the starting text, a notice, a length limit and a page title through
 * intent extras. A text watcher keeps a length counter, its colour and the Done button's enabled
 * state in step with the field. The Done button returns the trimmed text and the title as an OK
 * result.
 */
package com.alvivel.axt.activity.clazzs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.more.BaseClazzActivity;
import com.alvivel.axt.service.ClazzHelper;
import com.google.common.base.Strings;

public class TextEditorWithoutCommitActivity extends BaseClazzActivity<ClazzHelper> {

  @BindView(R.id.edit)
  EditText edit;

  @BindView(R.id.text_num)
  TextView text_num;

  @BindView(R.id.notice)
  TextView notice;

  String title = "";

  /**
   * Overwritten in init; Bundle.getInt yields 0 when the key is absent, and with 0 any non-empty
   * text is over the limit, so Done stays disabled.
   */
  int maxLength = 20;

  public static final int REQUEST_CODE = 1;

  public static final String KEY_CONTENT = "KEY_CONTENT";

  public static final String KEY_NOTICE = "KEY_NOTICE";

  public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";

  public static final String KEY_EDITOR_PAGE_TITLE = "KEY_EDITOR_PAGE_TITLE";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_text_editor);
    ButterKnife.bind(this);
    Bundle bd = getIntent().getExtras();
    init(bd);
  }

  void initTitle(String middleTitle) {
    lib_title_right_layout.setVisibility(View.VISIBLE);
    lib_title_right_text.setText(R.string.done);
    lib_title_right_layout.setOnClickListener(new RightTitleListener());
    lib_title_middle_text.setText(middleTitle);
  }

  void init(Bundle bd) {
    final String textToEdit = bd.getString(KEY_CONTENT);
    final String notice_text = bd.getString(KEY_NOTICE);
    this.maxLength = bd.getInt(KEY_EDITOR_MAXLENGTH);
    initTitle(bd.getString(KEY_EDITOR_PAGE_TITLE));
    // Set from the incoming text because the watcher is attached only later.
    setRightButtonEnabled(!Strings.isNullOrEmpty(textToEdit));

    // Reads whatever the field holds before setText below; that setText fires the watcher, which
    // recomputes the counter.
    text_num.setText(edit.getText().toString().length() + "/" + maxLength);
    notice.setText(notice_text);
    // A huge limit lets typing go past maxLength, so overflow shows as a red counter and a
    // disabled Done button rather than being cut off.
    edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
    edit.addTextChangedListener(new TextWatcherListener());
    if (textToEdit != null) {
      // The placeholder string counts as no content and is shown as an empty field.
      edit.setText(textToEdit.equals(getString(R.string.draft_box_no_content)) ? "" : textToEdit);
    }
    // Places the cursor after the loaded text.
    edit.setSelection(edit.getText().toString().length());

    checkIsTitle();
  }

  /**
   * When the page title equals the class title string, the field becomes single-line text with a
   * Done IME action.
   */
  void checkIsTitle() {
    if (lib_title_middle_text.getText().toString().equals(getString(R.string.clazz_title))) {
      edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
      edit.setInputType(InputType.TYPE_CLASS_TEXT);
      edit.setSelection(edit.getText().toString().length());
    }
  }

  private String getContentText() {
    return edit.getText().toString();
  }

  class RightTitleListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      Intent intent = new Intent();
      // Trimmed on return, although the length checks in the watcher count untrimmed characters.
      intent.putExtra(KEY_CONTENT, getContentText().trim());
      intent.putExtra(KEY_EDITOR_PAGE_TITLE, lib_title_middle_text.getText().toString());
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  class TextWatcherListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      boolean isShowRedColor = false;
      String content = getContentText();
      int contentLength = getContentText().length();
      int black = getResources().getColor(R.color.black);
      int color = getResources().getColor(R.color.red);
      boolean isContentEmpty = content.trim().isEmpty();
      // Whitespace-only text counts as empty and keeps Done disabled.
      boolean isButtonEnable = !isContentEmpty && contentLength <= maxLength;
      // && binds tighter than ||, so the near-limit warning applies only when maxLength exceeds
      // 15; for example, with limit 20 and 16 characters, 4 < 5 turns it red while Done stays
      // enabled, but with limit 10 and 8 characters it stays black.
      isShowRedColor = isContentEmpty
          || contentLength > maxLength
          || maxLength > 15
          && maxLength - contentLength < 5;
      text_num.setText(content.length() + "/" + maxLength);
      text_num.setTextColor(isShowRedColor ? color : black);
      // Done is enabled only for non-blank text within the limit.
      setRightButtonEnabled(isButtonEnable);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }


}
