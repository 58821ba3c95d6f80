/*
 * Collects extras into one Intent and passes it with a result code to Activity.setResult for the
 * activity that started this one. The result code is RESULT_OK unless changed. returnData also
 * finishes the activity; setResult leaves it open.
 */
package com.alvivel.axt.activity.assist;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Use this class to return data back to parent
 */
public class ReturnDataHelper {

  private Activity activity;
  private int resultCode = Activity.RESULT_OK;
  /**
   * A single Intent is shared by every add call, so values under the same key replace earlier
   * ones.
   */
  private Intent intent = new Intent();

  private ReturnDataHelper(Activity activity) {
    this.activity = activity;
  }

  public static ReturnDataHelper of(Activity activity) {
    return new ReturnDataHelper(activity);
  }

  public ReturnDataHelper add(String key, String value) {
    intent.putExtra(key, value);
    return this;
  }

  public ReturnDataHelper setResultCode(int resultCode) {
    this.resultCode = resultCode;
    return this;
  }

  public void returnData() {
    activity.setResult(resultCode, intent);
    activity.finish();
  }

  /**
   * The activity stays open here, so extras added after this call are not part of the result
   * unless setResult or returnData is called again.
   */
  public void setResult() {
    activity.setResult(resultCode, intent);
  }

  public ReturnDataHelper add(String key, Serializable value) {
    intent.putExtra(key, value);
    return this;
  }

  public ReturnDataHelper add(String key, boolean value) {
    intent.putExtra(key, value);
    return this;
  }
}
