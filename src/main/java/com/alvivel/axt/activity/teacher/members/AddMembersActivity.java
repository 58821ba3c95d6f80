/*
 * Hosts a ViewForAddClazzMember for the class passed in the launching intent, and reports
 * RESULT_OK back to its caller once a screen it launched has returned success. The class is read
 * in handleBundleData and handed to the view in onCreate, so setData receives whatever clazz holds
 * at that moment.
 */
package com.alvivel.axt.activity.teacher.members;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.view.ViewForAddClazzMember;

public class AddMembersActivity extends MainFrameActivity {

  @BindView(R.id.view_add_clazz_member)
  ViewForAddClazzMember viewForAddClazzMember;
  Clazz clazz;
  boolean isRefresh;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_add_members);
    ButterKnife.bind(this);
    viewForAddClazzMember.setData(clazz, this);
  }

  @Override
  protected void setTopTitleBar() {
    super.setTopTitleBar();
    lib_title_middle_text.setText(R.string.add_members);
  }

  @Override
  protected void handleBundleData() {
    // Expects the launching intent's extras to carry a Clazz under KEY_CLAZZ.
    clazz = (Clazz) getIntent().getExtras().get("KEY_CLAZZ");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is ignored, so any launched screen that returns RESULT_OK marks the list
    // for refresh.
    if (resultCode == RESULT_OK) {
      isRefresh = true;
    }
  }

  @Override
  protected void processBeforeFinish() {
    // Without a successful child result this method sets no result and does not finish here.
    if (isRefresh) {
      setResult(RESULT_OK);
      finish();
    }
  }
}
