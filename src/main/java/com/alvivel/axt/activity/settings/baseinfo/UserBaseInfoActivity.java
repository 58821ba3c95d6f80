/*
 * Shows and edits the current user's name, gender and email. onCreate binds the views, registers a
 * subscriber for the info response, posts the info request, and then registers a subscriber for
 * update responses; both subscribers are tied to this activity. Name and email edits hand a
 * prepared update request to the editor activity through a static field, while gender is picked
 * from a two-item list and posted directly. Every update request carries all three current values,
 * so changing one field resends the others. A successful response writes the request's values back
 * into the views and finishes any open editor.
 */
package com.alvivel.axt.activity.settings.baseinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.infos.Get_base_user_info_request;
import com.alvivel.axt.event.infos.Get_base_user_info_response;
import com.alvivel.axt.event.infos.Update_base_user_info_request;
import com.alvivel.axt.event.infos.Update_base_user_info_response;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class UserBaseInfoActivity extends MainFrameActivity {

  /**
   * These are the gender codes sent in update requests; any gender text other than the male string
   * maps to FLAG_FEMALE.
   */
  public static final int FLAG_MALE = 1; //Male
  public static final int FLAG_FEMALE = 2; //Female

  @BindView(R.id.info_name) protected ViewDisplayInfoClickable info_name;
  @BindView(R.id.info_gender) protected ViewDisplayInfoClickable info_gender;
  @BindView(R.id.info_email) protected ViewDisplayInfoClickable info_email;

  /**
   * These are the value text views inside the bound rows; they stay null until initTextView()
   * runs.
   */
  protected TextView name_input;
  protected TextView gender_input;
  protected TextView email_input;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_baseinfo);
    ButterKnife.bind(this);

    // This must follow ButterKnife.bind, because the rows it reads are null before binding.
    initTextView();
    lib_title_middle_text.setText(R.string.base_info);

    Get_base_user_info_request request = new Get_base_user_info_request();
    // The subscriber is registered before the request is posted, so it is already in place
    // whenever the response arrives.
    CommonApplication.getEventBus().register(new GetBaseUserInfoResponseSubscriber(this));
    CommonApplication.getEventBus().post(request);

    CommonApplication.getEventBus().register(new UpdateBaseUserInfoResponseSubscriber(this));

  }

  private void initTextView() {
    name_input = info_name.getValueTextView();
    gender_input = info_gender.getValueTextView();
    email_input = info_email.getValueTextView();
  }

  /**
   * The request is built from the views' current text, so fields not being edited are sent with
   * their displayed values.
   */
  private Update_base_user_info_request makeUpdateUserInfoRequest() {
    Update_base_user_info_request update_request = new Update_base_user_info_request();
    update_request.name = name_input.getText().toString();
    update_request.gender = (gender_input.getText().equals(getString(R.string.male))) ? FLAG_MALE : FLAG_FEMALE;
    update_request.email = email_input.getText().toString();
    return update_request;
  }

  @OnClick(R.id.info_name)
  void infoName(View v) {
    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
    Update_base_user_info_request update_request = makeUpdateUserInfoRequest();
    // The type and extras describe the editor page for the name field, including a maximum length
    // of 8; the email field uses 50.
    update_request.type = Update_base_user_info_request.EditType.Name;
    update_request.setExtraData("KEY_EDITOR_NOTICE", getString(R.string.notice_name));
    update_request.setExtraData("KEY_EDITOR_PAGE_TITLE", getString(R.string.name));
    update_request.setExtraData("KEY_EDITOR_MAXLENGTH", 8);
    // The editor receives the request through this static field, so it must be set before the
    // jump.
    TextEditorWithCommitActivity.requestEvent = update_request;
    ActivityUtil.jump(this, TextEditorWithCommitActivity.class);
  }

  @OnClick(R.id.info_gender)
  void infoGender(View v) {
    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
    String[] str = new String[2];
    str[0] = getString(R.string.male);
    str[1] = getString(R.string.female);
    DialogUtil.showListDialog(this, null, str,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int position) {
            Update_base_user_info_request update_request = makeUpdateUserInfoRequest();
            // Position 0 is the first list entry (male), and any other position means female.
            update_request.gender = (0 == position ? FLAG_MALE : FLAG_FEMALE);
            // The update subscriber hides this progress for every outcome.
            showProgressDialog(getString(R.string.processing_please_wait));
            CommonApplication.getEventBus().post(update_request);

          }
        });
  }

  @OnClick(R.id.info_email)
  void infoEmail(View v) {
    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
    Update_base_user_info_request update_request = makeUpdateUserInfoRequest();
    update_request.type = Update_base_user_info_request.EditType.Email;
    update_request.setExtraData("KEY_EDITOR_NOTICE", getString(R.string.notice_email));
    update_request.setExtraData("KEY_EDITOR_PAGE_TITLE", getString(R.string.email));
    update_request.setExtraData("KEY_EDITOR_MAXLENGTH", 50);
    TextEditorWithCommitActivity.requestEvent = update_request;
    ActivityUtil.jump(this, TextEditorWithCommitActivity.class);
  }

  /**
   * Subclasses override this to change how the fetched info is shown.
   */
  protected void displayUserInfo(final Get_base_user_info_response response) {
    name_input.setText(response.data.getName());
    gender_input.setText(response.data.isMale() ? getString(R.string.male) : getString(R.string.female));
    email_input.setText(response.data.getEmail());
  }

  class GetBaseUserInfoResponseSubscriber extends SelfUnregisterSubscriber {
    protected GetBaseUserInfoResponseSubscriber(Activity life) {
      super(life);
    }

    public void onEvent(final Get_base_user_info_response response_get) {
      // Only success and fail are handled, and any other status is ignored; the display runs on
      // the UI thread.
      if (response_get.statusCode == EventStatus.success) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            displayUserInfo(response_get);
          }
        });
      } else if (response_get.statusCode == EventStatus.fail) {
        AxtDialogUtil.showErrorToastWithImage(
            getString(R.string.loading_error_from_net));
      }
    }
  }

  class UpdateBaseUserInfoResponseSubscriber extends SelfUnregisterSubscriber {
    protected UpdateBaseUserInfoResponseSubscriber(Activity life) {
      super(life);
    }

    public void onEvent(final Update_base_user_info_response update_response) {
      // The progress is hidden first, whatever the outcome.
      hideProgressDialog();
      if (update_response.statusCode == EventStatus.success) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The views are set from the request echoed in the response, that is, the values that
            // were sent.
            name_input.setText(update_response.request.name);
            gender_input.setText(update_response.request.gender == FLAG_MALE ? getString(R.string.male) : getString(R.string.female));
            email_input.setText(update_response.request.email);
          }
        });
        // The editor is closed only on success, so a failed edit leaves it open.
        if (TextEditorWithCommitActivity.editorActivity != null) {
          TextEditorWithCommitActivity.editorActivity.finish();
        }
      } else if (update_response.statusCodeSub == 400) {
        DialogUtil.showAlert(
            getString(R.string.information),
            getString(R.string.update_fail_invalid_data));
      } else {
        DialogUtil.showToast(getString(R.string.loading_error_from_net));
      }
    }
  }
}
